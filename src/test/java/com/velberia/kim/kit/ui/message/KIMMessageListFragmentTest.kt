package com.velberia.kim.kit.ui.message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.material.imageview.ShapeableImageView
import com.liulishuo.filedownloader.services.FileDownloadService
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.message.ext.p.input.KMessageInputPanel
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Opening a chat as a chat-list tap does (KitNavigator.openMessageList): its messages come from the local
 * server in order; a text typed and sent in its input is stored by the server and shown last.
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageListFragmentTest {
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

    private val server get() = running!!

    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** Signs the account in and opens the chat as a chat-list tap does; gives the sid, the page and its list. */
    private fun open(account: String, password: String, uid: String, chat: String, name: String): Triple<String, KIMMessageListActivity, KMessageListView> {
        server.use(app)
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val login = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setSid(sid)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == uid }

        KitNavigator.openMessageList(app, chat, name, null, null)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()
        return Triple(sid, activity, fragment.getMessageListView())
    }

    @Test
    fun aChatOpensWithTheServersMessagesAndSendsAText() {
        val (sid, activity, list) = open("zhangsan", "zs123456", "10001", "501", "李四")
        waitFor { list.getCurrentList().map { it.msgId }.containsAll(listOf("900001", "900002")) }

        val panel = find(KMessageInputPanel::class.java, activity.window.decorView) ?: return fail("no input panel")
        panel.editText.setText("好的，明天下午到")
        // the send button ignores taps within half a second of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        panel.findViewById<View>(R.id.sendMsg).performClick()
        waitFor { list.getCurrentList().size == 3 }
        val stored = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages?order=1")
            .header("Cookie", "wps_sid=$sid").build()).execute().use { it.body!!.string() }
        assertTrue(stored, stored.contains("好的，明天下午到"))
    }

    @Test
    fun aChatsPicturesAreShownInTheSizeTheirCellGivesThem() {
        // Robolectric runs no bound service itself: the file cells' download state gets the file downloader's own binder
        val service = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, service).create().get().onBind(service)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.component, binder)
        val (_, activity, list) = open("lisi", "ls123456", "10002", "503", "课程资料群")
        waitFor { list.getCurrentList().map { it.msgId }.containsAll(listOf("900007", "900009")) }
        // the picture cells size their image views from the messages' width and height
        val pictures = views(activity.window.decorView).filterIsInstance<ShapeableImageView>().filter { it.id == R.id.imageView }.toList()
        assertTrue(pictures.isNotEmpty() && pictures.all { it.layoutParams.width > 0 && it.layoutParams.height > 0 })
    }
}
