/*
 * Gives view models one way to dispatch a RequestResult: success runs the caller's block, and each
 * failure is normalised into a BaseException published on errorMessage.
 */
package app.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.AppLogger
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.BaseException
import com.ralvavio.baselibrary_android.net.RequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

open class BaseViewModel : ViewModel() {

    // 错误信息
    val errorMessage = MutableLiveData<BaseException>()
    val toastMessage = MutableLiveData<String>()

    suspend fun <S, T : BaseData<S>> executeBlock(
        result: RequestResult<T>?,
        successBlock: suspend CoroutineScope.() -> Unit
    ) = executeBlock(result, successBlock, null)


    suspend fun <S, T : BaseData<S>> executeBlock(
        result: RequestResult<T>?,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: (suspend CoroutineScope.() -> Unit)?
    ) {
        // Work runs in a new viewModelScope coroutine, so executeBlock returns before either block
        // runs; that scope's main dispatcher lets errorMessage.value be set directly.
        viewModelScope.launch {
            when (result) {
                is RequestResult.Success -> {
                    successBlock()
                    return@launch
                }
                is RequestResult.Error -> errorBlock?.invoke(this)
                else -> return@launch
            }
            val e = result.exception
            when (e) {
                is HttpException -> {
                    // HTTP failures keep their status code, so a 404 becomes BaseException(404,
                    // ...) with code and message in the text.
                    errorMessage.value =
                        BaseException( e.code(), "连接服务器失败：${e.code()}__${e.message()}")
                }

                is BaseException -> errorMessage.value = e
                else -> {
                    AppLogger.error("$e---${e.cause}")
                    // Any other exception is reported with code -3 and its message, which is
                    // "null" if it has none.
                    errorMessage.postValue(BaseException( -3, e.message.toString()))
                }
            }
        }
    }




}
