/*
 * Declares the Retrofit client calls for this app's waybill features, each one a suspend function
 * that must be called from a coroutine and returns the raw Response around a BaseData payload.
 * Callers therefore check the HTTP status first, then read BaseData for the waybill, settlement,
 * evaluation or plain result. Every path starts with a slash, so Retrofit resolves it against the
 * host of the base URL and drops any path segment the base URL carries. Covered actions: listing,
 * viewing, editing and cancelling waybills; settlement lookup, application and fund audit; carrier
 * and payee changes; evaluations; and audit rejections.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.SettlementBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.bean.WaybillEvaluateBean
import com.ralvavio.provider.bean.form.ApplySettlementForm
import com.ralvavio.provider.bean.form.CancelWayBillForm
import com.ralvavio.provider.bean.form.EditSettlementForm
import com.ralvavio.provider.bean.form.EditWaybillForm
import com.ralvavio.provider.bean.form.PaymentApprovalForm
import com.ralvavio.provider.bean.form.WaybillEvaluateForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Omitted arguments fall back to the Kotlin defaults, so a list call with only page sends
 * pageSize=10, and each reject call sends isReject=1. wayBillSignReject and poundOrderReject both
 * POST to the same audit endpoint. The sign reject sends transportTaskName "receive" plus
 * auditRejectType and rejectReason, while the pound-order reject sends "loadingGoods" and neither
 * of those. addEvaluation and addEvaluationRecord share one path and differ only in verb, POST
 * versus PUT, and in body type, a form versus a full bean. editWayBill and updateCarrier both take
 * EditWaybillForm but use different paths, and only editWayBill puts the id in the path.
 */
interface WaybillApi {

    //运单列表
    @GET("/api/shipperMobile/mobile/waybill/list")
    suspend fun getWayBillList(
        @Query("transportStatus") transportStatus: String,
        @Query("orderId") orderId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<WayBillBean>>>


    //查看运单
    @GET("/api/shipperMobile/mobile/waybill/get/{id}")
    suspend fun getWayBill(@Path("id") id: String): Response<BaseData<WayBillBean>>

    //编辑运单
    @PUT("/api/shipperMobile/mobile/waybill/edit/{id}")
    suspend fun editWayBill(
        @Path("id") id: String,
        @Body body: EditWaybillForm
    ): Response<BaseData<WayBillBean>>


    //查询运费结算单
    @POST("/api/shipperMobile/mobile/remitApplication/getSettleByWaybill")
    suspend fun querySettlement(@Body body: EditSettlementForm): Response<BaseData<SettlementBean>>

    //资金审批
    @POST("/api/shipperMobile/mobile/remitApplication/audit")
    suspend fun auditPayment(@Body body: PaymentApprovalForm): Response<BaseData<Any>>

    //申请结算单
    @POST("/api/shipperMobile/mobile/remitApplication/add")
    suspend fun applySettlement(@Body body: ApplySettlementForm): Response<BaseData<Any>>

    //手动更换承运人
    @PUT("/api/shipperMobile/mobile/waybill/updateCarrier")
    suspend fun updateCarrier(@Body body: EditWaybillForm): Response<BaseData<WayBillBean>>

    //添加收款人
    @PUT("/api/shipperMobile/mobile/waybill/addBackupPayee")
    suspend fun addBackupPayee(
        @Query(value = "waybillId") waybillId: String,
        @Query(value = "backupPayeeId") backupPayeeId: String,
        @Query(value = "backupPayeeMobile") backupPayeeMobile: String
    ): Response<BaseData<WayBillBean>>

    //根据id查询结算单
    @GET("/api/shipperMobile/mobile/waybill/getSettlementByWaybillId/{id}")
    suspend fun getSettlementByWaybillId(
        @Path("id") id: String
    ): Response<BaseData<SettlementBean>>

    //取消运单
    @PUT("/api/shipperMobile/mobile/waybill/cancel")
    suspend fun cancelWayBill(
        @Body body: CancelWayBillForm
    ): Response<BaseData<WayBillBean>>

    //获取运单评价列表
    @GET("/api/shipperMobile/mobile/evaluation/list")
    suspend fun getEvaluationList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<WaybillEvaluateBean>>>

    //添加评价
    @POST("/api/shipperMobile/mobile/evaluation/add")
    suspend fun addEvaluation(
        @Body form: WaybillEvaluateForm
    ): Response<BaseData<WaybillEvaluateBean>>

    //新增评价记录
    @PUT("/api/shipperMobile/mobile/evaluation/add")
    suspend fun addEvaluationRecord(
        @Body body: WaybillEvaluateBean
    ): Response<BaseData<WaybillEvaluateBean>>

    //根据运单id获取评价列表
    @GET("/api/shipperMobile/mobile/evaluation/findById/{waybillId}/{evaluationType}")
    suspend fun getEvaluationByWaybill(
        @Path("waybillId") waybillId: String,
        @Path("evaluationType") evaluationType: String
    ): Response<BaseData<List<WaybillEvaluateBean>>>

    /**
     * 运单审批接口
     * @param waybillId 运单id
     * @param orderId 订单id
     * @param auditRejectType 拒收类型
     * @param rejectReason 拒收原因
     * @param remark 备注
     * @param isReject 是否拒绝 0否 1是
     * @param transportTaskName 任务名称
     */
    @POST("/api/shipperMobile/mobile/waybill/audit")
    suspend fun wayBillSignReject (
        @Query("waybillId") waybillId: String,
        @Query("orderId") orderId: String,
        @Query("auditRejectType") auditRejectType: Int,
        @Query("rejectReason") rejectReason: String,
        @Query("remark") remark: String,
        @Query("isReject") isReject: Int = 1,
        @Query("transportTaskName") transportTaskName:String = "receive"
    ): Response<BaseData<String>>

    /**
     * 拒绝过磅单
     * @param waybillId 运单id
     * @param orderId 订单id
     * @param remark 备注
     * @param isReject 是否拒绝 0否 1是
     * @param transportTaskName 任务名称
     */
    @POST("/api/shipperMobile/mobile/waybill/audit")
    suspend fun poundOrderReject(
        @Query("waybillId") waybillId: String,
        @Query("orderId") orderId: String,
        @Query("remark") remark: String,
        @Query("isReject") isReject: Int = 1,
        @Query("transportTaskName")transportTaskName:String = "loadingGoods"
    ): Response<BaseData<String>>

}
