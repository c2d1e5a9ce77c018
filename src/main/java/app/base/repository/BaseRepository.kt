/*
 * Turns Retrofit responses and guarded API calls into RequestResult values, so callers handle one
 * success/error type instead of exceptions. parseResponse maps a finished Response, while
 * safeApiCall checks connectivity first and then turns anything thrown by the supplied call into
 * an Error.
 */
package app.base.repository

import app.base.BaseApplication
import app.util.AppLogger
import app.util.NetworkUtils
import com.google.gson.Gson
import com.ralvavio.baselibrary_android.net.BaseException
import com.ralvavio.baselibrary_android.net.RequestResult
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

open class BaseRepository {

    /**
     * A successful response with a null body does not count as success; it falls through to an
     * Error built from the status code and HTTP message.
     */
    fun <T> parseResponse(response: Response<T>): RequestResult<T> {
        if (response.isSuccessful){
            response.body()?.let {
                return RequestResult.Success(it)
            }
        }else{
            val errorBody: ResponseBody? = response.errorBody()
            // Only a 500 with a JSON body holding a string "message" gets the server's text;
            // string() consumes the error body.
            if (response.code() == 500 && errorBody != null) {
                val error =
                    Gson().fromJson(errorBody.string(), MutableMap::class.java) as MutableMap<String, String>
                if (error.containsKey("message") && error["message"] is String) {
                    return RequestResult.Error(BaseException(response.code(), error["message"]!!))
                }
            }
        }
        return RequestResult.Error(BaseException(response.code(), response.message()))
    }


    suspend fun <T> safeApiCall(
        call: suspend () -> RequestResult<T>,
        errorMsg: String
    ): RequestResult<T> {

        // With no network, this returns code -2 without invoking call.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            return RequestResult.Error(BaseException(-2, "当前网络不可用"))
        }
        return try {
            call()
        } catch (e: Exception) {
            AppLogger.error(e.message?:"请求失败")
            if(e is BaseException) {
                RequestResult.Error(e)
            }else  if (e is SocketTimeoutException) {
                RequestResult.Error(BaseException( -3, "服务器出小差了,请重试"))
            } else {
                // Example: errorMsg "load" and message "reset" give "load:reset"; an empty
                // errorMsg gives just "reset".
                RequestResult.Error(IOException((errorMsg.takeIf { it.isNotEmpty() }?.plus(":") ?: "") + "${e.message}", e))
            }
        }
    }

}
