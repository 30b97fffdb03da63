/*
 * Turns a cloud chat list (KIMChats) into the public KIMCoreChats bundle and delivers it on the
 * disk callback pool. Conversion, sorting and default filling run on the thread calling onSuccess,
 * and only the final callback call is scheduled. Errors are converted to ErrorCode on the pool
 * thread and dropped if no callback was given.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChats
import com.velberia.kim.core.model.KIMChats
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections

internal class InnerCloudChatListCallback(private val callback: com.velberia.kim.core.api.callback.IResultCallback<KIMCoreChats>?) :
    IResultCallback<KIMChats?> {
    override fun onSuccess(result: KIMChats?) {
        WLog.log(TAG, "getChatListFromCloud onSuccess Thread:" + Thread.currentThread())
        if (callback == null) {
            return
        }
        // Converts the model chats into KIMCoreChat objects, which are then sorted by their
        // natural ordering before packing.
        val chats = MessageModelConvertUtil.toKIMCoreChats(result?.chatList)
        Collections.sort(chats)
        val kimCoreChats = KIMCoreChats()
        kimCoreChats.kimCoreChatList = chats
        // A null result yields hasStickied false and nextOffset 0L, so a missing response still
        // produces a bundle with offset 0.
        val stickied = result?.hasStickied ?: false
        kimCoreChats.hasStickied = stickied
        kimCoreChats.nextOffset = result?.nextOffset ?: 0L
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onSuccess") { notifySuccess(kimCoreChats) }
        }
    }

    override fun onError(result: CommonResult) {
        WLog.log(TAG, "getChatListFromCloud onError: $result")
        val pool = KIMThreadManager.getInstance()
            .ensureDiskCallbackPool()
        if (pool != null) {
            pool.executeTagged("$TAG#onError") { notifyError(result) }
        }
    }

    /**
     * There is no null check because this is reached only after onSuccess confirmed that callback
     * is non-null.
     */
    private fun notifySuccess(result: KIMCoreChats) {
        callback!!.onSuccess(result)
    }

    private fun notifyError(result: CommonResult) {
        if (callback != null) {
            callback.onError(ErrorCode.Companion.create(result))
        }
    }

    companion object {
        private const val TAG = "InnerCloudChatListCallback"
    }
}
