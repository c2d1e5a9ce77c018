/*
 * Wraps the login service's login and verifyCodeType calls in safeApiCall, applying parseResponse
 * to each response and returning RequestResult values.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.form.LoginForm

class LoginRepository : BaseRepository() {
    suspend fun login(
        form: LoginForm
    ): RequestResult<BaseData<String>> {
        return safeApiCall(call = { parseResponse(ApiClient.loginService().login(form)) }, errorMsg = "登录失败")
    }

    suspend fun isExistMobile(mobile: String): RequestResult<BaseData<Any?>> {
        // Sends the mobile number to verifyCodeType; the payload type is Any?, so the result
        // carries no typed data.
        return safeApiCall(call = { parseResponse(ApiClient.loginService().verifyCodeType(mobile)) }, errorMsg = "")
    }
}
