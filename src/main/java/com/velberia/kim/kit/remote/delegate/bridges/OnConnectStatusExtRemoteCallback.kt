/*
 * Forwards an extended connection state, an int plus a message, from a Bundle on this AIDL stub to
 * the listener.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.callback.OnConnectStatusExtListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnConnectStatusExtRemoteCallback(
    private val listener: OnConnectStatusExtListener,
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        // A null bundle returns before the try, so there is nothing to recycle.
        if (data == null) {
            return
        }
        try {
            // getInt gives 0 when "state" is absent, and a missing message is passed as an empty
            // string.
            val result = data.getInt("state")
            val errMsg = data.getString("result")
            listener.change(result, errMsg ?: "")
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
