package com.norvavio.woa.lib.media

import android.app.Application
import android.graphics.Bitmap
import com.norvavio.woa.lib.media.utils.WMediaUtil
import com.norvavio.woa.lib.media.utils.mime.MimeFetcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.nio.file.Files

/** A file's MIME type from its header where it is a picture, else from its name, as the kit asks WMediaUtil. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MimeFetcherTest {

    @Test
    fun theHeaderDecidesForPicturesAndTheNameForTheRest() {
        val dir = Files.createTempDirectory("mime").toFile()
        fun picture(name: String, format: Bitmap.CompressFormat) = dir.resolve(name).apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(format, 90, it) }
        }
        // A PNG saved as .jpg, and a JPEG with no extension.
        assertEquals("image/png", WMediaUtil.getImageMime(picture("photo.jpg", Bitmap.CompressFormat.PNG).path))
        assertEquals("image/jpeg", WMediaUtil.getImageMime(picture("photo", Bitmap.CompressFormat.JPEG).path))
        // TIFF headers of both byte orders, whatever the name says.
        val le = dir.resolve("scan.png").apply { writeBytes(byteArrayOf(0x49, 0x49, 0x2a, 0, 8, 0, 0, 0)) }
        val be = dir.resolve("scan").apply { writeBytes(byteArrayOf(0x4d, 0x4d, 0, 0x2a, 0, 0, 0, 8)) }
        assertEquals("image/tif", WMediaUtil.getImageMime(le.path))
        assertEquals("image/tif", MimeFetcher.fetch(be))
        assertTrue(MimeFetcher.isTiff(be.inputStream()))
        // Name only: a non-picture type is kept unread, an unreadable picture keeps its name's type.
        assertEquals("text/plain", WMediaUtil.getImageMime(dir.resolve("notes.txt").apply { writeText("II*") }.path))
        assertEquals("image/png", WMediaUtil.getImageMime(dir.resolve("broken.png").apply { writeText("not a picture") }.path))
        assertEquals("", WMediaUtil.getImageMime(dir.resolve("data.bin7").apply { writeText("plain") }.path))
    }
}
