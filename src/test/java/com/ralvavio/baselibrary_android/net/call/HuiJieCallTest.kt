/*
 * Runs a Retrofit service against a local backend from Host, with HuiJieCallAdapterFactory
 * adapting the return type. It checks that a success and a server error both reach the callback,
 * and that both arrive on the main thread.
 */
package com.ralvavio.baselibrary_android.net.call

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.BaseException
import com.ralvavio.baselibrary_android.net.RequestResult
import launch.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

@RunWith(RobolectricTestRunner::class)
class HuiJieCallTest {
    /**
     * Declaring HuiJieCall as the return type is what makes Retrofit use the custom adapter
     * factory.
     */
    interface MobileApi {
        @GET("/api/shipperMobile/mobile/verifyCode/isConsignorMobileExist")
        fun check(@Query("mobile") mobile: String): HuiJieCall<BaseData<String>>
    }

    /** A service method returning HuiJieCall delivers the answer, or the server's message, on Retrofit's callback executor (the main thread). */
    @Test
    fun aHuiJieCallDeliversTheResultOrTheServersMessage() {
        val server = Host.startBackend()
        try {
            // Callbacks are posted to the main Looper, so collect runs on the test's main thread
            // and records true.
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) } // as Retrofit's Android platform does
                .addCallAdapterFactory(HuiJieCallAdapterFactory()).build().create(MobileApi::class.java)
            val got = ArrayList<Pair<String, Boolean>>()
            val main = Thread.currentThread()
            // Success is reduced to the result text and Error to BaseException.msg. Each is paired
            // with whether it ran on the thread that started the test.
            val collect = { r: RequestResult<BaseData<String>> ->
                got += when (r) {
                    is RequestResult.Success -> r.data.result
                    is RequestResult.Error -> (r.exception as BaseException).msg
                } to (Thread.currentThread() == main)
            }
            // Each request waits for the one before it, so the order in got is fixed.
            api.check("13911112222").enqueue(collect)
            Host.awaitUntil { got.size == 1 }
            api.check("13800000001").enqueue(collect)
            Host.awaitUntil { got.size == 2 }
            // The first number is expected to be free and the second already registered, and both
            // answers must arrive on the main thread.
            assertEquals(listOf("该手机号可以使用" to true, "该手机号已注册" to true), got)
        } finally {
            // Runs in finally, so the backend stops even when an assertion fails.
            Host.stop(server)
        }
    }
}
