/*
 * Drives the schedule detail screen end to end on the program's local server. The class-level
 * setup runs once, before any activity is built. The test then logs in, opens the screen for one
 * event and waits for its loaded title. It then edits the title, saves with done, and reopens the
 * same event to read the stored title back.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.content.Intent
import android.view.View
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Opening an event as the schedule tab does: its detail comes from the local server, and a changed title
 * saved with "done" is what the event shows when it is opened again.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleDetailActTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    /**
     * Both opens pass the same type 0, event and calendar extras, so the second open reads the
     * event the first one saved; setup() runs the activity through resume.
     */
    private fun open(): ScheduleDetailAct = Robolectric.buildActivity(
        ScheduleDetailAct::class.java,
        Intent(app, ScheduleDetailAct::class.java).putExtra(ScheduleDetailAct.KEY_DETAIL_TYPE, 0)
            .putExtra(ScheduleDetailAct.KEY_EVENT_ID, "e1").putExtra(ScheduleDetailAct.KEY_CALENDAR_ID, "c1")
    ).setup().get()

    @Test
    fun anOpenedEventShowsItsDetailAndSavesAnEdit() {
        ProgramStart.logIn("zhangsan", "zs123456")

        val activity = open()
        // The detail loads asynchronously, so the title is polled rather than asserted at once;
        // the location and the done button are checked only after it has arrived.
        waitFor { activity.binding.etTitle.text.toString() == "班会" }
        assertEquals("教学楼 101", activity.binding.etLocation.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvToolbarDone.visibility)

        activity.binding.etTitle.setText("班会（改期）")
        activity.binding.tvToolbarDone.performClick()
        // Waiting until the activity finishes after done keeps the reopen below from starting
        // before the save.
        waitFor { activity.isFinishing }

        val again = open()
        waitFor { again.binding.etTitle.text.toString() == "班会（改期）" }
    }
}
