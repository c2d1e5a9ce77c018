package api

import com.ralvavio.baselibrary_android.net.BaseData
import retrofit2.Response
import retrofit2.http.POST

/**
 * Retrofit service for the session itself.
 */
interface AuthApi {
    /**
     * 退出登录: ends the token sent in the Authorization header.
     */
    @POST("/api/shipperMobile/mobile/auth/logout")
    suspend fun logout(): Response<BaseData<String>>
}
