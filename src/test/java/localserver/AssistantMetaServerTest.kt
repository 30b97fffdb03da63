/*
 * Checks that an AI chat's meta reaches the kit from the local server, loaded through the robot
 * chat repository as the chat page loads it. After the same init and login order as the other
 * server tests, the repository is asked to load the chat info and the test polls its LiveData. It
 * then checks status and role, the quick-action operations parsed from the feature list, and the
 * default model label. A direct service call for an unknown assistant id ends the test with the
 * server's refusal.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.api.webapp.model.AIFeatureListUtil
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An AI chat's meta (GET api/v1/gpt/assistants/{id}/meta, stubs/localserver/AssistantMetaServer.kt) as the chat page loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssistantMetaServerTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * Unlike the boolean variants elsewhere, this returns the first non-null value done yields. It
     * idles the main looper before each poll so values posted to the main thread are visible, and
     * throws after 40 seconds.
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

    @Test
    fun theAIChatsQuickActionsAndModelSwitchComeFromTheAssistantsMeta() {
        val app = RuntimeEnvironment.getApplication()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Only the cookie is stored; unlike the app-chat test, the core is never connected here.
        LoginDataCache.setCookie(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })

        // what KERobotMessageList loads for the AI chat 504 and KInputTopViewServiceImpl / KBottomLeftHoverViewServiceImpl show
        RobotChatRepository.instance().loadAIChatInfo("504", "730001")
        val info = waitFor { RobotChatRepository.instance().getAIChatInfoLiveData("504").value }
        assertEquals(0 to "normal", info.status to info.role)
        // Picks the feature tagged operations. Through the ?. chain a missing tag gives null,
        // which then fails the list comparison instead of throwing.
        val operations = AIFeatureListUtil.getFeatureTag("operations", info.featureList)?.config?.operations
        assertEquals(listOf("总结要点" to "请帮我总结上面内容的要点", "润色文字" to "请帮我润色上面这段文字"), operations?.map { it.name to it.value })
        // the model switch's label: the first provider until the user chooses another
        assertEquals("通用模型", RobotChatRepository.instance().getUserSelectedAIProvider("504")?.value)

        // an unknown assistant is refused
        val refused = try {
            // Blocking call moved off the test thread. The trailing empty string is the value only
            // if the call wrongly succeeds, which makes the assertion below fail. The cause is
            // cast to WCommonError, so any other cause fails with a ClassCastException.
            Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(RobotService.INSTANCE.getAIChatMeta("739999")) }).get(); ""
        } catch (e: ExecutionException) {
            (e.cause as WCommonError).result
        }
        // Compares the raw result code, not a localised message.
        assertEquals("AssistantNotExist", refused)
    }
}
