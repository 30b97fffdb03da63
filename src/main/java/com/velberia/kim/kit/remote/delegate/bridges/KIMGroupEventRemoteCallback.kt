/*
 * Receives group events over IPC and passes each KIMCoreEventResult found under the Bundle's
 * "result" key to a KIMGroupEventListener. A null Bundle, a missing value or a value of another
 * type is dropped without notice. The finally block returns the Bundle to KBundlePool whichever
 * path is taken.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle

import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.kit.remote.IGroupEventRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class KIMGroupEventRemoteCallback(private val kimGroupEventListener: KIMGroupEventListener<KIMCoreEventResult>) :
    IGroupEventRemoteCallback.Stub() {

    override fun process(data: Bundle?) {
        try {
            data?.classLoader = KIMCoreEventResult::class.java.classLoader
            val eventResult: KIMCoreEventResult? =
                (data?.getSerializable("result") as? KIMCoreEventResult)
            if (eventResult != null) {
                kimGroupEventListener.process(eventResult)
            }
        } finally {
            KBundlePool.recycle(data)
        }

    }
}
