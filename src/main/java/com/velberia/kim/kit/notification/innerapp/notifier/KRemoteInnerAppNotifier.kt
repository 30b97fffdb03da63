/*
 * Passes in-app notifications across the remote event channel and turns them into one shared
 * LiveData. publish puts the notification into a pooled Bundle, and clear sends a clear event.
 * receive subscribes to both events and writes the latest value, or null, into the LiveData.
 */
package com.velberia.kim.kit.notification.innerapp.notifier

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.norvavio.woa.lib.wlog.WLog

import kotlin.jvm.JvmStatic

object KRemoteInnerAppNotifier {
    private const val TAG = "KRemoteInnerAppNotifier"
    private const val OP_EVENT_NOTIFICATION = "innerAppNotification"
    private const val OP_EVENT_NOTIFICATION_CLEAR = "innerAppNotificationClear"

    /**
     * One holder shared by every receive caller; each new value replaces the last one.
     */
    private val mNotifier = MutableLiveData<KNotification?>()

    @JvmStatic
    fun clear() {
        WLog.debugLog(TAG, "clear.")
        // Clears the local holder at once, before the clear event reaches any subscriber; LiveData
        // requires this call on the main thread.
        mNotifier.value = null
        KRemoteOpEvents.publish(OP_EVENT_NOTIFICATION_CLEAR)
    }

    @JvmStatic
    fun publish(notification: KNotification?) {
        // The pooled bundle is handed back to the pool by the receiving side once the notification
        // is read.
        val bundle: Bundle = KBundlePool.acquire()
        // Sets the class loader so the KNotification parcelable can be unpacked from the bundle.
        bundle.classLoader = KNotification::class.java.classLoader
        bundle.putParcelable("result", notification)
        KRemoteOpEvents.publish(OP_EVENT_NOTIFICATION, bundle)
    }

    @JvmStatic
    fun receive(lifecycleOwner: LifecycleOwner): LiveData<KNotification?> {
        // Each call adds two more subscriptions tied to the given owner but returns the same
        // LiveData.
        KRemoteOpEvents.subscribe(OP_EVENT_NOTIFICATION, lifecycleOwner) { event ->
            val bundle = event.data ?: return@subscribe
            bundle.classLoader = KNotification::class.java.classLoader
            val notify = bundle.getParcelable<KNotification>("result")
            KBundlePool.recycle(bundle)
            // A null notification in the bundle clears the holder in the same way a clear event
            // does.
            mNotifier.value = notify
            WLog.debugLog(TAG, "receive, notify:$notify.")
        }
        KRemoteOpEvents.subscribe(OP_EVENT_NOTIFICATION_CLEAR, lifecycleOwner) {
            WLog.debugLog(TAG, "receive, clear:${mNotifier.value}.")
            mNotifier.value = null
        }
        return mNotifier
    }
}
