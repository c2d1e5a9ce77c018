package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.form.LoginForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for signing in. Paths begin with a slash, so they resolve from the host root of
 * the base URL.
 */
interface LoginService {
    /**
     * 登录（密码或短信验证码）
     * @param form phone + type "password" (with password) or "verifyCode" (with code)
     * @return the bearer token
     */
    @POST("/api/shipperMobile/mobile/login/login")
    suspend fun login(@Body form: LoginForm): Response<BaseData<String>>

    /**
     * 手机号是否已注册：result is null when registered; an unregistered mobile answers 500 with
     * "该手机号未注册".
     */
    @GET("/api/shipperMobile/mobile/login/verifyCodeType")
    suspend fun verifyCodeType(@Query("mobile") mobile: String): Response<BaseData<Any?>>
}
