/*
 * Runs the group pages' chat-property, robot and share-link calls against one TaskCenterServer
 * that the whole class shares. Before each test, connect attaches the server and initialises the
 * service entry, the core's dependencies and the core. It then signs in over HTTP to get the
 * session cookie and connects the core's long connection with that session. Tests drive the core
 * through core(), which turns its callbacks into a return value, and the woa services through
 * get(), which blocks on a worker thread. Both wait through waitFor, which keeps the main looper
 * running so that posted callbacks are delivered.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.robot.model.grouprobot.AddAppRobotRequest
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The group pages' other calls against the local server: the user's own chat properties (sticky, undisturb) set from
 * the settings page through the chat core's long connection and from the manager page over woa, a group's robots and
 * its share link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupExtrasServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Runs once, after the last test; the woa.server property is cleared so that it does
            // not outlast this class's server.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        // Runs before every test, so each test starts signed in; the server is attached before the
        // service entry is initialised, and the login URL below comes from that entry.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Redirects are turned off, so the response read is the login response itself, carrying
        // its Set-Cookie header, and not the page it redirects to.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps only the session cookie's name=value pair and drops the attributes after the first
        // ';'; first() throws if no such cookie came back, which fails the setup.
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        // The core takes the bare session value, while the cookie set above keeps its name=
        // prefix.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        // Connecting is asynchronous, so setup waits until the core has recorded user id 10001.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    /**
     * Checks done, then idles the main looper and sleeps 20 ms, repeating for up to 40 seconds
     * before failing the test.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Turns a callback call into a return value: either callback counts down the latch, and
     * waitFor polls the latch with a 20 ms await while idling the looper. An error fails the test
     * with its code, or with "error" if there is none; a null success throws on value!!.
     */
    private fun <T> core(call: (IResultCallback<T>) -> Unit): T {
        val done = CountDownLatch(1)
        var value: T? = null
        var error: String? = null
        call(object : IResultCallback<T> {
            override fun onSuccess(result: T?) { value = result; done.countDown() }
            override fun onError(e: ErrorCode?) { error = e?.code ?: "error"; done.countDown() }
        })
        waitFor { done.await(20, TimeUnit.MILLISECONDS) }
        if (error != null) fail("refused: $error")
        return value!!
    }

    /**
     * Each call runs blockingGet on a new single-thread executor and unwraps the
     * ExecutionException, so a refusal reaches the test as the service's own exception.
     */
    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    /**
     * Fetches the chat from the cloud rather than reading the local store.
     */
    private fun chat(id: String) = core<KIMCoreChat> { KIMCore.instance().getChatFromCloud("", id, it) }

    @Test
    fun theUsersOwnChatPropertiesAreStoredAndComeBackWithTheChat() {
        // setChatProps goes over the long connection, so the test first waits until the server
        // lists the account as online and the core holds an auth session id.
        waitFor { server.longConnection.online().contains("zhangsan") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
        core<Boolean> { KIMCore.instance().setChatProps("", "sticky", "502", it) }
        core<Boolean> { KIMCore.instance().setChatProps("", "undisturb", "502", it) }
        // the chat list's first sync may still store its older copy over the one fetched: read it again until it settles
        waitFor { chat("502").let { it.isStick() && it.isUnDisturb() } }
        // Chat 501 was not touched, so its sticky flag stays off: the properties are set per chat.
        assertFalse(chat("501").isStick())
        // the manager page's form of the same action
        get { GroupService.INSTANCE.updateGroupChatSetting("", 502, GroupSettingRep().apply { setting = "unsticky" }) }
        assertFalse(chat("502").isStick())
    }

    @Test
    fun aRobotAddedToTheGroupLeavesTheAddableOnesUntilRemoved() {
        // Lists the group's robots with the given status, first page of 20 in ascending order, as
        // robot ids; a missing list counts as empty.
        fun listed(status: String) = get { RobotService.INSTANCE.robotList("", 502, status, "0,1,2", true, 0, 20, "asc") }
            .robots.orEmpty().map { it.robotid }
        // The seed starts with 720003 added and 720001 and 720002 addable; adding one and removing
        // the other swaps them, and the unadded list comes back sorted by id.
        assertEquals(listOf(720003L), listed("added"))
        assertEquals(listOf(720001L, 720002L), listed("unadded"))
        get { RobotService.INSTANCE.addAppRobot(502, AddAppRobotRequest().apply { robotId = 720001 }) }
        get { RobotService.INSTANCE.removeGroupRobot(502, 720003) }
        assertEquals(listOf(720001L), listed("added"))
        assertEquals(listOf(720002L, 720003L), listed("unadded"))
    }

    @Test
    fun theShareLinkNamesTheGroupAndStaysTheSameWhileItHolds() {
        val share = get { GroupService.INSTANCE.getShareInfo(502) }
        assertEquals("教务处工作群", share.chat_info.name)
        assertEquals("张三", share.inviter_name)
        // A second request while the link holds must return the same token, not a new one.
        assertEquals(share.token, get { GroupService.INSTANCE.getShareInfo(502) }.token)
        // The share link is a page served by the local server; its HTML must carry the group's
        // name and the inviter's name.
        val page = OkHttpClient().newCall(Request.Builder().url(share.share_link).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("教务处工作群") && page.contains("张三"))
    }
}
