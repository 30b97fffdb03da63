/*
 * Turns a callback-style request into a blocking call. The block receives a callback whose
 * onSuccess or onError stores a Result and counts down a one-count latch, while the calling thread
 * waits for at most 10 seconds.
 */
package com.velberia.kim.kit.contacts.util.request

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object RequestUtil {
    /**
     * 同步请求核心方法，传入一个请求主体[requestBlock]，通过[CountDownLatch]机制进行最多超时 10 秒的等待，
     * 超时后将忽略真实结果，直接返回结果 false
     * @param requestBlock 请求主体
     * @return 请求结果
     */
    @JvmStatic
    fun <T> syncRequest(requestBlock: ((IResultCallback<T>) -> Unit)): Result<T> {
        // Stays null until a callback fires. If it is still null after the wait, whether from
        // timeout or interruption, the method returns Result(false) with no error code.
        var finalResult: Result<T>? = null
        val countDownLatch = CountDownLatch(1)
        requestBlock(object : IResultCallback<T> {
            override fun onSuccess(result: T) {
                finalResult = Result(true, result = result)
                countDownLatch.countDown()
                WLog.log("[KIM], syncRequest, onSuccess countDown")
            }

            override fun onError(errorCode: ErrorCode) {
                finalResult = Result(false, errorCode = errorCode)
                countDownLatch.countDown()
                WLog.log("[KIM], syncRequest, onError countDown")
            }
        })
        try {
            WLog.log("[KIM], syncRequest, await")
            // The boolean from await is ignored; only finalResult shows whether a callback
            // arrived. A block that calls back synchronously leaves the count at 0, so this
            // returns at once.
            countDownLatch.await(10, TimeUnit.SECONDS)
            WLog.log("[KIM], syncRequest, await timeout or countDown to 0!")
        } catch (e: InterruptedException) {
            WLog.log("[KIM], syncRequest interrupted")
            // Restores the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt()
        }
        return finalResult ?: Result(false)
    }
}
