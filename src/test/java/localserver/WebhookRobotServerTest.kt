/*
 * Drives a group webhook robot end to end against a local TaskCenterServer, through the robot
 * pages' view models and the chat core. Setup runs the same sequence before every test: point the
 * app at the server, initialise the service entry, dependency and chat kits, sign in over HTTP,
 * store the session cookie for the kits, then connect the chat core with the same session. The
 * helper `waitFor` is the only synchronisation point. It drains the Robolectric main looper so
 * LiveData values and callbacks arrive, then polls for a result. The main test chains add, list,
 * update, read back and post, and each step reuses the robot id that the add returned.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.robot.model.grouprobot.Callback
import com.velberia.kim.kit.group.robot.model.grouprobot.UpdateWebhookRequest
import com.velberia.kim.kit.group.ui.robot.vm.KAddCallbackVM
import com.velberia.kim.kit.group.ui.robot.vm.KAddWebhookVM
import com.velberia.kim.kit.group.ui.robot.vm.KRobotListVM
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.CompletableFuture
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A group's webhook robot against the local server, through the robot pages' view models: the add page makes one in
 * group 503 (李四, 王五; 李四 signs in), the group's robot list shows it and group 502's does not, the edit page's model
 * reads its webhook address, changes it and reads the change back; a text posted to the address is the robot's message
 * in the chat as the chat core reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebhookRobotServerTest {
    /**
     * A single server serves the whole class. When the class ends it is stopped and the woa.server
     * system property is removed, so its address does not outlive the class.
     */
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

    /**
     * The order matters here: the server must be in use before the kits are initialised, and the
     * cookie must be stored before the view models issue requests.
     */
    @Before
    fun connect() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        // Redirects are off so the Set-Cookie header of the login response itself is read, not
        // that of the page it redirects to.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Takes the first Set-Cookie header starting with "wps_sid=" and keeps only the part
        // before ';', giving "wps_sid=<value>" without attributes. If the login set no such
        // cookie, `first` throws and setup fails here.
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        val connected = CompletableFuture<Boolean>()
        // The core instance is shared across the process, so any connection left by a previous
        // test is dropped before connecting with this session.
        KIMCore.instance().disconnect()
        // This call takes the bare session value, so the "wps_sid=" prefix is removed first.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { connected.complete(true) }
            override fun onError(e: ErrorCode?) { connected.complete(false) }
        })
        // `getNow(null)` stays null until a callback completes the future, so `waitFor` keeps
        // polling. An error completes the future with false, which makes the assertion fail
        // instead of timing out.
        assertTrue(waitFor { connected.getNow(null) })
    }

    /**
     * Each round first idles the main looper so posted work runs, then evaluates `done`. It
     * returns the first non-null result. Rounds are 20 ms apart, and it throws after 40 s.
     */
    private fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 40_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Builds a fresh list view model for the chat id and fetches its robots. The LiveData value is
     * cast to RobotsResp, so any other value type throws. A null robot list becomes an empty one,
     * so a group without robots simply yields nothing.
     */
    private fun listed(chat: String) = KRobotListVM("", chat, "10002").run {
        fetchRobotList(KIMChatInfo(chat, "", "", "", null))
        (waitFor { robotListResultLiveData.value } as RobotsResp).robots.orEmpty()
    }

    @Test
    fun aWebhookRobotAddedToTheGroupIsListedUpdatedAndPostsIntoTheChat() {
        val added = KAddWebhookVM().addWebhookRobot(503, "成绩推送", "推送教务系统的成绩通知")
        // Both `!!` operators throw if the add answered without data or without a robot id, so a
        // failed add stops the test here.
        val id = waitFor { added.value }.data!!.robotId!!
        assertEquals("推送教务系统的成绩通知", listed("503").first { it.robotid == id }.desc)
        // The same robot must not appear in another group's list.
        assertTrue(listed("502").none { it.robotid == id })

        val edit = KAddCallbackVM(app)
        // The update changes name, description, enabled flag and callback address together.
        // Everything read back afterwards is compared against these values.
        val update = UpdateWebhookRequest().apply { name = "成绩推送二"; desc = "成绩通知"; enabled = 0; callback = Callback("http://example.edu/hook") }
        val updated = edit.updateWebhook(503, id, update)
        assertTrue(waitFor { updated.value }.isSuccess)
        // An empty observer keeps the returned LiveData active while the test waits for its value.
        val robot = edit.getGroupRobot(503, id).apply { observeForever {} }
        // `takeIf` on the new name makes `waitFor` skip any value that still has the old name, so
        // it returns only the robot as read after the update.
        val read = waitFor { robot.value?.data?.takeIf { it.name == "成绩推送二" } }
        assertEquals(listOf(0, "http://example.edu/hook"), listOf(read.type, read.callback?.url))

        // The webhook template is resolved into a concrete URL. The hook string is also the
        // assertion message, so a failure shows the address.
        val hook = WpsUrlUtil.replacePlaceholder(read.info!!.webhook)
        assertTrue(hook, hook.startsWith(server.url))
        val posted = OkHttpClient().newCall(Request.Builder().url(hook)
            .post("""{"msgtype":"text","text":{"content":"期末成绩已发布"}}""".toRequestBody("application/json".toMediaType())).build()).execute()
        // The optional quote in the pattern accepts both `"msg_id":"123"` and `"msg_id":123`,
        // yielding 123 in each case. `!!` throws if the answer has no msg_id.
        val msgId = posted.use { Regex("\"msg_id\":\"?(\\d+)").find(it.body!!.string())!!.groupValues[1] }
        val message = CompletableFuture<KIMCoreMessage?>()
        // On error the future completes with null, so `getNow` keeps returning null and `waitFor`
        // times out.
        KIMCore.instance().getMessageFromCloud("", "503", msgId, object : IResultCallback<KIMCoreMessage> {
            override fun onSuccess(result: KIMCoreMessage?) { message.complete(result) }
            override fun onError(e: ErrorCode?) { message.complete(null) }
        })
        val stored = waitFor { message.getNow(null) }
        // The stored message's sender uid must equal the robot id in text form, and its content
        // must be a text message carrying the posted words.
        assertEquals(listOf(id.toString(), "期末成绩已发布"), listOf(stored.senderUid, (stored.content as KIMCoreTextMessage).text))
    }

    @Test
    fun onlyTheChatsMembersMayAddOne() {
        // The signed-in account is not a member of group 504, so the add answers with a result
        // code instead of a robot.
        val added = KAddWebhookVM().addWebhookRobot(504, "成绩推送", "推送教务系统的成绩通知")
        assertEquals("UserNotInThisChat", waitFor { added.value }.result)
    }
}
