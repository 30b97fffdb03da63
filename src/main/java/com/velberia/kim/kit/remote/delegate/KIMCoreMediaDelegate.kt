/*
 * Gets a media download URL from the IM core, sending the request to the main process when it is
 * called from another process. The calling side puts chatId, msgId, storeKey and a callback binder
 * into a pooled bundle and publishes it. The observer registered by subscribeOnMain reads those
 * keys and calls KIMCore with a callback wrapper built around the remote interface.
 */
package com.velberia.kim.kit.remote.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.getSingleResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.PrimaryResultRemoteCallback
import com.velberia.kim.kit.remote.event.use
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents

object KIMCoreMediaDelegate {

    private const val TAG = "KimCoreMediaDelegate"

    /**
     * callback is non-null here, so a binder is always attached to the published bundle.
     */
    fun getMediaDownloadUrl(chatId: String, msgId: String, storeKey: String, callback: IResultCallback<String>) {
        if (isMainProcess()) {
            KIMCore.instance().getMediaDownloadUrl(chatId, msgId, storeKey, callback)
        } else {
            val bundle = KBundlePool.acquire().apply {
                putString("chatId", chatId)
                putString("msgId", msgId)
                putString("storeKey", storeKey)
                putBinder("remoteCallbackBinder", PrimaryResultRemoteCallback(callback).asBinder())
            }
            KRemoteOpEvents.publish("getMediaDownloadUrl", bundle)
        }
    }

    private val mGetMediaObserver = Observer<KRemoteOpEvents.OpEvent> { openEvent ->
        // 主进程中收到其他进程发起的操作事件，调用主进程的操作完成后结果回调到子进程。
        val bundle = openEvent.data ?: return@Observer
        bundle.use {
            // A missing binder gives a null remote interface, and that null is still passed to
            // getSingleResultCallbackWrapper.
            val remoteCallback = bundle.getBinder("remoteCallbackBinder")?.let {
                IResultRemoteCallback.Stub.asInterface(it)
            }
            // All three string keys are required; if any is missing, the block ends and the remote
            // callback is never called.
            val chatId = bundle.getString("chatId") ?: return@use
            val msgId = bundle.getString("msgId") ?: return@use
            val storeKey = bundle.getString("storeKey") ?: return@use
            KIMCore.instance().getMediaDownloadUrl(chatId, msgId, storeKey, getSingleResultCallbackWrapper(remoteCallback))
        }
    }

    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        if (!isMainProcess()) {
            return
        }
        // The observer stays registered until the owner's destroy hook removes it.
        KRemoteOpEvents.subscribeForever("getMediaDownloadUrl", mGetMediaObserver)

        // 当生命周期走到 Destroy 时移除监听事件
        lifecycleOwner.observeOnLifecycleDestroy {
            KRemoteOpEvents.unsubscribe("getMediaDownloadUrl", mGetMediaObserver)
        }
    }
}
