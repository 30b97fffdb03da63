/*
 * Turns a Retrofit call into a WResult backed by ResponseResult, which receives the executor, the
 * optional error mapper and the path.
 */
package com.norvavio.woa.sdk.net

import java.lang.reflect.Type
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import retrofit2.Call
import retrofit2.CallAdapter

class ResultCallAdapter<R : Any>(
    private val responseType: Type,
    private val callbackExecutor: Executor?,
    private val errorMapper: KClass<out WErrorMapper>?,
    private val wrapResponse: Boolean,
    private val path: String
) : CallAdapter<R, WResult<*>> {
    override fun adapt(call: Call<R>): WResult<*> {
        val result = ResponseResult(call, callbackExecutor, errorMapper, path)

        // If the method declared WResult<Response<Foo>>, the raw ResponseResult is returned;
        // otherwise BodyResult wraps it so that only the body is exposed.
        return when {
            wrapResponse -> result
            else -> BodyResult(result)
        }
    }

    /**
     * Unlike the WResult2 adapters, the type goes to the converter unchanged, with no WrapResp
     * layer.
     */
    override fun responseType(): Type = responseType
}
