/*
 * Turns a video file into send parameters: a plain file if it is too large, otherwise video params
 * with a duration, cover size, optional cover image and an app-local path. The cover is taken from
 * a thumbnail bitmap when one can be extracted, and from the video's own size when not. The video
 * is then placed in a "video" folder under the compression target directory. An existing copy is
 * reused when its duration is close enough to the source's.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

import android.net.Uri
import android.os.SystemClock
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendFileParams
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendMediaParams
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendVideoParams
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

    override fun match(mimeType: String): Boolean {
        return IMMediaUtil.isVideo(mimeType)
    }

    override fun transform(file: File, useOrigin: Boolean, mimeType: String): KSendMediaParams? {
        if (!file.exists()) {
            return null
        }

        val size = file.length()
        val filePath = file.absolutePath
        val fileName = file.name
        // The check is strictly greater than, so a file of exactly 200 MiB still goes the video
        // path.
        if (size > KTransformConfig.DEFAULT_MAX_VIDEO_SIZE) {
            return KSendFileParams(fileName, filePath, mimeType, size)
        }

        val params = KSendVideoParams(
            fileName,
            filePath,
            mimeType,
            size,
            filePath
        )
        //Duration
        val videoDuration = IMMediaUtil.getVideoDuration(file)
        params.duration = videoDuration

        //Cover
        val startCoverTime = SystemClock.uptimeMillis()
        WLog.log(
            TAG,
            "start deal with cover file."
        )
        val videoThumbnailBitmap = IMMediaUtil.getVideoThumbnail(
            WAppRuntime.getApplication(),
            Uri.fromFile(file),
            file,
            mimeType,
            1000L
        )
        // Without a bitmap, only the cover dimensions are set, from the video size, and
        // coverFilePath is left unset.
        if (videoThumbnailBitmap != null) {
            params.coverWidth = videoThumbnailBitmap.width
            params.coverHeight = videoThumbnailBitmap.height
            WLog.log(
                TAG,
                "bitmap Size:(" + videoThumbnailBitmap.width + ", " + videoThumbnailBitmap.height + ")"
            )
            val coverPath = IMMediaUtil.saveBitmap(
                videoThumbnailBitmap,
                IMMediaUtil.getCompressImageTarget(),
                IMMediaUtil.generateOutputFileName("image/jpeg")
            )
            WLog.debugLog("VideoTransformer", "cover path: $coverPath")
            params.coverFilePath = coverPath
        } else {
            val videoSize = IMMediaUtil.getVideoSize(file)
            params.coverWidth = videoSize[0]
            params.coverHeight = videoSize[1]
            WLog.log(
                TAG,
                "videoSize:(" + videoSize[0] + ", " + videoSize[1] + ")"
            )
        }
        // Runs after the bitmap's size has been read and the bitmap saved. It is reached on both
        // branches, including when the bitmap is null.
        WReleaseUtil.recycle(videoThumbnailBitmap)
        var endCoverTime = SystemClock.uptimeMillis()
        WLog.log(
            TAG,
            "dealing with cover file cost " + (endCoverTime - startCoverTime) + "ms."
        )

        //压缩
        WLog.log(TAG, "start compress video.")
        val compressImageTarget = IMMediaUtil.getCompressImageTarget()
        val compressDir = File(compressImageTarget, "video")
        compressDir.mkdirs()
        val startGetFileName = SystemClock.uptimeMillis()
        // The name is built from the MD5 of the source path, the size and the extension. For
        // example, "/sdcard/a.mp4" at 5000000 bytes becomes "<md5>_5000000.mp4", so the same path
        // and size map to the same cached file.
        val compressFileName: String =
            WMD5Util.encode(
                filePath
            ) + "_" + size + "." + WFileUtil.getFileExtension(
                filePath
            )
        WLog.log(
            TAG,
            "getFileName cost " + (SystemClock.uptimeMillis() - startGetFileName) + "ms."
        )
        val compressFile = File(compressDir.absolutePath, compressFileName)
        val compressVideoDuration = IMMediaUtil.getVideoDuration(compressFile)
        // Reuses the cached file when it exists, has a nonzero duration, and is within 2000 of the
        // source duration, in getVideoDuration's units. For example, 10000 vs 11500 differs by
        // 1500, so it is reused.
        if (compressFile.exists() && compressVideoDuration != 0L && (abs(videoDuration - compressVideoDuration) <= 2000)) {
            params.filePath = compressFile.absolutePath
            WLog.log(
                TAG,
                "found a reusable compressed video file."
            )
        } else {
            val startTime = SystemClock.uptimeMillis()
            // Although the step is logged as compression, this is a plain byte copy. If it fails,
            // params.filePath stays the source path.
            val copyResult = WFileUtil.copyFile(file, compressFile)
            if (copyResult) {
                params.filePath = compressFile.absolutePath
            }
            WLog.log(
                TAG,
                "copy file to app path cost " + (SystemClock.uptimeMillis() - startTime) + "ms."
            )
        }

        return params
    }
}
