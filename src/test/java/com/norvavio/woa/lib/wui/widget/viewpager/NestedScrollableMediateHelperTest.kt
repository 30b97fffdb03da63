/*
 * Puts a helper-managed host inside a parent that records whether any child ever asked it not to
 * intercept touches. The helper is then fed a down event and a mostly vertical move. The host's
 * only child is a plain View that cannot scroll, so the parent must never be told to stop
 * intercepting.
 */
package com.norvavio.woa.lib.wui.widget.viewpager

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The container keeps a vertical drag from its parent only while its content can still scroll. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NestedScrollableMediateHelperTest {

    private class RecordingParent(context: Context) : FrameLayout(context) {
        var disallowed = false

        override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // The flag is sticky: once true it stays true, so a later call with false cannot hide
            // an earlier request.
            disallowed = disallowed || disallowIntercept
            super.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    @Test
    fun verticalDragOnContentAtItsEndLeavesItToTheParent() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val parent = RecordingParent(context)
        val host = FrameLayout(context)
        host.addView(View(context))
        parent.addView(host)
        val helper = NestedScrollableMediateHelper(host)

        helper.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        // From 50,50 to 52,90 the move is 2 px across and 40 px down, clearly vertical.
        helper.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 52f, 90f, 0))

        assertFalse(parent.disallowed)
    }
}
