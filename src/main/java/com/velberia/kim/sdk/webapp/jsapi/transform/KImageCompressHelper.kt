/*
 * Shrinks image files before they are sent as messages. compressImage delegates to any
 * IImageCompressor and wraps its output path in a File, returning null for an empty input or
 * output path. DefaultImgMsgCompressor picks a quality from the source size and compresses once
 * into the image raw cache dir. It then estimates whether the result exceeds 2 MB and, if so,
 * recompresses the compressed file at a lower quality, keeping the first result when the retry
 * yields no path.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

import android.text.TextUtils
import com.norvavio.woa.lib.media.utils.WCompressUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import kotlin.math.roundToInt

object KImageCompressHelper {

    @JvmStatic
    fun compressImage(filePath: String, imageCompressor: IImageCompressor): File? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        // The compressor's result is used as is; a null or empty path yields null rather than an
        // empty File.
        val destImgPath = imageCompressor.compress(filePath)
        return if (!TextUtils.isEmpty(destImgPath)) {
            File(destImgPath)
        } else null
    }

    interface IImageCompressor {
        fun compress(filePath: String): String?
    }

    class DefaultImgMsgCompressor : IImageCompressor {

        companion object {
            const val SIZE_300_KB = 1024 * 300L
            const val SIZE_1_MB = 1024 * 1024L
            const val SIZE_2_MB = 2 * SIZE_1_MB
            const val SIZE_3_MB = 3 * SIZE_1_MB
        }

        /**
         * 图片文件的压缩策略：
         * 1、文件大小 <= 300K：不压缩，直接发送原图。
         * 2、300K < 文件大小 <= 2M：以质量 60 压缩。
         * 3、文件大小 > 2M：以质量 50 压缩。
         * 压缩后预估仍超过 2M 时，降低质量再压缩一次。
         */
        override fun compress(filePath: String): String {
            return compressImageInternal(filePath)
        }

        private fun compressImageInternal(filePath: String): String {
            val sourceImgFile = File(filePath)
            //文件大小小于300K，直接发送
            val outQuality = decideNonOriginOutQuality(sourceImgFile)
            WLog.log("IMImageCompressHelper", "compressImageInternal, outQuality=> $outQuality")
            // Quality 100 means the file is at most 300 KB, or missing so that length() is 0, so
            // the original path is returned and no copy is made.
            if (outQuality == 100) {
                return filePath
            }

            var destImgPath = WCompressUtil.compressImage(
                WAppRuntime.getApplication(),
                filePath,
                WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
                0,
                outQuality,
                false
            )

            if (!TextUtils.isEmpty(destImgPath)) {
                // Passing 100 makes the estimate start from the compressed file's real size;
                // anything at or below 2 MB comes back as 100 and skips the retry.
                val finalQuality = checkoutFinalOutQuality(File(destImgPath).length(), 100)
                if (finalQuality < 100) {
                    // 压缩结果预估超过 2M，降低质量再压缩一次
                    var retryDestImgPath = WCompressUtil.compressQuality(
                        WAppRuntime.getApplication(),
                        destImgPath,
                        WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
                        finalQuality,
                        true
                    )
                    if (!TextUtils.isEmpty(retryDestImgPath)) {
                        destImgPath = retryDestImgPath
                    }
                }
            }

            return destImgPath
        }

        /**
         * Boundaries are inclusive: exactly 300 KB (307200 bytes) stays at 100, and exactly 2 MB
         * still gets 60.
         */
        private fun decideNonOriginOutQuality(imageFile: File): Int {
            val size = imageFile.length()
            return when {
                size <= SIZE_300_KB -> {
                    100
                }
                size <= SIZE_2_MB -> {
                    60
                }
                else -> {
                    50
                }
            }
        }

        private fun decideOriginOutQuality(imageFile: File, contentType: String): Int {
            val needConvert = IMMediaUtil.isNeedConvertFormat(contentType)
            if (!needConvert) {
                return 100
            }

            val size = imageFile.length()
            return when {
                size <= SIZE_1_MB -> {
                    100
                }
                size in SIZE_1_MB..SIZE_2_MB -> {
                    70
                }
                size in SIZE_2_MB..SIZE_3_MB -> {
                    60
                }
                else -> {
                    50
                }
            }
        }

        /**
         * Shrinks the estimated size in 20% steps until it fits in 2 MB and returns the result as
         * a percentage of originalSize; e.g. 3 MB at 100 goes 3 MB, 2.4 MB, 1.92 MB, giving
         * round(64.0) = 64. A size of zero or less, as File.length gives for a missing file,
         * returns currOutQuality unchanged.
         */
        private fun checkoutFinalOutQuality(originalSize: Long, currOutQuality: Int): Int {
            if (originalSize <= 0) {
                return currOutQuality
            }
            var estimatedOutSize = originalSize * (currOutQuality / 100f)
            while (estimatedOutSize > SIZE_2_MB) {
                estimatedOutSize *= 0.8f
            }
            return (estimatedOutSize / originalSize * 100f).roundToInt()
        }
    }
}
