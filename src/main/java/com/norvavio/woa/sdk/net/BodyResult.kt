/*
 * Adapts a ResponseResult that delivers whole Retrofit responses into a WResult that delivers only
 * the parsed body. Each subscribe variant and the async path wrap the caller's callback in
 * MyCallback, which unwraps the body. getSync unwraps the body directly, and cancel forwards to
 * the wrapped result. A response whose body is null becomes a WCommonError failure, never a
 * success.
 */
package com.norvavio.woa.sdk.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import retrofit2.Call
import retrofit2.Response

/**
 * 结果为请求结果的body
 */
class BodyResult<R>(private val result: ResponseResult<R>) : WResult<R> {

    override fun subscribe(callback: WResult.Callback<R>) {
        result.subscribe(MyCallback(callback))
    }

    override fun subscribe(lifecycleOwner: LifecycleOwner, callback: WResult.Callback<R>) {
        result.subscribe(lifecycleOwner, MyCallback(callback))
    }

    override fun subscribe(lifecycle: Lifecycle, callback: WResult.Callback<R>) {
        result.subscribe(lifecycle, MyCallback(callback))
    }

    /**
     * Passes null as the wrapped result's first argument and returns its Call. The coroutine await
     * keeps this Call so it can cancel the request.
     */
    internal fun getAsyncInternal(callback: WResult.Callback<R>): Call<R>? {
        return result.getAsyncInternal(null, MyCallback(callback))
    }

    @Throws(WCommonError::class)
    internal fun getSync(): R = result.getSync().body() ?: throw WCommonError.create(
        Exception("response body == null")
    )

    internal fun cancel() {
        result.cancel()
    }

    private class MyCallback<R>(private val callback: WResult.Callback<R>) :
        WResult.Callback<Response<R>> {
        override fun onSuccess(result: Response<R>) {
            val body = result.body()
            // A null body is turned into a failure, so onSuccess never receives null.
            if (body == null) {
                callback.onFailure(WCommonError.create(Exception("response body == null")))
            } else {
                callback.onSuccess(body)
            }
        }

        override fun onFailure(error: WCommonError) = callback.onFailure(error)
    }
}
