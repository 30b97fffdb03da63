/*
 * Exercises three refresh paths of the chat kits against an in-process TaskCenterServer under
 * Robolectric. Each test signs in over plain HTTP, puts the session into the login caches and
 * connects the core's long connection. goAway then drops that connection, so the server's later
 * changes reach the device only when it asks for them. Every wait goes through waitFor, which
 * pumps the main looper so that callbacks and LiveData posted there can run. All tests in the
 * class share one server, which is stopped once after the last of them.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Observer
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageFilling
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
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
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/**
 * The chat reads that refresh what a device stored while it was away, against the local server: the core's check of a
 * page's messages (messages/changes) takes a message recalled meanwhile, the message list's filling (MessageFilling,
 * api/v1 messages by msg_ids) takes an AI answer finished meanwhile, and the kit's chat info (api/v2 recent chats infos)
 * names a group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MsgFillServerTest {
    companion object {
        /**
         * One server for the whole class; each test points the application at it again in start.
         */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Stops the shared server and removes the woa.server system property, so neither
            // outlives this class.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * Redirects stay off so the login's Set-Cookie is read from the first response, and the 30 s
     * read timeout leaves room for the whole AI answer stream to be read.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).readTimeout(30, TimeUnit.SECONDS).build()

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Runs before the entry and kit inits below, so they are set up while the application
        // points at the local server.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
    }

    /**
     * Posts the account form and returns only the session value: a header "wps_sid=abc; Path=/"
     * gives "abc". If no wps_sid cookie is set, first throws instead of returning.
     */
    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    /**
     * Polls every 20 ms and idles the main looper each round; the condition is checked before the
     * deadline, so one that turns true late still passes.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signs the account in and connects the core, as the program does at start. */
    private fun connect(account: String, password: String): String {
        val sid = login(account, password)
        LoginDataCache.setCookie("wps_sid=$sid")
        // Clears the stored auth session so the wait below passes only once this new connection
        // has authenticated, not on a session left by an earlier one.
        KIMLoginDataCache.setAuthSessionId("")
        // Drops any connection from an earlier account or test before connecting with the new
        // session.
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor("auth on the long connection") { server.longConnection.online().contains(account) && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
        return sid
    }

    /** The core's long connection goes away: what the server changes now reaches the device only when it asks. */
    private fun goAway(account: String) {
        KIMCore.instance().disconnect()
        // Waits until the server itself lists the account as offline, so later server changes
        // cannot be pushed to it.
        waitFor("offline") { !server.longConnection.online().contains(account) }
    }

    /**
     * Turns the callback API into a blocking return. A null success becomes an empty list, so the
     * reference is always set once the call has answered, and an error fails the test.
     */
    private fun messages(call: (IResultCallback<List<KIMCoreMessage>>) -> Unit): List<KIMCoreMessage> {
        val answer = AtomicReference<List<KIMCoreMessage>>()
        call(object : IResultCallback<List<KIMCoreMessage>> {
            override fun onSuccess(result: List<KIMCoreMessage>?) = answer.set(result.orEmpty())
            override fun onError(e: ErrorCode?) = fail("core error ${e?.code}")
        })
        waitFor("the core's messages") { answer.get() != null }
        return answer.get()
    }

    /**
     * Posts a JSON body with the session cookie to the woa service and returns the response text.
     */
    private fun post(sid: String, path: String, body: String): String =
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + path).header("Cookie", "wps_sid=$sid")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    @Test
    fun aMessageRecalledWhileAwayIsRecalledWhenItsPageLoadsAgain() {
        connect("zhangsan", "zs123456")
        val lisi = login("lisi", "ls123456")
        // lisi sends three texts to chat 501, each with its own cid, and keeps the msg_id the
        // server returns for each.
        val ids = listOf("一", "二", "三").map { text ->
            JsonParser.parseString(post(lisi, "/api/v3/chats/501/messages/create", """{"cid":"mf-$text","msg_type":"kim-text","text_msg":{"text":"通知$text"}}"""))
                .asJsonObject.get("msg_id").asString
        }
        // The first page (time 0, up to 20) brings all three into the local store before the
        // device goes away.
        val stored = messages { KIMCore.instance().getHistoryMessages("", "501", 0, 20, it) }
        assertTrue(stored.map { it.msgId }.containsAll(ids))
        goAway("zhangsan")
        // The middle message is recalled while zhangsan is offline, so the stored copy still shows
        // it as a normal message.
        post(lisi, "/api/v3/chats/501/messages/${ids[1]}/recall", "{}")
        connect("zhangsan", "zs123456")
        // the list's older page from the newest message: the stored block is whole, only its changes are asked for
        val page = messages { KIMCore.instance().getHistoryMessages("", "501", stored.single { it.msgId == ids[2] }.sendTime, 2, it) }
        assertTrue(page.single { it.msgId == ids[1] }.isRecall())
    }

    @Test
    fun anAiAnswerFinishedWhileAwayIsFilledIntoTheListsMessages() {
        val sid = connect("wangwu", "ww123456")
        // Loads chat 504 into the local store while online, so the later local read has the
        // unfinished answer to fill.
        messages { KIMCore.instance().getHistoryMessages("", "504", 0, 20, it) }
        goAway("wangwu")
        // the answer streams to another device of the user and is finished there
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v2/gpt/tasks/gpt-task-2/sse")
            .header("Cookie", "wps_sid=$sid").build()).execute().use { it.body!!.string() }
        // Reads only the local store, which still holds the answer as it was before the stream
        // finished.
        val cached = messages { KIMCore.instance().getHistoryMessagesFromLocal("", "504", 0, 20, it) }
        // Reads message 900604 from the same cached list each time, so the second check sees the
        // list's message changed in place by the filling.
        fun answer() = (cached.single { it.msgId == "900604" }.content as KIMCoreCustomizeMessage).content
        assertFalse(answer().contains("选课分三步"))
        val filled = AtomicBoolean()
        // fill is a suspend function; running it on its own thread keeps the test thread free to
        // idle the main looper while it waits.
        thread { runBlocking { MessageFilling.fill("504", cached) }; filled.set(true) }
        waitFor("the filling") { filled.get() }
        assertTrue(answer(), answer().contains("选课分三步"))
    }

    @Test
    fun aGroupsInfoComesWithItsName() {
        connect("zhangsan", "zs123456")
        val info = KIMChatInfoManager.getInstance().getChatInfo("", "502")
        // A no-op observer keeps the LiveData active while the test waits for its value.
        val seen = Observer<KIMChatInfo> {}
        info.observeForever(seen)
        waitFor("the chat's info") { info.value?.targetName == "教务处工作群" }
        info.removeObserver(seen)
        assertEquals("default", info.value!!.avatarType)
        // a chat the user is not in is refused: no info for it
        val other = AtomicReference<List<KIMChatInfo>?>()
        val asked = AtomicBoolean()
        // The fetch blocks, so it runs on a worker thread while waitFor keeps the main looper
        // going.
        thread { other.set(KIM.getControl().infoProvider!!.chatFetcher().fetchChatInfo("", listOf("503"))); asked.set(true) }
        waitFor("the refused chat") { asked.get() }
        // A refused chat may come back as either null or an empty list.
        assertTrue(other.get().isNullOrEmpty())
    }
}
