/*
 * Opens the group robot pages one after another, the way the app starts them, against a server
 * started once for the class. It checks that the duty robot's schedule, saved over woa, is what
 * the schedule page shows. The test signs in over HTTP, gives the session to both the sid and the
 * cookie stores and lets the kit log in automatically. It then saves a regular schedule through
 * the duty robot view model. Each page is reached by clicking in the previous one, and started()
 * builds the activity from the intent the app queued last.
 */
package localserver

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.R as AppR
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.R as GroupR
import com.velberia.kim.kit.group.robot.DutyType
import com.velberia.kim.kit.group.robot.model.TaskRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.ui.robot.KIMRobotDetailActivity
import com.velberia.kim.kit.group.ui.robot.KIMRobotListActivity
import com.velberia.kim.kit.group.ui.robot.KIMRobotListFragment
import com.velberia.kim.kit.group.ui.robot.KIMScheduleActivity
import com.velberia.kim.kit.group.ui.robot.vm.KDutyRobotVM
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The group robot pages against the local server, opened as the program opens them, for lisi, owner of group 503
 * with the seed's duty robot 720002: the group's robot list, the robot's detail and its duty schedule page, which
 * shows the schedule saved for the robot.
 */
@RunWith(RobolectricTestRunner::class)
class GroupRobotPagesServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The server starts once per class and its woa address goes into the system property
            // here, before any test runs; use(app) is called only inside the test.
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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            // idleFor moves the main looper's clock on by half a second each round, so tasks
            // posted with a delay also run, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    /** The activity the program started last, built and shown. */
    private fun <A : FragmentActivity> started(type: Class<A>): A {
        // Waits until an activity intent is queued, then takes it off the queue and runs the
        // activity through its whole setup; each call uses up one intent.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun theDutyRobotsDetailOpensItsSchedulePage() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        // The sid is stored bare and the cookie with its name, both before autoLogin starts the
        // kit's sign-in.
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIM.getControl().autoLogin()
        // User 10002 is the account just signed in; the wait holds the test until the automatic
        // login has finished.
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
        val duty = KDutyRobotVM(app)
        // The schedule is saved before any page opens, so the schedule page has one to show: a
        // regular duty with a remind time and one dated task assigned to user 10003.
        duty.saveSchedule(503, 720002, ScheduleDataRequest().apply {
            dutyType = DutyType.REGULAR
            dutyRemindTime = "09:30"
            tasks = arrayListOf(TaskRequest.RegularTaskRequest().apply { date = "20261218"; users = arrayListOf(10003L) })
        })
        // Any result ends the wait; the pages below show the schedule only if the save went
        // through.
        waitFor { duty.saveScheduleResultLiveData.value != null }
        // the group settings' robot entry, then the duty robot's row
        KIM.getService().goPage(KIMRobotListFragment::class.java.name, app, KIMRobotListFragment.createArguments("", 503))
        val list = started(KIMRobotListActivity::class.java).findViewById<RecyclerView>(GroupR.id.list)
        // The list fills asynchronously, so the wait searches the laid-out rows for the duty
        // robot's name before the matching row is clicked.
        waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(GroupR.id.robot_name)?.text == "值班提醒" } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(GroupR.id.robot_name)?.text == "值班提醒" }.performClick()
        // The click starts the detail activity through the app, so it is taken from the started
        // queue just like the list was.
        val detail = started(KIMRobotDetailActivity::class.java)
        // Waits until the duty list entry's text has been filled before clicking it.
        waitFor { detail.findViewById<TextView>(GroupR.id.tv_duty_list)?.text?.isNotEmpty() == true }
        detail.findViewById<TextView>(GroupR.id.tv_duty_list).performClick()
        val schedule = started(KIMScheduleActivity::class.java)
        waitFor { schedule.findViewById<CommonTitleBar>(GroupR.id.appbar).titleText.text.isNotEmpty() }
        assertEquals("固定排班", schedule.findViewById<CommonTitleBar>(GroupR.id.appbar).titleText.text.toString())
        // the app's own schedule page shares the layout's name: its calendar is not shown here
        assertFalse(schedule.findViewById<TextView>(AppR.id.tv_toolbar_name).isShown)
        val content = schedule.findViewById<android.view.View>(GroupR.id.fragment_schedule_content)
        // The task's date is shown with hyphens in the schedule's content; waiting on it confirms
        // that the saved schedule was loaded.
        waitFor { content.findViewById<TextView>(GroupR.id.tv_date)?.text == "2026-12-18" }
        val row = content.findViewById<TextView>(GroupR.id.tv_date).parent as android.view.ViewGroup
        // The date's parent row must be visible and must hold, inside one of its child groups, a
        // text naming the assigned user.
        assertTrue(row.isShown && (0 until row.childCount).any { (row.getChildAt(it) as? android.view.ViewGroup)?.let { u -> (0 until u.childCount).any { i -> (u.getChildAt(i) as? TextView)?.text == "王五" } } == true })
    }
}
