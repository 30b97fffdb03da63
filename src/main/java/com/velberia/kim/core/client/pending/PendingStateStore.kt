/*
 * Holds a process-wide on/off flag in an AtomicBoolean. Switching it on also wakes the
 * pending-task dispatcher through PendingTaskManager.notifyConsume.
 */
package com.velberia.kim.core.client.pending

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

object PendingStateStore {

    private val consumeEnabled = AtomicBoolean(true)

    @JvmStatic
    val consumeEnabledState:Boolean
    get() {
        return consumeEnabled.get()
    }


     @JvmStatic
     fun setConsumeEnabled(enable:Boolean){
        consumeEnabled.set(enable)

        if(enable){
            PendingTaskManager.notifyConsume()
        }
     }

}
