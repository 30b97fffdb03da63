/*
 * Runs two end-to-end flows in the full kit against one local server per class: an incoming
 * message shown as an in-app banner over another open chat, and the account page switching
 * accounts. The server starts before any test, and its address is set in woa.server for KIM.init.
 * setUp binds the kit's event service by hand, and signIn logs in over HTTP, stores the session
 * and makes the kit log in again. Views are found by walking the decor view tree, and the main
 * looper advances in 100 ms steps so delayed UI work runs.
 */
package localserver

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.notification.innerapp.InnerAppNotificationViews.NotificationView
import com.velberia.kim.kit.remote.event.KRemoteEventsService
import com.velberia.kim.kit.remote.event.KRemoteEventsServiceClient
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountInfo
import com.velberia.kim.kit.userinfo.ui.multiaccount.AccountToggleLoadingActivity
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAccountListActivity
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAccountListFragment
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
 * The in-app banner and the account page in the running app (TaskCenter, its KIM.init) against the local server: a
 * message pushed over the long connection while another page is in front comes as the in-app banner, whose tap opens
 * its chat; the account page lists the accounts signed in on the device and a tap on another switches to it.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAccountsServerTest {
    companion object {
        /**
         * Nullable because it is created in the BeforeClass hook rather than at class load, so the
         * property is in place before the app starts.
         */
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
            // pages get activity contexts, tied to the display as on a device (the banner measures the page's display)
            System.setProperty("robolectric.createActivityContexts", "true")
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
            // Both properties are cleared so later classes in the same JVM start without them.
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared client that does not follow redirects, so login sees the response carrying
     * Set-Cookie.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /**
     * Returns the bare session id: a header 'wps_sid=abc; Path=/' yields 'abc'. first throws if
     * the cookie is absent.
     */
    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            // idleFor moves the looper clock 100 ms forward each round, so delayed tasks run too,
            // unlike a plain idle().
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first collection of views of the given type, including view itself. A match is not
     * searched further, so matches nested inside a match are not returned.
     */
    private fun <T : View> all(type: Class<T>, view: View?): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The kit signed in as the account, as the app signs in: its session, then the kit's own connect. */
    private fun signIn(account: String, password: String, uid: String) {
        val sid = login(account, password)
        // The session is stored both as the sid and in cookie form.
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        // Clearing the kit's auth session id before the new login lets the wait below tell the
        // fresh session from the previous account's.
        KIMLoginDataCache.setAuthSessionId("")
        KIMCore.instance().disconnect()
        KIM.getControl().autoLogin()
        // Both the new uid and a non-empty auth session id must appear.
        waitFor { KIMLoginDataCache.getBizUid() == uid && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    @Before
    fun setUp() {
        // Hands the app to the server before each test, as the other server tests do.
        running!!.use(app)
        // the kit's event bus is a bound service, which Robolectric binds only to a binder it is given
        val events = Robolectric.buildService(KRemoteEventsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, KRemoteEventsService::class.java), events)
        shadowOf(Looper.getMainLooper()).idle()
        // Stopped, then started, so the client binds again now that the binder is registered;
        // idling lets the bind complete on the main looper.
        KRemoteEventsServiceClient.stop()
        KRemoteEventsServiceClient.start()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMessageArrivingWhileAnotherChatIsInFrontComesAsABannerThatOpensItsChat() {
        signIn("zhangsan", "zs123456", "10001")
        // openMessageList only starts an intent; the next line takes that intent and builds the
        // activity, which stays in front as chat 502.
        KitNavigator.openMessageList(app, "502", "教研室", null, null)
        val front = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // lisi writes into his single chat with zhangsan, as his kit sends it
        val body = """{"cid":"banner-1","msg_type":"kim-text","text_msg":{"text":"明天的会议改到下午"}}"""
        // Sent into chat 501 with the second account's own session cookie, so the message reaches
        // the signed-in account while chat 502 is open.
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/create")
            .header("Cookie", "wps_sid=" + login("lisi", "ls123456")).post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(200, it.code) }

        // Finds the first visible notification view inside the front page's decor view.
        fun banner() = all(NotificationView::class.java, front.window.decorView).firstOrNull { it.visibility == View.VISIBLE }
        waitFor { banner() != null }
        // Only visible text views count, so the banner must show exactly one line of sender and
        // text.
        assertEquals(listOf("李四:明天的会议改到下午"), all(TextView::class.java, banner()).filter { it.visibility == View.VISIBLE }.map { it.text.toString() })

        // the user reads it, then taps it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A down and an up 50 ms apart at the same point make a tap.
        val t = SystemClock.uptimeMillis()
        banner()!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        banner()!!.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20f, 20f, 0))
        // Flattens nested fragments, since the chat page can be hosted as a child fragment.
        fun pages(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + pages(it.childFragmentManager.fragments) }
        // Passes once a message-list fragment for chat 501 is hosted in the front activity.
        waitFor { pages((front as FragmentActivity).supportFragmentManager.fragments).any { it is KIMMessageListFragment && it.arguments?.getString("chatId") == "501" } }
    }

    @Test
    fun theAccountPageListsTheAccountsSignedInOnTheDeviceAndATapSwitchesToOne() {
        // Turns on the account toggle and empties the stored sid list, so only the two sign-ins
        // below are listed.
        MultiAccountConfig.enableAccountToggle = true
        LoginDataCache.setSids("")
        signIn("zhangsan", "zs123456", "10001")
        // Waits until the first account's sid is recorded before signing in the second, so both
        // are stored.
        waitFor { !LoginDataCache.getSids().isNullOrEmpty() }
        signIn("lisi", "ls123456", "10002")
        KIM.getService().goPage(KIMAccountListFragment::class.java.getPageName(), app, Bundle())
        val page = Robolectric.buildActivity(KIMAccountListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // single() fails if the page has zero or several recycler views.
        val list = all(RecyclerView::class.java, page.window.decorView).single()
        @Suppress("UNCHECKED_CAST")
        fun rows() = (list.adapter as ListAdapter<AccountInfo, *>).currentList
        // Waits for both the adapter's list and the laid-out children, so the row clicked below
        // exists as a view.
        waitFor { rows().size == 2 && list.childCount == 2 }
        // The account signed in last is current and listed first.
        assertEquals(listOf("李四" to true, "张三" to false), rows().map { it.nickname to it.isCurrent })

        // Row 1 is the other account; clicking it starts the switch back to uid 10001.
        list.getChildAt(1).performClick()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" && LoginDataCache.getUserId() == 10001L }
        // Drains every activity started so far; the switch must have passed through the loading
        // page.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(started.toString(), AccountToggleLoadingActivity::class.java.name in started)
    }
}
