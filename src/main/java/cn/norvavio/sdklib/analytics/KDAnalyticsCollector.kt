/*
 * Fans analytics callbacks out to registered listeners. sendEvent does nothing unless
 * isGlobalEnable() returns true. Otherwise it runs the action on each listener and logs any
 * exception, so one failing listener does not stop the rest.
 */
package cn.norvavio.sdklib.analytics

import cn.norvavio.sdklib.constant.isGlobalEnable
import cn.norvavio.sdklib.utils.KDDebugLog

import java.util.concurrent.CopyOnWriteArrayList

class KDAnalyticsCollector() {

    class Event(val time: Long = System.currentTimeMillis())

    /**
     * A copy-on-write list, so listeners can be added or removed while a send is iterating over
     * it.
     */
    private val listeners = CopyOnWriteArrayList<KDAnalyticsListener>()

    fun addListener(listener: KDAnalyticsListener?) {
        /**
         * Null listeners are ignored rather than stored.
         */
        listener?.let {
            listeners.add(it)
        }
    }

    fun removeListener(listener: KDAnalyticsListener?) {
        listener?.let {
            listeners.remove(it)
        }
    }

    fun sendEvent(event: Event = Event(), action: (KDAnalyticsListener) -> Unit) {
        if (!isGlobalEnable()) return
        listeners.forEach {
            try {
                action(it)
            } catch (e: Exception) {
                KDDebugLog.d(e)
            }
        }
    }
}
