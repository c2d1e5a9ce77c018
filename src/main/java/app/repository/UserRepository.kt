package app.repository

import api.ApiClient
import app.base.repository.BaseRepository

/**
 * Each method calls ApiClient, passes the response through parseResponse inside safeApiCall, and
 * supplies its own errorMsg text. logout goes through authApi; all the others go through userApi.
 */
class UserRepository: BaseRepository(){

    // 修改密码
    suspend fun changePassword(id:String,password: String, newPassword: String) = safeApiCall(call = { parseResponse(ApiClient.userApi().updatePassword(id,password, newPassword)) }, errorMsg = "修改密码失败")

    // 更换手机
    suspend fun changePhone(id: String, phone: String) = safeApiCall(call = { parseResponse(ApiClient.userApi().updateMobile(id, phone)) }, errorMsg = "修改手机号失败")

    // 找回密码
    suspend fun forgetPassword(mobile: String, password: String)= safeApiCall(call = { parseResponse(ApiClient.userApi().forgetPassword(mobile, password)) }, errorMsg = "修改密码失败")

    // 是否存在
    suspend fun isExistMobile(mobile: String)= safeApiCall(call = { parseResponse(ApiClient.userApi().isExistByMobile(mobile)) }, errorMsg = "修改密码失败")

    // 获取用户信息
    suspend fun getUserInfo()= safeApiCall(call = { parseResponse(ApiClient.userApi().getUserInfo()) }, errorMsg = "获取用户信息失败")

    // 退出登录
    suspend fun logout()= safeApiCall(call = { parseResponse(ApiClient.authApi().logout()) }, errorMsg = "退出登录失败")
}
