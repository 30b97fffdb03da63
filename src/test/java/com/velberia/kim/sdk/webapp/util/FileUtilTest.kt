package com.velberia.kim.sdk.webapp.util

import android.app.Application
import android.content.Context
import android.media.MediaScannerConnection
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * A picture a web app saves is copied into the gallery's folder and the gallery is asked to scan it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FileUtilTest.GalleryScanner::class])
class FileUtilTest {

    /** The gallery's scanner: it reads each file it is asked to scan at once, as it may on a device. */
    @Implements(MediaScannerConnection::class)
    class GalleryScanner {
        companion object {
            val scannedSizes = mutableListOf<Long>()

            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
                paths.forEach { scannedSizes += File(it).length() }
            }
        }
    }

    @Test
    fun aSavedPictureIsWholeWhenTheGalleryScansIt() {
        GalleryScanner.scannedSizes.clear()
        val picture = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "picture.jpg")
        picture.writeBytes(ByteArray(4096) { it.toByte() })

        assertTrue(FileUtil.moveFileToPicture(picture))

        assertEquals(listOf(4096L), GalleryScanner.scannedSizes)
    }
}
