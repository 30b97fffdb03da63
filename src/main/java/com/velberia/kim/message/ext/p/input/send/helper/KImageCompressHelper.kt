/*
 * Turns an image path into a compressed file through a pluggable compressor. compressImage rejects
 * an empty path and wraps any non-empty compressor result in a File, giving null otherwise. The
 * default compressor picks a quality from the source size and returns small files untouched.
 * Larger files are compressed into the app's image cache dir, with a second quality pass when that
 * output still exceeds 20 MB.
 */
package com.velberia.kim.message.ext.p.input.send.helper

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

        // The compressor may return the input path itself, so the File can point at the untouched
        // original.
        val compressFilePath = imageCompressor.compress(filePath)
        if (!TextUtils.isEmpty(compressFilePath)) {
            return File(compressFilePath)
        }

        return null
    }

    interface IImageCompressor {
        /**
         * An empty returned path makes compressImage return null.
         */
        fun compress(filePath: String): String
    }

    class DefaultImgMsgCompressor : IImageCompressor {
        companion object {
            const val SIZE_300_KB = 300 * 1024L
            const val SIZE_1_MB = 1024 * 1024L
            const val SIZE_2_MB = 2 * 1024 * 1024L
            const val SIZE_3_MB = 3 * 1024 * 1024L
        }

        override fun compress(filePath: String): String {
            return compressImageInternal(filePath)
        }

        private fun compressImageInternal(filePath: String): String {
            val imageFile = File(filePath)

            val outQuality = decideNonOriginOutQuality(imageFile)

            WLog.log("IMImageCompressHelper", "compressImageInternal, outQuality=> $outQuality")
            // Quality 100 means the file is at most 300 KB, so the original path is returned with
            // no copy made.
            if (outQuality == 100) {
                return filePath
            }

            val outputPath = WCompressUtil.compressImage(
                WAppRuntime.getApplication(),
                filePath,
                WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
                0,
                outQuality,
                false
            )
            // An empty outputPath falls through and is returned as is, which compressImage turns
            // into null.
            if (!TextUtils.isEmpty(outputPath)) {
                // 如果缩小尺寸后大小还是超过 20MB, 则继续压缩质量
                val outputFile = File(outputPath)
                val outputSize = outputFile.length()
                // Passing 100 measures the needed ratio against the whole output size, and output
                // of up to 20 MB comes back as 100, skipping the second pass.
                val finalOutQuality = checkoutFinalOutQuality(outputSize, 100)
                if (finalOutQuality < 100) {
                    val path = WCompressUtil.compressQuality(
                        WAppRuntime.getApplication(),
                        outputPath,
                        WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
                        finalOutQuality,
                        true
                    )
                    // If the quality pass yields nothing, the first compressed output is kept.
                    return if (!TextUtils.isEmpty(path)) path else outputPath
                }
            }

            return outputPath
        }

        /**
         * For example, a 200 KB file gets 100, a 1.5 MB file gets 60 and a 5 MB file gets 50.
         */
        private fun decideNonOriginOutQuality(imageFile: File): Int {
            val size = imageFile.length()

            val outQuality: Int
            if (size <= SIZE_300_KB) {
                // 大小有小于 300KB , 压缩率及对应质量为 100, 无需压缩
                outQuality = 100
            } else if (size <= SIZE_2_MB) {
                outQuality = 60
            } else {
                // 大于2M
                outQuality = 50
            }
            return outQuality
        }

        private fun decideOriginOutQuality(imageFile: File, contentType: String): Int {
            val outQuality: Int
            val needConvertFormat = IMMediaUtil.isNeedConvertFormat(contentType)
            if (!needConvertFormat) {
                outQuality = 100
            } else {
                val size = imageFile.length()
                if (size <= SIZE_1_MB) {
                    outQuality = 100
                } else if (size <= SIZE_2_MB) {
                    outQuality = 70
                } else if (size <= SIZE_3_MB) {
                    outQuality = 60
                } else {
                    outQuality = 50
                }
            }
            return outQuality
        }

        /**
         * 若图片尺寸压缩后文件超过 20MB, 则继续通过压缩质量，将其控制在20M以内
         * @return 质量的压缩率(0-100)
         */
        private fun checkoutFinalOutQuality(originalSize: Long, currOutQuality: Int): Int {
            // A non-positive size returns the given quality unchanged, which guards the division
            // by size below.
            if (originalSize <= 0) {
                return currOutQuality
            }

            var outQuality = currOutQuality
            val size = originalSize.toFloat()
            var newSize = outQuality / 100f * size

            // 若大于 20MB, 则继续进行质量压缩使其小于等于 20M
            val limitSize = 20 * 1024f * 1024f
            // Each pass shrinks the projected size by 20% until it is at most 20 MB. For example,
            // 30 MB at quality 100 goes to 24 and then 19.2 MB, giving round(19.2 / 30 * 100) =
            // 64.
            while (newSize > limitSize) {
                newSize *= 0.8f
            }

            outQuality = (newSize / size * 100).roundToInt()
            return outQuality
        }
    }
}
