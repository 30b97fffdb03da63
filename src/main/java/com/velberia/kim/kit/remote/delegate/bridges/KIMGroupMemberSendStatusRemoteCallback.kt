/*
 * Bridges a group member send-status event from a Bundle on this AIDL stub to the wrapped
 * listener. The bundle is recycled in the finally block, even if the listener throws.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult
import com.velberia.kim.kit.remote.IGroupEventRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class KIMGroupMemberSendStatusRemoteCallback(
        private val kimGroupEventListener: KIMCoreGroupMemberSendStatusListener
) : IGroupEventRemoteCallback.Stub() {
    override fun process(data: Bundle?) {
        try {
            data?.classLoader = KIMCoreGroupMemberSendStatusResult::class.java.classLoader
            // as? turns a missing key or a value of another type into null, so such a bundle
            // reaches no listener.
            val result = data?.getSerializable("result") as? KIMCoreGroupMemberSendStatusResult
            result?.let {
                kimGroupEventListener.onReceivedChatMemberSendStatus(it)
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
