/*
 * Builds capture file paths inside a capture folder under the app cache directory, and copies a
 * finished capture into a public album folder chosen by its MIME type. The temp-file helpers only
 * build a File path and write nothing. Every failure in saveToAlbum that it handles comes back as
 * an empty string.
 */
package com.norvavio.woa.sdk.capture.utils

import android.content.Context
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.media.utils.image.NoExternalStorageException
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * 拍摄用的临时文件，以及把拍到的文件存入相册
 */
object KPhotoUtil {

    private const val TAG = "KPhotoUtil"
    private const val DIR_CAPTURE = "capture"

    @JvmStatic
    fun createTempPhotoFile(context: Context): File {
        // The name comes from the current millisecond, so two calls in the same millisecond return
        // the same path.
        return File(captureDir(context), "IMG_${System.currentTimeMillis()}.jpg")
    }

    @JvmStatic
    fun createTempVideoFile(context: Context): File {
        return File(captureDir(context), "VID_${System.currentTimeMillis()}.mp4")
    }

    /**
     * 把文件复制到相册目录（图片到 Pictures，视频到 Movies），返回相册中的路径；失败返回空串。
     */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        val file = File(path)
        if (!file.isFile) {
            return ""
        }
        val contentType = IMMediaUtil.getMimeType(file)
        return try {
            // A NoExternalStorageException from these calls becomes an empty result; other
            // exceptions are not caught here.
            val dir = MediaUtil.createOutputDirectoryFromContentType(contentType)
            val outFile = MediaUtil.createOutputFile(
                dir, IMMediaUtil.generateOutputFileName(contentType, System.currentTimeMillis())
            )
            // A failed copy also yields an empty string, so callers test for an empty string only.
            if (WFileUtil.copyFile(file, outFile)) outFile.absolutePath else ""
        } catch (e: NoExternalStorageException) {
            WLog.log(TAG, "saveToAlbum: " + e.message)
            ""
        }
    }

    private fun captureDir(context: Context): File {
        val dir = File(context.cacheDir, DIR_CAPTURE)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
