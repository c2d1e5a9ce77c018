package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.EditOrderForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for orders. Each call returns a Response, so HTTP error codes come back as
 * values, not exceptions, and callers must check them. A null orderMode or orderStatus is left out
 * of the query entirely. Cancel puts the id in the path and sends remark as a form field.
 */
interface OrderApi {
    /**
     * 获取列表
     * @param isHistoryOrder 是否是历史订单
     * @param orderMode 订单模式
     * @param orderStatus 订单状态
     * @param isMyOrder 订单类型
     * @param page page
     */
    @GET("/api/shipperMobile/mobile/order/list")
    suspend fun getOrderList(
        @Query("isHistoryOrder") isHistoryOrder: String,
        @Query("orderMode") orderMode: String?,
        @Query("orderStatus") orderStatus: String?,
        @Query("isMyOrder") isMyOrder: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<OrderBean>>>

    /**
     * 取消订单
     * @param id 订单编号
     * @param remark 备注
     */
    @FormUrlEncoded
    @POST("/api/shipperMobile/mobile/order/cancel/{id}")
    suspend fun cancelOrder(
        @Path("id") id: String, @Field("remark") remark: String
    ): Response<BaseData<OrderBean>>

    /**
     * 获取订单详情
     * @param id 订单编号
     */
    @GET("/api/shipperMobile/mobile/order/get/{id}")
    suspend fun getOrderById(
        @Path("id") id: String
    ): Response<BaseData<OrderBean>>

    /**
     * 编辑订单
     * @param id 订单编号
     */
    @PUT("/api/shipperMobile/mobile/order/edit/{id}")
    suspend fun editOrder(
        @Path("id") id: String, @Body body: EditOrderForm
    ): Response<BaseData<OrderBean>>

    /**
     * 修改订单状态
     * @param id 订单编号
     * @param status 订单状态
     */
    @PUT("/api/shipperMobile/mobile/order/suspend")
    suspend fun updateOrderStatus(
        @Query("id") id: String, @Query("status") status: String
    ): Response<BaseData<String>>
}
