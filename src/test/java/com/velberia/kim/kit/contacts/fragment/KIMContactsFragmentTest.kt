/*
 * Puts the contacts fragment straight into a bare AppCompatActivity on Robolectric, with a
 * TaskCenterServer serving the kit and WpsServiceEntry initialised before the fragment is created.
 * The title and back-icon arguments are written through KIMContactsUtils, the fragment is
 * committed synchronously, and the main looper is idled before the CommonTitleBar is read. After
 * each test the server is stopped and the woa.server system property is cleared.
 */
package com.velberia.kim.kit.contacts.fragment

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.util.KIMContactsUtils
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import localserver.TaskCenterServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The contacts tab of the app's home pager (WpsFragmentStateAdapter builds it this way), with the kit's services
 * pointed at the local server as the app's start does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMContactsFragmentTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = TaskCenterServer()

    @After
    fun stop() {
        server.stop()
        // Clearing the property keeps a stopped server's setting from reaching the next test.
        System.clearProperty("woa.server")
    }

    @Test
    fun contactsTabOpensUnderTheAppTitleWithoutBackButton() {
        val app = RuntimeEnvironment.getApplication()
        // The server is attached to the app before WpsServiceEntry.init, so the services are set
        // up against it.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        val fragment = KIMContactsFragment()
        fragment.arguments = Bundle().also {
            KIMContactsUtils.setTitle(it, "通讯录")
            // The back-visibility argument is Int.MIN_VALUE; the assertion below expects this
            // value to leave the back icon GONE.
            KIMContactsUtils.setBackVisible(it, Int.MIN_VALUE)
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be set before setup() creates the activity, because AppCompatActivity
        // refuses to build its views without an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // commitNow creates the fragment's view synchronously, and idling the looper runs whatever
        // work the view posted before the title is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val titleBar = fragment.requireView().findViewById<CommonTitleBar>(R.id.appbar2)
        assertEquals("通讯录", titleBar.titleText.text.toString())
        assertEquals(View.GONE, titleBar.titleBackIcon.visibility)
    }
}
