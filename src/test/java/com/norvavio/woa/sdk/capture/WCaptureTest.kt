/*
 * Drives image capture end to end without a real camera. captureImage on a host activity must
 * start KCameraRecordActivity with the forbid-save extra set. The camera activity, built from that
 * intent, must finish with RESULT_OK after its success callback gets a written file. Passing that
 * result back to the host must reach onSuccess with the same file URI. The two activities never
 * run together, so the test carries the started intent and the result between them by hand.
 */
package com.norvavio.woa.sdk.capture

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.capture.listener.KCaptureCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A photo taken on the camera screen reaches the caller of WCapture.captureImage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WCaptureTest {

    @Test
    fun capturedPhotoIsHandedBackToTheCallerWithoutAnAlbumCopyWhenSavingIsForbidden() {
        val app = RuntimeEnvironment.getApplication()
        WAppRuntime.init(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var media: KCaptureMedia? = null
        var cancelled = false
        // The true argument is what the intent's KEY_FORBID_SAVE_TO_ALBUM extra is checked against
        // below. The callback only records what it receives.
        WCapture.captureImage(host, true, object : KCaptureCallback {
            override fun onSuccess(media2: KCaptureMedia) {
                media = media2
            }

            override fun onCancelled() {
                cancelled = true
            }
        })
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(KCameraRecordActivity::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getBooleanExtra(KCameraRecordActivity.KEY_FORBID_SAVE_TO_ALBUM, false))

        val camera = Robolectric.buildActivity(KCameraRecordActivity::class.java, started.intent).setup().get()
        assertNotNull(camera.supportFragmentManager.findFragmentByTag("camera") as? KCameraFragment)
        // The shot is written to the app cache directory. The final checks need this same URI in
        // the result and the file still on disk.
        val photo = File(app.cacheDir, "shot.jpg").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())) }
        camera.onCaptureSuccess(Uri.fromFile(photo))

        assertTrue(camera.isFinishing)
        val result = shadowOf(camera)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(host).receiveResult(started.intent, result.resultCode, result.resultIntent)
        assertEquals(Uri.fromFile(photo), media!!.uri)
        assertTrue(photo.exists())
        assertTrue(!cancelled)
    }
}
