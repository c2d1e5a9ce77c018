/*
 * Exposes the waybill, settlement, evaluation and approval calls of ApiClient's waybill service as
 * suspend functions that return RequestResult. Each method gives safeApiCall a lambda that makes
 * one service call and passes its response through parseResponse, along with a fixed Chinese error
 * message for that operation. The class has no fields, so calls share no state and need no set
 * order.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.SettlementBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.bean.WaybillEvaluateBean
import com.ralvavio.provider.bean.form.AddBackupPayeeForm
import com.ralvavio.provider.bean.form.ApplySettlementForm
import com.ralvavio.provider.bean.form.CancelWayBillForm
import com.ralvavio.provider.bean.form.EditSettlementForm
import com.ralvavio.provider.bean.form.EditWaybillForm
import com.ralvavio.provider.bean.form.PaymentApprovalForm
import com.ralvavio.provider.bean.form.WaybillEvaluateForm
import retrofit2.http.Body

/**
 * safeApiCall and parseResponse come from BaseRepository, and because every method is suspend,
 * callers must run them inside a coroutine.
 */
class WayBillRepository : BaseRepository() {

    /**
     * The form is not sent whole: only waybillId, backupPayeeId and backupPayeeMobile are passed,
     * in that order, so no other field of AddBackupPayeeForm reaches the service. The message
     * means "failed to add backup payee".
     */
    suspend fun addBackupPayee(body: AddBackupPayeeForm): RequestResult<BaseData<WayBillBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().addBackupPayee(body.waybillId, body.backupPayeeId, body.backupPayeeMobile))
    }, errorMsg = "新增备用收款人失败")

    /**
     * The result data is typed Any, so callers get no typed payload back.
     */
    suspend fun applySettlement(body: ApplySettlementForm): RequestResult<BaseData<Any>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().applySettlement(body))
    }, errorMsg = "申请结算失败")

    suspend fun cancelWayBill(body: CancelWayBillForm): RequestResult<BaseData<WayBillBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().cancelWayBill(body))
    }, errorMsg = "运单取消失败")

    suspend fun createEvaluation(body: WaybillEvaluateForm): RequestResult<BaseData<WaybillEvaluateBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().addEvaluation(body))
    }, errorMsg = "评价失败")

    /**
     * The form goes to the service's querySettlement call, and the result carries a
     * SettlementBean. The message means "fetch failed".
     */
    suspend fun editLossMoney(body: EditSettlementForm): RequestResult<BaseData<SettlementBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().querySettlement(body))
    }, errorMsg = "获取失败")

    /**
     * The waybill id is passed as its own argument, ahead of the form.
     */
    suspend fun editWayBill(id:String,body: EditWaybillForm): RequestResult<BaseData<WayBillBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().editWayBill(id,body))
    }, errorMsg = "运单修改失败")

    /**
     * This takes the same EditWaybillForm as editWayBill but no separate id, and sends it to
     * updateCarrier.
     */
    suspend fun editWayBillCarrier(body: EditWaybillForm): RequestResult<BaseData<WayBillBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().updateCarrier(body))
    }, errorMsg = "运单承运人失败")

    suspend fun editEvaluation(@Body body: WaybillEvaluateBean): RequestResult<BaseData<WaybillEvaluateBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().addEvaluationRecord(body))
    }, errorMsg = "编辑失败")

    /**
     * The result is a list, so one waybill can return several evaluations of the given
     * evaluationType.
     */
    suspend fun getEvaluationById(waybillId:String,evaluationType:String ): RequestResult<BaseData<List<WaybillEvaluateBean>>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().getEvaluationByWaybill(waybillId,evaluationType))
    }, errorMsg = "获取失败")

    suspend fun getEvaluationList(page:Int): RequestResult<BaseData<List<WaybillEvaluateBean>>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().getEvaluationList(page))
    }, errorMsg = "获取失败")

    suspend fun getSettlementDetails(id:String): RequestResult<BaseData<SettlementBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().getSettlementByWaybillId(id))
    }, errorMsg = "获取失败")

    suspend fun getWayBillDetails(waybillID:String): RequestResult<BaseData<WayBillBean>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().getWayBill(waybillID))
    }, errorMsg = "获取运单详情失败")

    /**
     * The arguments reach the service in the same order: status, then order id, then page.
     */
    suspend fun getWayBillList(waybillStatus:String, orderId:String,page:Int): RequestResult<BaseData<List<WayBillBean>>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().getWayBillList(waybillStatus,orderId,page))
    }, errorMsg = "获取运单表失败")

    suspend fun paymentApproval(body: PaymentApprovalForm): RequestResult<BaseData<Any>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().auditPayment(body))
    }, errorMsg = "审批失败")

    /**
     * Like wayBillRejectSign, this returns a String payload instead of a bean.
     */
    suspend fun poundOrderReject(waybillId:String,orderId: String,remark:String): RequestResult<BaseData<String>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().poundOrderReject(waybillId,orderId,remark))
    }, errorMsg = "驳回失败")

    /**
     * auditRejectType is an Int, while rejectReason and remark are free text, and all five values
     * are passed unchanged in the order they are declared.
     */
    suspend fun wayBillRejectSign(waybillId:String,orderId: String,auditRejectType: Int,rejectReason:String,remark:String): RequestResult<BaseData<String>> = safeApiCall({
        parseResponse(ApiClient.getWayBillService().wayBillSignReject(waybillId,orderId,auditRejectType,rejectReason,remark))
    }, errorMsg = "签收驳回失败")

}
