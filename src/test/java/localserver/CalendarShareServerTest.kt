/*
 * Tests the calendar module's card flows against the local server: posting a shared event's card
 * into a group chat, and joining shared events with and without the conflict check. setUp points
 * the app at the shared server and initialises the runtime and service entry. Each test logs in on
 * its own account, and only the card-posting test also connects the core. joined turns the
 * repository's LiveData answer into a pair by pumping the main looper, join asserts that answer
 * succeeded, and card reads an event's current state straight from the calendar service.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.velberia.kim.calendar.BrowserCalendarCallbackImpl
import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.api.KCalendarService
import com.velberia.kim.calendar.message.ext.KEMessageCalendarParser
import com.velberia.kim.calendar.repository.CalendarConflictException
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Calendar cards in chats against the local server, through the calendar module's own code: the calendar
 * page's sendRili puts a shared event's card into a chat, and a member joins from the card (KCalendarRepository's
 * joinCalendar with its conflict check).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarShareServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The repository singleton, shared by all tests in the class.
     */
    private val calendar = KCalendarRepository.instance

    @Before
    fun setUp() {
        server.use(app)
        WAppRuntime.init(app)
        WpsServiceEntry.init(app, EntryConfig())
    }

    /** Logs in on the account service's page and makes its session the kits' cookie; answers the session id. */
    private fun loginAs(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps only the 'wps_sid=...' part before the first ';' as the cookie.
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        return sid.removePrefix("wps_sid=")
    }

    /**
     * Idles the main looper before each check so values posted from background work land; fails
     * after 40 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * The LiveData carries a pair of result and error. The loop waits for its first value and
     * returns it as it is, so callers inspect whichever side is set.
     */
    private fun joined(shareId: String, ignoreConflict: Boolean): Pair<CommonResult?, Throwable?> {
        val data: LiveData<Pair<CommonResult?, Throwable?>> = calendar.joinCalendar(shareId, ignoreConflict)
        waitFor { data.value != null }
        return data.value!!
    }

    /**
     * Fails, with the error's stack trace as the message, when the result is missing or not ok.
     */
    private fun join(shareId: String, ignoreConflict: Boolean) = joined(shareId, ignoreConflict).let { (result, error) ->
        assertTrue(error?.stackTraceToString().orEmpty(), result?.ok() == true)
    }

    /**
     * Blocking fetch off the test thread; data!! makes a missing payload fail the test.
     */
    private fun card(shareId: String) = Executors.newSingleThreadExecutor().submit(Callable {
        WResultUtil.blockingGet(WWebServiceManager.getService(KCalendarService::class.java).getCalendarInfo(shareId))
    }).get().data!!

    @Test
    fun theCalendarPagesSendRiliPutsTheCardIntoTheChat() {
        val sid = loginAs("lisi", "ls123456")
        // Only this test connects the core, because sendRili writes into a chat.
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }

        // lisi shares her meeting from the calendar page opened in the group
        BrowserCalendarCallbackImpl().sendRili(null, """{"isSendWOA":true,"eventFormat":{"summary":"教研室会议","shareInfo":{"sid":"rs3k9a"}}}""",
            "", "502", "2")
        // Polls the last 20 cloud messages of chat 502 until one is a customised message of type
        // '4'. Each round sends a new request, and a later callback may set found.
        var found: KIMCoreMessage? = null
        waitFor {
            KIMCore.instance().getHistoryMessagesFromCloud("", "502", 0, 20, object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) { found = result?.firstOrNull { (it.content as? KIMCoreCustomizeMessage)?.customizeType == "4" } }
                override fun onError(e: ErrorCode?) {}
            })
            found != null
        }
        // The calendar parser turns that message into card data, whose fields are checked against
        // the shared event rs3k9a.
        val card = KEMessageCalendarParser().parse(found!!, found!!.content as KIMCoreCustomizeMessage)!!.templateData
        assertEquals(listOf<Any?>("教研室会议", "rs3k9a", 80003L, 1), listOf(card.title, card.shareId, card.eventId, card.status))
        // Exactly one body item must have type 1, and its value is compared.
        assertEquals("行政楼 205", card.getBodyItems()!!.single { it.type == 1 }.value)
    }

    @Test
    fun joiningFromTheCardStopsAtAConflictUnlessIgnored() {
        loginAs("zhangsan", "zs123456")
        // The card's status moves from 1 to 0 once this account has joined.
        assertEquals(1, card("rs3k9a").status)
        join("rs3k9a", false)
        assertEquals(0, card("rs3k9a").status)

        // the talk overlaps her class meeting
        val conflict = joined("rs7q2m", false).second as CalendarConflictException
        assertEquals("班会", conflict.event.summary)
        assertEquals(1, card("rs7q2m").status)
        // Joining again with the conflict ignored succeeds, and the member list then ends with
        // this account's id, 10001.
        join("rs7q2m", true)
        assertEquals(listOf(10003L, 10001L), card("rs7q2m").members!!.map { it.id })
    }

    @Test
    fun aSecondJoinAndAnUnknownShareAreRefusedWithTheCalendarsMessages() {
        loginAs("wangwu", "ww123456")
        // The first join must succeed; the repeat on the next line must fail.
        join("rs3k9a", true)
        val again = joined("rs3k9a", true).second as WCommonError
        // Checks both the server's result code and the local message the calendar shows for it.
        assertEquals(listOf("CalendarUserJoined", app.getString(R.string.kim_ui_calendar_operate_failed)), listOf(again.result, again.localString))
        // An unknown share id is refused even when conflicts are not ignored.
        val unknown = joined("nosuch", false).second as WCommonError
        assertEquals(listOf("CalendarSIDNotExist", app.getString(R.string.kim_ui_calendar_sid_not_exist)), listOf(unknown.result, unknown.localString))
    }
}
