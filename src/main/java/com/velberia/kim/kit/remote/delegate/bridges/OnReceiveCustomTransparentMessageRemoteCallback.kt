/*
 * Passes a custom transparent message string from a Bundle on this AIDL stub to the listener,
 * recycling the bundle in the finally block.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnReceiveCustomTransparentMessageRemoteCallback(
        private val listener: OnReceiveCustomTransparentMessageListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        try {
            data?.let {
                // A null bundle or a missing result string skips the listener entirely.
                val result = it.getString("result")
                result?.let {
                    listener.onReceived(it)
                }
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
