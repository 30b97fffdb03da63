/*
 * Does the same body unwrapping as BodyResult, but over ResponseResult2 and WResult2, whose async
 * call carries a WrapResp envelope. Subscribing, the async path and the coroutine await all go
 * through MyCallback. MyCallback forwards failures unchanged and turns a null body into a
 * WCommonError. getSync makes the same null check synchronously and throws. cancel only forwards
 * to the wrapped result.
 */
package com.norvavio.woa.sdk.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import retrofit2.Call
import retrofit2.Response

/**
 * 结果为请求结果的body
 */
class BodyResult2<R>(private val result: ResponseResult2<R>) : WResult2<R> {

    override fun subscribe(callback: WResult2.Callback<R>) {
        result.subscribe(MyCallback(callback))
    }

    override fun subscribe(lifecycleOwner: LifecycleOwner, callback: WResult2.Callback<R>) {
        result.subscribe(lifecycleOwner, MyCallback(callback))
    }

    override fun subscribe(lifecycle: Lifecycle, callback: WResult2.Callback<R>) {
        result.subscribe(lifecycle, MyCallback(callback))
    }

    /**
     * The returned Call is typed on the WrapResp envelope, while the callback receives the
     * unwrapped body. await keeps the Call so it can cancel it.
     */
    internal fun getAsyncInternal(callback: WResult2.Callback<R>): Call<WrapResp<R>>? {
        return result.getAsyncInternal(null, MyCallback(callback))
    }

    @Throws(WCommonError::class)
    internal fun getSync(): R =
        result.getSync().body()
            ?: throw WCommonError.create(Exception("response body == null"))

    internal fun cancel() {
        result.cancel()
    }

    private class MyCallback<R>(private val callback: WResult2.Callback<R>) :
        WResult2.Callback<Response<R>> {
        override fun onSuccess(result: Response<R>) {
            val body = result.body()
            // A null body goes to onFailure, so callers never get null through onSuccess.
            if (body == null) {
                callback.onFailure(WCommonError.create(Exception("response body?.data == null")))
            } else {
                callback.onSuccess(body)
            }
        }

        override fun onFailure(error: WCommonError) = callback.onFailure(error)
    }
}
