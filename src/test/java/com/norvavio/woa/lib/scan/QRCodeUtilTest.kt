/*
 * Tests the kit's QR code in two ways. First, QRCodeUtil draws a code into a bitmap and its own
 * decoder reads back the text, format, size and corner points. Second, the test goes through the
 * scan page: KIM is set up, the scan service starts the scan activity, and an album pick of a
 * saved code picture is simulated. The decoded text must then reach the text preview activity.
 * Native graphics mode is needed so the drawn bitmaps hold real pixels to decode.
 */
package com.norvavio.woa.lib.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.velberia.kim.abilitypool.p.scan.ui.KIMScanQrcodeActivity
import com.velberia.kim.abilitypool.p.scan.ui.KIMScanTextPreViewActivity
import com.velberia.kim.api.abilitypool.KIMISdkAbilityPoolService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.zhihu.matisse.Matisse
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A QR code drawn by the kit is read back by its own decoder, with its corner points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeUtilTest {

    @Suppress("DEPRECATION")
    @Test
    fun drawnCodeIsDecoded() {
        // The text mixes URL query characters with non-ASCII characters, so the encoding of both
        // is checked.
        val text = "https://example.invalid/group/join?id=42&name=测试"
        val bitmap = QRCodeUtil.createQRCode(text, 400, 400)
        val result = QRCodeUtil.decodeQr(bitmap)
        assertNotNull(result)
        assertEquals(text, result!!.text)
        assertEquals("QR_CODE", result.format)
        // The reported width is the 400 the bitmap was drawn at.
        assertEquals(400, result.width)
        // The decoder must give at least three points and a centre point.
        assertTrue(result.points.size >= 3)
        assertNotNull(result.centerPoint)
    }

    /**
     * The scan page as the seat chat list's scan entry reaches it: a code picked from the album is read by the scan
     * view.
     */
    @Suppress("DEPRECATION")
    @Test
    fun aCodePickedFromTheAlbumOnTheScanPageOpensItsText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The kit is initialised before getService is used. The granted camera and storage
        // permissions keep the scan page from stopping to ask.
        KIM.init(app, "test-app", KIMInitConfig())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        KIM.getService().getLinkUpService(KIMISdkAbilityPoolService.KIMScanService::class.java)!!.openQrCodeScan(host, null)
        // The scan activity is built from the intent the service started from the host, so it gets
        // exactly the extras the service set.
        val scan = Robolectric.buildActivity(KIMScanQrcodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        scan.findViewById<View>(com.velberia.kim.sdk.abilitypool.R.id.iv_gallery).performClick()
        // The gallery button starts a picker for a result; that request is captured here so a
        // result can be fed back to it.
        val pick = shadowOf(scan).nextStartedActivityForResult
        val file = File(app.cacheDir, "code.png")
        file.outputStream().use { QRCodeUtil.createQRCode("工号 20231234", 400, 400).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result has the shape the Matisse picker returns: a list of selected Uris under its
        // selection extra.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(file))))

        val preview = shadowOf(scan).nextStartedActivity
        assertEquals(KIMScanTextPreViewActivity::class.java.name, preview.component!!.className)
        // The scan page passes the decoded text to the preview activity in the "content" extra.
        assertEquals("工号 20231234", preview.getStringExtra("content"))
    }
}
