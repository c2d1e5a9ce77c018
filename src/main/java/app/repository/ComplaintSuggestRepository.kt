package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.provider.bean.ComplaintSuggestBean
import com.ralvavio.provider.bean.form.ComplaintSuggestCreateForm

/**
 * Every endpoint here follows one shape: the service call goes through parseResponse inside
 * safeApiCall, with its own failure text. A new complaint endpoint should keep both wrappers and
 * give a message naming its operation.
 */
class ComplaintSuggestRepository : BaseRepository() {

    /**
     * 投诉建议历史记录
     */
    suspend fun getHistoryList(page: Int) = safeApiCall(
        call = { parseResponse(ApiClient.complaintApi().getComplaintsList(page)) },
        errorMsg = "获取列表失败"
    )

    /**
     * 创建投诉
     */
    suspend fun create(form: ComplaintSuggestCreateForm) = safeApiCall(
        call = { parseResponse(ApiClient.complaintApi().createComplaint(form)) },
        errorMsg = "创建失败"
    )

    /**
     * 编辑投诉
     */
    suspend fun edit(bean: ComplaintSuggestBean) = safeApiCall(
        call = { parseResponse(ApiClient.complaintApi().editComplaint(bean)) },
        errorMsg = "编辑失败"
    )

    /**
     * 根据投诉单获取详情
     */
    suspend fun getDetails(id : String) = safeApiCall(
        call = { parseResponse(ApiClient.complaintApi().getComplaintsDetails(id)) },
        errorMsg = "获取详情失败"
    )

    /**
     * 查找运单
     */
    suspend fun searchWaybillList(waybillNumber: String,page: Int) = safeApiCall(
        call = { parseResponse(ApiClient.complaintApi().searchWaybillForComplaint(waybillNumber,page)) },
        errorMsg = "查找运单失败"
    )
}
