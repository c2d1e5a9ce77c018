/*
 * Wraps the order endpoints for the app. Each suspend method calls one endpoint on
 * ApiClient.orderApi(), passes the response through parseResponse inside a safeApiCall block, and
 * returns the resulting RequestResult. Each method gives safeApiCall its own error message. The
 * methods keep no shared state and need no particular call order.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.EditOrderForm

/**
 * Inherits safeApiCall and parseResponse from BaseRepository. The list, detail, cancel and edit
 * calls carry OrderBean data inside BaseData. pauseOrder forwards its status to updateOrderStatus
 * and carries a String payload instead.
 */
class OrderRepository : BaseRepository() {

    /**
     * 订单列表
     */
    suspend fun getOrderList(
        type: String,
        orderMode: String?,
        orderStatus: String?,
        isMyOrder:String,
        page: Int,
        pageSize: Int
    ): RequestResult<BaseData<List<OrderBean>>> =
        safeApiCall(
            call = {
                parseResponse(
                    ApiClient.orderApi()
                        .getOrderList(type, orderMode, orderStatus,isMyOrder, page, pageSize)
                )
            },
            errorMsg = "获取订单列表失败"
        )


    /**
     * Sends the order id and the remark to the cancelOrder endpoint. The result comes back as an
     * OrderBean wrapped in BaseData, inside the RequestResult that safeApiCall produces.
     */
    suspend fun cancelOrder(id:String,remark:String): RequestResult<BaseData<OrderBean>> =
        safeApiCall(
            call = {
                parseResponse(
                    ApiClient.orderApi()
                        .cancelOrder(id, remark)
                )
            },
            errorMsg = "订单取消失败"
        )

    /**
     * 获取订单详情
     */
    suspend fun getOrderDetails(id: String): RequestResult<BaseData<OrderBean>> =
        safeApiCall(
            call = {
                parseResponse(
                    ApiClient.orderApi()
                        .getOrderById(id)
                )
            },
            errorMsg = "获取订单详情失败"
        )

    //修改订单
    suspend fun editOrder(id: String,body: EditOrderForm): RequestResult<BaseData<OrderBean>> =
        safeApiCall(
            call = {
                parseResponse(
                    ApiClient.orderApi()
                        .editOrder(id,body)
                )
            },
            errorMsg = "修改订单失败"
        )


    /*
    * 暂停订单
    * */
    suspend fun pauseOrder(id: String,status: String): RequestResult<BaseData<String>> =
        safeApiCall(
            call = {
                parseResponse(
                    ApiClient.orderApi()
                        .updateOrderStatus(id,status)
                )
            },
            errorMsg = ""
        )



}
