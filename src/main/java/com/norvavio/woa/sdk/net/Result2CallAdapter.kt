/*
 * Adapts a Retrofit call whose body decodes as WrapResp<R> into a WResult2<R> that yields only the
 * body. It does this by wrapping ResponseResult2 in BodyResult2.
 */
package com.norvavio.woa.sdk.net

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.Call
import retrofit2.CallAdapter

class Result2CallAdapter <R>(
    private val responseType: Type,
    private val callbackExecutor: Executor?,
    private val path: String
) : CallAdapter<WrapResp<R>, WResult2<R>> {
    /**
     * Like the Response variant, this asks the converter for WrapResp<responseType> rather than
     * the bare R.
     */
    override fun responseType(): Type {
        return object: ParameterizedType {
            override fun getActualTypeArguments(): Array<out Type> {
                return arrayOf(responseType)
            }

            override fun getOwnerType(): Type? {
                return null
            }

            override fun getRawType(): Type {
                return WrapResp::class.java
            }
        }
    }

    override fun adapt(call: Call<WrapResp<R>>): WResult2<R> = BodyResult2(ResponseResult2(call, callbackExecutor, path))
}
