package api

import com.ralvavio.baselibrary_android.net.BaseData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for SMS codes. A code is kept per mobile and template; a check uses it up.
 */
interface VerifyCodeApi {
    /**
     * 发送验证码
     * @param messageTemplate "userLogin", "updateMobile" or "forgetPassword"
     * @return the text to show, e.g. "验证码已发送"
     */
    @GET("/api/shipperMobile/mobile/verifyCode/send")
    suspend fun sendVerifyCode(
        @Query("mobile") mobile: String,
        @Query("template") messageTemplate: String
    ): Response<BaseData<String>>

    /**
     * 找回密码时校验验证码 (code sent with template "forgetPassword")
     */
    @GET("/api/shipperMobile/mobile/verifyCode/checkPasswordCode")
    suspend fun checkPasswordCode(
        @Query("mobile") mobile: String,
        @Query("code") verifyCode: String
    ): Response<BaseData<String?>>

    /**
     * 更换手机号时校验验证码 (code sent with template "updateMobile")
     */
    @GET("/api/shipperMobile/mobile/verifyCode/checkMobileCode")
    suspend fun checkMobileCode(
        @Query("mobile") mobile: String,
        @Query("code") verifyCode: String
    ): Response<BaseData<String?>>

    /**
     * 新手机号是否可用: 500 "该手机号已注册" when taken, otherwise a text to show.
     */
    @GET("/api/shipperMobile/mobile/verifyCode/isConsignorMobileExist")
    suspend fun isConsignorMobileExist(@Query("mobile") mobile: String): Response<BaseData<String?>>
}
