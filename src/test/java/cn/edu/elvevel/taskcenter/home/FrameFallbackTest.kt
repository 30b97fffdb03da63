package cn.edu.elvevel.taskcenter.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.facebook.soloader.SoLoader
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.contacts.fragment.ExternalContactsFragment
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.velberia.kim.sdk.webapp.ui.workbench.KIMAppGroupFragment
import com.velberia.kim.sdk.workbench.app.ui.AppFragmentController
import com.velberia.kim.sdk.workbench.app.ui.KIMSdkWorkbenchServiceImpl
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The kit's pages that open with BaseFragment.startFragment inside the kit's frame pages, opened from the app's own
 * screens (WpsAct hosts the kit's tabs and is not a frame page): each now starts in a fragment container page, as the
 * workbench tab's sort entry does (HomeFrameTest).
 */
@RunWith(RobolectricTestRunner::class)
class FrameFallbackTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun <T : View> all(type: Class<T>, view: View?): List<T> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(page: Activity) = all(TextView::class.java, page.window.decorView).map { it.text.toString() }

    private fun pages(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + pages(it.childFragmentManager.fragments) }

    /** The last page started, a fragment container page of [type], built (shown if [shown]) until its fragment [page] has its view. */
    private fun <T : FragmentActivity> container(type: Class<T>, page: Class<out Fragment>, shown: Boolean = true): ActivityController<T> {
        var started: Intent? = null
        waitFor { started = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull(); started != null }
        assertEquals(type.name, started!!.component!!.className)
        val container = Robolectric.buildActivity(type, started).create().start().postCreate(null).resume()
        if (shown) container.visible()
        waitFor { container.get().supportFragmentManager.fragments.any { page.isInstance(it) && it.view != null } }
        return container
    }

    @Test
    fun theWorkbenchTabsAllAppsOpensTheAppGroups() {
        SoLoader.setInTestMode() // the workbench pages' React Native core, in its test mode
        ProgramStart.logIn("wangwu", "ww123456")
        AppFragmentController.instance.mCustomizeWorkbench = null
        KIMSdkWorkbenchServiceImpl().preLoad()
        waitFor { AppFragmentController.instance.mCustomizeWorkbench != null }
        // the workbench tab as WpsAct's adapter makes it, in a page that is not one of the kit's frame pages
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, KIMWorkSpaceFragment()).commitNow()
        fun tab() = pages(screen.get().supportFragmentManager.fragments).filterIsInstance<KIMCustomWorkSpaceFragment>().lastOrNull { it.view != null }
        waitFor { tab() != null }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // what the tab's more menu's 全部应用 (key allApp) calls (WorkbenchHeaderPageTest taps the menu itself)
        KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)!!.openAppGroupPage(tab()!!)

        val page = container(com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity::class.java, KIMAppGroupFragment::class.java)
        val groups = page.get().supportFragmentManager.fragments.filterIsInstance<KIMAppGroupFragment>().single().mAllAppViewModel!!.appGroupDataList
        waitFor { groups.value != null }
        assertTrue(groups.value!!.groupList!!.map { it.name }.containsAll(listOf("教学服务", "生活服务"))) // seed appGroups
        // an app of the first group's tab, tapped, opens the app
        var name: View? = null
        waitFor { name = all(TextView::class.java, page.get().window.decorView).firstOrNull { it.text.toString() == "成绩查询" }; name != null }
        generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == KIMWebAppActivity::class.java.name } }
        page.pause().stop().destroy()
        screen.pause().stop().destroy()
    }

    @Test
    fun theExternalContactsLinkOpensTheExternalContacts() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        UrlRouter.with(screen).url("ksoxz://xz.example/outerContact").start()

        val page = container(FragmentContainerActivity::class.java, ExternalContactsFragment::class.java).get()
        waitFor { "赵六" in texts(page) } // zhangsan's external contact (seed extContacts)
    }

}
