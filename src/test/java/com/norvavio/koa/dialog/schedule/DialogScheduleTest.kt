/*
 * Checks the activity's dialog scheduler, which shows its queued dialogs one at a time. Dialogs
 * are handed to the activity with a tag, a priority and further arguments, and then the main
 * looper is idled so the scheduler's posted work runs. Each dismiss hands the screen to the next
 * dialog in line, and size() reports how many dialogs the scheduler still holds, whether shown or
 * waiting.
 */
package com.norvavio.koa.dialog.schedule

import android.app.Application
import android.app.Dialog
import android.os.Looper
import com.norvavio.koa.TestSingleFrameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogScheduleTest {

    /**
     * Runs every task already queued on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dialogsShowOneAtATimeByPriority() {
        val activity = Robolectric.buildActivity(TestSingleFrameActivity::class.java).setup().get()
        val low = Dialog(activity)
        val high = Dialog(activity)
        val normal = Dialog(activity)

        activity.scheduleNormalDialog(normal, true, "normal", 1L)
        activity.schedulePriorityDialog(low, true, "low", 1, 2L)
        idle()
        // the priority dialog takes the place of the normal one, which stays queued
        assertTrue(low.isShowing)
        assertFalse(normal.isShowing)

        // Priority 5 beats 1, so high replaces low on screen, yet all three dialogs are still
        // counted.
        activity.schedulePriorityDialog(high, true, "high", 5, 3L)
        idle()
        assertTrue(high.isShowing)
        assertFalse(low.isShowing)
        assertEquals(3, activity.getDialogScheduler()!!.size())

        // Dismissing the shown dialog drops the count from 3 to 2 and brings back the next in
        // line, low.
        high.dismiss()
        idle()
        assertTrue(low.isShowing)
        assertEquals(2, activity.getDialogScheduler()!!.size())

        // With no priority dialog left, the normal one finally shows.
        low.dismiss()
        idle()
        assertTrue(normal.isShowing)

        normal.dismiss()
        idle()
        assertEquals(0, activity.getDialogScheduler()!!.size())
    }

    @Test
    fun sameTagReplacesTheQueuedDialog() {
        val activity = Robolectric.buildActivity(TestSingleFrameActivity::class.java).setup().get()
        val first = Dialog(activity)
        val second = Dialog(activity)
        // Both calls use the tag update, so the second replaces the first in the queue, leaving
        // one entry that is shown.
        activity.schedulePriorityDialog(first, true, "update", 1, 1L)
        idle()
        activity.schedulePriorityDialog(second, true, "update", 1, 2L)
        idle()
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
        assertEquals(1, activity.getDialogScheduler()!!.size())
    }
}
