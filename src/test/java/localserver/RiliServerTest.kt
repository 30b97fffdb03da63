package localserver

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.edu.elvevel.taskcenter.net.ApiRepository
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.google.gson.JsonParser
import com.velberia.kim.api.calendar.model.TemplateData
import com.velberia.kim.calendar.message.KEMessagePressExtCalendarFactory
import com.velberia.kim.calendar.message.ext.KECalendarFactory
import com.velberia.kim.calendar.message.ext.KEMessageCalendarParser
import com.velberia.kim.calendar.message.menu.AddToCalendarMenuItem
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.group.ui.settings.KIMGroupSettingsActivity
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.norvavio.woa.sdk.browser.docs.js.YunJSInterface
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The calendar web app's pages (RiliServer, service rili) that the chat kit's calendar links open: the chat
 * input's calendar entry opens the new-event form, whose submit stores the event in the user's own calendar, which the
 * app's schedule then reads; an event or a calendar of another user is refused. The group settings' 群日程 opens
 * the group's schedule, and an event made from a chat's message comes back into the chat as its card (through the page's
 * WPSDoc bridge).
 */
@RunWith(RobolectricTestRunner::class)
class RiliServerTest {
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
    private val web = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun signIn() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val cookie = web.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** A page of the calendar web app as the web view loads it, with the kits' session; a form posted where one is given. */
    private fun load(url: String, form: Map<String, String>? = null): Response = web.newCall(Request.Builder().url(url)
        .header("Cookie", LoginDataCache.getCookie())
        .apply { form?.let { f -> post(FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build()) } }.build()).execute()

    private fun rili(path: String) = WpsServiceEntry.riliApp().baseUrl() + path

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.setup().get()

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The first message of the chat (as the chat's list loads it from the cloud) that matches. */
    private fun message(chatId: String, match: (KIMCoreMessage) -> Boolean): KIMCoreMessage {
        var found: KIMCoreMessage? = null
        waitFor {
            KIMCore.instance().getHistoryMessagesFromCloud("", chatId, 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) { found = result?.firstOrNull(match) }
                override fun onError(e: ErrorCode?) {}
            })
            found != null
        }
        return found!!
    }

    private fun card(m: KIMCoreMessage): TemplateData? = (m.content as? KIMCoreCustomizeMessage)?.takeIf { it.customizeType == "4" }
        ?.let { KEMessageCalendarParser().parse(m, it)?.templateData }

    @Test
    fun theChatsCalendarEntryOpensTheNewEventFormWhoseEventTheSchedulesReads() = runBlocking {
        val entry = KIM.getService().getMeatsOnBone(KIMExpInputFactory::class.java)
            .filterIsInstance<KECalendarFactory>().single().newExtensions().single()
        entry.init(2, "502", null)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        val chat = Fragment()
        host.supportFragmentManager.beginTransaction().add(chat, "chat").commitNow()
        entry.onClicked(chat)
        var started: android.content.Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component!!.className)
        assertEquals("502", started!!.getStringExtra("chatId"))
        val page = WpsUrlUtil.replacePlaceholder(started!!.getStringExtra("LauncherUrl")) // as the web view fills it when it loads
        assertEquals(rili("/m/add/event"), Uri.parse(page).buildUpon().clearQuery().build().toString())

        // the form the page shows offers the user's own calendars; its submit stores the event and shows it
        val html = load(page).use { it.body!!.string() }
        assertTrue(html, html.contains("<form method=\"post\" action=\"/rili/m/add/event\">") && html.contains("<option value=\"c1\">"))
        val stored = load(page.toHttpUrl().resolve("/rili/m/add/event").toString(), mapOf("calendarId" to "c1", "title" to "小组讨论",
            "location" to "图书馆 302", "startTime" to "2026-12-18 10:00", "endTime" to "2026-12-18 11:00", "body" to "")).use { it.code to it.header("Location")!! }
        assertEquals(303, stored.first)
        assertTrue(load(page.toHttpUrl().resolve(stored.second).toString()).use { it.body!!.string() }.contains("<h3>小组讨论</h3>"))

        // the app's schedule (its own sign-in token) reads the event in the user's calendar
        val token = web.newCall(Request.Builder().url(running!!.url + "login").post(FormBody.Builder()
            .add("account", "zhangsan").add("password", "zs123456").build()).build()).execute()
            .use { it.header("Location")!!.toHttpUrl().queryParameter("access_token")!! }
        val day = ApiRepository().getSchedule("2026-12-18", "2026-12-18", null, token).data!!.single()
        assertEquals(listOf("小组讨论"), day.events.map { it.title })
        assertEquals(stored.second.substringAfterLast('/'), day.events.single().eventId)
    }

    @Test
    fun anotherUsersCalendarOrEventIsRefusedAndASharedEventShowsToAll() {
        val add = rili("/m/add/event")
        val event = mapOf("title" to "占用", "startTime" to "2026-12-19 10:00", "endTime" to "2026-12-19 11:00")
        assertEquals(403 to "permissionDenied", load(add, event + ("calendarId" to "c3")).use { it.code to body(it) }) // lisi's calendar
        assertEquals(400 to "InvalidArgument", load(add, event + mapOf("calendarId" to "c1", "endTime" to "2026-12-19")).use { it.code to body(it) })
        assertEquals(403 to "permissionDenied", load(rili("/m/event/e3")).use { it.code to body(it) }) // lisi's event
        // the card of lisi's shared e3 opens its share page, which zhangsan may see and has not joined
        val shared = load(rili("/s/rs3k9a")).use { it.body!!.string() }
        assertTrue(shared, shared.contains("<h3>教研室会议</h3>") && shared.contains("未加入"))
    }

    private fun body(r: Response) = com.google.gson.JsonParser.parseString(r.body!!.string()).asJsonObject.get("result").asString

    @Test
    fun theGroupSettingsCalendarEntryOpensTheGroupsSchedule() {
        // lisi's shared meeting is sent into the group as its card
        val sent = KCalendarRepository.instance.sendCalendar("", "502", "rs3k9a")
        waitFor { sent.value != null }
        assertEquals(null, sent.value!!.second)
        val host = host()
        KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)!!.gotoGroupSettings(host, "", "502", "教务处工作群", false)
        val settings = Robolectric.buildActivity(KIMGroupSettingsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the rows ignore taps in their first half second
        settings.findViewById<View>(com.velberia.kim.kit.group.R.id.groupScheduleRl).performClick()
        var started: Intent? = null
        waitFor { shadowOf(settings).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component!!.className)
        val page = WpsUrlUtil.replacePlaceholder(started!!.getStringExtra("LauncherUrl"))
        assertEquals(rili("/m/schedule/view"), Uri.parse(page).buildUpon().clearQuery().build().toString())
        val html = load(page).use { it.body!!.string() }
        assertTrue(html, html.contains("<a href=\"/rili/s/rs3k9a\">教研室会议</a>"))
        // a group the user is not in is refused
        assertEquals(403 to "UserNotInThisChat", load(rili("/m/schedule/view?groupId=NTAz")).use { it.code to body(it) }) // 503
    }

    @Test
    fun anEventMadeFromAMessageComesBackAsItsCardInTheChat() {
        // 王五's message in the group: its long-press menu's new event opens the new-event page in the chat
        val said = message("502") { it.msgId == "900003" }
        val factory = KIM.getService().getMeatsOnBone(KIMExpMessageMenuExtFactory::class.java).filterIsInstance<KEMessagePressExtCalendarFactory>().single()
        assertTrue(factory.isSupport("text", 2, said))
        val host = host()
        factory.newExtProcessor().onMenuItemClick(AddToCalendarMenuItem(), said, View(host), null)
        var started: Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val page = WpsUrlUtil.replacePlaceholder(started!!.getStringExtra("LauncherUrl"))
        val form = load(page).use { it.body!!.string() }
        val title = Regex("name=\"title\"[^>]*value=\"([^\"]*)\"").find(form)!!.groupValues[1]
        assertTrue(form, title.contains("本周五下午开会") && form.contains("name=\"mp\" value=\"woa\""))

        // its submit answers the page whose script hands the new share to the WPSDoc bridge; under Robolectric no script
        // runs, so the test calls the bridge the web app page registered with what the script passes
        val done = load(page.toHttpUrl().resolve("/rili/m/add/event").toString(), mapOf("calendarId" to "c1", "title" to title,
            "location" to "行政楼 101", "startTime" to "2026-12-21 14:00", "endTime" to "2026-12-21 15:00", "mp" to "woa")).use { it.body!!.string() }
        val params = JsonParser.parseString(Regex("WPSDoc\\.invoke\\(\"rili\", \"newRili\", (\"(?:[^\"\\\\]|\\\\.)*\")").find(done)!!.groupValues[1]).asString
        val sid = JsonParser.parseString(params).asJsonObject.getAsJsonObject("eventFormat").getAsJsonObject("shareInfo").get("sid").asString
        val browser = Robolectric.buildActivity(KIMWebAppActivity::class.java, started).create().start().get() // not shown: its window's animations never settle
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(views(browser.window.decorView).filterIsInstance<WebView>().first())
        (web.getJavascriptInterface("WPSDoc") as YunJSInterface).invoke("rili", "newRili", params, "")
        waitFor { browser.isFinishing }

        // the chat holds the new event's card, whose link is the share page
        val card = card(message("502") { card(it)?.shareId == sid })!!
        assertEquals(title, card.title)
        assertTrue(load(rili("/s/$sid")).use { it.body!!.string() }.contains("已加入"))
    }
}
