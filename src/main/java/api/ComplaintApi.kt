/*
 * Declares the complaint and suggestion endpoints as suspend Retrofit calls, each answering a
 * BaseData wrapper. The list and the waybill search are paged by page number with a default page
 * size of 10. A created or edited record comes back in full, and details are fetched with the id
 * as a query parameter.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.ComplaintSuggestBean
import com.ralvavio.provider.bean.SearchWayBillBean
import com.ralvavio.provider.bean.form.ComplaintSuggestCreateForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 投诉与建议：历史（分页，每页 10 条）、新建、编辑（撤销）、详情，以及投诉时按运单号查找本公司运单
 */
interface ComplaintApi {
    @GET("/api/shipperMobile/mobile/complaint/list")
    suspend fun getComplaintsList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<ComplaintSuggestBean>>>

    @POST("/api/shipperMobile/mobile/complaint/create")
    suspend fun createComplaint(@Body form: ComplaintSuggestCreateForm): Response<BaseData<ComplaintSuggestBean>>

    /**
     * Sends the whole bean as the request body, not only the changed fields.
     */
    @PUT("/api/shipperMobile/mobile/complaint/edit")
    suspend fun editComplaint(@Body bean: ComplaintSuggestBean): Response<BaseData<ComplaintSuggestBean>>

    @GET("/api/shipperMobile/mobile/complaint/getVoInfoById")
    suspend fun getComplaintsDetails(@Query("id") id: String): Response<BaseData<ComplaintSuggestBean>>

    /**
     * Matches on waybillNumber and pages the same way as the complaint list.
     */
    @GET("/api/shipperMobile/mobile/complaint/searchWaybill")
    suspend fun searchWaybillForComplaint(
        @Query("waybillNumber") waybillNumber: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<SearchWayBillBean>>>
}
