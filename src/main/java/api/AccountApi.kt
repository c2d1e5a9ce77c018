package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.MineUserBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Retrofit service for the account shown on the mine page.
 */
interface AccountApi {
    /**
     * 获取账户信息
     */
    @GET("/api/shipperMobile/mobile/account/getUserInfo")
    suspend fun getUserInfo(): Response<BaseData<MineUserBean>>

    /**
     * 修改头像: only companyLogo of the body is used; answers the updated account.
     */
    @PUT("/api/shipperMobile/mobile/account/editUserLogo")
    suspend fun editUserLogo(@Body body: MineUserBean): Response<BaseData<MineUserBean>>
}
