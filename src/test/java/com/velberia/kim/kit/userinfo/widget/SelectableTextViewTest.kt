/*
 * Sends a down/up touch pair 50 ms apart to a SelectableTextView, then runs the main looper for a
 * full second, past any long-press delay. It checks that the short tap produces exactly one click,
 * no long press, and that the view is no longer shown pressed.
 */
package com.velberia.kim.kit.userinfo.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectableTextViewTest {

    @Test
    fun aShortTapClicksWithoutALaterLongPressAndLeavesTheTextUnpressed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicks = 0
        var longPresses = 0
        val view = SelectableTextView(activity).apply {
            text = "教务处"
            setOnClickListener { clicks++ }
            setOnLongClickListener { longPresses++; true }
        }
        activity.setContentView(view)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Idling for a second runs every delayed callback the touches posted, such as a pending
        // long-press check or unpress; a leftover long press would show up here as longPresses =
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Comparing one list reports all three values at once when any of them differs.
        assertEquals(listOf(1, 0, false), listOf(clicks, longPresses, view.isPressed))
    }
}
