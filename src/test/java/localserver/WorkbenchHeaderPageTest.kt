package localserver

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.facebook.soloader.SoLoader
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.sdk.webapp.ui.workbench.KIMAppGroupFragment
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.ui.AppFragmentController
import com.velberia.kim.sdk.workbench.app.ui.KIMSdkWorkbenchServiceImpl
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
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
 * The custom workbench tab (as AppFragmentController builds it from the server's setting) loads the shown
 * workbench's schema, whose header block gives the title bar its more menu; the menu's all-apps item opens the app
 * group page. A workbench the user may not see is answered with the tab's no-permission dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkbenchHeaderPageTest {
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
    fun setUp() {
        server.use(app)
        KIM.init(app, "test-app", KIMInitConfig())
        SoLoader.setInTestMode() // the workbench pages' React Native core, in its test mode
    }

    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> LoginDataCache.setCookie(a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';')) }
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

    /** wangwu's workbench tab, as the controller builds it from his setting; the page is opened as [account]. */
    private fun openTab(account: String, password: String): FragmentContainerActivity {
        loginAs("wangwu", "ww123456")
        val controller = AppFragmentController.instance.apply { mCustomizeWorkbench = null }
        KIMSdkWorkbenchServiceImpl().preLoad()
        waitFor { controller.mCustomizeWorkbench != null }
        val tab = controller.getAppFragment() as KIMCustomWorkSpaceFragment
        loginAs(account, password)
        return Robolectric.buildActivity(FragmentContainerActivity::class.java,
            FragmentContainerActivity.getIntent(app, tab.arguments, KIMCustomWorkSpaceFragment::class.java)).setup().get()
    }

    @Test
    fun theHeaderBlocksMoreMenuOpensTheAppGroupPage() {
        val host = openTab("wangwu", "ww123456")
        var page: KIMCustomWorkSpaceFragment? = null
        waitFor { page = host.supportFragmentManager.fragments.filterIsInstance<KIMCustomWorkSpaceFragment>().firstOrNull(); page?.view != null }
        val bar = page!!.requireView().findViewById<CommonTitleBar>(R.id.ctb_workbench)
        waitFor { bar.rightIcon1.visibility == View.VISIBLE }

        // the title bar takes one tap per half second, and the frame one page per half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bar.rightIcon1.performClick()
        val windows = WindowManagerGlobal.getInstance()
        val item = windows.viewRootNames.map { windows.getRootView(it) }.flatMap { views(it) }
            .filterIsInstance<TextView>().single { it.text.toString() == "全部应用" }
        (item.parent as View).performClick()
        waitFor { host.supportFragmentManager.fragments.filterIsInstance<KIMAppGroupFragment>().firstOrNull()?.view != null }
    }

    @Test
    fun aWorkbenchNotPublishedToTheUserShowsTheNoPermissionDialog() {
        // the tab still lists wangwu's workbenches; zhangsan may not see them
        openTab("zhangsan", "zs123456")
        val title = app.getString(R.string.workbench_permission_title)
        waitFor {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { d -> views(d).any { it is TextView && it.text.toString() == title } } == true
        }
    }
}
