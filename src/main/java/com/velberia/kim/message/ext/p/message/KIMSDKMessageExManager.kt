/*
 * Keeps a process-wide list of SDK message extension callbacks and sends rich-image-loaded reports
 * to them. Registering ignores null and skips a callback already in the list. The
 * CopyOnWriteArrayList lets notify iterate a snapshot while callers register or unregister.
 */
package com.velberia.kim.message.ext.p.message

import com.velberia.kim.api.messageext.KIMISDKMessageExtCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 消息模块扩展管理
 */
object KIMSDKMessageExManager {

    private val kimSdkMessageExtCallbackList: CopyOnWriteArrayList<KIMISDKMessageExtCallback> by lazy {
        CopyOnWriteArrayList()
    }

    fun registerKIMMessageExtCallBack(messageExtCallback: KIMISDKMessageExtCallback?) {
        messageExtCallback ?: return
        if(!kimSdkMessageExtCallbackList.contains(messageExtCallback)){
            kimSdkMessageExtCallbackList.add(messageExtCallback)
        }
    }

    fun unRegisterKIMMessageExtCallBack(messageExtCallback: KIMISDKMessageExtCallback?) {
        kimSdkMessageExtCallbackList.remove(messageExtCallback)
    }

    fun notifyMessageExtCallBack(msgId: Long) {
        // Each registered callback gets the same msgId, in registration order.
        kimSdkMessageExtCallbackList.forEach {
            it.onLastRichImageLoadedReport(msgId)
        }
    }
}
