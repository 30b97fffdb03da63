/*
 * Wraps a repository message result into a KIMCoreMessage and hands it to the public callback on
 * the disk callback pool. The fromAssumerChat flag given at construction is stamped on each
 * delivered message. Failures are converted from CommonResult to ErrorCode. Both paths are
 * scheduled whether or not a callback exists, and the notify methods do the null check on the pool
 * thread.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * 将message封装为KIMCoreMessage
 */
internal class InnerMessageCallback(
    private val fromAssumerChat: Boolean,
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<KIMCoreMessage>?
) : IResultCallback<KIMMessage> {
    override fun onSuccess(message: KIMMessage?) {
        WLog.log(TAG, "onSuccess Thread:" + Thread.currentThread())
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(message) }
        }
    }

    override fun onError(result: CommonResult) {
        WLog.log(TAG, "onError:$result")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(result) }
        }
    }

    private fun notifySuccess(message: KIMMessage?) {
        if (callback != null) {
            // A null message is replaced by a fresh KIMMessage(), so the caller gets a non-null
            // KIMCoreMessage even when the repository returned nothing.
            val coreMessage = KIMCoreMessage(message ?: KIMMessage())
            coreMessage.isFromAssumerChat = fromAssumerChat
            callback.onSuccess(coreMessage)
        }
    }

    private fun notifyError(result: CommonResult) {
        if (callback != null) {
            callback.onError(ErrorCode.Companion.create(result))
        }
    }

    companion object {
        private const val TAG = "InnerMessageCallback"
    }
}
