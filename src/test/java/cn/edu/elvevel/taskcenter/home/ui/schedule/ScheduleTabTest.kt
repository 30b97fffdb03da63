package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.view.View
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.HomeAct
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The home's 日程 tab from the program's start: its layout is the chat kit's duty schedule page's too, whose
 * 确定 button the app's tab does not show.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theScheduleTabShowsNoConfirmButton() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_schedule
        var tab: View? = null
        waitFor { tab = home.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().firstOrNull()?.view; tab?.isShown == true }
        assertFalse(tab!!.findViewById<View>(com.velberia.kim.kit.group.R.id.btn_confirm).isShown)
    }
}
