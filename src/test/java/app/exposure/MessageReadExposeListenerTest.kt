package app.exposure

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.zaltefen.ReadReportCache
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KPlainTextItem
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * B3: the messages a chat's list shows are reported as read through the listener the message page adds, once the
 * kit is connected as the program connects it; only other members' unread messages are reported, not the user's
 * own or those already read.
 */
@RunWith(RobolectricTestRunner::class)
class MessageReadExposeListenerTest {
    private val app = RuntimeEnvironment.getApplication()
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

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail(what)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun row(id: String, sender: String, read: KIMCoreMessage.KIMCoreMessageReadStatus) = KPlainTextItem().apply {
        val message = KIMCoreMessage().apply {
            msgId = id
            chatId = "2001"
            senderUid = sender
            content = KIMCoreTextMessage.create("消息$id")
            readStatus = read
            setSeq(id.toLong())
        }
        item = MessageItem(message, isMine = false, chatType = 2)
    }

    @Test
    fun onlyOthersUnreadMessagesOnScreenAreReportedRead() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setSid(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") })
        KIM.getControl().autoLogin()
        waitFor("the chat token") { KIMLoginDataCache.getBizUid() == "10001" }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = KMessageListView(activity)
        activity.setContentView(list)
        list.recyclerView.addOnScrollListener(MessageReadExposeListener("", "2001", list))

        // chat 2001 is not in the core's store, so the core takes the report without a request to the server
        val me = KIMCore.instance().userId
        list.submitMessages(KMessageListWrapper(listOf(
            row("1001", me, KIMCoreMessage.KIMCoreMessageReadStatus(2, 1, false)),
            row("1002", "10002", KIMCoreMessage.KIMCoreMessageReadStatus(2, 0, true)),
            row("1003", "10002", KIMCoreMessage.KIMCoreMessageReadStatus(2, 1, false)),
        )), null)

        waitFor("message 1003 was not reported read") { ReadReportCache.isReported("", "2001", "1003") }
        assertFalse(ReadReportCache.isReported("", "2001", "1001"))
        assertFalse(ReadReportCache.isReported("", "2001", "1002"))
    }
}
