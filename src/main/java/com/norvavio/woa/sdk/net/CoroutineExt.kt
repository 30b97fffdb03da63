/*
 * Provides suspending await extensions that bridge WResult and WResult2 onto coroutines. Each one
 * starts the request through getAsyncInternal and resumes the continuation with the value or with
 * the WCommonError. It cancels the underlying Retrofit Call when the coroutine is cancelled. A
 * BodyResult yields its body and a ResponseResult yields the whole Response cast to T. Any other
 * implementation, or a null Call, fails with a RuntimeException.
 */
package com.norvavio.woa.sdk.net

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Generics are erased, so result as T performs no real type check at this point.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> WResult<T>.await(): T = suspendCancellableCoroutine { continuation ->
    val call: Call<*>?

    if(this is BodyResult) {
        call = getAsyncInternal(object: WResult.Callback<T>{
            override fun onSuccess(result: T) {
                continuation.resume(result)
            }

            override fun onFailure(error: WCommonError) {
                continuation.resumeWithException(error)
            }
        })
    } else {
        call = (this as? ResponseResult<Any>)?.getAsyncInternal(null, object : WResult.Callback<Response<Any>>{
            override fun onSuccess(result: Response<Any>) {
                continuation.resume(result as T)
            }

            override fun onFailure(error: WCommonError) {
                continuation.resumeWithException(error)
            }
        })
    }

    // Registered before the null check so that cancelling the coroutine also cancels the in-flight
    // Call.
    continuation.invokeOnCancellation{
        call?.cancel()
    }

    // A null Call means no request was started, either because this is neither BodyResult nor
    // ResponseResult or because getAsyncInternal returned null.
    if(call == null) {
        continuation.resumeWithException(RuntimeException("this is bad request"))
    }
}

/**
 * Follows the same flow as the WResult version, for WResult2 sources whose Calls carry a WrapResp
 * envelope.
 */
@Suppress("UNCHECKED_CAST")
@Throws(WCommonError::class)
suspend fun <T> WResult2<T>.await(): T = suspendCancellableCoroutine { continuation ->
    val call: Call<out WrapResp<*>>?

    if(this is BodyResult2) {
        call = getAsyncInternal(object: WResult2.Callback<T>{
            override fun onSuccess(result: T) {
                continuation.resume(result)
            }

            override fun onFailure(error: WCommonError) {
                continuation.resumeWithException(error)
            }
        })
    } else {
        call = (this as? ResponseResult2<Any>)?.getAsyncInternal(null, object : WResult2.Callback<Response<Any>>{
            override fun onSuccess(result: Response<Any>) {
                continuation.resume(result as T)
            }

            override fun onFailure(error: WCommonError) {
                continuation.resumeWithException(error)
            }
        })
    }

    continuation.invokeOnCancellation{
        call?.cancel()
    }

    if(call == null) {
        continuation.resumeWithException(RuntimeException("this is bad request"))
    }

}
