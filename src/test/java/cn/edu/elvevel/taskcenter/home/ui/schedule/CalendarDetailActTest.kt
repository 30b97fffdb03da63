package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.content.Intent
import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A new calendar (A20) is sent with its name, the picked colour and shown by default; the screen then closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class CalendarDetailActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun newCalendarIsCreatedWithNameAndColour() {
        Global.init(app)
        server.use(app)
        server.route("POST /api/schedule/calendars", """{"status":0,"msg":"","success":true,"data":"c9"}""")
        val activity = Robolectric.buildActivity(
            CalendarDetailAct::class.java, Intent(app, CalendarDetailAct::class.java).putExtra("TYPE", 1)
        ).setup().get()
        assertFalse(activity.binding.tvToolbarDone.isEnabled)

        activity.binding.etCalendarName.setText("读书会")
        activity.binding.ivCalendarColor3.performClick()
        activity.binding.tvToolbarDone.performClick()
        waitFor { activity.isFinishing }

        assertEquals("""{"name":"读书会","color":"#A47032","use":true}""", server.received.single().body)
    }
}
