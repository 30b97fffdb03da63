/*
 * Helpers that turn byte counts into short text, copy an image into the public DCIM folder where
 * the media scanner can index it, and strip a suffix from a file name.
 */
package com.norvavio.woa.sdk.browser.util

import android.media.MediaScannerConnection
import android.os.Environment
import com.norvavio.woa.lib.media.utils.WMediaUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import java.io.File
import java.text.DecimalFormat

/**
 * 文件处理utils
 */
object FileUtil {

    /**
     * Units step by 1024 and show at most one decimal. The checks are strict, so exactly 1024
     * gives "1024B", and anything above 1024 GB stays in GB.
     */
    fun getReadableFileSize(size: Long): String {
        val df = DecimalFormat("###.#")
        var result = 0f
        var unit = ""
        if (size > 1024) {
            // Float division keeps the KB fraction.
            // 1536 gives "1.5KB", and 5000000 gives "4.8MB".
            result = size / 1024f
            unit = "KB"
            if (result > 1024) {
                result /= 1024
                unit = "MB"
                if (result > 1024) {
                    result /= 1024
                    unit = "GB"
                }
            }
        } else {
            result = size.toFloat()
            unit = "B"
        }

        return "${df.format(result)}$unit"
    }

    fun moveFileToPicture(file: File): Boolean {
        // Only GIF keeps its own type; every other image is given the JPEG type and file name.
        var mime = WMediaUtil.getImageMime(file.absolutePath)
        if (WMediaUtil.isGifType(mime)) {
            mime = "image/gif"
        } else {
            mime = "image/jpeg"
        }
        val fileName = IMMediaUtil.generateOutputFileName(mime, System.currentTimeMillis())
        val ret: Boolean = try {
            val destFile = IMMediaUtil.createOutputFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                fileName
            )
            // The source file is left in place. Because overwrite is false, an existing target
            // throws, and the catch below turns that into false.
            file.copyTo(destFile, false,8 * 1024)

            // The scan makes the new file visible to gallery apps. The copy already counts as
            // done, and no scan result is awaited.
            MediaScannerConnection.scanFile(
                WAppRuntime.getApplication().applicationContext,
                arrayOf(destFile.absolutePath),
                arrayOf(mime), null
            )
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        return ret
    }

    fun getFileNameWithoutSuffix(fileName: String): String {
        // Cuts at the first dot, so "a.tar.gz" gives "a". A name with no dot, or one that starts
        // with a dot, comes back whole.
        val lastIndex = fileName.indexOf(".")
        return if (lastIndex > 0) {
            fileName.substring(0, lastIndex)
        } else {
            fileName
        }
    }
}
