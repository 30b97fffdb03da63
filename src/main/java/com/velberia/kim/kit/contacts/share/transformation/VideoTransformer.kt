/*
 * Prepares a video for sending by filling in the given VideoTransformParams in place instead of
 * returning a result. A video over the size limit is only flagged to be sent as a file. Otherwise
 * it reads the duration, takes the cover size and a saved JPEG cover from a thumbnail (or the raw
 * video size when no thumbnail is produced), and places a copy of the original under a "video"
 * folder named by its MD5 hash. localPath ends up at that copy, either an earlier one that is
 * reused or a fresh one, while originalFilePath is only read.
 */
package com.velberia.kim.kit.contacts.share.transformation

import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock

import com.norvavio.woa.lib.media.utils.WReleaseUtil
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog

import java.io.File
import java.io.FileInputStream

import kotlin.math.abs

class VideoTransformer: ITransformer<VideoTransformParams> {

    companion object {
        const val TAG = "VideoTransformer"
    }

    override fun transform(transformParams: VideoTransformParams) {
        // 超过200MB的视频按文件发送
        if (transformParams.size > 209715200L){
            // Returns before any other field is set, so duration, the cover fields and localPath
            // keep whatever the caller put in them.
            transformParams.transformToFileType = true
            return
        }
        val originalFile = File(transformParams.originalFilePath)
        // The duration has to be set here, before the reuse check below compares it with the
        // cached copy's duration.
        transformParams.duration = IMMediaUtil.getVideoDuration(originalFile)
        var start = SystemClock.uptimeMillis()
        WLog.log(TAG, "start deal with cover file.")
        val videoUri: Uri = Uri.fromFile(originalFile)
        val bitmap: Bitmap? = IMMediaUtil.getVideoThumbnail(WAppRuntime.getApplication(), videoUri, originalFile, transformParams.contentType, 1000)
        // Without a thumbnail, cover width and height come from the video's own size, and
        // coverFilePath is left as it was.
        if (bitmap == null) {
            val size: IntArray = IMMediaUtil.getVideoSize(originalFile)
            transformParams.coverWidth = size[0]
            transformParams.coverHeight = size[1]
            WLog.log(TAG, "videoSize:(" + size[0] + ", " + size[1] + ")")
        } else {
            transformParams.coverWidth = bitmap.width
            transformParams.coverHeight = bitmap.height
            WLog.log(TAG, "bitmap Size:(" + bitmap.width + ", " + bitmap.height + ")")
            val coverImagePath: String? = IMMediaUtil.saveBitmap(
                bitmap,
                IMMediaUtil.getCompressImageTarget(),
                IMMediaUtil.generateOutputFileName("image/jpeg")
            )
            // If saving the bitmap fails, the cover path becomes an empty string rather than null.
            transformParams.coverFilePath = coverImagePath ?: ""
            WLog.debugLog(TAG, "cover path: $coverImagePath")
        }
        WReleaseUtil.recycle(bitmap) //回收bitmap.
        var end = SystemClock.uptimeMillis()
        WLog.log(TAG, "dealing with cover file cost " +  (end - start) + "ms.")

        WLog.log(TAG, "start compress video.")
        val externalDir = File(IMMediaUtil.getCompressImageTarget(), "video") //视频目录单独出来
        externalDir.mkdirs()

        start = SystemClock.uptimeMillis();

        // Naming the copy by content hash sends the same video to the same file, so a later send
        // can reuse it. An empty hash falls back to the display name.
        val md5 = WMD5Util.getFileMD5(originalFile)

        end = SystemClock.uptimeMillis()
        WLog.log(TAG, "compressVideo, getFileMD5 cost ${(end - start)}ms.")
        // 复制到应用私有目录
        val newFile = File(externalDir.absolutePath, if (md5.isEmpty()) transformParams.name else md5)
        val videoDuration = IMMediaUtil.getVideoDuration(newFile) //获取视频长度
        // A copy is reused only if it exists, reports a nonzero duration, and that duration
        // divided by 1000 is within 2 of the original's. For example, 10 against 12000 gives 12, a
        // gap of 2, and matches; 10 against 13000 gives 13 and does not.
        if (newFile.exists() && videoDuration != 0L && abs(transformParams.duration - videoDuration / 1000) <= 2) {
            transformParams.localPath = newFile.absolutePath
            WLog.log(TAG, "found a reusable compressed video file.")
            return
        }

        //复制到app私有目录
        start = SystemClock.uptimeMillis();

        // This is reached when there is no usable copy, and localPath is set only after the copy
        // call returns.
        IMFileUtil.copyFile(FileInputStream(originalFile), newFile)
        transformParams.localPath = newFile.absolutePath

        end = SystemClock.uptimeMillis()
        WLog.log(TAG, "copy file to app path cost " + (end - start) + "ms.")
    }

}
