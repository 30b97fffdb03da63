package com.velberia.kim.sdk.workbench.app.ui

import android.app.Application
import com.velberia.kim.sdk.workbench.app.model.CustomWorkbench
import com.velberia.kim.sdk.workbench.app.model.WorkbenchItem
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The workbench tab picks its page from the workbench settings (loading page first, then the
 * web workbench when its link is on, the custom workbench when it has workbenches) and tells the
 * tab how to refresh when the settings change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppFragmentControllerTest {

    @Test
    fun workbenchTabFollowsTheSettings() {
        val controller = AppFragmentController.instance

        // Before any settings arrive the tab shows the loading page.
        assertTrue(controller.getAppFragment() is TabAppLoadingFragment)

        // The web workbench is switched on with a link: the page is rebuilt as the web workbench.
        controller.setWebWorkbenchLink(true, "https://workbench.example/a")
        assertEquals(AppFragmentController.REFRESH_FRAGMENT, controller.getFreshMode())
        assertTrue(controller.getAppFragment() is KIMWebWorkSpaceFragment)

        // The same settings again change nothing; only a new link reloads the page in place.
        assertEquals(AppFragmentController.NO_REFRESH, controller.getFreshMode())
        controller.setWebWorkbenchLink(true, "https://workbench.example/b")
        assertEquals(AppFragmentController.REFRESH_LINK, controller.getFreshMode())

        // A custom workbench with workbenches wins over the web one.
        controller.mCustomizeWorkbench = CustomWorkbench().apply {
            workbenchs = arrayListOf(WorkbenchItem())
        }
        assertEquals(AppFragmentController.REFRESH_FRAGMENT, controller.getFreshMode())
        assertTrue(controller.getAppFragment() is KIMCustomWorkSpaceFragment)
    }
}
