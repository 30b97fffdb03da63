package com.velberia.kim.kit.remote

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velberia.kim.kit.remote.event.KRemoteOpEvents

/**
 * Events between the app's processes by name, over the kit's event service (KRemoteOpEvents).
 * A forever subscription is kept here for the life of the process (KRemoteOpEvents holds its
 * observers weakly).
 */
object KIMProcessEventUtil {

    private val foreverObservers = mutableListOf<Observer<KRemoteOpEvents.OpEvent>>()

    @JvmStatic
    fun sendEvent(event: String, data: Bundle?) {
        KRemoteOpEvents.publish(event, data)
    }

    /**
     * onEvent runs on the main thread with the event's data, in every process that subscribed.
     */
    @JvmStatic
    fun subscribeForever(event: String, onEvent: (Bundle?) -> Unit) {
        val observer = Observer<KRemoteOpEvents.OpEvent> { onEvent(it.data) }
        synchronized(foreverObservers) {
            foreverObservers.add(observer)
        }
        KRemoteOpEvents.subscribeForever(event, observer)
    }
}
