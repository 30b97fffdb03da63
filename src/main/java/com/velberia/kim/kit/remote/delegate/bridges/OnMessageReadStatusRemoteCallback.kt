/*
 * Delivers a message read-status command from a Bundle on this AIDL stub to the listener when the
 * result key holds a KIMCoreCmdReadStatus. A null bundle or any other value skips the listener,
 * and the bundle is recycled in the finally block either way.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.callback.OnMessageReadStatusListener
import com.velberia.kim.core.api.cmd.KIMCoreCmdReadStatus
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnMessageReadStatusRemoteCallback(
        private val listener: OnMessageReadStatusListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        try {
            data?.let {
                val result = it.getSerializable("result") as? KIMCoreCmdReadStatus
                result?.let {
                    listener.onMessageReadStatusChanged(it)
                }
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
