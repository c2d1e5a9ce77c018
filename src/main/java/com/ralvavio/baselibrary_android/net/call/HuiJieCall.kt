/*
 * Wraps a Retrofit call so that its two callbacks end in a single RequestResult handed to one
 * lambda. Responses are parsed by a new BaseRepository on each call. Transport failures carry the
 * throwable's message, or a fixed text when it has none.
 */
package com.ralvavio.baselibrary_android.net.call

import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseException
import com.ralvavio.baselibrary_android.net.RequestResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executor

/**
 * 接口方法的返回类型（HuiJieCall<T>）：enqueue 的结果是 RequestResult，成功/失败与 BaseRepository.parseResponse 相同，
 * 网络失败为 BaseException(-1)；有 executor 时在其上回调（Android 上为主线程）
 */
class HuiJieCall<T>(private val call: Call<T>, private val executor: Executor?) {

    /**
     * A Retrofit call can be enqueued only once, so a second enqueue on the same wrapper throws.
     */
    fun enqueue(callback: (RequestResult<T>) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) =
                deliver(callback, BaseRepository().parseResponse(response))

            override fun onFailure(call: Call<T>, t: Throwable) =
                deliver(callback, RequestResult.Error(BaseException(-1, t.message ?: "请求失败")))
        })
    }

    /**
     * Retrofit then reports the call through onFailure, so the callback still receives an Error.
     */
    fun cancel() = call.cancel()

    private fun deliver(callback: (RequestResult<T>) -> Unit, result: RequestResult<T>) {
        // Without an executor, the callback runs on whatever thread Retrofit used for its own
        // callback.
        executor?.execute { callback(result) } ?: callback(result)
    }
}
