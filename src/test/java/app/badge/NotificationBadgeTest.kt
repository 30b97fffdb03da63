/*
 * Robolectric tests of NotificationBadge.setBadgeCount on a notification built with
 * NotificationCompat: a positive count is expected to become Notification.number, and a count of
 * zero is expected to leave the earlier number unchanged.
 */
package app.badge

import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationBadgeTest {

    /**
     * Each test builds a fresh notification, so number starts from the builder's value and not
     * from another test.
     */
    private fun notification(): Notification =
        NotificationCompat.Builder(ApplicationProvider.getApplicationContext(), "kim_test")
            .setContentTitle("新消息")
            .build()

    @Test
    fun unreadCountBecomesTheNotificationNumber() {
        val notification = notification()
        NotificationBadge.setBadgeCount(notification, 3)
        assertEquals(3, notification.number)
    }

    @Test
    fun zeroCountLeavesTheNumberSetBefore() {
        val notification = notification()
        NotificationBadge.setBadgeCount(notification, 5)
        NotificationBadge.setBadgeCount(notification, 0)
        assertEquals(5, notification.number)
    }
}
