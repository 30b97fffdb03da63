/*
 * Adapts a repository-layer chat result to the public chat callback and moves delivery onto the
 * disk callback pool from the thread manager. onSuccess and onError only log and schedule. The
 * private notify methods run later on the pool and call the wrapped callback, building an
 * ErrorCode from the CommonResult on failure. A null chat on success reaches the caller as an
 * error, not a success.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * 会话回包
 */
internal class InnerChatCallback(
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<KIMCoreChat>?,
    private val prefix: String?
) : IResultCallback<KIMCoreChat?> {
    /**
     * Schedules even when callback is null, and notifyError skips the call in that case. If
     * ensureDiskCallbackPool returns null, nothing is delivered.
     */
    override fun onError(result: CommonResult) {
        WLog.log(TAG, "InnerChatCallback pre:$prefix onError:$result")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(result) }
        }
    }

    override fun onSuccess(result: KIMCoreChat?) {
        WLog.log(
            TAG,
            "InnerChatCallback pre:$prefix onSuccess Thread:" + Thread.currentThread() + " unreadCount:" + result?.unReadCount
        )
        // This early return keeps callback non-null for notifySuccess, whose !! relies on the
        // check.
        if (callback == null) {
            return
        }
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(result) }
        }
    }

    private fun notifySuccess(result: KIMCoreChat?) {
        val be = System.currentTimeMillis()
        WLog.log(TAG, "onSuccess pre:$prefix hashCode:" + callback.hashCode() + " be:" + be)
        // A null chat becomes ErrorCode("Unknown", "can not find chat"), so the caller's onSuccess
        // only ever sees a non-null chat.
        if (result == null) {
            WLog.log(TAG, "onSuccess pre:$prefix hashCode:" + callback.hashCode() + " result is null")
            callback!!.onError(ErrorCode("Unknown", "can not find chat"))
        } else {
            callback!!.onSuccess(result)
        }
        WLog.log(
            TAG,
            "onSuccess pre:" + prefix + " hashCode:" + callback.hashCode() + " cost:" + (System.currentTimeMillis() - be) + " be:" + be
        )
    }

    private fun notifyError(result: CommonResult) {
        if (callback != null) {
            callback.onError(ErrorCode.Companion.create(result))
        }
    }

    companion object {
        private const val TAG = "InnerChatCallback"
    }
}
