/*
 * Gathers media helpers for video thumbnails, video and audio durations, image MIME types and file
 * extensions. saveVideoThumbnail chains createVideoThumbnail, which grabs and scales a frame, into
 * saveBitmap, which writes it as a JPEG into the app's thumbnail cache directory and returns its
 * path. A null from either step ends the chain.
 */
package com.velberia.kim.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore.Images.Thumbnails
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object KIMMediaUtil {
    @JvmStatic
    fun saveVideoThumbnail(filePath: String?, width: Int, height: Int): String? {
        val bitmap: Bitmap? = createVideoThumbnail(filePath,width,height,Thumbnails.MINI_KIND)
        val fileName = KIMFileUtil.getFileName(filePath)
        return saveBitmap(bitmap, fileName)
    }

    @JvmStatic
    fun getVideoDuration(filePath: String?): Int {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The metadata duration is in milliseconds and integer division truncates, so 90500
            // gives 90 seconds. A missing value or any exception gives 0.
            return (duration?.toInt()?:0) / 1000
        }catch (e:Exception){
            e.printStackTrace()
        } finally {
            runCatching { retriever.release() }
        }
        return 0
    }

    /**
     * 获取 Image 的 MIME 类型
     *
     * @param imgPath 图片 Path
     * @return 返回 MIME 类型，如果非图片类型返回空
     */
    @JvmStatic
    fun getImageMimeType(imgPath: String?): String {
        val opts = BitmapFactory.Options()
        // Only the header is decoded, so no pixels are allocated. outMimeType stays null for
        // undecodable files, which becomes an empty string.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgPath, opts)
        return opts.outMimeType ?: ""
    }



    fun createVideoThumbnail(filePath: String?, width: Int, height: Int, kind: Int): Bitmap? {
        var bitmap: Bitmap? = null
        bitmap = if (filePath != null) {
            ThumbnailUtils.createVideoThumbnail(filePath, kind)
        } else null
        if (bitmap == null) return null

        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled copy is made.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        return bitmap
    }


    fun saveBitmap(bmp: Bitmap?, filePath: String): String? {
        // 首先保存图片
        if (bmp == null){
            return null
        }
        val path = KIMCachePathUtil.getThumbnailImageDir(KIMAppRuntime.getApplication())

        val saveFile = File("$path${File.separator}$filePath.jpg")
        // An existing file with the same name is deleted and rewritten. The JPEG is written at
        // quality 100, and an IOException returns null.
        if (saveFile.exists()) {
            saveFile.delete()
        }
        try {
            FileOutputStream(saveFile).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: IOException) {
            return null
        }

        return saveFile.absolutePath
    }

    /**
     * 获取扩展名
     *
     * @param fileName 文件名或路径
     * @return 文件扩展名
     */
    @JvmStatic
    fun getFileExtension(fileName:String?):String{
        fileName?:return ""
        if (fileName.isEmpty()) return ""
        return try {
            val startIndex: Int = fileName.lastIndexOf(".")
            // No dot, or a dot as the last character, yields an empty string. Otherwise the text
            // after the last dot is returned, so "a.tar.gz" gives "gz".
            if((startIndex < 0) || (startIndex >= fileName.length - 1)){
                ""
            }else{
                fileName.substring(startIndex + 1)
            }
        }catch (e: Exception){
            WLog.debugLog("fileExtension, error:${e.message}")
            ""
        }
    }

    /**
     * 获取音频时长
     *
     * @param file 音频文件
     * @return [Int] 时长，单位：秒
     */
    @JvmStatic
    fun getAudioDuration(file: File?): Int {
        val uri = Uri.fromFile(file)
        val mp = MediaPlayer()
        var duration = 0
        try {
            mp.setDataSource(KIMAppRuntime.getApplication(), uri) // Go to Initialized state
            mp.prepare()
            duration = mp.duration // 获得了音频的时长
            WLog.log("音频时长duration=$duration")
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            mp.release()
        }
        // Durations from 59500 to 60999 ms report 60 seconds, so 59600 ms becomes 60 rather than
        // 59. Any result of zero or less, including when preparation failed, becomes 1.
        var length = duration / 1000
        if (duration in 59500..60999) length = 60
        if (length <= 0) length = 1
        return length
    }
}
