package cn.edu.elvevel.taskcenter.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleFragment
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.Global
import com.tencent.bugly.crashreport.CrashReport
import localserver.TaskCenterServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start as `mvn -o test -Dtest=HomeActTest` runs it: the manifest's Application
 * (TaskCenter) comes up, the manifest's LocalServerProvider starts the local replacement server, and the
 * launcher HomeAct shows its four tabs for a user logged in on that server, or sends to login.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server: TaskCenterServer get() = ProgramStart.server

    private fun logIn(account: String, password: String) = ProgramStart.logIn(account, password)

    @Test
    fun loggedInStartShowsTheTabsAndALinkOpensItsTab() {
        assertTrue(app is TaskCenter)
        assertTrue(Global.getServerUrl(), Global.getServerUrl().startsWith(server.url))
        logIn("zhangsan", "zs123456")

        val controller = Robolectric.buildActivity(HomeAct::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager2)
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("taskcenter://edu.cnaes.push/schedule"))).resume()
        assertEquals(2, pager.currentItem)
        val nav = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_schedule, nav.selectedItemId)
    }

    @Test
    fun startWithoutTokenGoesToLogin() {
        Global.clear()
        val activity = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(LoginAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A calendar link, as an outside link or the page script's openSchedule starts the home screen with it: the
     * schedule tab opens at its day and lists the user's events of that day from the server.
     */
    @Test
    fun aCalendarLinkOpensTheScheduleTabAtItsDayWithItsEvents() {
        logIn("zhangsan", "zs123456")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("taskcenter://edu.cnaes.push/calendar?date=2026-12-15&id=c1&type=my"))
        val activity = Robolectric.buildActivity(HomeAct::class.java, link).setup().get()
        assertEquals(2, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager2).currentItem)

        val schedule = activity.supportFragmentManager.findFragmentByTag("f2") as ScheduleFragment
        waitFor { "班会" in texts(schedule.requireView().findViewById(R.id.rv_schedule)) }
        assertEquals("2026年12月", schedule.requireView().findViewById<TextView>(R.id.tv_calendar_title).text.toString())
    }

    /** Crash reports start with the start of the home screen once the user has agreed to the privacy policy. */
    @Test
    fun afterConsentTheStartStartsCrashReportsForTheUser() {
        logIn("lisi", "ls123456")
        Global.putBoolean("PRIVACY", true)
        Robolectric.buildActivity(HomeAct::class.java).setup()
        assertEquals("lisi", CrashReport.getUserId())
    }
}
