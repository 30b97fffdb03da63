package localserver

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.facebook.soloader.SoLoader
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.ui.PreviewWorkbenchFragment
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchViewModel
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchWebPageFragment
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A workbench preview link as the program routes it: UrlRouter's interceptor chain (KWorkspaceInterceptor) opens
 * PreviewWorkbenchFragment in the kit's single-frame page, which shows the workbench the server previews for the token,
 * and lays it out again (one web block page still) when the window changes size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkbenchPreviewServerTest {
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

    @Before
    fun setUp() {
        server.use(app)
        KIM.init(app, "test-app", KIMInitConfig())
        // React Native's library loader (which the page's RN core starts) in its test mode: the JVM has no app library dir
        SoLoader.setInTestMode()
    }

    /** Logs in on the account service's page and makes its session the kits' cookie. */
    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Opens a preview link from one of the kit's single-frame pages, as a tapped or scanned link is routed. */
    private fun openPreview(token: String): PreviewWorkbenchFragment {
        val host = Robolectric.buildActivity(FragmentContainerActivity::class.java,
            FragmentContainerActivity.getIntent(app, null, Fragment::class.java)).setup().get()
        // the frame drops a page opened within 500 ms of the last (from the clock's start): let the clock run past it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        UrlRouter.with(host).url("kim://chat.example/workspace?event=preview&token=$token").start()
        var page: PreviewWorkbenchFragment? = null
        waitFor { page = host.supportFragmentManager.fragments.filterIsInstance<PreviewWorkbenchFragment>().firstOrNull(); page?.view != null }
        return page!!
    }

    @Test
    fun aPreviewLinkOpensThePreviewPageShowingTheWorkbenchFromTheServer() {
        loginAs("lisi", "ls123456")
        val page = openPreview("wbpv-41-7c2e9a")
        val bar = page.requireView().findViewById<CommonTitleBar>(R.id.ctb_workbench)
        waitFor { bar.getTitleText().text.toString() == "教务处工作台" }
        // the header block's buttons show the more icon; the web block loads the page its layout names (the user
        // continues past the plain-http prompt)
        assertEquals(View.VISIBLE, bar.rightIcon1.visibility)
        var web: WebView? = null
        waitFor {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(com.norvavio.woa.lib.wui.R.id.tv_positive)?.performClick()
            web = page.childFragmentManager.fragments.filterIsInstance<WorkbenchWebPageFragment>().firstOrNull()?.view
                ?.let { views(it).filterIsInstance<WebView>().firstOrNull() }
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        assertEquals(server.url + "woa/workbench/mobile", shadowOf(web!!).lastLoadedUrl)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.ll_preview_error_container).visibility)
    }

    @Test
    fun theWorkbenchLaidOutAgainKeepsASingleWebBlockPage() {
        loginAs("lisi", "ls123456")
        val page = openPreview("wbpv-41-7c2e9a")
        fun webBlocks() = page.childFragmentManager.fragments.filterIsInstance<WorkbenchWebPageFragment>()
        waitFor { webBlocks().isNotEmpty() }
        // the window changes size: the page lays its workbench out again
        page.changeToSmallSize(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, webBlocks().size)
    }

    @Test
    fun anUnknownTokenShowsTheErrorAndAnotherCompanysUserIsRefused() {
        loginAs("lisi", "ls123456")
        val error = openPreview("wbpv-nosuch").requireView().findViewById<View>(R.id.ll_preview_error_container)
        waitFor { error.visibility == View.VISIBLE }
        // zhaoliu is a member of the affiliated school only
        loginAs("zhaoliu", "zl123456")
        val vm = WorkbenchViewModel().apply { queryPreviewSchema("wbpv-41-7c2e9a") }
        waitFor { vm.workbenchErrorData.value != null }
        assertTrue(vm.workbenchSchemaData.value == null)
        assertEquals("permissionDenied", vm.workbenchErrorData.value!!.result)
    }
}
