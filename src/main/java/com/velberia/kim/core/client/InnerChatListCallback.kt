/*
 * Wraps the public chat-list callback so that a repository list is sorted and then handed to the
 * caller on the disk callback pool. Sorting runs on the thread that calls onSuccess, before
 * scheduling, so the caller gets the list already ordered. Errors are converted to ErrorCode on
 * the pool thread. When the pool lookup yields null, neither path reaches the wrapped callback.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections

/**
 * 获取会话列表的回包
 */
internal class InnerChatListCallback(private val callback: com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreChat>>?) :
    IResultCallback<List<KIMCoreChat>?> {
    override fun onSuccess(list: List<KIMCoreChat>?) {
        WLog.log(TAG, "InnerChatListCallback onSuccess Thread:" + Thread.currentThread())
        // The early return makes the !! in notifySuccess hold, and skips sorting when nobody is
        // listening.
        if (callback == null) {
            return
        }
        if (list != null) {
            // Sorts in place by KIMCoreChat's natural ordering, so the list passed in must be
            // mutable and the caller's own instance is reordered. A null list is forwarded as
            // null.
            Collections.sort(list)
        }
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(list) }
        }
    }

    override fun onError(result: CommonResult) {
        WLog.log(TAG, "InnerChatListCallback onError:$result")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(result) }
        }
    }

    private fun notifySuccess(list: List<KIMCoreChat>?) {
        val be = System.currentTimeMillis()
        WLog.log(TAG, "onSuccess hashCode:" + callback.hashCode() + " be:" + be)
        callback!!.onSuccess(list)
        WLog.log(
            TAG,
            "onSuccess hashCode:" + callback.hashCode() + " cost:" + (System.currentTimeMillis() - be) + " be:" + be
        )
    }

    private fun notifyError(result: CommonResult) {
        if (callback != null) {
            callback.onError(ErrorCode.Companion.create(result))
        }
    }

    companion object {
        private const val TAG = "InnerChatListCallback"
    }
}
