/*
 * Turns a callback-based request into a blocking call that waits on a latch until the first
 * onSuccess or onError.
 */
package com.velberia.kim.kit.media.preview.item.video.exo

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import java.util.concurrent.CountDownLatch

object KIMPreviewApiUtil {
    /**
     * return sync request result
     */
    fun <T> syncRequest(requestBlock: (IResultCallback<T>) -> Unit): Result<T> {
        // Blocks the calling thread until a callback fires, so it must not run on the thread that
        // delivers that callback.
        var finalResult: Result<T>? = null
        val latch = CountDownLatch(1)
        requestBlock(object : IResultCallback<T> {
            override fun onSuccess(result: T) {
                finalResult = Result(true, result, null)
                latch.countDown()
            }

            override fun onError(errorCode: ErrorCode) {
                finalResult = Result(false, null, errorCode)
                latch.countDown()
            }
        })
        try {
            latch.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        // If the wait was interrupted before any callback, the flag is restored and a failure with
        // a null error code is returned.
        return finalResult ?: Result(false, null, null)
    }
}
