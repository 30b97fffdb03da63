/*
 * Checks the schedule settings screen against a LocalServer that gives one canned JSON answer per
 * endpoint. The test sets a login in Global, points the app at the server and registers every
 * route before it builds the activity, so the loads started by the activity get answers. It then
 * reads the switches and rows, taps push, and inspects the PUT request the server recorded.
 * tearDown stops the server after the test.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.view.View
import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Schedule settings: the saved reminder choice is shown, a change is saved, subscriptions are listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ScheduleSettingActTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server for each test instance; tearDown stops it.
     */
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun savedReminderIsShownAndAChangeIsSaved() {
        Global.init(app)
        // The token set here is what the requests carry as their auth.
        Global.setLogin("tok-8", "wujiu")
        server.use(app)
        // This answer has email notice on and app notice off, which is why the mail switch is
        // expected checked and the mail address row visible.
        server.route("GET /api/schedule/remind",
            """{"status":0,"msg":"","success":true,"data":{"email":"wu@school.example","noticeApp":false,"noticeEmail":true}}""")
        server.route("GET /api/schedule/subscribes", """{"status":0,"msg":"","success":true,"data":[
            {"source":"course","sourceName":"课表","displayName":"我的课表","calendar":"课程","icon":"","status":true}]}""")
        server.route("GET /api/schedule/calendars", """{"status":0,"msg":"","success":true,"data":{"my":[],"share":[]}}""")
        server.route("PUT /api/schedule/remind", """{"status":0,"msg":"","success":true,"data":"ok"}""")
        val activity = Robolectric.buildActivity(ScheduleSettingAct::class.java).setup().get()

        // The single subscription row from the subscribes route is what the wait looks for before
        // the switches are read.
        waitFor { activity.binding.rvSubscribe.adapter!!.itemCount == 1 }
        assertTrue(activity.binding.sbRemindMail.isChecked)
        assertEquals(View.VISIBLE, activity.binding.llMailAddress.visibility)

        // Tapping the push row turns app notice on and saves with a PUT.
        activity.binding.rlRemindPush.performClick()
        waitFor { server.received.any { it.method == "PUT" } }
        val saved = server.received.first { it.method == "PUT" }.body
        // The saved body must hold the loaded email as well as the flipped flag, so the save sends
        // the whole setting.
        assertTrue(saved.contains("\"email\":\"wu@school.example\"") && saved.contains("\"noticeApp\":true"))
    }
}
