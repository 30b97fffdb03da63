package localserver

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.soloader.SoLoader
import com.google.android.material.tabs.TabLayout
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.ui.AppFragmentController
import com.velberia.kim.sdk.workbench.app.ui.KIMSdkWorkbenchServiceImpl
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchViewModel
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchsSortFragment
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The custom workbench tab (as AppFragmentController builds it from the server's setting) opens its sort page from
 * the tab bar's sort entry; a workbench dragged up and confirmed is saved on the server, and the tab bar and the
 * server's workbench list then show the new order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkbenchSortPageTest {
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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun theSortEntryMovesAWorkbenchAndTheNewOrderIsSavedAndReadBack() {
        server.use(app)
        KIM.init(app, "test-app", KIMInitConfig())
        SoLoader.setInTestMode() // the workbench pages' React Native core, in its test mode
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> LoginDataCache.setCookie(a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';')) }

        // the workbench tab's page, as the controller builds it from the setting, in one of the kit's frame pages
        val controller = AppFragmentController.instance.apply { mCustomizeWorkbench = null }
        KIMSdkWorkbenchServiceImpl().preLoad()
        waitFor { controller.mCustomizeWorkbench != null }
        val tab = controller.getAppFragment() as KIMCustomWorkSpaceFragment
        val host = Robolectric.buildActivity(FragmentContainerActivity::class.java,
            FragmentContainerActivity.getIntent(app, tab.arguments, KIMCustomWorkSpaceFragment::class.java)).setup().get()
        var page: KIMCustomWorkSpaceFragment? = null
        waitFor { page = host.supportFragmentManager.fragments.filterIsInstance<KIMCustomWorkSpaceFragment>().firstOrNull(); page?.view != null }
        val tabs = page!!.requireView().findViewById<TabLayout>(R.id.tab_workbench)
        fun names() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("教务处工作台", "教师工作台"), names())

        // the frame drops a page opened within 500 ms of the last: let the clock run past it, then tap the sort entry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page!!.requireView().findViewById<View>(R.id.iv_func_sortable).performClick()
        var sort: WorkbenchsSortFragment? = null
        waitFor { sort = host.supportFragmentManager.fragments.filterIsInstance<WorkbenchsSortFragment>().firstOrNull(); sort?.view != null }
        val rows = sort!!.requireView().findViewById<RecyclerView>(R.id.rcv_workbench)
        val bar = sort!!.requireView().findViewById<CommonTitleBar>(R.id.ctb_workbench_sort)
        assertFalse(bar.actionRightText.isEnabled)

        // drag the second row onto the first, as the page's ItemTouchHelper calls its callback during a drag
        waitFor { rows.findViewHolderForAdapterPosition(1) != null }
        val touch = (0 until rows.itemDecorationCount).map { rows.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touch) as ItemTouchHelper.Callback
        assertTrue(drag.onMove(rows, rows.findViewHolderForAdapterPosition(1)!!, rows.findViewHolderForAdapterPosition(0)!!))
        assertTrue(bar.actionRightText.isEnabled)
        bar.actionRightText.performClick()

        // saved: the tab bar takes the new order and the server's setting lists it so
        waitFor { names() == listOf("教师工作台", "教务处工作台") }
        val after = WorkbenchViewModel().apply { queryWorkbenchSetting() }
        waitFor { after.workbenchSettingsData.value != null }
        assertEquals(listOf(42, 41), after.workbenchSettingsData.value!!.customWorkbench!!.workbenchs!!.map { it.id })
    }
}
