/*
 * Builds a small thumbnail for an image unless the params already point to an existing thumbnail
 * file. The target is 60 dp wide and 200 dp high for chat thumbnails, or 160 dp high for any other
 * type, converted to pixels, and the image at localPath is compressed into the raw image cache.
 * The resulting path is stored back on the params, or an empty string when compression returns
 * null.
 */
package com.velberia.kim.kit.contacts.share.transformation

import android.text.TextUtils
import com.norvavio.woa.lib.media.utils.WCompressUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

class ThumbnailTransformTask(private val imageTransformParams: ImageTransformParams) :
    Runnable {

    companion object {
        const val TAG = "ThumbnailTransformTask"
    }

    override fun run() {
        if (TextUtils.isEmpty(imageTransformParams.thumbnailFilePath) || !File(
                imageTransformParams.thumbnailFilePath
            ).exists()
        ) {
            // 生成缩略图路径
            val width = WDisplayUtil.dip2px(60f)
            val height = when (imageTransformParams.thumbnailType) {
                IMMedia.ThumbnailType.THUMBNAIL_CHAT -> WDisplayUtil.dip2px(200f)
                else -> WDisplayUtil.dip2px(160f)
            }
            val thumbnailFilePath = WCompressUtil.compressImage(
                WAppRuntime.getApplication(),
                imageTransformParams.localPath,
                WCachePathUtil.getImageRawDir(
                    WAppRuntime.getApplication()
                ), width, height
            )
            imageTransformParams.thumbnailFilePath = thumbnailFilePath ?: ""
            WLog.debugLog(TAG, "thumbnail generated done: $thumbnailFilePath")
        }
    }
}
