package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Picking a calendar as the event screen opens the list: the user's own calendars from the local server, the
 * current one marked, each circle in its calendar's colour, and the tapped one's id handed back.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarListActTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theUsersCalendarsListAndTheTappedOneIsReturned() {
        ProgramStart.logIn("zhangsan", "zs123456")

        val activity = Robolectric.buildActivity(
            CalendarListAct::class.java,
            Intent(app, CalendarListAct::class.java).putExtra(ScheduleDetailAct.KEY_CALENDAR_ID, "c1")
        ).setup().get()
        val list = activity.binding.rvCalendarList
        waitFor { list.adapter?.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.iv_calendar_mark).visibility)
        // each calendar's circle in its own colour (c1 #3F7CF4, c2 #F4A23F)
        assertEquals(listOf(0xFF3F7CF4.toInt(), 0xFFF4A23F.toInt()), (0 until 2).map {
            (list.getChildAt(it).findViewById<View>(R.id.tv_calendar_icon).background as GradientDrawable).color!!.defaultColor
        })
        list.getChildAt(1).findViewById<View>(R.id.rl_calendar_item).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c2", shadowOf(activity).resultIntent.getStringExtra("id"))
        assertEquals(true, activity.isFinishing)
    }
}
