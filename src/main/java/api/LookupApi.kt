/*
 * Declares Retrofit suspend endpoints for looking up areas, goods types and carriers, and for
 * submitting a new order. Each call returns a Retrofit Response, so a failed HTTP status arrives
 * as an unsuccessful Response with a null body rather than as an exception, and the caller must
 * unwrap the BaseData payload.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.AddressBean
import com.ralvavio.provider.bean.AreaBean
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.GoodsTypeBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.AddOrderForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths begin with a slash, so Retrofit resolves them against the base URL's host and drops any
 * path segment the base URL has. findCity called with no argument queries parentId 0.
 */
interface LookupApi {
    /**
     * 获取城市or地址列表
     *  @param parentId 父级id，默认为0
     */
    @GET("/api/shipperMobile/mobile/area/getByPid")
    suspend fun findCity(@Query("parentId") parentId: String = "0"): Response<BaseData<List<AddressBean>>>

    /**
     * 获取地址信息
     *  @param id 地址Id
     */
    @GET("/api/shipperMobile/mobile/area/getAreaInfo/{id}")
    suspend fun getAreaInfo(@Path("id") id: String): Response<BaseData<AreaBean>>


    /** 获取货物类型
     * @param dictType 获取类型
     */
    @GET("/api/shipperMobile/mobile/dict/findDictByType/{dictType}")
    suspend fun findGoodsTypeList(
            @Path("dictType") dictType: String = "goods_classification"): Response<BaseData<List<GoodsTypeBean>>>


    /**
     * 新增订单
     */
    @POST("/api/shipperMobile/mobile/order/add")
    suspend fun addOrder(@Body body: AddOrderForm): Response<BaseData<OrderBean>>


    /**
     *  获取运输商抬头
     * @param mobile 电话号码
     */
    @GET("/api/shipperMobile/mobile/order/getCarrier/{mobile}")
    suspend fun getCarrier(@Path("mobile") mobile: String): Response<BaseData<CarrierBean>>
}
