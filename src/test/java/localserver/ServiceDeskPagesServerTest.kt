package localserver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkExchangeActivity
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelActivity
import com.velberia.kim.kit.ui.servicedesk.wiget.KSimpleKeyValueItemView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The service desk's pages against the local server, opened as the program opens them: the work panel from the
 * title bar of a ticket's chat, and the hand-over page from the panel, for lisi, the ticket's main customer service.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceDeskPagesServerTest {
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

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    private fun shown(view: View?): Sequence<View> = if (view == null || !view.isShown) emptySequence() else
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { shown(g.getChildAt(it)) } } ?: emptySequence())

    private fun <A : FragmentActivity> started(type: Class<A>): A {
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == type.name }
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun theWorkPanelOpensFromTheTicketsChatAndHandsTheTicketOver() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }

        KitNavigator.openMessageList(app, "701", "选课咨询", null, null)
        val chat = started(KIMMessageListActivity::class.java)
        // the panel's entry shows in the title bar once the chat's role is known
        val bar = { shown(chat.window.decorView).filterIsInstance<KMessageListTitleBarView>().firstOrNull() }
        waitFor { bar()?.rightIcon2?.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        bar()!!.rightIcon2.performClick()
        val panel = started(KIMServiceWorkPanelActivity::class.java)
        waitFor { panel.findViewById<KSimpleKeyValueItemView>(R.id.item_service_work_number).getValueText() == "GD20261215001" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        panel.findViewById<View>(R.id.btn_service_work_exchange).performClick()
        val exchange = started(KIMServiceWorkExchangeActivity::class.java)
        waitFor { exchange.findViewById<KSimpleKeyValueItemView>(R.id.item_service_work_exchange_to)?.isShown == true }
    }
}
