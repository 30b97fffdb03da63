package com.velberia.kim.kit.notification

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.util.Global
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import java.time.Duration
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Kit job 5 in the running app (TaskCenter's KIM.init and its notification config): a message pushed over the long
 * connection while no page of the app is in front is posted as a system notification, whose tap opens its chat.
 */
@RunWith(RobolectricTestRunner::class)
class KNotificationTapTest {
    companion object {
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun sid(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun tappingANewMessagesNotificationOpensItsChat() {
        val server = running!!
        server.use(app)
        // zhangsan signed in to the app (its token) and to the chat kit (its session, then the kit's connect)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        Global.setLogin(http.newCall(Request.Builder().url(server.url + "login").post(form).build()).execute()
            .use { it.header("Location")!! }.toHttpUrl().queryParameter("access_token"), "zhangsan")
        val sid = sid("zhangsan", "zs123456")
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }

        // lisi writes into their single chat while no page of the app is in front
        val body = """{"cid":"tap-1","msg_type":"kim-text","text_msg":{"text":"下午三点开会"}}"""
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/create")
            .header("Cookie", "wps_sid=" + sid("lisi", "ls123456")).post(body.toRequestBody("application/json".toMediaType())).build())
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
