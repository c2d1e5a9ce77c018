/*
 * Declares a suspend endpoint that fetches a waybill's track, passing the id as a query parameter.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.TrackBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A failed HTTP status returns a Response, not an exception.
 */
interface TrackApi {
    /**
     * 查询订单物流
     * @param waybillId 运单id
     */
    @GET("/api/shipperMobile/mobile/waybill/wheelPath")
    suspend fun getWaybillTrack(
        @Query("waybillId") waybillId: String
    ): Response<BaseData<TrackBean>>
}
