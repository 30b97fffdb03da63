package com.velberia.kim.sdk.docs.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileOutputStream

/**
 * Saving a view as a picture (the share QR code card) into the public Pictures folder.
 */
object MediaUtil {
    private const val TAG = "MediaUtil"

    /**
     * Draws the view as laid out now into a bitmap of its size.
     */
    fun screenShotView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Writes the bitmap as a JPEG file and returns its path; an empty path means it was not saved.
     */
    fun saveBitmap(bitmap: Bitmap): String {
        return try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "docs_qrcode_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            WLog.log(TAG, "saveBitmap fail:${e.message}")
            ""
        }
    }
}
