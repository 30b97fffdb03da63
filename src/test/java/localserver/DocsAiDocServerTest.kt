package localserver

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ipc.DocManageService
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeActivity
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The docs home's AI-doc tile (D1) against the local server: shown by the AI policy aidocs_asking that the app asks on
 * connect (ConfServer: the user's own policy over the company's), its tap opens the web app aidocs on the kdocs
 * wiki/home page through UrlRouter.
 */
@RunWith(RobolectricTestRunner::class)
class DocsAiDocServerTest {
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

    private fun signIn(account: String, password: String, uid: String) {
        running!!.use(app)
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val cookie = web.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIMCore.instance().disconnect() // the chat core outlives a test: the app connects afresh, as at its start
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == uid }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun docsHome(): KIMDocumentHomeActivity {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DocManageService::class.java), ComponentName(app, DocManageService::class.java),
            Robolectric.setupService(DocManageService::class.java).onBind(null))
        return Robolectric.buildActivity(KIMDocumentHomeActivity::class.java).setup().get()
    }

    private fun webApps() = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)!!

    @Test
    fun theAIDocTileOfAUserWithDocAskingOnOpensTheAIDocsWebApp() {
        signIn("zhouba", "zb123456", "10006")
        waitFor { webApps().isAiDocEnable() } // the policies the app asks on connect
        val home = docsHome()
        val tile = home.findViewById<View>(R.id.docs_doc_grid_ai_doc_item)
        assertEquals(View.VISIBLE, tile.visibility)

        tile.performClick()
        var started: Intent? = null
        waitFor { shadowOf(home).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMWebAppActivity::class.java.name, started!!.component!!.className)
        assertEquals("aidocs", started!!.data!!.getQueryParameter("appId"))
        val page = WpsUrlUtil.replacePlaceholder(started!!.getStringExtra("LauncherUrl"))
        assertEquals(WpsServiceEntry.kdocs().baseUrl() + "/wiki/home", page)
        val html = web.newCall(Request.Builder().url(page).header("Cookie", LoginDataCache.getCookie()).build()).execute().use { it.body!!.string() }
        assertTrue(html, html.contains("<title>AI 文档</title>"))
    }

    @Test
    fun theAIDocTileStaysHiddenWhileTheUsersPolicyIsOff() {
        signIn("zhangsan", "zs123456", "10001")
        waitFor { webApps().isAiSummaryEnable() } // his policies have come: the summary on, doc asking off
        assertNull(docsHome().findViewById<View>(R.id.docs_doc_grid_ai_doc_item))
    }
}
