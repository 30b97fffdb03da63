/*
 * Builds PageStatusManagers with the newInstance builder, where each name given a lambda registers
 * a named status wrapping one view, then switches with transformPage and checks the wrapped views'
 * visibility. One test covers hiding the whole manager and showing it again; the last checks that
 * a name never registered is rejected.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page states of the native docs lists (data, empty, ...): switching shows one state's view
 * and hides the others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageStatusManagerTest {

    /**
     * Plain application context, enough for bare Views whose visibility is all that is checked.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun transformPageShowsOnlyTheChosenStatus() {
        val list = View(context)
        val empty = View(context)
        // Inside the builder a string followed by a lambda calls the invoke operator on that
        // string; the second test writes the same call as invoke(name).
        val manager = PageStatusManager.newInstance {
            "Data arrive" { NormalPageStatus(list) }
            "Empty" { NormalPageStatus(empty) }
        }

        manager.transformPage("Empty")
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, empty.visibility)
        // Reports the name last passed to transformPage.
        assertEquals("Empty", manager.currentPageStatusName)

        manager.transformPage("Data arrive")
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun hiddenManagerRecordsTheStatusAndShowsItWhenVisibleAgain() {
        val list = View(context)
        val empty = View(context)
        val manager = PageStatusManager.newInstance {
            invoke("Data arrive") { NormalPageStatus(list) }
            invoke("Empty") { NormalPageStatus(empty) }
        }
        manager.transformPage("Data arrive")

        // While hidden, a switch records the new status but leaves its view GONE; once visible
        // again the recorded "Empty" is shown, not "Data arrive", which was showing before hiding.
        manager.visibility = false
        assertEquals(View.GONE, list.visibility)
        manager.transformPage("Empty")
        assertEquals(View.GONE, empty.visibility)

        manager.visibility = true
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun unregisteredStatusIsRejected() {
        val manager = PageStatusManager.newInstance {
            "Data arrive" { NormalPageStatus(FrameLayout(context)) }
        }
        // Asking for an unregistered name throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { manager.transformPage("Loading") }
    }
}
