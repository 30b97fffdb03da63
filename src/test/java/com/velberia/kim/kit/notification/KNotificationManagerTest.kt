/*
 * Checks that KNotificationManager posts and clears a message notification on the channel that the
 * app's notification config declares. A KIMCfgNotification is passed to KIM.init through the
 * options list. The test reads it back from KIM.kFun.configMaps by class, creates its channels,
 * and posts id 7 with a title, a text and count 3. The shadow NotificationManager must hold both
 * the channel and the notification with those fields. cleanNotification with the same id must then
 * remove it.
 */
package com.velberia.kim.kit.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgNotification
import com.velberia.kim.kit.extension.config.KIMInitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new message's system notification as the kit posts it: the app's notification config (as
 * TaskCenter registers it with KIM.init) gives the channel and builder; the unread count rides on
 * the notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KNotificationManagerTest {

    /**
     * This one application context serves both the config's builder and the manager calls.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun initKimWithNotificationConfig() {
        val config = KIMInitConfig().also {
            it.appDisplayName = "任务中心"
            // getIntent returns null here. The test only checks the notification's content, count
            // and channel.
            it.options = mutableListOf(object : KIMCfgNotification() {
                override fun getIntent(message: KIMCoreMessage): Intent? = null
                override fun getNotificationChannels(): List<NotificationChannel> =
                    listOf(NotificationChannel("kim_message", "消息", NotificationManager.IMPORTANCE_HIGH))

                // The builder's channel id matches the channel declared above, and
                // posted.channelId is asserted to be kim_message. A small icon is set because
                // Android refuses to post a notification without one.
                override fun createNotificationBuilder(): NotificationCompat.Builder =
                    NotificationCompat.Builder(app, "kim_message").setSmallIcon(android.R.drawable.stat_notify_chat)
            })
        }
        KIM.init(app, "test-app", config)
    }

    @Test
    fun newMessageIsPostedWithItsCountOnTheAppChannel() {
        initKimWithNotificationConfig()
        // The lookup uses the config class as its key, which shows that init stored the option
        // under KIMCfgNotification.
        val channels = (KIM.kFun.configMaps[KIMCfgNotification::class.java] as KIMCfgNotification).getNotificationChannels()
        KNotificationManager.initNotification(app, channels)

        // The arguments are id 7, title, text, null and count 3. The same id 7 is what
        // cleanNotification takes later.
        KNotificationManager.showNotification(app, 7, "张三", "明天的会改到下午", null, 3)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("kim_message"))
        val posted = shadowOf(manager).getNotification(7)
        assertNotNull(posted)
        assertEquals("张三", shadowOf(posted).contentTitle.toString())
        assertEquals("明天的会改到下午", shadowOf(posted).contentText.toString())
        // number carries the count passed last to showNotification, here 3.
        assertEquals(3, posted.number)
        assertEquals("kim_message", posted.channelId)

        // a read chat takes its notification away
        KNotificationManager.cleanNotification(app, 7)
        assertEquals(null, shadowOf(manager).getNotification(7))
    }
}
