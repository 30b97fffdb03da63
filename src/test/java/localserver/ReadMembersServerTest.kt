/*
 * Signs one account in to the local server, connects KIMCore with its session and waits until the
 * core knows the user. It then checks the read and unread member lists of a group message through
 * KUnreadMemberListViewModel. Core calls go through core, which turns a callback into a returned
 * value. List reads go through listed, which reloads a fresh view model and waits until it stops
 * loading. The first test marks the message read and expects the signed-in user to move from the
 * unread list to the read one. The second expects a refusal for a chat the user is not in.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerFragment.Companion.TYPE_READ
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerFragment.Companion.TYPE_UNREAD
import com.velberia.kim.kit.group.ui.member.viewmodel.KBaseMemberListViewModel.Event
import com.velberia.kim.kit.group.ui.member.viewmodel.KUnreadMemberListViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Who has and has not read a group message (the unread-member list's view model) against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadMembersServerTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        // Only the core is initialised here, not the KIM kit.
        KIMCore.instance().init("ak-test")
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        // The cookie keeps the wps_sid= prefix, while the long connection below takes the bare
        // value.
        LoginDataCache.setCookie(sid)
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        // Waits for both the user id and an auth session, so later core calls run as that
        // signed-in user.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The core's answer, or the code of its refusal. */
    private fun <T> core(call: (IResultCallback<T>) -> Unit): Any? {
        // The latch also makes the value written on the callback's thread visible to the test once
        // it is counted down.
        val done = CountDownLatch(1)
        var value: Any? = null
        call(object : IResultCallback<T> {
            override fun onSuccess(result: T?) { value = result; done.countDown() }
            override fun onError(e: ErrorCode?) { value = e?.code; done.countDown() }
        })
        // Each check blocks up to 20 ms on the latch, and waitFor idles the main looper between
        // checks, so callbacks posted there can still arrive; an error with no ErrorCode leaves
        // the value null.
        waitFor { done.await(20, TimeUnit.MILLISECONDS) }
        return value
    }

    /** The member list page of chat 502's message 900003 (sent by wangwu, 10003): its user ids and its count. */
    private fun listed(type: Int): Pair<List<String>, Int> {
        // A new view model for each call, so each list is loaded anew rather than taken from an
        // earlier state.
        val model = KUnreadMemberListViewModel("502", "900003", type)
        model.onEvent(Event.Reload)
        // isLoading turning false marks the reload as finished, and the list and num are then read
        // from the same state.
        waitFor { model.state.value?.isLoading == false }
        return model.state.value!!.let { s -> s.list.map { it.userId } to s.num }
    }

    @Test
    fun aMemberWhoReadsTheMessageMovesFromUnreadToRead() {
        // Before the read, the signed-in user 10001 and 10002 are unread, and the sender does not
        // appear in either list.
        assertEquals(listOf("10001", "10002") to 2, listed(TYPE_UNREAD))
        assertEquals(emptyList<String>() to 0, listed(TYPE_READ))
        // zhangsan opens the message: the core reports it read (read_status) for the message it holds
        core<KIMCoreMessage> { KIMCore.instance().getMessageFromCloud("", "502", "900003", it) }
        // Reported true, after which each list holds one id and a count of 1.
        assertEquals(true, core<Boolean> { KIMCore.instance().updateMsgReadStatus(null, "", "502", listOf("900003"), it) })
        assertEquals(listOf("10002") to 1, listed(TYPE_UNREAD))
        assertEquals(listOf("10001") to 1, listed(TYPE_READ))
    }

    @Test
    fun onlyAMemberOfTheChatMayAsk() {
        // chat 503 is lisi's and wangwu's
        assertEquals("UserNotInThisChat",
            core<KIMCoreMessage.KIMCoreMessageReadStatus> { KIMCore.instance().getMessageReadMembers("503", "900004", true, 0, 50, it) })
    }
}
