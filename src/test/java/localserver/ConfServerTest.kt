package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.webapp.extension.search.ai.KAIAbilityManager
import com.velberia.kim.sdk.webapp.extension.search.ai.KMainSearchAITab
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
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

/**
 * What the kits read of the company's configuration once connected (stubs/localserver/ConfServer.kt): the AI policy the
 * AI search tab is shown by. The link templates of conf/all are checked in DocsServerJobsTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfServerTest {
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

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
    }

    /** Signs zhangsan in on the account page and connects the chat core, whose connect the modules sync on. */
    private fun connectAsZhangsan() {
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        waitFor("not connected") { KIMLoginDataCache.getBizUid() == "10001" }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail(what)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theAISearchTabIsEnabledByTheCompanysAIPolicy() {
        val tab = KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<KMainSearchAITab>().single()
        connectAsZhangsan()
        waitFor("the AI search tab is not enabled") { tab.enable() }
        // the other windows as the seed's aiPolicies give them: the AI summary on, doc asking off
        val ai = KAIAbilityManager.getInstance()
        assertEquals(true to false, ai.isAISummaryEnable() to ai.isAIDocsEnable())
    }
}
