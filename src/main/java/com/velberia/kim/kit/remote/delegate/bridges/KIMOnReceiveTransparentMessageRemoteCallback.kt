/*
 * Unpacks a transparent message event from a Bundle on this AIDL stub and hands it to the listener
 * in one call: a type, a sender identity and payload bytes. The bundle is recycled in the finally
 * block.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class KIMOnReceiveTransparentMessageRemoteCallback(
        private val listener: KIMOnReceiveTransparentMessageListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        // Each early return below still leaves through the finally block, so a dropped bundle is
        // recycled too.
        try {
            // The class loader is set before any read so that the serialized identity class can be
            // resolved when the bundle unparcels.
            data?.classLoader = KIMCoreMessage::class.java.classLoader

            val type = data?.getString("type")
            val coreIdentity = data?.getSerializable("coreIdentity") as? KIMCoreIdentity
            val result = data?.getByteArray("result")
            // A bundle that lacks any of the three values is dropped.
            listener.onReceived(type ?: return, coreIdentity ?: return, result ?: return)
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
