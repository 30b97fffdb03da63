/*
 * Generic adapter that forwards any repository result of type T to a public callback of the same
 * type on the disk callback pool, converting CommonResult failures to ErrorCode. Unlike the chat
 * wrappers, it schedules both paths even with no callback and relies on the null handling inside
 * the notify methods. The prefix only tags log lines so callers can be told apart.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

internal class InnerCommonCallback<T>(
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<T>?,
    private val prefix: String?
) : IResultCallback<T> {
    /**
     * The safe call covers a null callback, since onSuccess does not return early.
     */
    private fun notifySuccess(result: T) {
        callback?.onSuccess(result)
    }

    override fun onError(result: CommonResult) {
        WLog.log(TAG, "pre:$prefix onError:$result")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(result) }
        }
    }

    override fun onSuccess(result: T) {
        WLog.log(TAG, "pre:$prefix onSuccess Thread:" + Thread.currentThread())
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(result) }
        }
    }

    private fun notifyError(result: CommonResult) {
        if (callback != null) {
            callback.onError(ErrorCode.Companion.create(result))
        }
    }

    companion object {
        private const val TAG = "InnerCommonCallback"
    }
}
