/*
 * Gives Retrofit an adapter only for HuiJieCall return types, passing on their type argument and
 * Retrofit's callback executor; other return types get null, which leaves them to other factories.
 */
package com.ralvavio.baselibrary_android.net.call

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor

import retrofit2.CallAdapter
import retrofit2.Retrofit

class HuiJieCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != HuiJieCall::class.java)
            return null
        check(returnType is ParameterizedType) {
            "HuiJieCall must have generic type (e.g., HuiJieCall<ResponseBody>)"
        }
        // For HuiJieCall<ResponseBody> this resolves to ResponseBody.
        val type = getParameterUpperBound(0, returnType)
        val executor: Executor? = retrofit.callbackExecutor()
        return HuiJieCallAdapter<Any>(type, executor)
    }
}
