/*
 * Keeps one shared registry of message-update listeners and passes each update to every registered
 * listener.
 */
package com.velberia.kim.core.api

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.callback.KIMMessageUpdateListener
import com.velberia.kim.core.api.utils.LiveObserver
import kotlin.jvm.JvmStatic

class MessageUpdateManager {
    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageUpdateManager()
        }
    }

    private val mMsgUpdateListener = LiveObserver<KIMMessageUpdateListener>()

    /**
     * 注册消息更新监听器
     */
    fun addMessageUpdateListener(owner: LifecycleOwner?, listener: KIMMessageUpdateListener) {
        // With an owner, the listener is registered through LiveObserver's lifecycle-aware
        // overload; without one, the plain overload is used.
        owner?.let {
            mMsgUpdateListener.addObserver(it, listener)
        } ?: run {
            mMsgUpdateListener.addObserver(listener)
        }
    }

    /**
     * 消息更新通知
     */
    fun notifyMessageUpdateListener(chatId: String, messages: List<KIMCoreMessage>, byUser: Boolean, ) {
        // Iterating over a toList snapshot keeps listeners that add or remove listeners inside
        // onUpdate from changing the loop. Each listener receives its own mutable copy of the
        // messages list.
        mMsgUpdateListener.observers.toList().forEach {
            it.onUpdate(chatId, messages.toMutableList(), byUser)
        }
    }

    fun removeMessageUpdateListener(listener: KIMMessageUpdateListener) {
        mMsgUpdateListener.removeObserver(listener)
    }

}
