package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.RemitApplyBean

/**
 * 付款申请列表 Repository
 */
class PaymentApplyRepository : BaseRepository() {

    /**
     * 加载付款申请列表
     */
    suspend fun getPaymentApplyList(auditStatus: String, page: Int): RequestResult<BaseData<List<RemitApplyBean>>> =
        safeApiCall(
            call = {
                parseResponse(ApiClient.paymentApplyApi().getPaymentApplyList(auditStatus, page))
            },
            errorMsg = "请求失败"
        )

}
