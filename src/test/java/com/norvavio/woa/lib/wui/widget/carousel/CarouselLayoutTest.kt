/*
 * Builds a three-page carousel and attaches it to a running activity without calling startTurning.
 * It then runs a bounded number of main-looper tasks and checks that the pager has not moved from
 * item 1.
 */
package com.norvavio.woa.lib.wui.widget.carousel

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The carousel turns pages only on the timer that startTurning sets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarouselLayoutTest {

    @Test
    fun attachingBeforeStartTurningLeavesThePageAlone() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val carousel = CarouselLayout<String>(activity)
        carousel.setSize(100, 100)
        carousel.setPages(object : ViewCreator<String> {
            // The creator returns empty views and updateUI does nothing, because only page
            // positions matter here.
            override fun createView(context: Context, position: Int): View = View(context)
            override fun updateUI(context: Context, view: View, position: Int, t: String) {}
        }, listOf("a", "b", "c"))

        activity.findViewById<ViewGroup>(android.R.id.content).addView(carousel)
        // Bounded, because the unmended task reposts itself with no delay.
        repeat(10) { shadowOf(Looper.getMainLooper()).runOneTask() }

        // Item 1 is the position expected after setPages and attachment; any page turn caused by
        // attaching would change it.
        assertEquals(1, carousel.viewPager.currentItem)
    }
}
