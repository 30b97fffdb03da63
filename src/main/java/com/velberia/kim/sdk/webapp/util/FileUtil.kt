/*
 * Copies an image into the public DCIM directory under a generated name and asks the media scanner
 * to index it; also strips a file name's suffix.
 */
package com.velberia.kim.sdk.webapp.util

import android.media.MediaScannerConnection
import android.os.Environment
import com.norvavio.woa.lib.media.utils.WMediaUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

object FileUtil {
    fun moveFileToPicture(file: File): Boolean {
        val imageMime = WMediaUtil.getImageMime(file.absolutePath)
        // Anything not detected as GIF is labelled image/jpeg for both the generated name and the
        // scan.
        val mimeType = if (WMediaUtil.isGifType(imageMime)) {
            "image/gif"
        } else {
            "image/jpeg"
        }
        val outputFileName =
            IMMediaUtil.generateOutputFileName(mimeType, System.currentTimeMillis())
        return try {
            val targetFile = IMMediaUtil.createOutputFile(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ), outputFileName
            )
            // With overwrite false, an existing target makes copyTo throw; that and any other
            // failure end in the catch and return false.
            file.copyTo(targetFile, false, DEFAULT_BUFFER_SIZE)
            MediaScannerConnection.scanFile(
                WAppRuntime.getApplication().applicationContext,
                arrayOf(targetFile.absolutePath), arrayOf(mimeType), null
            )
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            WLog.log("保存图片到相册失败：" + e.message)
            false
        }
    }

    fun getFileNameWithoutSuffix(fileName: String): String {
        var result = fileName
        // Cuts at the first dot: "a.tar.gz" gives "a", while ".nomedia" (dot at 0) and "readme"
        // come back unchanged.
        val index = fileName.indexOf(".")
        if (index > 0) {
            result = fileName.substring(0, index)
        }
        return result
    }
}
