/*
 * Drives the kit's path for opening an app's robot chat end to end against the local server under
 * Robolectric. The test first starts the kit in a fixed order: service entry, then dependency
 * provider, then the kit itself. It then logs in over plain HTTP to get the session cookie and
 * connects the core with it, waiting until the core reports the expected business uid. Next it
 * asks the web-app linkup service to open the robot chat, reads the chat id from the started
 * activity's extras, fetches that chat from the cloud and checks its type and name. Finally it
 * calls the robot service directly to check reuse and refusal.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.webapp.api.RobotService
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Opening the chat with an app's robot (POST api/v1/appchats, stubs/localserver/AppChatServer.kt) as the kit does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppChatServerTest {
    companion object {
        /**
         * One server for the whole class, held by the companion and stopped in the AfterClass
         * hook.
         */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            // Removes the woa.server property so a later class in the same JVM does not start with
            // this server's address.
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls done every 20 ms and runs queued main-looper tasks between polls, so callbacks posted
     * to the main thread can fire. It fails the test after 40 seconds.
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
     * Runs the blocking robot-creation call on a new single-thread executor rather than the test
     * thread. It rethrows the underlying cause, so callers can catch the service's own error type
     * instead of ExecutionException.
     */
    private fun createRobot(appId: String) = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(RobotService.INSTANCE.createRobot("", appId)) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    @Test
    fun anAppsRobotChatIsCreatedOnceAndOpened() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // followRedirects(false) keeps the login's own response, whose Set-Cookie header carries
        // the session; following a redirect would return the next page's headers instead.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps only the name=value part before the first ';', so 'wps_sid=abc; Path=/' becomes
        // 'wps_sid=abc'. first throws if no such cookie was set.
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        // The core takes the bare id, so the cookie name is stripped.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }

        // the collect module's way in (KSRouter.goAppRobot): the chat opens once the core has fetched it
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        KIM.getService().getLinkUpService(KIMKitLinkupService.WebAppService::class.java)!!.openAppRobot(activity, "", "jwc")
        // The chat only opens once the core has fetched it, so the test waits for a started
        // activity rather than checking right after the call.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Removes the started intent from the queue; the chat id sits inside the EXTRA_DATA
        // bundle, not as a top-level extra.
        val chatId = shadowOf(activity).nextStartedActivity.getBundleExtra(Router.EXTRA_DATA)!!.getString(KIMMessageListFragment.ARG_CHAT_ID)!!
        val chat = CompletableFuture<KIMCoreChat>()
        KIMCore.instance().getChatFromCloud("", chatId, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) { chat.complete(result) }
            // An error completes the future exceptionally, so chat.get() below throws and the test
            // fails carrying the error code.
            override fun onError(e: ErrorCode?) { chat.completeExceptionally(AssertionError(e?.code)) }
        })
        waitFor { chat.isDone }
        assertEquals(3 to "教务通知", chat.get().chatType to chat.get().chatName)

        // the same app again is the same chat; an app no robot serves is refused (RobotRouter's failure branch)
        val again = createRobot("jwc")
        // Asking again for the same app id returns the existing chat id with isNew false, so no
        // second chat is made.
        assertEquals(chatId.toLong() to false, again.chatId to again.isNew)
        // The refused call yields the service's result string. The empty string is only what a
        // call that wrongly succeeds would be compared as.
        assertEquals("appIDNotExists", try { createRobot("grades"); "" } catch (e: WCommonError) { e.result })
    }
}
