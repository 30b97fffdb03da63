/*
 * Makes sure that clearing a chat's unread count and setting chat properties run in the main
 * process. In the main process the public methods call KIMCore directly. In other processes they
 * put the arguments and an optional callback binder into a pooled bundle and publish it under an
 * operation name. The observers registered by subscribeOnMain read the bundle back under the same
 * keys, turn the binder into a callback wrapper and call KIMCore, so the result travels back to
 * the calling process. Key names and operation names must match between each publisher and its
 * observer.
 */
package com.velberia.kim.kit.remote.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.getPrimaryResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.PrimaryResultRemoteCallback
import com.velberia.kim.kit.remote.event.use
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents

/**
 * 确保聊天设置相关调用在主进程执行的委托代理类。
 */
object KIMCoreChatSetDelegate {

    fun clearChatUnreadCountBy(assumerId: String, chatId: String, callback:IResultCallback<Boolean>?) {
        if (isMainProcess()) {
            KIMCore.instance().clearChatUnread(assumerId, chatId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            // The binder is attached only when a callback exists; the observer treats a missing
            // binder as no callback and passes null to the core.
            callback?.let {
                bundle.putBinder("remoteCallbackBinder", PrimaryResultRemoteCallback(it).asBinder())
            }

            // This name must equal the one subscribed in subscribeOnMain, or no observer handles
            // the request.
            KRemoteOpEvents.publish("clearChatUnreadCountBy", bundle)
        }
    }

    private val mClearChatUnreadCountByObserver = Observer<KRemoteOpEvents.OpEvent> { openEvent ->
        val bundle = openEvent.data ?: return@Observer
        bundle.use {
            // Without chatId the block ends without calling the core, so any remote callback is
            // never invoked.
            val chatId = bundle.getString("chatId") ?: return@use
            val remoteCallbackBinder = bundle.getBinder("remoteCallbackBinder")
            val callback = remoteCallbackBinder?.let { 
                getPrimaryResultCallbackWrapper<Boolean>(IResultRemoteCallback.Stub.asInterface(it)) 
            }
            // Unlike chatId, a missing assumerId does not stop the call; it falls back to an empty
            // string.
            val assumerId = bundle.getString("assumerId") ?: ""

            KIMCore.instance().clearChatUnread(assumerId, chatId, callback)
        }
    }

    /**
     * Uses the same process split as clearChatUnreadCountBy, with action added as a third string
     * key.
     */
    fun setChatProps(assumerId: String, action: String, chatId: String, callback: IResultCallback<Boolean>?) {
        if (isMainProcess()) {
            KIMCore.instance().setChatProps(assumerId, action, chatId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("assumerId", assumerId)
            bundle.putString("chatId", chatId)
            bundle.putString("action", action)
            callback?.let {
                bundle.putBinder("remoteCallbackBinder", PrimaryResultRemoteCallback(it).asBinder())
            }

            KRemoteOpEvents.publish("setChatProps", bundle)
        }
    }

    private val mSetChatPropsObserver = Observer<KRemoteOpEvents.OpEvent> { openEvent ->
        // 主进程中收到其他进程发起的操作事件，调用主进程的操作完成后结果回调到子进程。
        val bundle = openEvent.data ?: return@Observer
        bundle.use {
            // Both chatId and action are required; if either is missing, the block ends without
            // calling the core.
            val chatId = bundle.getString("chatId") ?: return@use
            val action = bundle.getString("action") ?: return@use
            val assumerId = bundle.getString("assumerId") ?: ""
            val remoteCallbackBinder = bundle.getBinder("remoteCallbackBinder")

            val callback = remoteCallbackBinder?.let {
                getPrimaryResultCallbackWrapper<Boolean>(IResultRemoteCallback.Stub.asInterface(it))
            }
            KIMCore.instance().setChatProps(assumerId, action, chatId, callback)
        }
    }

    /**
     * Observers are registered with subscribeForever, so they stay active until the destroy hook
     * of lifecycleOwner unsubscribes them.
     */
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        if(!isMainProcess()) {
            return
        }
        KRemoteOpEvents.subscribeForever("setChatProps", mSetChatPropsObserver)
        KRemoteOpEvents.subscribeForever("clearChatUnreadCountBy", mClearChatUnreadCountByObserver)

        // 当生命周期走到 Destroy 时移除监听事件
        lifecycleOwner.observeOnLifecycleDestroy {
            KRemoteOpEvents.unsubscribe("setChatProps", mSetChatPropsObserver)
            KRemoteOpEvents.unsubscribe("clearChatUnreadCountBy", mClearChatUnreadCountByObserver)
        }
    }
}
