/*
 * Picks a quality for an image from its size and the useOriginal flag, then writes a compressed
 * copy into the app's raw image cache. compressImage is the entry point: it returns null for an
 * empty localPath, otherwise asks an IImageCompressor for a path and wraps a non-empty result in a
 * File. DefaultImgMsgCompressor routes to compressImageInternal, which returns the input path
 * untouched when the chosen quality is 100. checkoutFinalOutQuality lowers a quality so the
 * estimated output stays within 20 MB.
 */
package com.velberia.kim.kit.contacts.share.transformation

import android.text.TextUtils
import com.norvavio.woa.lib.media.utils.WCompressUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import kotlin.math.roundToInt

object IMImageCompressHelper {
    val TAG = "IMImageCompressHelper"

    /**
     * 图片大小
     */
    const val SIZE_300_KB: Long = 300 * 1024L
    const val SIZE_1_MB: Long = 1024 * 1024L
    const val SIZE_2_MB: Long = 2 * 1024 * 1024L
    const val SIZE_3_MB: Long = 3 * 1024 * 1024L

    /**
     * 压缩工具类
     */
    interface IImageCompressor {
        /**
         * Returns the path of the compressed image; a null or empty result is treated by
         * compressImage as failure.
         */
        fun compress(transformParams: TransformParams): String?
    }

    /**
     * 图片压缩
     */
    @JvmStatic
    fun compressImage(
        transformParams: TransformParams,
        imageCompressor: IImageCompressor
    ): File? {
        if (TextUtils.isEmpty(transformParams.localPath)) return null

        val compressFilePath = imageCompressor.compress(transformParams)

        return if (!TextUtils.isEmpty(compressFilePath)) {
            File(compressFilePath)
        } else null
    }

    /**
     * 图片压缩
     */
    class DefaultImgMsgCompressor : IImageCompressor {
        override fun compress(transformParams: TransformParams): String? {
            return compressImageInternal(transformParams)
        }
    }

    /**
     * 图片压缩
     */
    private fun compressImageInternal(imgParams: TransformParams): String {
        val outputPath: String
        val rawFile = File(imgParams.localPath)
        // A quality of 100 means the file is small enough, or is an original that needs no format
        // conversion, so the source path is returned and no copy is written.
        val outQuality: Int = decideOutQuality(rawFile, imgParams)
        WLog.log(TAG, "compressImageInternal, outQuality=> $outQuality")
        if (outQuality == 100) {
            return imgParams.localPath
        }

        // Only reached with a quality below 100, so for an original this branch means its format
        // needs conversion; only the quality is reduced, after capping it to the 20 MB budget.
        if (imgParams.useOriginal && IMMediaUtil.isNeedConvertFormat(imgParams.contentType)) {
            // 使用原图时仅按质量压缩
            val targetQuality = checkoutFinalOutQuality(rawFile.length(), outQuality)
            outputPath = WCompressUtil.compressQuality(
                WAppRuntime.getApplication(), imgParams.localPath,
                WCachePathUtil.getImageRawDir(
                    WAppRuntime.getApplication()
                ), targetQuality, true
            )
        } else {
            outputPath = WCompressUtil.compressImage(
                WAppRuntime.getApplication(), imgParams.localPath,
                WCachePathUtil.getImageRawDir(
                    WAppRuntime.getApplication()
                ), 0, outQuality,
                false
            )
            // An empty output path skips the size check and is returned as is, which makes
            // compressImage return null.
            if (!TextUtils.isEmpty(outputPath)) {
                // Passing 100 gives a value below 100 only when the compressed file is over 20 MB;
                // a 30 MB output gives 64, so it is compressed again by quality, keeping the first
                // output if that second pass returns nothing.
                val compressQuality = checkoutFinalOutQuality(
                    File(
                        outputPath
                    ).length(), 100
                )
                if (compressQuality < 100) {
                    return kotlin.run {
                        val tmpPath = WCompressUtil.compressQuality(
                            WAppRuntime.getApplication(),
                            outputPath,
                            WCachePathUtil.getImageRawDir(WAppRuntime.getApplication()),
                            compressQuality,
                            true
                        )
                        if (!TextUtils.isEmpty(tmpPath)) {
                            tmpPath
                        } else {
                            outputPath
                        }
                    }
                }
            }
        }
        return outputPath
    }

    /**
     * 决策压缩质量
     */
    private fun decideOutQuality(imageFile: File, imgParams: TransformParams): Int {
        val contentType = imgParams.contentType
        if (imgParams.useOriginal) {
            return decideOriginOutQuality(imageFile, contentType)
        }

        return decideNonOriginOutQuality(imageFile)
    }

    /**
     * 决策压缩质量（非原图）
     */
    @JvmStatic
    fun decideNonOriginOutQuality(imageFile: File): Int {
        // Bounds are inclusive: exactly 300 KB stays at 100, 1 MB gets 60, and anything over 2 MB
        // gets 50.
        with(imageFile.length()) {
            return when {
                this <= SIZE_300_KB -> {
                    // 不压缩
                    100
                }
                this <= SIZE_2_MB -> {
                    // 压缩质量
                    60
                }
                else -> {
                    50
                }
            }
        }
    }

    /**
     * 决策压缩质量（原图）
     */
    @JvmStatic
    fun decideOriginOutQuality(imageFile: File, contentType: String?): Int {
        if (!IMMediaUtil.isNeedConvertFormat(contentType)) {
            // 无需转换格式，不压缩
            return 100
        }

        // Reached only for formats that need conversion; bounds are inclusive, so 1 MB gives 100,
        // 1.5 MB gives 70, 2.5 MB gives 60 and 4 MB gives 50.
        with(imageFile.length()) {
            return when {
                this <= SIZE_1_MB -> {
                    // 不压缩
                    100
                }
                this <= SIZE_2_MB -> {
                    // 压缩质量
                    70
                }
                this <= SIZE_3_MB -> {
                    60
                }
                else -> {
                    50
                }
            }
        }
    }

    /**
     * 校正质量
     */
    @JvmStatic
    fun checkoutFinalOutQuality(originalSize: Long, currOutQuality: Int): Int {
        if (originalSize <= 0) {
            return currOutQuality
        }
        // Estimates the output as size times quality, shrinks it in 20% steps until it is at most
        // 20 MB, then turns it back into a percentage; a 30 MB file at 100 shrinks twice to about
        // 19.2 MB, giving 64. A non-positive size returns the quality unchanged.
        var contentLength: Float = originalSize.toFloat() * (currOutQuality / 100f)
        while (contentLength > 1024 * 1024 * 20) {
            contentLength *= 0.8f
        }
        return ((contentLength / originalSize.toFloat()) * 100).roundToInt()
    }

}
