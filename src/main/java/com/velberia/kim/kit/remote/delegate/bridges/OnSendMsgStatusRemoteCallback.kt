/*
 * Forwards a message send-status value from a Bundle on this AIDL stub to the listener when the
 * result key holds a KIMCoreMessageStatus. Otherwise the listener is skipped, and the bundle is
 * recycled in the finally block either way.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.SendMsgStatusListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class OnSendMsgStatusRemoteCallback(
        private val listener: SendMsgStatusListener
) : ICommonRemoteCallback.Stub() {
    override fun onCallback(data: Bundle?) {
        try {
            data?.let {
                val result = it.getSerializable("result") as? KIMCoreMessage.KIMCoreMessageStatus
                result?.let {
                    listener.onChange(it)
                }
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
