package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.proto.comet.protocol.v3.AuthRequest
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.ui.create.CreateUrgentMessageViewModel
import com.velberia.kim.sdk.urgentmessage.ui.create.UrgentMessageBody
import com.velberia.kim.sticker.KIMISdkStickerServiceImpl
import com.velberia.kim.sticker.factory.impl.LoveEmojiPanelFactory
import com.velberia.kim.sticker.menu.ExpressionService
import com.velberia.kim.sticker.service.model.PanelType
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat core's long connection (woa-sub) against the local server: after the chat token the core opens the
 * socket and authenticates with the token; a message another member sends reaches it as a push, a message the server
 * changes (an urgent notice on it) reaches the stored copy, the sticker panel learns of stickers added or deleted, and
 * the core's logout ends its session on the server.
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
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private val received = mutableListOf<KIMCoreMessage>()
    private var sid = ""

    @Before
    fun connect() {
        val app = RuntimeEnvironment.getApplication()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        KIMCore.instance().addOnReceiveMessageListener(null, object : OnReceiveMessageListener {
            override fun onReceived(coreMessage: KIMCoreMessage) {
                synchronized(received) { received += coreMessage }
            }
        })
        sid = login("zhangsan", "zs123456")
        LoginDataCache.setCookie("wps_sid=$sid")
        // the core and the server outlive a test: a new sign-in, whose own auth shows that its token (and the database it opens) is in place
        KIMLoginDataCache.setAuthSessionId("")
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor("auth on the long connection") { server.longConnection.online().contains("zhangsan") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    /** Another member writes into a chat over HTTP, as the kit sends; answers the message as the chat core got it. */
    private fun sendAs(sid: String, chat: String, cid: String, text: String): KIMCoreMessage {
        val before = synchronized(received) { received.size }
        val body = """{"cid":"$cid","msg_type":"kim-text","text_msg":{"text":"$text"}}"""
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/$chat/messages/create")
            .header("Cookie", "wps_sid=$sid").post(body.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { assertEquals(200, it.code) }
        waitFor("the pushed message") { synchronized(received) { received.drop(before).any { it.chatId == chat } } }
        return synchronized(received) { received.drop(before).first { it.chatId == chat } }
    }

    @Test
    fun theCoreConnectsAndReceivesAMessageOfAnotherMember() {
        sendAs(login("lisi", "ls123456"), "501", "lc-1", "明天的会议改到下午")
    }

    /** The chat core's stored copy of a message of a chat, as the message list reads it, or null. */
    private fun stored(chat: String, msgId: String): KIMCoreMessage? {
        val found = AtomicReference<List<KIMCoreMessage>>()
        KIMCore.instance().getHistoryMessagesFromLocal("", chat, 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
            override fun onSuccess(result: List<KIMCoreMessage>?) = found.set(result.orEmpty())
            override fun onError(error: ErrorCode?) = fail("refused: ${error?.code}")
        })
        waitFor("the stored messages") { found.get() != null }
        return found.get().firstOrNull { it.msgId == msgId }
    }

    @Test
    fun anUrgentNoticeOnAMessageReachesTheReceiversStoredCopy() {
        val lisi = login("lisi", "ls123456")
        val msgId = sendAs(lisi, "501", "lc-2", "请今天下班前交材料").msgId
        // a later message is the chat's latest, which a fetch of the chat would bring instead of the one urged
        val latest = sendAs(lisi, "501", "lc-3", "收到请回复").msgId
        waitFor("the stored copies") { stored("501", msgId) != null && stored("501", latest) != null }
        // lisi urges zhangsan on it through the urgent module; the server writes the notice into the message's extra
        LoginDataCache.setCookie("wps_sid=$lisi")
        val urged = CreateUrgentMessageViewModel.urgentMessage("", 1, 501, msgId, UrgentMessageBody(listOf(10001L), "popup"))
        waitFor("the urgent notice") { urged.value != null }
        assertTrue(urged.value!!.first)
        // the changed message replaces zhangsan's stored copy, which the message list reads as urgent
        waitFor("the changed copy") { stored("501", msgId)?.let { UrgentMsgUtil.parseMsgExtUrgentData(it.ext)?.unfinished } == listOf(10001L) }
    }

    @Test
    fun theStickerPanelLearnsOfStickersAddedAndDeletedElsewhere() {
        val panel = LoveEmojiPanelFactory().update()
        fun mine() = panel.value?.firstOrNull { it.panelType == PanelType.LOVE }?.emotionList?.mapNotNull { it.imageKey }
        waitFor("my stickers") { mine() == listOf("sticker/zs-thumbsup.gif") }
        // added and deleted through the sticker module's own calls, which leave the panel to the server's push
        KIMISdkStickerServiceImpl().addExpression("chat/501/photo-7.png", "image/png", 320, 240)
        waitFor("the added sticker") { mine() == listOf("chat/501/photo-7.png", "sticker/zs-thumbsup.gif") }
        Thread { WResultUtil.blockingGet(ExpressionService.INSTANCE.delEmoji("chat/501/photo-7.png")) }.start()
        waitFor("the deleted sticker") { mine() == listOf("sticker/zs-thumbsup.gif") }
    }

    @Test
    fun theCoreLogsOutAndItsSessionEndsOnTheServer() {
        val token = KIMLoginDataCache.getToken()
        // the core's logout, which the kit's Control.logout (the Mine page's 退出登录) ends in
        val done = AtomicReference<Boolean>()
        KIMCore.instance().logout(object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) = done.set(result)
            override fun onError(error: ErrorCode?) = fail("refused: ${error?.code}")
        })
        waitFor("the logout") { done.get() == true && "zhangsan" !in server.longConnection.online() }
        assertEquals("", KIMLoginDataCache.getToken())
        // the ended session: its sid is refused over HTTP, its chat token on a new long connection
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v2/checkin").header("Cookie", "wps_sid=$sid")
            .post("".toRequestBody()).build()).execute().use { assertEquals(403, it.code) }
        val closed = AtomicInteger()
        http.newWebSocket(Request.Builder().url(server.url + "woa-sub").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(LongConnection.frame(7, 3, ByteArray(16), AuthRequest.newBuilder().setToken(token).build().toByteArray()).toByteString())
            }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = closed.set(code)
        })
        waitFor("the refused auth") { closed.get() == 1008 }
    }
}
