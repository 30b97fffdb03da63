/*
 * Drives message recall end to end against one TaskCenterServer shared by every test in the class,
 * which stop() shuts down after all tests. Before each test, connect() hands the server the test's
 * application and initialises the entry, dependency and kit layers. It then signs in over HTTP for
 * a wps_sid and opens the chat core's long connection with that sid. Tests create messages over
 * HTTP with sendAs and read them back from the server with cloud(). They wait on the results with
 * waitFor, which pumps the main looper so callbacks posted there run.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.menu.DefaultMessageMenuProcessor
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.ListUpdate
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.google.gson.JsonParser
import java.util.concurrent.atomic.AtomicReference
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Recalling a message against the local server: the user's own message is recalled by
 * the message list's recall action and read back recalled from the cloud; through the chat core, another member's is
 * refused, and its sender's recall reaches the user's stored copy over the long connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecallServerTest {
    companion object {
        /**
         * Built when the companion is first touched and reused by every test; connect() passes it
         * each test's application through use(app).
         */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Runs once after all tests in the class; clearing the property keeps this server's
            // address from reaching later classes in the same JVM.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * Redirects are off, so the login response that carries Set-Cookie is returned as is rather
     * than replaced by a followed redirect.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        // Keeps only the session id: the first Set-Cookie starting with wps_sid= is cut at its
        // first ';' and stripped of the prefix, so "wps_sid=abc; Path=/" gives "abc". first throws
        // if no such cookie is set, which fails the test.
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // Polls done every 20 ms for up to 40 s; the main looper is idled between checks so
        // main-thread callbacks and LiveData values get delivered.
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun connect() {
        val app = RuntimeEnvironment.getApplication()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig()) // the kit, whose message list recalls
        val sid = login("zhangsan", "zs123456")
        LoginDataCache.setCookie("wps_sid=$sid")
        // The cached auth session id is emptied before reconnecting, so the wait below passes only
        // once this connection's auth has stored a fresh one.
        KIMLoginDataCache.setAuthSessionId("")
        // Drops any connection left by an earlier test so connectWithKimSid starts from the new
        // sid.
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor("auth on the long connection") { server.longConnection.online().contains("zhangsan") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    /** Runs a core call; answers its result, or the error's code as a String. */
    private fun core(call: (IResultCallback<KIMCoreMessage>) -> Unit): Any {
        // An AtomicReference holds the answer because the callback may come on another thread;
        // onError stores the code, or "error" when the ErrorCode is null.
        val answer = AtomicReference<Any>()
        call(object : IResultCallback<KIMCoreMessage> {
            override fun onSuccess(result: KIMCoreMessage?) = answer.set(result)
            override fun onError(e: ErrorCode?) = answer.set(e?.code ?: "error")
        })
        waitFor("the core's answer") { answer.get() != null }
        return answer.get()
    }

    /** A member writes into chat 501 over HTTP, as the kit sends from another device; answers the message's id. */
    private fun sendAs(sid: String, text: String): String =
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/create").header("Cookie", "wps_sid=$sid")
            .post("""{"cid":"rc-$text","msg_type":"kim-text","text_msg":{"text":"$text"}}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("msg_id").asString }

    /**
     * Fetches the message of chat 501 from the server rather than the local store; the cast throws
     * if core() returned an error code String instead.
     */
    private fun cloud(msgId: String) = core { KIMCore.instance().getMessageFromCloud("", "501", msgId, it) } as KIMCoreMessage

    @Test
    fun theUsersOwnMessageIsRecalledAndReadBackRecalled() {
        // Created with the signed-in user's own session, so the message counts as the user's own.
        val msgId = sendAs(login("zhangsan", "zs123456"), "发错了")
        assertFalse(cloud(msgId).isRecall()) // now in the core's store, as the message list holds it
        assertTrue(DefaultMessageMenuProcessor.canRecall(cloud(msgId), 0)) // the menu offers the recall of a fresh own message
        // the message list's recall action (the menu's KIMRecallMenuItem on the user's own message)
        val list = ViewModelStore()
        // The store is cleared in finally, so the view model is cleared even when the wait below
        // times out.
        try {
            // A custom factory is needed because the view model takes constructor arguments: an
            // empty first argument, chat 501 and 0L.
            val model = ViewModelProvider(list, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = KMessageListViewModel("", "501", 0L) as T
            })[KMessageListViewModel::class.java]
            // The freshly read cloud copy is passed, and the list reports the outcome as a
            // ListUpdate.Edited whose message is recalled.
            model.recallMessage(cloud(msgId))
            waitFor("the recalled message in the list") { (model.messageUpdate.value as? ListUpdate.Edited)?.message?.isRecall() == true }
        } finally {
            list.clear()
        }
        // The server's copy now names the operator as 10001, the same biz uid the sign-in of the
        // sibling tests waits for.
        assertEquals("10001", cloud(msgId).recallInfo()!!.recallOptUser)
    }

    @Test
    fun anotherMembersMessageIsRefusedAndItsSendersRecallReachesTheStoredCopy() {
        // Signs in the second account only for its sid; the core stays connected as the first
        // user.
        val lisi = login("lisi", "ls123456")
        val msgId = sendAs(lisi, "今晚开会")
        assertFalse(cloud(msgId).isRecall())
        // The core's recall of another member's message comes back as the error code
        // permissionDenied, which core() returns as a String.
        assertEquals("permissionDenied", core { KIMCore.instance().recallMessage("", msgId, "501", it) })
        // The sender recalls through the HTTP recall endpoint with its own cookie, and 200 is
        // expected.
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/$msgId/recall").header("Cookie", "wps_sid=$lisi")
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute().use { assertEquals(200, it.code) }
        // Each round reloads the first 20 locally stored messages of chat 501, so the outer wait
        // passes once the recall pushed over the long connection has marked the stored copy. The
        // inner wait only blocks until each load answers, and an error counts as an empty list.
        waitFor("the recalled copy") {
            val found = AtomicReference<List<KIMCoreMessage>>()
            KIMCore.instance().getHistoryMessagesFromLocal("", "501", 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) = found.set(result.orEmpty())
                override fun onError(error: ErrorCode?) = found.set(emptyList())
            })
            waitFor("the stored messages") { found.get() != null }
            found.get().any { it.msgId == msgId && it.isRecall() }
        }
    }
}
