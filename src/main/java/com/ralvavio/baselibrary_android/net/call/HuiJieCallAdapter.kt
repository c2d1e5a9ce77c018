/*
 * Wraps each Retrofit Call in a HuiJieCall, passing along Retrofit's callback executor;
 * responseType tells Retrofit which body type to convert.
 */
package com.ralvavio.baselibrary_android.net.call

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type
import java.util.concurrent.Executor

/** 把 Retrofit 的 Call 包成 HuiJieCall，结果经 executor（Retrofit 的回调线程）送出 */
class HuiJieCallAdapter<R>(private val responseType: Type, private val executor: Executor?) :
    CallAdapter<R, HuiJieCall<R>> {
    override fun responseType(): Type = responseType

    /**
     * A new wrapper is made for every call adapted.
     */
    override fun adapt(call: Call<R>): HuiJieCall<R> = HuiJieCall(call, executor)
}
