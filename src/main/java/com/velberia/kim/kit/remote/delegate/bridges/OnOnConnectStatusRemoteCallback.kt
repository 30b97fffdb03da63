/*
 * Forwards an int connection state from a Bundle on this AIDL stub to the listener and recycles
 * the bundle in the finally block.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnOnConnectStatusRemoteCallback(
        private val listener: OnConnectStatusListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        try {
            data?.let {
                // getInt returns 0 when the key is absent, so such a bundle reports state 0 rather
                // than being skipped.
                val result = it.getInt("result")
                listener.change(result)
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
