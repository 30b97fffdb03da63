/*
 * Turns a callback-based request into a blocking call that waits on a latch and returns a Result.
 */
package com.velberia.kim.kit.group.util.request

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import java.util.concurrent.CountDownLatch

object RequestUtil {
    fun <T> syncRequest(requestBlock: ((IResultCallback<T>)->Unit)): Result<T> {
        var result: Result<T>? = null
        val latch = CountDownLatch(1)
        // The callback must fire inside requestBlock or on another thread; if it is queued to this
        // waiting thread, await never returns.
        requestBlock.invoke(object : IResultCallback<T>{
            override fun onSuccess(data: T) {
                result = Result(true, data, null)
                latch.countDown()
            }
            override fun onError(error: ErrorCode) {
                result = Result(false, null, error)
                latch.countDown()
            }
        })
        try {
            latch.await()
        } catch (_: InterruptedException) {
            // On interrupt, the flag is restored and result may still be null, which yields the
            // failed fallback below.
            Thread.currentThread().interrupt()
        }
        return result ?: Result(false, null, null)
    }
}
