/*
 * Delivers an incoming KIMCoreMessage from a Bundle on this AIDL stub to the listener and recycles
 * the bundle in the finally block.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnReceiveMessageRemoteCallback(
        private val listener: OnReceiveMessageListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        try {
            // The class loader is set before reading so that the message class resolves when the
            // bundle unparcels.
            data?.classLoader = KIMCoreMessage::class.java.classLoader
            val result = data?.getSerializable("result") as? KIMCoreMessage
            // A bundle without a message is dropped.
            listener.onReceived(result ?: return)
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
