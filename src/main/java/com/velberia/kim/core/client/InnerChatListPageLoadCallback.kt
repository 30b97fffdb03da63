/*
 * Forwards a paged chat result (KIMCoreMoreChats) from the repository layer to the public callback
 * unchanged, after moving the call onto the disk callback pool. Success is skipped entirely when
 * no callback was given. Errors are always scheduled and then dropped in notifyError if callback
 * is null. The log records how long the caller's onSuccess took as cost, the milliseconds between
 * be and the call's return.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * 分页拿会话列表
 */
internal class InnerChatListPageLoadCallback(private val callback: com.velberia.kim.core.api.callback.IResultCallback<KIMCoreMoreChats>?) :
    IResultCallback<KIMCoreMoreChats?> {
    override fun onSuccess(bean: KIMCoreMoreChats?) {
        WLog.log(TAG, "InnerChatListPageLoadCallback onSuccess Thread:" + Thread.currentThread())
        if (callback == null) {
            return
        }
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(bean) }
        }
    }

    override fun onError(result: CommonResult) {
        WLog.log(TAG, "InnerChatListPageLoadCallback onError:$result")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(result) }
        }
    }

    /**
     * Runs on the pool. callback is non-null here only because onSuccess returned early otherwise.
     * A null bean is passed through as null, unlike the single-chat wrapper.
     */
    private fun notifySuccess(result: KIMCoreMoreChats?) {
        val be = System.currentTimeMillis()
        WLog.log(TAG, "onSuccess hashCode:" + callback.hashCode() + " be:" + be)
        callback!!.onSuccess(result)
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
        private const val TAG = "InnerChatListPageLoadCallback"
    }
}
