/*
 * Wraps shipping lookups and order submission. Each suspend method calls one endpoint on
 * ApiClient.lookupApi(), runs the raw response through parseResponse, and passes that block to
 * safeApiCall along with its own failure message.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.provider.bean.form.AddOrderForm

class ShipRepository:BaseRepository() {


      suspend fun getGoodsTypeList() = safeApiCall(
        {
            val res = ApiClient.lookupApi().findGoodsTypeList()
            parseResponse(res)
        }, "获取失败"
    )

    suspend fun getAreaInfo(id: String) = safeApiCall(
        {
            val res = ApiClient.lookupApi().getAreaInfo(id)
            parseResponse(res)
        }, "查询失败"
    )

    suspend fun findCarrier(mobile: String) = safeApiCall(
        {
            val res = ApiClient.lookupApi().getCarrier(mobile)
            parseResponse(res)
        }, "查询失败"
    )

    suspend fun findCity(parentId: String) = safeApiCall(
        {
            val res = ApiClient.lookupApi().findCity(parentId)
            parseResponse(res)
        }, "查询失败"
    )


    /**
     * Sends the caller's AddOrderForm unchanged to addOrder, on the same lookupApi client that the
     * lookup methods above use.
     */
    suspend fun addOrder(body: AddOrderForm) = safeApiCall(
        {
            val res = ApiClient.lookupApi().addOrder(body)
            parseResponse(res)
        }, "发货失败"
    )
}
