package localserver

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.edu.elvevel.taskcenter.net.ApiRepository
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.calendar.message.ext.KECalendarFactory
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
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

/**
 * Issue 15: the calendar web app's pages (RiliServer, service rili) that the chat kit's calendar links open: the chat
 * input's calendar entry opens the new-event form, whose submit stores the event in the user's own calendar, which the
 * app's schedule then reads; an event or a calendar of another user is refused.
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
        val end = System.currentTimeMillis() + 15_000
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
}
