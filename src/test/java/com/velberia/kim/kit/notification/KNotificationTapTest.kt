package com.velberia.kim.kit.notification

import android.app.NotificationManager
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.HomeAct
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Message notifications from the program's start (TaskCenter's KIM.init hands in its notification config): a message
 * that another user sends while the app is in the background is posted as a system notification, whose tap opens its
 * chat.
 */
@RunWith(RobolectricTestRunner::class)
class KNotificationTapTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tappingABackgroundMessagesNotificationOpensItsChat() {
        val login = ProgramStart.logIn("zhangsan", "zs123456")
        // the home page that the login opens, then the app goes to the background
        val home = Robolectric.buildActivity(HomeAct::class.java, shadowOf(login).nextStartedActivity).setup()
        // the login page that finished is stopped, as on a device (the test host leaves it started)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(login); callActivityOnStop(login) }
        home.pause().stop()

        // lisi writes into their single chat
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val lisi = http.newCall(Request.Builder().url(ProgramStart.server.url + "account/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        val body = """{"cid":"tap-1","msg_type":"kim-text","text_msg":{"text":"下午三点开会"}}"""
        http.newCall(Request.Builder().url(ProgramStart.server.url + "woa/api/v3/chats/501/messages/create")
            .header("Cookie", lisi).post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(200, it.code) }
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.isNotEmpty() }

        // the tap starts the page the manifest declares for the intent, which opens the chat's message list
        manager.allNotifications.single().contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(HomeAct::class.java.name, app.packageManager.resolveActivity(tapped, 0)!!.activityInfo.name)
        Robolectric.buildActivity(HomeAct::class.java, tapped).setup()
        var page: Intent? = null
        waitFor {
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == KIMMessageListActivity::class.java.name }
            page != null
        }
        val chat = Robolectric.buildActivity(KIMMessageListActivity::class.java, page).setup().get()
        assertEquals("501", chat.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()
            .getKMessageListViewModelInter().getChatId())
    }
}
