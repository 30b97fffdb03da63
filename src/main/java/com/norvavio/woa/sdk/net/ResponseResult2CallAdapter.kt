/*
 * Adapts a Retrofit call whose body decodes as WrapResp<R> into a WResult2 that gives the caller
 * the whole Response<R>. The call, the callback executor and the path are handed unchanged to
 * ResponseResult2.
 */
package com.norvavio.woa.sdk.net

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response

class ResponseResult2CallAdapter<R>(
    private val responseType: Type,
    private val callbackExecutor: Executor?,
    private val path: String,
) : CallAdapter<WrapResp<R>, WResult2<Response<R>>> {
    /**
     * Reports WrapResp<responseType> as the type Retrofit's converter must decode, so the wrapper
     * is parsed and R is taken from inside it.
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

    override fun adapt(call: Call<WrapResp<R>>) = ResponseResult2(call, callbackExecutor, path)
}
