package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreXZApi
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamMaxOffsetCallback
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The core's catching up with the events it missed (EventsServer): wangwu's own chat changes made while his chat core
 * is off the long connection come to it by the chat list sync's personal events, and a chat's events are read by its
 * members only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsServerTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sid: String

    @Before
    fun signInWangwu() {
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
    }

    private fun connect() { // the core outlives a test: a new connect follows a disconnect
        KIMLoginDataCache.setAuthSessionId("")
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        waitFor { server.longConnection.online().contains("wangwu") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    private fun offline() {
        KIMCore.instance().disconnect()
        waitFor { !server.longConnection.online().contains("wangwu") }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs [call] off the main thread (the stores and the kits' blocking calls), waiting on the main looper. */
    private fun <T> off(call: () -> T): T {
        val future = Executors.newSingleThreadExecutor().submit(Callable { call() })
        waitFor { future.isDone }
        return future.get()
    }

    private fun setting(setting: String) = off { WResultUtil.blockingGet(GroupService.INSTANCE.updateGroupChatSetting("", 503, GroupSettingRep().apply { this.setting = setting })) }

    /** The personal event offset the core has stored for the user. */
    private fun storedOffset() = off { KIMDependencies.getChatRepository().getEventOffsetByType("", EventType.EVENT_TYPE_PERSONAL.number)?.offset }

    private fun localChat(id: String): KIMCoreChat? {
        var chat: KIMCoreChat? = null
        var done = false
        KIMCore.instance().getChat("", id, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) { chat = result; done = true }
            override fun onError(e: ErrorCode?) { done = true }
        })
        waitFor { done }
        return chat
    }

    /** The core's events of a chat after [offset] (KIMCoreXZApi.fetchEvent, as the kit's event stream asks them), or the refusal. */
    private fun fetch(chatId: String, offset: Long): Pair<QueryEventsReply?, String?> {
        var answer: Pair<QueryEventsReply?, String?>? = null
        KIMCoreXZApi.instance().fetchEvent("", chatId, offset, 20, object : KIMEventStreamCallback<QueryEventsReply> {
            override fun onSuccess(replay: QueryEventsReply) { answer = replay to null }
            override fun onError(error: ErrorCode) { answer = null to error.code }
        })
        waitFor { answer != null }
        return answer!!
    }

    @Test
    fun hisOwnChatChangeMadeWhileOfflineReachesTheCoreByTheChatListSyncsPersonalEvents() {
        offline() // (a core left connected by another test would get the push at once)
        setting("disturb") // an earlier change, which the first sync takes
        connect()
        waitFor { storedOffset() == 1L }
        offline()
        setting("sticky") // on his other device while this one is off the long connection
        connect()
        var max: Long? = null
        KIMCoreXZApi.instance().getEventMaxOffset("", "0", object : KIMEventStreamMaxOffsetCallback {
            override fun onSuccess(maxOffset: Long) { max = maxOffset }
            override fun onError(error: ErrorCode) = fail("refused: ${error.code}")
        })
        waitFor { max != null }
        assertEquals(2L, max)
        waitFor { storedOffset() == 2L && localChat("503")?.isStick() == true }
    }

    @Test
    fun aChatsEventsAfterAnOffsetAreGivenToItsMembersOnly() {
        connect()
        var set = false
        KGroupManagerViewModel("").updateMemberRoleOpt("502", "10002", KGroupManagerViewModel.AdminOptType.set_admin.name) { set = true }
        waitFor { set }
        val (reply, _) = fetch("502", 0)
        val event = reply!!.eventsList.single()
        assertEquals(OpType.OP_TYPE_SET_ADMIN to 502L, event.opType to ChatEvent.parseFrom(event.opData.value).chatId)
        assertEquals(event.offset, reply.nextOffset)
        assertEquals(0, fetch("502", event.offset).first!!.eventsCount)
        assertEquals("UserNotInThisChat", fetch("501", 0).second) // zhangsan and lisi's chat
    }
}
