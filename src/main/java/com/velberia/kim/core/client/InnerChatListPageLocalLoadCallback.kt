/*
 * Re-dispatches a local paged chat result onto the disk callback pool, wrapping a callback of the
 * same public interface it implements. Both sides use ErrorCode, so errors pass through unchanged
 * instead of being built from a CommonResult. Success is ignored when no callback was supplied. If
 * the pool lookup returns null, neither path is delivered.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * 分页拿会话列表
 */
internal class InnerChatListPageLocalLoadCallback(private val callback: IResultCallback<KIMCoreMoreChats?>?) :
    IResultCallback<KIMCoreMoreChats?> {
    override fun onSuccess(bean: KIMCoreMoreChats?) {
        WLog.log(
            TAG,
            "InnerChatListPageLocalLoadCallback onSuccess Thread:" + Thread.currentThread()
        )
        if (callback == null) {
            return
        }
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(bean) }
        }
    }

    /**
     * Takes an ErrorCode directly, as the public interface defines, so no conversion is needed
     * before scheduling.
     */
    override fun onError(errorCode: ErrorCode) {
        WLog.log(TAG, "InnerChatListPageLocalLoadCallback onError:$errorCode")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(errorCode) }
        }
    }

    private fun notifySuccess(result: KIMCoreMoreChats?) {
        val be = System.currentTimeMillis()
        WLog.log(TAG, "onSuccess hashCode:" + callback.hashCode() + " be:" + be)
        // The !! holds only because onSuccess never schedules this when callback is null.
        callback!!.onSuccess(result)
        WLog.log(
            TAG,
            "onSuccess hashCode:" + callback.hashCode() + " cost:" + (System.currentTimeMillis() - be) + " be:" + be
        )
    }

    private fun notifyError(errorCode: ErrorCode) {
        if (callback != null) {
            callback.onError(errorCode)
        }
    }

    companion object {
        private const val TAG = "InnerChatListPageLocalLoadCallback"
    }
}
