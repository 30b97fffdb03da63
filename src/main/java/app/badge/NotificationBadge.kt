/*
 * Puts a badge count on a notification by reflectively calling setMessageCount on its
 * extraNotification object, and falls back to the standard number field in the same call once that
 * path fails. The outcome is kept in shared state, so after one failure every later call skips
 * reflection.
 */
package app.badge

import android.app.Notification
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.JvmStatic

object NotificationBadge {



    private var useReflection = true

    private fun setMessageCountReflect(notification: Notification, count: Int) {
        try {
            val extraNotificationField: Field = notification.javaClass.getDeclaredField("extraNotification")
            val extraNotification: Any? = extraNotificationField.get(notification)
            val method: Method = extraNotification!!.javaClass.getDeclaredMethod("setMessageCount", Int::class.java)
            method.invoke(extraNotification, count)
            useReflection = true
        } catch (e: Exception) {
            useReflection = false
        }
    }

    @JvmStatic
    fun setBadgeCount(notification: Notification, number: Int) {
        // Zero or negative counts leave the notification unchanged.
        if (number <= 0) {
            return
        }
        if (useReflection) {
            setMessageCountReflect(notification, number)
        }
        if (!useReflection) {
            notification.number = number
        }
    }
}
