/*
 * Tests the media helpers group by group: MIME and extension checks and output names, output files
 * that never overwrite, display size clamping, and quality and sample-size choices. The last test
 * takes one real bitmap through save, compress and convert. Native graphics mode makes encoding
 * and decoding produce real files, whose size and type are read back. Each test that writes files
 * uses its own temporary directory.
 */
package com.norvavio.woa.lib.media

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.media.utils.ImageConvertHelper
import com.norvavio.woa.lib.media.utils.WCompressUtil
import com.norvavio.woa.lib.media.utils.image.IMImageCompressHelper
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/**
 * Media helpers: type checks, names and sizes of output files, picture display sizes, and a
 * picture going through save, compress and convert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaUtilsTest {

    @Test
    fun typeChecksAndNames() {
        // HEIC and WebP need converting; JPEG, GIF and non-picture types do not.
        assertTrue(IMMediaUtil.isNeedConvertFormat("image/heic"))
        assertTrue(IMMediaUtil.isNeedConvertFormat("image/webp"))
        assertFalse(IMMediaUtil.isNeedConvertFormat("image/jpeg"))
        assertFalse(IMMediaUtil.isNeedConvertFormat("image/gif"))
        assertFalse(IMMediaUtil.isNeedConvertFormat("video/mp4"))
        assertTrue(IMMediaUtil.isVideo("video/mp4"))
        // Support is checked both for a bare extension and for a full MIME type.
        assertTrue(MediaUtil.isNotSupportFormat("avi"))
        assertTrue(MediaUtil.isNotSupportFormat("video/x-ms-wmv"))
        assertFalse(MediaUtil.isNotSupportFormat("mp4"))
        // Only the part after the last dot counts. A name that merely starts with a dot has no
        // extension.
        assertEquals("gz", ImageUtils.getExt("a.tar.gz"))
        assertEquals("", ImageUtils.getExt(".bashrc"))
        assertEquals("woanote", ImageUtils.getFileType("note", "docx"))
        assertEquals(ImageUtils.UNKNOWN, ImageUtils.getFileType("", null))
        // Time 0 keeps the name independent of the clock, so only the prefix and the extension are
        // checked.
        val name = IMMediaUtil.generateOutputFileName("image/jpeg", 0L)
        assertTrue(name, name.startsWith("IMG_") && name.endsWith(".jpg"))
        assertTrue(IMMediaUtil.generateOutputFileName("video/mp4", 0L).startsWith("VID_"))
        assertEquals("", MediaUtil.byteToString(0))
    }

    @Test
    fun outputFilesDoNotOverwrite() {
        val dir = Files.createTempDirectory("media").toFile()
        val first = IMMediaUtil.createOutputFile(dir, "a.jpg")
        assertEquals("a.jpg", first.name)
        first.writeText("x")
        // Once a.jpg exists on disk, the next name for it gets a " (1)" suffix before the
        // extension.
        assertEquals("a (1).jpg", IMMediaUtil.createOutputFile(dir, "a.jpg").name)
    }

    @Test
    fun displaySizeIsClampedKeepingRatio() {
        // With 60 and 200 as the bounds, a 400x100 picture has its width capped at 200 and its
        // height held at the minimum of 60.
        val wide = MediaUtil.dealImageParams(400, 100, 60, 60, 200, 200)
        assertEquals(200, wide.first)
        assertEquals(60, wide.second)
        // A 30x20 picture is scaled up by 3 so its short side reaches 60, which gives 90x60.
        val small = MediaUtil.dealImageParams(30, 20, 60, 60, 200, 200)
        assertEquals(90, small.first)
        assertEquals(60, small.second)
        // 100x150 already lies inside the bounds and comes back unchanged.
        val inside = MediaUtil.dealImageParams(100, 150, 60, 60, 200, 200)
        assertEquals(100, inside.first)
        assertEquals(150, inside.second)
    }

    @Test
    fun qualityIsLoweredUntilUnderTwentyMegabytes() {
        // A 10 MB size keeps quality 100, while 30 MB brings it down to 64.
        assertEquals(100, IMImageCompressHelper.checkoutFinalOutQuality(10L * 1024 * 1024, 100))
        assertEquals(64, IMImageCompressHelper.checkoutFinalOutQuality(30L * 1024 * 1024, 100))
        // A 100 KB source keeps quality 100 and a 1 MB source gets 60.
        assertEquals(100, IMImageCompressHelper.decideOutQuality(100 * 1024))
        assertEquals(60, IMImageCompressHelper.decideOutQuality(1024 * 1024))
        // A 4000x3000 source against a limit of 1000 is sampled by 4. An 800x600 source already
        // fits and keeps a sample size of 1.
        assertEquals(4, WCompressUtil.sampleSize(4000, 3000, 0, 1000))
        assertEquals(1, WCompressUtil.sampleSize(800, 600, 0, 1000))
    }

    @Test
    fun pictureIsSavedCompressedAndConverted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dir = Files.createTempDirectory("pics").toFile()
        // A solid 1200x800 bitmap gives a 3:2 source whose size is easy to check after each step.
        val bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = IMMediaUtil.saveBitmap(bitmap, dir.absolutePath, "src.png")
        assertNotNull(png)
        assertEquals(listOf(1200, 800), IMMediaUtil.getImageWidthHeight(png).toList())
        assertEquals("image/png", IMMediaUtil.getMimeType(png))

        // Compressing with these arguments writes a JPEG even though the source is a PNG.
        val small = WCompressUtil.compressImage(app, png, dir.absolutePath, 0, 60, false)
        assertNotNull(small)
        assertEquals("image/jpeg", IMMediaUtil.getMimeType(small))

        // Asking for 300 keeps the 3:2 ratio, so the thumbnail comes out at 300x200.
        val thumb = WCompressUtil.compressImage(app, png, dir.absolutePath, 60, 300)
        assertEquals(listOf(300, 200), IMMediaUtil.getImageWidthHeight(thumb).toList())

        // Nothing to change: the source is used as it is.
        assertEquals(png, WCompressUtil.compressImage(app, png, dir.absolutePath, 0, 100, false))

        // The converter names the output from the given base name plus an extension it picks,
        // inside the out directory.
        val converted: File = ImageConvertHelper.convert("image/png", png, "converted", File(dir, "out"))
        assertTrue(converted.exists())
        assertTrue(converted.name.startsWith("converted."))
    }
}
