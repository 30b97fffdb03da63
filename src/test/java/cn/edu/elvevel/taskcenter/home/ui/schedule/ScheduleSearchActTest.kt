package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.view.View
import android.view.inputmethod.EditorInfo
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Searching events against the local server: a keyword lists the found days with their events from the
 * user's own calendars; another user's event is not found.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleSearchActTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun keywordSearchListsTheUsersOwnDaysAndEvents() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val activity = Robolectric.buildActivity(ScheduleSearchAct::class.java).setup().get()

        activity.binding.editSearch.setText("数学")
        activity.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the day's header and its one event
        waitFor { activity.binding.rvSearch.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, activity.binding.clEmpty.visibility)

        // lisi's meeting is in lisi's calendar
        activity.binding.editSearch.setText("教研室会议")
        activity.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { activity.binding.clEmpty.visibility == View.VISIBLE }
        assertEquals(0, activity.binding.rvSearch.adapter!!.itemCount)
    }
}
