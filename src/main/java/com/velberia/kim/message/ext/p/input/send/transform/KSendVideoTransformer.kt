/*
 * Prepares a local video for sending. Oversize files become file messages; the others get a
 * duration, a cover size and an optional cover image, and are then copied into a cache directory.
 * That cached copy is reused on later sends, and useOrigin is not read here.
 */
package com.velberia.kim.message.ext.p.input.send.transform

import android.net.Uri
import android.os.SystemClock
import com.velberia.kim.message.ext.p.input.send.helper.KFileUtil
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendFileParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendMediaParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendVideoParams
import com.norvavio.woa.lib.media.utils.WReleaseUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import kotlin.math.abs

class KSendVideoTransformer : ISendMediaTypeTransformer {

    companion object {
        private const val TAG = "SendMediaTypeTransformer-Video"
    }

    override fun match(mimeType: String): Boolean =
        IMMediaUtil.isVideo(mimeType)

    override fun transform(file: File, useOrigin: Boolean, mimeType: String): KSendMediaParams? {
        if (!file.exists()) return null

        val size = file.length()
        val path = file.absolutePath
        val fileName = file.name

        // The check is strictly greater than KTransformConfig.DEFAULT_MAX_VIDEO_SIZE, so a file of
        // exactly that many bytes is still sent as a video.
        if (size > KTransformConfig.DEFAULT_MAX_VIDEO_SIZE) {
            return KSendFileParams(
                name = fileName,
                filePath = path,
                mimeType = mimeType,
                size = size
            )
        }

        val params = KSendVideoParams(
            name = fileName,
            localPath = path,
            contentType = mimeType,
            size = size,
            originalPath = path
        )

        // 视频时长
        params.duration = IMMediaUtil.getVideoDuration(file)

        //获取视频大小以及视频封面
        val start = SystemClock.uptimeMillis()
        WLog.log(TAG, "start deal with cover file.")
        val bitmap = IMMediaUtil.getVideoThumbnail(
            WAppRuntime.getApplication(),
            Uri.fromFile(file),
            file,
            mimeType,
            1000L
        )
        // Without a thumbnail bitmap, the cover size comes from the video dimensions and no cover
        // file is written.
        if (bitmap == null) {
            var videoSize = IMMediaUtil.getVideoSize(file)
            params.coverWidth = videoSize[0]
            params.coverHeight = videoSize[1]
            WLog.log(TAG, "videoSize:(${videoSize[0]}, ${videoSize[1]})")
        } else {
            params.coverWidth = bitmap.width
            params.coverHeight = bitmap.height
            WLog.log(TAG, "bitmap Size:(${bitmap.width}, ${bitmap.height})")

            val outputDir = IMMediaUtil.getCompressImageTarget()
            val videoCover = IMMediaUtil.saveBitmap(
                bitmap, outputDir, IMMediaUtil.generateOutputFileName("image/jpeg")
            )
            params.coverFilePath = videoCover
            WLog.debugLog("VideoTransformer", "cover path: $videoCover")
        }
        // Reached on both branches, including a null bitmap, after the size and the saved copy
        // have been taken.
        WReleaseUtil.recycle(bitmap)
        WLog.log(TAG, "dealing with cover file cost ${SystemClock.uptimeMillis() - start}ms.")

        // 将视频复制至缓存目录下的video文件夹
        WLog.log(TAG, "start compress video.")

        val outputDir = IMMediaUtil.getCompressImageTarget()
        val videoDir = File(outputDir, "video")
        videoDir.mkdirs()
        var startTime = SystemClock.uptimeMillis()
        // 使用路径md5保证唯一性
        val outputFileName = "${WMD5Util.encode(path)}_${size}.${WFileUtil.getFileExtension(path)}"
        WLog.log(TAG, "getFileName cost ${SystemClock.uptimeMillis() - startTime}ms.")
        val outputPath = File(videoDir.absolutePath, outputFileName)
        // Reuse needs the cached file to exist, to have a nonzero duration and to differ from the
        // source by at most 2000 in getVideoDuration's units. For example, 15000 against 14200
        // differs by 800, so the cached file is reused and the copy is skipped.
        var compressVideoDuration = IMMediaUtil.getVideoDuration(outputPath)
        // 如果临时文件路径存在并且缓存视频时长与压缩前十分接近, 将复用这个缓存文件，主要为避免重复压缩或复制文件
        if (outputPath.exists() && compressVideoDuration != 0L &&
            abs(params.duration - compressVideoDuration) <= 2000
        ) {
            params.filePath = outputPath.absolutePath
            WLog.log(TAG, "found a reusable compressed video file.")
            return params
        }
        startTime = SystemClock.uptimeMillis()
        // If the copy fails, filePath is not set here, so the returned params keep whatever value
        // the constructor gave it.
        val copyResult = KFileUtil.copyFile(file, outputPath)
        if (copyResult) {
            params.filePath = outputPath.absolutePath
        }
        WLog.log(TAG, "copy file to app path cost ${SystemClock.uptimeMillis() - startTime}ms.")

        return params
    }
}
