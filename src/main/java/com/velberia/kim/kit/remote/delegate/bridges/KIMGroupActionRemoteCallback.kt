/*
 * Receives group-action events from the remote process and hands each one to a
 * KIMCoreChatGroupActionListener. process reads a KIMCoreChatGroupActionResult from the Bundle's
 * "result" key and skips delivery when that value is missing or of another type. The finally block
 * returns the Bundle to KBundlePool even if the listener throws.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle

import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionResult
import com.velberia.kim.kit.remote.IGroupEventRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class KIMGroupActionRemoteCallback(private val kimGroupEventListener: KIMCoreChatGroupActionListener) :
    IGroupEventRemoteCallback.Stub() {

    override fun process(data: Bundle?) {
        try {
            data?.classLoader = KIMCoreChatGroupActionResult::class.java.classLoader
            val result: KIMCoreChatGroupActionResult? =
                (data?.getSerializable("result") as? KIMCoreChatGroupActionResult)
            if (result != null) {
                kimGroupEventListener.onReceivedChatGroupAction(result)
            }
        } finally {
            KBundlePool.recycle(data)
        }
    }
}
