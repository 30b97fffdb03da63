/*
 * Runs two flows in the app as Robolectric starts it from its manifest: a card sent through the
 * send-message deeplink broadcast, and a push token registered once the chat core connects. Unlike
 * the other classes, this one starts the server in @BeforeClass and sets its address as a system
 * property before the app's initialisation reads it. That is why the server is held in a nullable
 * field and read through server. connect signs in over HTTP, stores the session in the login
 * cache, and lets the kit's auto login connect the core. The push token is reset after each test.
 */
package localserver

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.gson.JsonObject
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.push.KIMCorePushController
import com.velberia.kim.core.push.PushMessageReceiver
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.cardmessage.extension.SendMsgDeeplinkBroadcastReceiver
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.push.utils.MessageProcessor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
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
 * A web-page card sent from the send-message deeplink broadcast (the chat made on the server, opened with
 * the card, which the chat page sends), and an offline push token registered by the chat core after it connects, in
 * the app as its manifest starts it.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkPushServerTest {
    companion object {
        /**
         * Null until startTheServer has run.
         */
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
    /**
     * The !! fails fast if startTheServer did not run.
     */
    private val server get() = running!!

    /**
     * Clears the push token so that a token set by one test is not registered by the next.
     */
    @After
    fun forgetTheToken() = KIMCorePushController.instance.setPushToken(null)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** Signs in on the account page and connects the chat core with the session, as the app's auto login does. */
    private fun connect(account: String, password: String, uid: String) {
        server.use(app)
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        // Stores both the sid and the cookie, then clears the auth id so the wait below sees only
        // the value from the new connect.
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIMLoginDataCache.setAuthSessionId("")
        KIMCore.instance().disconnect()
        // The core is connected by autoLogin from the cached session, rather than by calling
        // connectWithKimSid directly.
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == uid && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    /** The titles of the card messages in a chat, read back from the cloud by the chat core. */
    private fun cardTitles(chatId: String): List<String> {
        var titles: List<String>? = null
        // Reads up to 50 cloud messages from offset 0. A failure gives an empty list, so callers
        // that wait for a title keep polling instead of failing at once.
        KIMCore.instance().getHistoryMessagesFromCloud("", chatId, 0, 50, object : IResultCallback<List<KIMCoreMessage>> {
            override fun onSuccess(result: List<KIMCoreMessage>?) {
                // Messages that are not cards, and cards without a header title, are dropped.
                titles = result.orEmpty().mapNotNull { (it.content as? KIMCoreCardMessage)?.getHeader()?.title?.content?.text }
            }
            override fun onError(e: ErrorCode?) { titles = emptyList() }
        })
        waitFor { titles != null }
        return titles!!
    }

    @Test
    fun aCardFromTheDeeplinkBroadcastIsSentIntoTheSingleChatMadeForIt() {
        connect("zhangsan", "zs123456", "10001")
        // Uri.encode keeps the JSON intact as a single query parameter of the deeplink.
        val content = Uri.encode("""{"url":"https://jw.example/leave/7","image":"https://jw.example/leave.png",""" +
            """"title":"请假审批","text":"赵六的请假申请待审批","appID":"app-jw","autoSend":"1"}""")
        // to 赵六 (10004), with whom 张三 has no chat yet
        app.sendBroadcast(Intent(SendMsgDeeplinkBroadcastReceiver.DEEPLINK_SEND_MSG).setPackage(app.packageName)
            .putExtra(SendMsgDeeplinkBroadcastReceiver.PARAM_SEND_MSG_URL, "kim://app/sendMsg?msg_type=23&xz_user_id=10004&content=$content"))
        var page: Intent? = null
        waitFor {
            // Drains the activities started so far, skipping the others, until the chat page is
            // among them. Its intent is kept so the page can be built from it.
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == KIMMessageListActivity::class.java.name }
            page != null
        }
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, page).setup().get()
        // The chat id is read from the page's fragment, because the chat is created on the server
        // and its id is not known in advance.
        val chatId = activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()
            .getKMessageListViewModelInter().getChatId()
        // Waits until a card is in the chat, idles once more, and then requires exactly one card
        // with the expected title, so a duplicate send would be caught.
        waitFor { cardTitles(chatId).isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("请假审批"), cardTitles(chatId))
    }

    @Test
    fun aPushTokenReceivedBeforeConnectingIsRegisteredForTheNewSession() {
        // the push SDK's token broadcast, as the core's push receiver takes it
        MessageProcessor.sendTokenMessage(app, "huawei", "hw-token-7")
        // Hands the last sent broadcast straight to the receiver, so the token is taken before any
        // connection exists.
        PushMessageReceiver().onReceive(app, shadowOf(app).broadcastIntents.last())
        connect("lisi", "ls123456", "10002")
        // Reads the server's private state by reflection to see what it stored.
        val state = TaskCenterServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(server) as JsonObject
        // Locks on the state object while reading, and returns a deep copy so the result is not
        // affected by later changes the server makes.
        fun registration() = synchronized(state) {
            // Registrations are keyed first by account and then by auth session id, so only a
            // registration made for the new session matches.
            state.getAsJsonObject("pushSettings").getAsJsonObject("registrations").getAsJsonObject("lisi")
                ?.getAsJsonObject(KIMLoginDataCache.getAuthSessionId())?.deepCopy()
        }
        waitFor { registration() != null }
        // Exactly one channel is expected, carrying the type and token from the broadcast.
        assertEquals("""[{"type":"huawei","token":"hw-token-7"}]""", registration()!!.get("channels").toString())
    }
}
