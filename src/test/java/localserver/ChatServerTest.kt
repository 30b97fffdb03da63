/*
 * Checks the chat core's HTTP reads against a local server. Before each test, the core is
 * initialised, the account signs in through the login page, and the core gets the session; setup
 * then waits until the core's business uid is the signed-in account's id. The tests call the
 * core's callback API and block in await, which pumps the main looper while waiting on a latch.
 * chat and the members test record either the result or an error code, so a refusal shows up as a
 * null result with an error rather than as a timeout.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The chat core against the local server's woa service: it checks in with the web session, takes its chat token,
 * and then reads a chat and sends into it over HTTP, as the program does once a session is cached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            // Removes the address property so that later test classes in the same JVM do not use
            // this server.
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        // Attaches the server before WpsServiceEntry.init, so the entry table reads this server's
        // address.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")

        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Redirects are turned off so that the Set-Cookie header of the login response itself can
        // be read.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // 'wps_sid=abc; Path=/' gives 'abc'. first throws if the login sets no session cookie.
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        // checkin and the chat token; the long connection after it is not served, the HTTP calls need only the token
        KIMCore.instance().connectWithKimSid(sid, null)
        val end = System.currentTimeMillis() + 40_000
        // The uid 10001 is the signed-in account's id in the server's data. Seeing it in the cache
        // is taken as the sign that the chat token has arrived.
        while (KIMLoginDataCache.getBizUid() != "10001") {
            if (System.currentTimeMillis() > end) fail("no chat token")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Waits for a callback, running the main looper, where the request stack delivers its answers. */
    private fun await(done: CountDownLatch) {
        val end = System.currentTimeMillis() + 40_000
        // await returns true once the latch is counted down. Between tries the looper is idled, so
        // callbacks posted there can count the latch down.
        while (!done.await(20, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun chat(id: String): Pair<KIMCoreChat?, String?> {
        val done = CountDownLatch(1)
        var chat: KIMCoreChat? = null
        var error: String? = null
        KIMCore.instance().getChatFromCloud("", id, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) { chat = result; done.countDown() }
            // A null ErrorCode, or one with a null code, is recorded as 'error', so error is
            // non-null on every failure.
            override fun onError(e: ErrorCode?) { error = e?.code ?: "error"; done.countDown() }
        })
        await(done)
        return chat to error
    }

    @Test
    fun aChatComesFromTheServerWithItsNameAndUnreadCount() {
        // The error half of the pair is ignored here. A failure shows up as a NullPointerException
        // on the !! below.
        val (before, _) = chat("501")
        assertEquals("李四", before!!.chatName)
        assertEquals(1, before.unReadCount)
    }

    @Test
    fun aGroupsMembersComeFromTheServerWithItsOwner() {
        val done = CountDownLatch(1)
        var members: List<KIMCoreChatMember>? = null
        var error: String? = null
        // Reads up to 20 members of chat 502, starting at offset 0.
        KIMCore.instance().getChatMember("", "502", 0, 20, object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) { members = result; done.countDown() }
            override fun onError(e: ErrorCode?) { error = e?.code ?: "error"; done.countDown() }
        })
        await(done)
        assertNull(error)
        // The ids are sorted before comparing, so the order the server returns them in does not
        // matter.
        assertEquals(listOf("10001", "10002", "10003"), members!!.map { it.userId }.sorted())
        // single fails the test if no member, or more than one member, has role 1.
        assertEquals("10003", members!!.single { it.role == 1 }.userId)
    }

    @Test
    fun aChatTheUserIsNotInIsRefused() {
        // The test expects an error and a null chat, not an empty result.
        val (chat, error) = chat("999")
        assertNull(chat)
        assertNotNull(error)
    }
}
