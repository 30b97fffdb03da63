/*
 * Turns a callback-style request into a blocking call. The block gets a callback whose success or
 * error fills a shared result and releases a one-count latch. The caller waits on that latch for
 * up to ten seconds, then returns whatever was captured.
 */
package com.velberia.kim.kit.utils.request

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object RequestUtil {

    @JvmStatic
    fun <T> syncRequest(requestBlock: (IResultCallback<T>) -> Unit): Result<T> {
        var result: Result<T>? = null
        val countDownLatch = CountDownLatch(1)
        requestBlock.invoke(object : IResultCallback<T> {
            override fun onError(errorCode: ErrorCode) {
                result = Result(false, null, errorCode)
                countDownLatch.countDown()
                WLog.log("[KIM], syncRequest, onError countDown")
            }

            override fun onSuccess(data: T) {
                result = Result(true, data, null)
                countDownLatch.countDown()
                WLog.log("[KIM], syncRequest, onSuccess countDown")
            }
        })
        try {
            WLog.log("[KIM], syncRequest, await")
            // If the block already called back before returning, the count is zero and this
            // returns at once. The boolean from await is not checked, so a timeout shows up only
            // as a still-null result.
            countDownLatch.await(10, TimeUnit.SECONDS)
            WLog.log("[KIM], syncRequest, await timeout or countDown to 0!")
        } catch (e: InterruptedException) {
            WLog.log("[KIM], syncRequest interrupted")
            Thread.currentThread().interrupt()
        }
        // A timeout, an interrupt, or a block that never calls back all give a failed result with
        // a null errorCode.
        return result ?: Result(false, null, null)
    }
}
