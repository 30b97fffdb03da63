/*
 * Covers calendars in two ways. The first test stubs the create route on a LocalServer and checks
 * the exact JSON body that CalendarDetailAct sends. The second runs the real program against the
 * seeded server, goes from HomeAct's schedule tab to ScheduleSettingAct, and drives
 * CalendarDetailAct to rename and delete. Class setup adds a subscribed calendar to the seed
 * before the program's server starts, so every test in the class shares that seed. The settings
 * screen is paused and resumed after each change so its list shows the result.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.content.Intent
import android.view.View
import android.widget.TextView
import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.widget.CommonDialog
import cn.edu.elvevel.taskcenter.widget.SwitchButton
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import localserver.TaskCenterServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Calendars: a new one is sent with its name, the picked colour and shown by default, and the screen then closes;
 * the user's own ones are edited and deleted from the schedule settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class CalendarDetailActTest {
    companion object {
        /** The program's run with the local server, on a seed where zhangsan also has a subscribed calendar, 校历. */
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() {
            // The seed is read and one calendar appended to its calendars array. It is then
            // written to a temp file, deleted when the JVM exits, whose path useLocalServer takes.
            val seed = JsonParser.parseString(TaskCenterServer.readSeed()).asJsonObject
            seed.getAsJsonArray("calendars").add(JsonObject().apply {
                addProperty("id", "c9"); addProperty("owner", "zhangsan"); addProperty("name", "校历")
                addProperty("color", "#36A899"); addProperty("inUse", true); addProperty("subscribed", true)
            })
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            ProgramStart.useLocalServer(file.path)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A separate stub server for each test, stopped after each.
     */
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun newCalendarIsCreatedWithNameAndColour() {
        Global.init(app)
        server.use(app)
        // The stub answers the create call with an id and does not check the body, which is
        // asserted later.
        server.route("POST /api/schedule/calendars", """{"status":0,"msg":"","success":true,"data":"c9"}""")
        val activity = Robolectric.buildActivity(
            CalendarDetailAct::class.java, Intent(app, CalendarDetailAct::class.java).putExtra("TYPE", 1)
        ).setup().get()
        // Done starts disabled while the name is empty.
        assertFalse(activity.binding.tvToolbarDone.isEnabled)

        activity.binding.etCalendarName.setText("读书会")
        // The third colour swatch, sent as #A47032.
        activity.binding.ivCalendarColor3.performClick()
        activity.binding.tvToolbarDone.performClick()
        // Waiting until the screen finishes places the body assertion after the send.
        waitFor { activity.isFinishing }

        // The whole body is compared as a string, so the key order and the absence of extra fields
        // are part of the check.
        assertEquals("""{"name":"读书会","color":"#A47032","use":true}""", server.received.single().body)
    }

    /**
     * From the program's start (the run's server, zhangsan's login on LoginAct) to the schedule's settings: an own
     * calendar opens for edit, is renamed and then deleted; the subscribed calendar's row only hides it.
     */
    @Test
    @Config(application = TaskCenter::class, qualifiers = "h800dp") // a phone on which the settings show the calendars
    fun anOwnCalendarIsRenamedAndDeletedFromTheSettingsAndASubscribedOneIsHidden() {
        // Logging in first gives the session that HomeAct and the settings screens use.
        ProgramStart.logIn("zhangsan", "zs123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        home.findViewById<View>(R.id.navigation_schedule).performClick()
        // The schedule tab's fragment is tagged f2; its toolbar icon opens the settings.
        home.supportFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<View>(R.id.iv_toolbar_message).performClick()
        // Pops started activities until one of the given class appears, skipping the others. If
        // the queue runs out first, first throws NoSuchElementException.
        fun <T> next(type: Class<T>) = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == type.name }
        val settings = Robolectric.buildActivity(ScheduleSettingAct::class.java, next(ScheduleSettingAct::class.java)).setup()
        val list = settings.get().binding.rvCalendar
        // Finds a row by its calendar name among the children the RecyclerView has laid out, or
        // gives null.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_calendar_name).text.toString() == name }
        // Waits for the row, taps it and builds the detail screen from the intent the tap started.
        fun edit(name: String): CalendarDetailAct {
            waitFor { row(name) != null }
            row(name)!!.performClick()
            return Robolectric.buildActivity(CalendarDetailAct::class.java, next(CalendarDetailAct::class.java)).setup().get()
        }

        val renaming = edit("课程")
        renaming.binding.etCalendarName.setText("课程表")
        renaming.binding.tvToolbarDone.performClick()
        waitFor { renaming.isFinishing }
        // The pause and resume let the settings list take in the rename before the next lookup.
        settings.pause().resume()
        val deleting = edit("课程表")
        deleting.binding.tvCalendarDelete.performClick()
        // The delete tap shows a dialog tagged hint. Its view exists only once the fragment is
        // created, hence the wait.
        waitFor { deleting.supportFragmentManager.findFragmentByTag("hint")?.view != null }
        (deleting.supportFragmentManager.findFragmentByTag("hint") as CommonDialog).requireView().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { deleting.isFinishing }
        settings.pause().resume()
        // Two rows remain, one of them the subscribed calendar used below.
        waitFor { list.childCount == 2 && row("课程表") == null }

        // The subscribed calendar's row turns its show switch off instead of opening the detail
        // screen.
        row("校历")!!.performClick()
        waitFor { !row("校历")!!.findViewById<SwitchButton>(R.id.sb_show).isChecked }
        // After another resume the switch is still off, so the hidden state outlasts the reload.
        settings.pause().resume()
        waitFor { list.childCount == 2 }
        assertFalse(row("校历")!!.findViewById<SwitchButton>(R.id.sb_show).isChecked)
    }
}
