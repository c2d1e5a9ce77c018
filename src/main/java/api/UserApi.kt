package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.TokenBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit service for the user's own account: password, mobile and the JWT user info. Changes are
 * sent as form fields.
 */
interface UserApi {
    /**
     * 修改密码
     * @param id 用户id (must be the signed-in user)
     * @param password 原密码
     * @param newPassword 新密码
     */
    @FormUrlEncoded
    @PUT("/api/shipperMobile/mobile/user/updatePassword")
    suspend fun updatePassword(
        @Field("id") id: String,
        @Field("password") password: String,
        @Field("newPassword") newPassword: String
    ): Response<BaseData<String>>

    /**
     * 更换手机号. The new mobile must have passed VerifyCodeApi.checkMobileCode first.
     */
    @FormUrlEncoded
    @PUT("/api/shipperMobile/mobile/user/updateMobile")
    suspend fun updateMobile(
        @Field("id") id: String,
        @Field("mobile") mobile: String
    ): Response<BaseData<String>>

    /**
     * 找回密码. The mobile must have passed VerifyCodeApi.checkPasswordCode first.
     */
    @FormUrlEncoded
    @PUT("/api/shipperMobile/mobile/user/forgetPassword")
    suspend fun forgetPassword(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Response<BaseData<String>>

    /**
     * 手机号是否存在: true when a user has this mobile.
     */
    @GET("/api/shipperMobile/mobile/user/isExistByMobile")
    suspend fun isExistByMobile(@Query("mobile") mobile: String): Response<BaseData<Boolean>>

    /**
     * 获取用户信息: a fresh JWT whose payload is the UserBean.
     */
    @GET("/api/shipperMobile/mobile/user/getUserInfo")
    suspend fun getUserInfo(): Response<BaseData<TokenBean>>
}
