/*
 * Delivers a transparent message, a type string plus a byte array, from a Bundle on this AIDL stub
 * to the listener.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

/**
 * 接受透传消息监听（OnReceiveTransparentMessageListener）
 */
class OnReceiveTransparentMessageRemoteCallback(
        private val listener: OnReceiveTransparentMessageListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        // The early returns below leave through the finally block, so a dropped bundle is still
        // recycled.
        try {
            data?.classLoader = KIMCoreMessage::class.java.classLoader
            val type = data?.getString("type")
            val result = data?.getByteArray("result")
            // A bundle without a type or data is dropped.
            listener.onReceived(type ?: return, result ?: return)
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
