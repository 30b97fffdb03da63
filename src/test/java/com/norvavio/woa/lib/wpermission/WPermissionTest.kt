/*
 * Runs two requests against a Robolectric activity. The first is for a permission the shadow
 * application already grants, and it must reach onPermissionsGranted without starting any
 * activity. The second is for a denied permission and must go through the system request intent.
 * Its answer is fed by hand to the PermissionFragment that asked, which must then show the denied
 * prompt; that prompt's positive button opens settings. The granted and denied lists record each
 * callback's argument, so both the count and the content of calls are checked.
 */
package com.norvavio.woa.lib.wpermission

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.lib.wpermission.ui.PermissionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runtime permissions: a granted permission is answered without asking; a refused one is reported, and the
 * denied prompt sends the user to the system settings.
 */
@RunWith(RobolectricTestRunner::class)
class WPermissionTest {

    @Test
    fun grantedIsAnsweredAtOnceAndARefusalLeadsToTheSettings() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val granted = mutableListOf<List<String>>()
        val denied = mutableListOf<List<String>>()
        val callback = object : WPermission.PermissionCallback {
            override fun onPermissionsGranted(perms: List<String>) {
                granted += perms
            }
            override fun onPermissionsDenied(perms: List<String>) {
                denied += perms
            }
        }

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        WPermission.with(activity).permissions(Manifest.permission.CAMERA).callback(callback).request()
        assertEquals(listOf(listOf(Manifest.permission.CAMERA)), granted)
        // A null next started activity shows that no request page was opened for the already
        // granted permission.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        WPermission.with(activity).permissions(Manifest.permission.RECORD_AUDIO)
            .deniedPrompt("需要麦克风权限才能录音").callback(callback).request()
        // the system's permission request page is asked
        val ask = shadowOf(activity).nextStartedActivityForResult.intent
        // Robolectric records the request as a started activity, so the platform's
        // request-permissions action and names extra are read from that intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        // the system's answer reaches the fragment that asked
        val asking = activity.fragmentManager.fragments.filterIsInstance<PermissionFragment>().last()
        asking.onRequestPermissionsResult(0, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(listOf(Manifest.permission.RECORD_AUDIO)), denied)

        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        // The dialog's message view must hold exactly the text given to deniedPrompt.
        assertEquals("需要麦克风权限才能录音", prompt.findViewById<TextView>(R.id.tv_message).text.toString())
        prompt.findViewById<TextView>(R.id.tv_positive).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        // Either the app-details action or the general settings action passes.
        assertTrue(settings.action in setOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_SETTINGS))
    }
}
