/*
 * Wraps the verify-code API calls in suspend functions. Each gets the API from ApiClient, passes
 * the response through parseResponse inside safeApiCall, and returns the nullable RequestResult.
 */
package app.repository

import app.base.repository.BaseRepository
import api.ApiClient
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult

class VerifyCodeRepository : BaseRepository() {

    /**
     * Password-change and phone-change checks differ only in endpoint, and both give safeApiCall
     * an empty second argument.
     */
    suspend fun checkVerifyCodeInChangePass(mobile: String, verifyCode: String): RequestResult<BaseData<String?>>? = safeApiCall({ parseResponse(
        ApiClient.getVerifyCodeApi().checkPasswordCode(mobile, verifyCode)) }, "")

    suspend fun checkVerifyCodeInChangePhone(mobile: String, verifyCode: String): RequestResult<BaseData<String?>>? = safeApiCall({ parseResponse(
        ApiClient.getVerifyCodeApi().checkMobileCode(mobile, verifyCode)) }, "")

    /**
     * Checks whether the mobile already exists before a phone change. Unlike the code checks, it
     * gives safeApiCall the same non-empty message string as getVerifyCode.
     */
    suspend fun checkPhoneInChangePhone(mobile: String): RequestResult<BaseData<String?>>? = safeApiCall({ parseResponse(
        ApiClient.getVerifyCodeApi().isConsignorMobileExist(mobile)) }, "获取验证码失败")

    /**
     * Sends a code built from the caller's messageTemplate. Its result carries a non-null String,
     * unlike the checks above.
     */
    suspend fun getVerifyCode(mobile: String, messageTemplate: String): RequestResult<BaseData<String>>? = safeApiCall({
        parseResponse(ApiClient.getVerifyCodeApi().sendVerifyCode(mobile, messageTemplate))
    },"获取验证码失败")
}
