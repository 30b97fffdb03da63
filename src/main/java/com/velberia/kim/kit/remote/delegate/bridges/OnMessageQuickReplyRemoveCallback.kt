/*
 * Passes a quick-reply command from a Bundle on this AIDL stub to the listener, but only when the
 * result key deserializes to KIMCoreCmdQuickReply. The bundle is recycled in the finally block in
 * every case.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.callback.OnMessageQuickReplyListener
import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnMessageQuickReplyRemoveCallback(
        private val listener: OnMessageQuickReplyListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        try {
            data?.let {
                val result = it.getSerializable("result") as? KIMCoreCmdQuickReply
                result?.let {
                    listener.onReceiveQuickReply(it)
                }
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
