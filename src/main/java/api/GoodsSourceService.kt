/*
 * Declares the common goods source calls: a paged list with a page size of 10 by default, adding a
 * source from a form, and reading one source whose id is part of the URL path.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.bean.form.GoodsSourceForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit service for common goods sources (常发货源). */
interface GoodsSourceService {
    @GET("/api/shipperMobile/mobile/goodsSource/list")
    suspend fun getGoodsSourceList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<GoodsSourceBean>>>

    @POST("/api/shipperMobile/mobile/goodsSource/add")
    suspend fun addGoodsSource(@Body form: GoodsSourceForm): Response<BaseData<GoodsSourceBean>>

    /**
     * The id fills {id} in the path, so id 42 requests .../goodsSource/get/42.
     */
    @GET("/api/shipperMobile/mobile/goodsSource/get/{id}")
    suspend fun getGoodsSourceDetails(@Path("id") id: String): Response<BaseData<GoodsSourceBean>>
}
