/*
 * Turns a callback-style request into a blocking call that returns the onSuccess or onError
 * outcome as a Result.
 */
package com.velberia.kim.message.ext.p.message.utils.request

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import java.util.concurrent.CountDownLatch

object RequestUtil {

    fun <T> syncRequest(requestBlock: (IResultCallback<T>) -> Unit): Result<T> {
        var finalResult: Result<T>? = null
        val countDownLatch = CountDownLatch(1)
        val callback = object : IResultCallback<T> {
            override fun onSuccess(result: T) {
                finalResult = Result(true, result, null)
                countDownLatch.countDown()
            }

            override fun onError(errorCode: ErrorCode) {
                finalResult = Result(false, null, errorCode)
                countDownLatch.countDown()
            }
        }
        requestBlock(callback)
        try {
            // Blocks until a callback counts down; a callback made synchronously inside
            // requestBlock lets await return at once.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            // Keeps the interrupt flag set; if no callback has run yet, the method then returns a
            // failure with a null error code.
            Thread.currentThread().interrupt()
        }
        return finalResult ?: Result(false, null, null)
    }
}
