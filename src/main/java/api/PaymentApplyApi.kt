package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.RemitApplyBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 付款申请（运费打款申请）
 */
interface PaymentApplyApi {
    /**
     * @param auditStatus "0" 待审批 / "9" 已审批
     */
    @GET("/api/shipperMobile/mobile/remitApplication/list")
    suspend fun getPaymentApplyList(
        @Query("auditStatus") auditStatus: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<RemitApplyBean>>>

}
