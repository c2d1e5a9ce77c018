package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.StatisticsBean
import retrofit2.Response
import retrofit2.http.GET

/**
 * Retrofit service for the mine page counters.
 */
interface StatisticsApi {
    /**
     * 获取统计信息
     */
    @GET("/api/shipperMobile/mobile/statistics/getStatisticsInfo")
    suspend fun getStatisticsInfo(): Response<BaseData<StatisticsBean>>
}
