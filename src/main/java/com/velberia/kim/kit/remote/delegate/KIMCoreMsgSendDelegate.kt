/*
 * Routes message operations (sending, resending, media send and upload, quick reply, forwarding,
 * recall, read status, card actions, cancelling a media send) to KIMCore. In the main process each
 * public method calls KIMCore directly. In any other process it packs the arguments into a Bundle
 * from KBundlePool, adds the caller's callback as a Binder, and publishes the bundle under an
 * event name through KRemoteOpEvents. In the main process, subscribeOnMain registers the private
 * observers. Each observer unpacks its bundle, rebuilds a callback from the Binder with
 * Stub.asInterface and a bridge wrapper, and calls the matching KIMCore method. Event names and
 * bundle keys form the contract between the two sides, so a publisher and its observer must use
 * identical strings.
 */
package com.velberia.kim.kit.remote.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.ISendMessageRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.MediaUploadRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OperationRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.PrimaryResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.SendMediaRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.SendMessageRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.SingleResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.getIMediaUploadCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOnSendMediaListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOperationCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getPrimaryResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getSendMsgResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getSingleResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.remote.event.use
import com.norvavio.woa.lib.utils.ThreadManager
import java.io.File
import java.io.Serializable

/**
 * Apart from the observer fields this object holds no state. The same observer instances are
 * passed to subscribeForever and unsubscribe, so each unsubscribe call names the exact object that
 * was registered.
 */
object KIMCoreMsgSendDelegate {

    /**
     * Handles "sendMsg" from sendMessage. A bundle with no data is ignored, and no callback is
     * invoked for it.
     */
    private val mSendMsgObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            // The class loader is set before getSerializable so the bundle can resolve
            // KIMCoreMessage while unparceling. Without it, the lookup of the app's class can
            // fail.
            data.classLoader = KIMCoreMessage::class.java.classLoader
            // If "coreMsg" is missing or is not a KIMCoreMessage, the operation is dropped and the
            // remote callback is never called.
            val coreMsg = data.getSerializable("coreMsg") as? KIMCoreMessage ?: return@use
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            // sendMessage always attaches this Binder, even for a null callback, so it is normally
            // present here.
            val remoteCallback = ISendMessageRemoteCallback.Stub.asInterface(remoteCallbackBinder)
            KIMCore.instance().sendMessage(coreMsg, remoteCallback.getSendMsgResultCallbackWrapper())
        }
    }

    private val mResendMsgObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            // getLong returns 0 when "msgId" is absent. A malformed bundle therefore resends
            // message id 0 rather than being dropped.
            val msgId = data.getLong("msgId")
            val assumerId = data.getString("assumerId", "") ?: ""
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            // resendMessage bridges its callback with SendMediaRemoteCallback, so the Binder is
            // read back as ISendMediaRemoteCallback. A missing Binder yields a null listener.
            val remoteCallback = remoteCallbackBinder?.let {
                ISendMediaRemoteCallback.Stub.asInterface(it)
            }
            KIMCore.instance().resendMessage(assumerId, msgId, remoteCallback?.getOnSendMediaListenerWrapper())
        }
    }

    private val mSendMediaObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            data.classLoader = KIMCoreMessage::class.java.classLoader
            val coreMsg = data.getSerializable("coreMsg") as? KIMCoreMessage ?: return@use
            // The media file is required. The thumbnail is optional: sendMedia stores null when
            // there is none, and that is read back as null here.
            val file = data.getSerializable("file") as? File ?: return@use
            val thumbnail = data.getSerializable("thumbnail") as? File
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            val remoteCallback = remoteCallbackBinder?.let {
                ISendMediaRemoteCallback.Stub.asInterface(it)
            }
            KIMCore.instance().sendMedia(
                coreMsg,
                file,
                thumbnail,
                remoteCallback?.getOnSendMediaListenerWrapper()
            )
        }
    }

    private val mQuickReplyObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            data.classLoader = KIMCoreMessage::class.java.classLoader
            // Body, chatId and msgId are all required, and any missing one ends the operation
            // silently. assumerId alone falls back to an empty string.
            val body = data.getSerializable("quickReplyBody") as? KIMCoreQuickReplyRequest.Body
                ?: return@use
            val chatId = data.getString("chatId") ?: return@use
            val msgId = data.getString("msgId") ?: return@use
            val assumerId = data.getString("assumerId") ?: ""
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            KIMCore.instance().messageQuickReply(
                assumerId, chatId, msgId, body,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getSingleResultCallbackWrapper()
            )
        }
    }

    /**
     * Serves both "forwardMergeMessage" and "forwardOneByOneMessage". It picks the KIMCore call
     * from the "opEvent" string inside the bundle, not from the event it was delivered on.
     */
    private val mForwardMessageObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            data.classLoader = KIMCoreMessage::class.java.classLoader
            val forwardParam = data.getSerializable("forwardParam") as? KIMCoreMessage.KIMCoreForwardParam
                ?: return@use
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            // forwardMessage writes the event name into "opEvent". Any other value matches neither
            // branch, so nothing is forwarded and no callback fires.
            when (data.getString("opEvent")) {
                "forwardMergeMessage" -> {
                    KIMCore.instance().forwardMergeMessage(
                        forwardParam,
                        IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getSingleResultCallbackWrapper()
                    )
                }
                "forwardOneByOneMessage" -> {
                    KIMCore.instance().batchForwardMessage(
                        forwardParam,
                        IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getSingleResultCallbackWrapper()
                    )
                }
            }
        }
    }

    private val mRecallMessageObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            data.classLoader = KIMCoreMessage::class.java.classLoader
            val chatId = data.getString("chatId") ?: return@use
            val msgId = data.getString("msgId") ?: return@use
            val assumerId = data.getString("assumerId", "") ?: ""
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            // The argument order is assumerId, msgId, chatId, the same order the direct
            // main-process call in recallMessage uses.
            KIMCore.instance().recallMessage(
                assumerId, msgId, chatId,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getSingleResultCallbackWrapper()
            )
        }
    }

    private val mUpdateMsgReadStatusObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            data.classLoader = KIMCoreMessage::class.java.classLoader
            val chatId = data.getString("chatId") ?: return@use
            // The id list travels under the singular key "msgId" as a string ArrayList, matching
            // what updateMsgReadStatus writes.
            val msgIds = data.getStringArrayList("msgId") ?: return@use
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            val assumerId = data.getString("assumerId", "") ?: ""
            // The caller's LifecycleOwner is not carried in the bundle, so null is passed here.
            // The Boolean result is bridged through the primary-result wrapper.
            KIMCore.instance().updateMsgReadStatus(
                null,
                assumerId,
                chatId,
                msgIds,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getPrimaryResultCallbackWrapper()
            )
        }
    }

    private val mUploadMediaObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            // Only a File is deserialized here, so File's own class loader is enough.
            data.classLoader = File::class.java.classLoader
            val file = data.getSerializable("file") as? File ?: return@use
            val type = data.getString("type") ?: return@use
            // getInt defaults to 0 when "time" is absent.
            val refreshTime = data.getInt("time")
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            // The upload runs on the disk IO executor instead of the observer's thread. Everything
            // it needs is read out of the bundle first, so the task captures only locals and never
            // touches data. The String that uploadMedia returns is discarded on this path.
            ThreadManager.getInstance().diskIO().execute {
                KIMCore.instance().uploadMedia(
                    file,
                    type,
                    refreshTime,
                    remoteCallbackBinder?.let {
                        ISendMediaRemoteCallback.Stub.asInterface(it)
                            .getIMediaUploadCallbackWrapper()
                    }
                )
            }
        }
    }

    private val mCancelSendMediaMsgObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            // A missing "msgId" reads as 0, as in the resend observer.
            val msgId = data.getLong("msgId")
            val remoteCallbackBinder = data.getBinder("remoteCallbackBinder")
            KIMCore.instance().cancelSendMediaMessage(
                msgId,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getOperationCallbackWrapper()
            )
        }
    }

    private val mUpdateCardMessageActionObserver = Observer<KRemoteOpEvents.OpEvent> {
        val data = it.data ?: return@Observer
        data.use {
            // Keys are read through the use block's own parameter here, not through data, and
            // unlike the other observers no class loader is set.
            val chatId = it.getString("chatId") ?: return@use
            val msgId = it.getString("msgId") ?: return@use
            val action = it.getSerializable("action") as? Map<String, String> ?: return@use
            val remoteCallbackBinder = it.getBinder("remoteCallbackBinder")
            val assumerId = it.getString("assumerId", "") ?: ""
            KIMCore.instance().updateCardMessageAction(
                assumerId,
                chatId,
                msgId,
                action,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getPrimaryResultCallbackWrapper()
            )
        }
    }

    /**
     * Used by callers with a Boolean result. The map of actions is sent as one Serializable value.
     */
    fun updateCardMessageAction(
        assumerId: String,
        chatId: String,
        msgId: String,
        actions: Map<String, String>,
        callback: IResultCallback<Boolean>?
    ) {
        if (isMainProcess()) {
            KIMCore.instance().updateCardMessageAction(assumerId, chatId, msgId, actions, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putString("msgId", msgId)
            bundle.putSerializable(
                "action",
                actions as? Serializable ?: HashMap<String, String>(actions)
            )
            // With a null callback no Binder is added, and the observer then builds its wrapper
            // from a null Binder.
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder",
                    PrimaryResultRemoteCallback(callback).asBinder()
                )
            }
            KRemoteOpEvents.publish("updateCardMessageAction", bundle)
        }
    }

    /**
     * The cancel outcome reaches the caller through OperationRemoteCallback, which the observer
     * reads back as IResultRemoteCallback and wraps with getOperationCallbackWrapper.
     */
    fun cancelSendMediaMessage(msgId: Long, callback: IOperationCallback?) {
        if (isMainProcess()) {
            KIMCore.instance().cancelSendMediaMessage(msgId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putLong("msgId", msgId)
            if (callback != null) {
                bundle.putBinder("remoteCallbackBinder", OperationRemoteCallback(callback).asBinder())
            }
            KRemoteOpEvents.publish("cancelSendMediaMessage", bundle)
        }
    }

    /**
     * Only the main process returns KIMCore's String result. Other processes always get null,
     * because the upload happens later in the main process, and must rely on the callback for the
     * outcome.
     */
    fun uploadMedia(
        file: File,
        @Constant.MEDIA_UPLOAD_TYPE sourceType: String,
        refreshTime: Int,
        callback: IMediaUploadCallback?
    ): String? {
        if (isMainProcess()) {
            return KIMCore.instance().uploadMedia(file, sourceType, refreshTime, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("file", file)
            bundle.putString("type", sourceType)
            bundle.putInt("time", refreshTime)
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder", MediaUploadRemoteCallback(callback).asBinder()
                )
            }
            KRemoteOpEvents.publish("uploadMedia", bundle)
        }
        return null
    }

    /**
     * Convenience overload that passes a null LifecycleOwner.
     */
    fun updateMsgReadStatus(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        callback: IResultCallback<Boolean>?
    ) {
        updateMsgReadStatus(null, assumerId, chatId, msgIds, callback);
    }

    /**
     * lifecycleOwner reaches KIMCore only on the main-process path. Remote calls drop it, and the
     * observer passes null in its place.
     */
    fun updateMsgReadStatus(
        lifecycleOwner: LifecycleOwner?,
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        callback: IResultCallback<Boolean>?
    ) {
        if (isMainProcess()) {
            KIMCore.instance()
                .updateMsgReadStatus(lifecycleOwner, assumerId, chatId, msgIds, callback)
        } else {
            val bundle = KBundlePool.acquire()
            // putStringArrayList requires an ArrayList, so the incoming List is copied. For
            // example, listOf("a", "b") becomes a new ArrayList holding "a" and "b".
            bundle.putStringArrayList(
                "msgId",
                ArrayList<String>(msgIds)
            )
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder",
                    PrimaryResultRemoteCallback(callback).asBinder()
                )
            }
            KRemoteOpEvents.publish("updateMsgReadStatus", bundle)
        }
    }

    /**
     * On the remote path msgId and chatId are plain strings in the bundle. The observer drops the
     * call if either is missing.
     */
    fun recallMessage(
        assumerId: String,
        msgId: String,
        chatId: String,
        callback: IResultCallback<KIMCoreMessage>?
    ) {
        if (isMainProcess()) {
            KIMCore.instance().recallMessage(
                assumerId,
                msgId, chatId, callback
            )
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("msgId", msgId)
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder()
                )
            }
            KRemoteOpEvents.publish("recallMessage", bundle)
        }
    }

    /**
     * Calls batchForwardMessage in both processes. The event name "forwardOneByOneMessage" selects
     * the same call in the shared forward observer.
     */
    fun forwardOneByOneMessage(
        param: KIMCoreMessage.KIMCoreForwardParam,
        callback: IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>
    ) {
        forwardMessage(param, callback, "forwardOneByOneMessage") {
            KIMCore.instance().batchForwardMessage(param, callback)
        }
    }

    /**
     * Calls forwardMergeMessage in both processes. On the remote path, the event name selects the
     * matching branch in the shared forward observer.
     */
    fun forwardMergeMessage(
        param: KIMCoreMessage.KIMCoreForwardParam,
        callback: IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>
    ) {
        forwardMessage(param, callback, "forwardMergeMessage") {
            KIMCore.instance().forwardMergeMessage(param, callback)
        }
    }

    /**
     * The body must be Serializable for putSerializable. The observer reads it back with
     * KIMCoreMessage's class loader.
     */
    fun messageQuickReply(
        assumerId: String,
        chatId: String,
        msgId: String,
        body: KIMCoreQuickReplyRequest.Body,
        callback: IResultCallback<KIMCoreQuickReplyRequest.Result>?
    ) {
        if (isMainProcess()) {
            KIMCore.instance().messageQuickReply(assumerId, chatId, msgId, body, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("msgId", msgId)
            bundle.putString("assumerId", assumerId)
            bundle.putSerializable("quickReplyBody", body)
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder()
                )
            }
            KRemoteOpEvents.publish("messageQuickReply", bundle)
        }
    }

    /**
     * Unlike most methods here, the Binder is attached even when callback is null.
     * SendMediaRemoteCallback receives the nullable callback directly.
     */
    fun resendMessage(assumerId: String, msgId: Long, callback: ISendMediaMessageCallback?) {
        if (isMainProcess()) {
            KIMCore.instance().resendMessage(assumerId, msgId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putLong("msgId", msgId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SendMediaRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("resendMsg", bundle)
        }
    }

    /**
     * The message is sent whole as a Serializable under "coreMsg". As in resendMessage, a Binder
     * is always attached, whatever the callback.
     */
    fun sendMessage(message: KIMCoreMessage, callback: ISendMessageCallback?) {
        if (isMainProcess()) {
            KIMCore.instance().sendMessage(message, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            bundle.putBinder(
                "remoteCallbackBinder",
                SendMessageRemoteCallback(callback).asBinder()
            )
            KRemoteOpEvents.publish("sendMsg", bundle)
        }
    }

    /**
     * Convenience overload that sends the media with no thumbnail.
     */
    fun sendMedia(
        message: KIMCoreMessage,
        file: File,
        callback: ISendMediaMessageCallback?
    ) {
        sendMedia(message, file, null, callback)
    }

    fun sendMedia(
        message: KIMCoreMessage,
        file: File,
        thumbnail: File?,
        callback: ISendMediaMessageCallback?
    ) {
        if (isMainProcess()) {
            KIMCore.instance().sendMedia(message, file, thumbnail, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            bundle.putSerializable("file", file)
            // A null thumbnail is stored as a null entry, which the observer reads back as a null
            // File.
            bundle.putSerializable("thumbnail", thumbnail)
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder", SendMediaRemoteCallback(callback).asBinder()
                )
            }

            KRemoteOpEvents.publish("sendMedia", bundle)
        }
    }

    /**
     * Does nothing outside the main process, so a call from another process registers nothing.
     * Each subscribeForever below has a matching unsubscribe in the destroy block; a new event
     * needs both, or its observer stays registered.
     */
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        if (!isMainProcess()) return

        KRemoteOpEvents.subscribeForever("sendMsg", mSendMsgObserver)
        KRemoteOpEvents.subscribeForever("sendMedia", mSendMediaObserver)
        KRemoteOpEvents.subscribeForever("resendMsg", mResendMsgObserver)
        KRemoteOpEvents.subscribeForever("messageQuickReply", mQuickReplyObserver)

        // One observer instance is registered under two event names. Its when branch tells them
        // apart by the "opEvent" value in the bundle.
        with(mForwardMessageObserver) {
            KRemoteOpEvents.subscribeForever("forwardMergeMessage", this)
            KRemoteOpEvents.subscribeForever("forwardOneByOneMessage", this)
        }

        KRemoteOpEvents.subscribeForever("recallMessage", mRecallMessageObserver)

        KRemoteOpEvents.subscribeForever("updateMsgReadStatus", mUpdateMsgReadStatusObserver)

        KRemoteOpEvents.subscribeForever("uploadMedia", mUploadMediaObserver)

        KRemoteOpEvents.subscribeForever("cancelSendMediaMessage", mCancelSendMediaMsgObserver)

        KRemoteOpEvents.subscribeForever("updateCardMessageAction", mUpdateCardMessageActionObserver)

        // 使用扩展函数来监听 onDestroy 事件并移除观察者
        lifecycleOwner.observeOnLifecycleDestroy {
            // Removes the same instances registered above, in the same order, including the
            // forward observer under both of its names.
            KRemoteOpEvents.unsubscribe("sendMsg", mSendMsgObserver)
            KRemoteOpEvents.unsubscribe("sendMedia", mSendMediaObserver)
            KRemoteOpEvents.unsubscribe("resendMsg", mResendMsgObserver)
            KRemoteOpEvents.unsubscribe("messageQuickReply", mQuickReplyObserver)

            with(mForwardMessageObserver) {
                KRemoteOpEvents.unsubscribe("forwardMergeMessage", this)
                KRemoteOpEvents.unsubscribe("forwardOneByOneMessage", this)
            }

            KRemoteOpEvents.unsubscribe("recallMessage", mRecallMessageObserver)

            KRemoteOpEvents.unsubscribe("updateMsgReadStatus", mUpdateMsgReadStatusObserver)

            KRemoteOpEvents.unsubscribe("uploadMedia", mUploadMediaObserver)

            KRemoteOpEvents.unsubscribe("cancelSendMediaMessage", mCancelSendMediaMsgObserver)

            KRemoteOpEvents.unsubscribe("updateCardMessageAction", mUpdateCardMessageActionObserver)
        }
    }

    /**
     * Shared body of both forward methods. invokeOnMain holds the direct KIMCore call and runs
     * only in the main process. opEvent is used twice: as the published event name, and as the
     * "opEvent" bundle value the observer branches on. For example, "forwardMergeMessage" is
     * published under that name and also stored in the bundle, which leads the observer to call
     * forwardMergeMessage.
     */
    private fun forwardMessage(
        param: KIMCoreMessage.KIMCoreForwardParam,
        callback: IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>?,
        opEvent: String,
        invokeOnMain: Runnable,
    ) {
        if (isMainProcess()) {
            invokeOnMain.run()
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("forwardParam", param)
            bundle.putString("opEvent", opEvent)
            // The public forward methods take a non-null callback, so from them this check always
            // passes and a Binder is attached.
            if (callback != null) {
                bundle.putBinder(
                    "remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder()
                )
            }

            KRemoteOpEvents.publish(opEvent, bundle)
        }
    }
}
