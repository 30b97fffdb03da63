/*
 * A single process-wide hub that sends send-related events out to three separate listener
 * registries: message-status listeners, per-message send listeners and customize-media listeners.
 * Listeners are registered with or without a LifecycleOwner. Each dispatch method delivers its
 * event to the listeners in the matching registry at the moment of the call. dispatchStatus turns
 * a stored MsgStatusEntity into a KIMCoreMessageStatus before delivery. sendCustomize turns a
 * KIMCustomize into message content, announces it to the customize listeners and returns a rebuilt
 * KIMCustomize.
 */
package com.velberia.kim.core.client

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageContentFactory
import com.velberia.kim.core.api.callback.OnCustomizeMediaUpdateListener
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.core.api.callback.SendMsgStatusListener
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.core.db.entity.MsgStatusEntity
import com.velberia.kim.core.model.KIMCustomize
import com.norvavio.woa.lib.wlog.WLog

internal class SendStatusManager {
    /**
     * Receives only the KIMCoreMessageStatus objects built by dispatchStatus, kept apart from the
     * per-message send callbacks.
     */
    private val statusObservers = LiveObserver<SendMsgStatusListener>()
    /**
     * Listeners for the per-message send lifecycle: attached, progress, media uploaded, success,
     * error and cancel.
     */
    private val msgObservers = LiveObserver<SendMsgListener>()
    /**
     * Notified only through sendCustomize, when customize content is being sent.
     */
    private val customizeObservers = LiveObserver<OnCustomizeMediaUpdateListener>()

    fun dispatchCanceled(msg: KIMCoreMessage) {
        // The loop runs over a copy of the registry, so a listener that adds or removes observers
        // while handling the event does not change this loop. The other dispatch loops copy for
        // the same reason.
        for (listener in ArrayList<SendMsgListener>(msgObservers.observers)) {
            listener.onCanceled(msg)
        }
    }

    fun dispatchSuccess(msg: KIMCoreMessage) {
        for (listener in ArrayList<SendMsgListener>(msgObservers.observers)) {
            listener.onSuss(msg)
        }
    }

    /**
     * With an owner, the listener goes through LiveObserver's owner-aware overload, otherwise
     * through the plain one. addMsgObserver and addCustomizeObserver make the same choice.
     */
    fun addStatusObserver(lifecycleOwner: LifecycleOwner?, listener: SendMsgStatusListener) {
        if (lifecycleOwner != null) {
            statusObservers.addObserver(lifecycleOwner, listener)
        } else {
            statusObservers.addObserver(listener)
        }
    }

    fun removeStatusObserver(listener: SendMsgStatusListener) {
        statusObservers.removeObserver(listener)
    }

    fun addMsgObserver(lifecycleOwner: LifecycleOwner?, listener: SendMsgListener) {
        if (lifecycleOwner != null) {
            msgObservers.addObserver(lifecycleOwner, listener)
        } else {
            msgObservers.addObserver(listener)
        }
    }

    fun removeMsgObserver(listener: SendMsgListener) {
        msgObservers.removeObserver(listener)
    }

    fun addCustomizeObserver(lifecycleOwner: LifecycleOwner?, observer: OnCustomizeMediaUpdateListener) {
        if (lifecycleOwner != null) {
            customizeObservers.addObserver(lifecycleOwner, observer)
        } else {
            customizeObservers.addObserver(observer)
        }
    }

    fun removeCustomizeObserver(updateListener: OnCustomizeMediaUpdateListener?) {
        // A null listener is ignored instead of being handed to the registry.
        if (updateListener == null) {
            return
        }
        customizeObservers.removeObserver(updateListener)
    }

    fun dispatchStatus(entity: MsgStatusEntity?) {
        // Both log lines run for every non-null entity, even when no status listener is
        // registered.
        if (null != entity) {
            WLog.debugLog("SendStatusManager", "${entity.msgSeq} onProgress:${entity.errorCode}")
            WLog.debugLog("SendStatusManager", "${entity.msgSeq} onStatus:${entity.state}")
        }
        // The status object is built only when there is at least one listener to receive it.
        if (null != entity
            && statusObservers.observers != null && !statusObservers.observers.isEmpty()
        ) {
            val status = KIMCoreMessage.KIMCoreMessageStatus()
            status.id = entity.msgSeq
            status.messageStatus = entity.state
            // The entity's errorCode is carried as progress. Below, deviceId becomes chatId and
            // userId becomes assumeId.
            status.progress = entity.errorCode
            status.ctime = entity.updateTime
            // A null deviceId becomes an empty chatId, so an entity with deviceId null gives
            // status.chatId equal to "".
            status.chatId = if (entity.deviceId != null) {
                entity.deviceId!!
            } else {
                ""
            }
            status.assumeId = entity.userId
            for (listener in ArrayList<SendMsgStatusListener>(statusObservers.observers)) {
                listener.onChange(status)
            }
        }
    }

    fun dispatchAttached(msg: KIMCoreMessage) {
        for (listener in ArrayList<SendMsgListener>(msgObservers.observers)) {
            listener.onAttached(msg)
        }
    }

    fun dispatchError(msg: KIMCoreMessage, errorCode: ErrorCode) {
        for (listener in ArrayList<SendMsgListener>(msgObservers.observers)) {
            listener.onError(msg, errorCode)
        }
    }

    fun dispatchProgress(msg: KIMCoreMessage, progress: Int) {
        for (listener in ArrayList<SendMsgListener>(msgObservers.observers)) {
            listener.onProgress(msg, progress)
        }
    }

    fun dispatchMediaUploaded(
        msg: KIMCoreMessage,
        store: String,
        storeKey: String,
        mediaKey: String
    ) {
        for (listener in ArrayList<SendMsgListener>(msgObservers.observers)) {
            listener.onMediaUploaded(msg, store, storeKey, mediaKey)
        }
    }

    fun sendCustomize(customize: KIMCustomize?, storeKey: String): KIMCustomize? {
        // When the factory result is not a KIMCoreCustomizeMessage, this returns null and no
        // listener is notified.
        val kimMessageContent = KIMCoreMessageContentFactory.create(customize)
        // The elvis operator belongs to the else branch, so any content that is not a customize
        // message leaves the function here.
        val content =
            if (kimMessageContent is KIMCoreCustomizeMessage) kimMessageContent else null
                ?: return null
        // Listeners get the content and storeKey before the returned KIMCustomize is built.
        dispatchCustomizeSend(content, storeKey)
        // The result is a new KIMCustomize built from the content's content and customizeType, not
        // the argument passed in.
        return KIMCustomize(content.content, content.customizeType)
    }

    private fun dispatchCustomizeSend(content: KIMCoreCustomizeMessage, storeKey: String) {
        for (listener in ArrayList<OnCustomizeMediaUpdateListener>(customizeObservers.observers)) {
            listener.onSend(content, storeKey)
        }
    }

    companion object {
        /**
         * Volatile, so a thread that sees a non-null reference without taking the lock also sees a
         * fully built instance.
         */
        @Volatile
        private var sInstance: SendStatusManager? = null
        @JvmStatic
        fun getInstance(): SendStatusManager {
            // The outer check skips locking once the instance exists. The inner check, under the
            // lock, stops two threads that both saw null from each creating an instance.
            if (sInstance == null) {
                synchronized(SendStatusManager::class.java) {
                    if (sInstance == null) {
                        sInstance = SendStatusManager()
                    }
                }
            }
            return sInstance!!
        }
    }
}
