package localserver

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkExchangeActivity
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelActivity
import com.velberia.kim.kit.ui.servicedesk.wiget.KSimpleKeyValueItemView
import com.velberia.kim.sdk.webapp.FromTheStart
import com.velberia.kim.sdk.webapp.FromTheStart.started
import com.velberia.kim.sdk.webapp.FromTheStart.waitFor
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The service desk's pages against the local server, from the program's start: lisi, the tickets' main
 * customer service, opens the newest ticket's chat from his chat list, its title bar's work panel (a custom field with
 * no answer yet among its fields) and from the panel's 转交 the hand-over page, which shows its words; there 转交给's
 * receivers' list shows its rows, and tapping 王五 in it picks him, so that 转交 (leaving the chat, as the helpdesk serves a
 * ticket with one customer service) hands the ticket to him.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ServiceDeskPagesServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()

        private fun shown(view: View?): Sequence<View> = if (view == null || !view.isShown) emptySequence() else
            sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { shown(g.getChildAt(it)) } } ?: emptySequence())

        /** lisi's work panel of the newest of the two ticket chats, ticket GD20261215002, whose description field has no answer. */
        fun workPanel(): Activity {
            val chat = FromTheStart.chat(FromTheStart.chatSuite("lisi", "ls123456"), "教务咨询服务台：张三")
            // the panel's entry shows in the title bar once the chat's role is known
            val bar = { shown(chat.window.decorView).filterIsInstance<KMessageListTitleBarView>().firstOrNull() }
            waitFor { bar()?.rightIcon2?.visibility == View.VISIBLE }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            bar()!!.rightIcon2.performClick()
            val panel = started(KIMServiceWorkPanelActivity::class.java)
            waitFor { panel.findViewById<KSimpleKeyValueItemView>(R.id.item_service_work_number).getValueText() == "GD20261215002" }
            return panel
        }
    }

    /** The ticket of chat 702 as 王五 reads it from the server. */
    private fun ticketAsWangwu() = OkHttpClient.Builder().followRedirects(false).build().let { http ->
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val sid = http.newCall(Request.Builder().url(ProgramStart.server.url + "account/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        http.newCall(Request.Builder().url(ProgramStart.server.url + "woa/api/v1/helpdesks/chats/702/tickets").header("Cookie", sid).build())
            .execute().use { if (it.isSuccessful) JsonParser.parseString(it.body!!.string()).asJsonObject else null }
    }

    @Test
    fun theWorkPanelOpensFromTheTicketsChatAndHandsTheTicketOver() {
        val panel = workPanel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        FromTheStart.shownWith(panel.window.decorView, "转交").performClick()
        val exchange = started(KIMServiceWorkExchangeActivity::class.java)
        for (text in listOf("转交工单", "转交给", "转交后退出会话", "转交")) FromTheStart.shownWith(exchange.window.decorView, text)

        FromTheStart.shownWith(exchange.window.decorView, "转交给").performClick()
        val receivers = ChatSuitePages.started()
        // the list's row for 王五 (his customer service's name beside his), tapped as a finger does
        FromTheStart.tap(FromTheStart.shownWith(receivers.window.decorView, "王五（教务咨询-王老师）"))
        waitFor { exchange.findViewById<KSimpleKeyValueItemView>(R.id.item_service_work_exchange_to).getValueText() == "王五（教务咨询-王老师）" }
        FromTheStart.shownWith(exchange.window.decorView, "转交后退出会话").performClick()
        exchange.findViewById<View>(R.id.btn_service_work_exchange).performClick()
        waitFor { ticketAsWangwu()?.getAsJsonObject("ticket")?.getAsJsonObject("main_custom_service")?.get("name")?.asString == "教务咨询-王老师" }
    }
}
