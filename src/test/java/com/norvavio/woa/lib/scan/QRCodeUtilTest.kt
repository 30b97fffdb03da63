package com.norvavio.woa.lib.scan

import android.app.Application
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val text = "https://example.invalid/group/join?id=42&name=测试"
        val bitmap = QRCodeUtil.createQRCode(text, 400, 400)
        val result = QRCodeUtil.decodeQr(bitmap)
        assertNotNull(result)
        assertEquals(text, result!!.text)
        assertEquals("QR_CODE", result.format)
        assertEquals(400, result.width)
        assertTrue(result.points.size >= 3)
        assertNotNull(result.centerPoint)
    }
}
