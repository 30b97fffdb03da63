package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat core's long connection (woa-sub) against the local server: after the chat token the core opens the
 * socket and authenticates with the token, and a message another member sends reaches it as a push.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LongConnectionTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theCoreConnectsAndReceivesAMessageOfAnotherMember() {
        val app = RuntimeEnvironment.getApplication()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val received = mutableListOf<KIMCoreMessage>()
        KIMCore.instance().addOnReceiveMessageListener(null, object : OnReceiveMessageListener {
            override fun onReceived(coreMessage: KIMCoreMessage) {
                synchronized(received) { received += coreMessage }
            }
        })

        KIMCore.instance().connectWithKimSid(login("zhangsan", "zs123456"), null)
        waitFor("auth on the long connection") { server.longConnection.online().contains("zhangsan") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }

        // lisi writes into the single chat 501 over HTTP, as the kit sends
        val lisi = login("lisi", "ls123456")
        val body = """{"cid":"lc-1","msg_type":"kim-text","text_msg":{"text":"明天的会议改到下午"}}"""
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/create")
            .header("Cookie", "wps_sid=$lisi").post(body.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { assertEquals(200, it.code) }

        waitFor("the pushed message") { synchronized(received) { received.any { it.chatId == "501" } } }
    }
}
