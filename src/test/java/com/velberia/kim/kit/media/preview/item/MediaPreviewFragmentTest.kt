/*
 * Adds a MediaPreviewFragment, created with true and false after its bean, to a plain activity,
 * then clicks its image view. The click must reach the listener set beforehand, and the host
 * activity must not start finishing.
 */
package com.velberia.kim.kit.media.preview.item

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.media.preview.R
import com.velberia.kim.kit.ui.preview.item.MediaBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A chat image's preview page made for a screenshot, shown on its own in a page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPreviewFragmentTest {

    @Test
    fun aScreenShotModePreviewHandsATapOnTheImageToItsListenerAndStaysOpen() {
        KIM.init(ApplicationProvider.getApplicationContext<Application>(), "test-app", KIMInitConfig())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so it is in place when the activity is created and
        // AppCompat views inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        // The flags true and false follow the bean, and the test name ties this case to screenshot
        // mode.
        val preview = MediaPreviewFragment.newInstance(
            MediaBean(chatId = "2001", msgId = "11", key = "store-key-11", type = MediaBean.TYPE_IMAGE), true, false)
        var tapped = false
        preview.setOnFragmentInteractionListener(object : MediaPreviewFragment.OnFragmentInteractionListener {
            override fun onClick() { tapped = true }
        })
        // commitNow attaches the fragment synchronously, so requireView below already has a view.
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, preview).commitNow()

        preview.requireView().findViewById<View>(R.id.scaleable_image_view).performClick()
        assertTrue(tapped)
        // isFinishing is false, which shows the tap did not close the host page.
        assertFalse(page.isFinishing)
    }
}
