package kit.impl

import android.os.Looper
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A /jumpMsg link (B1), as a message card or a web page hands it to the kit's URL router: the chat it names is
 * fetched from the server and its message list opens at the message's seq.
 */
@RunWith(RobolectricTestRunner::class)
class JumpMsgInterceptorTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        private var running: TaskCenterServer? = null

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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun aJumpMsgLinkOpensTheChatAtTheMessage() {
        running!!.use(app)
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setSid(sid)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }

        UrlRouter.with(app).url("kim://chat.example/jumpMsg?chat_id=501&seq=2").start()

        var started: android.content.Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(KIMMessageListActivity::class.java.name, started!!.component?.className)
        val args = started!!.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals("501", args.getString(KIMMessageListFragment.ARG_CHAT_ID))
        assertEquals(2L, args.get(KIMMessageListFragment.ARG_MESSAGE_SEQ))
    }
}
