/*
 * Calls ShareFileUrisUtil.sendMultipleFiles from a fresh activity each time and checks which route
 * it takes to get storage permission. The route depends on what Robolectric's package manager
 * answers for showing a permission rationale. Three calls run in a fixed order: the default
 * answer, then true, then false. Each one's permission request or started activity is read from
 * its own activity's shadow.
 */
package com.velberia.kim.kit.contacts.share.util

import android.Manifest
import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wui.R as WuiR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Sharing files to contacts needs the storage permission first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareFileUrisUtilTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * A new themed activity per call keeps each call's recorded requests and started intents
     * apart.
     */
    private fun share(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // The path is empty, the lists are empty and the callback does nothing, so only the
        // permission step is exercised.
        ShareFileUrisUtil.INSTANCE.sendMultipleFiles(activity, "", emptyList(), emptyList()) {}
        return activity
    }

    private fun rationale(show: Boolean) =
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, show)

    /**
     * This clicks the positive button of the most recently shown dialog, found by the wui
     * library's tv_positive id.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(WuiR.id.tv_positive).performClick()

    @Test
    fun aUserWhoDeniedStorageOnceIsAskedAgainAndOneWhoSaidNeverIsSentToTheSettings() {
        // WAppRuntime is initialised before the first share, which relies on it.
        WAppRuntime.init(app)
        // With no rationale answer set, the call requests the permission straight away.
        assertNotNull(shadowOf(share()).lastRequestedPermission)

        rationale(true)
        val deniedOnce = share()
        // When a rationale is to be shown, confirming the dialog must lead to a new permission
        // request.
        confirm()
        assertNotNull(shadowOf(deniedOnce).lastRequestedPermission)

        rationale(false)
        val deniedForGood = share()
        confirm()
        // When no rationale is to be shown, confirming the dialog opens the app's details page in
        // system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(deniedForGood).nextStartedActivity.action)
    }
}
