/*
 * The six-argument getThumbnailKey picks a variant from the image size and passes the work to the
 * other two builders. Those builders only append a formatted suffix to the key.
 */
package com.velberia.kim.kit.utils

/**
 * 获取store链接工具类
 * 会返回原始链接、模板缩略图链接、按宽度缩放并从顶部裁切的链接
 */
object KStoreKeyUtil {

    fun getThumbnailKey(
        storeKey: String,
        contentType: String,
        imageWidth: Int,
        imageHeight: Int,
        cropWidth: Int,
        cropHeight: Int
    ): String {
        // Unknown sizes (zero or negative) fall back to a plain thumbnail. An image that is not
        // larger than the crop in either dimension keeps its original key.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return getThumbnailKey(storeKey, contentType, cropWidth, cropHeight)
        } else if (imageWidth <= cropWidth || imageHeight <= cropHeight) {
            // 图片尺寸比要裁切的尺寸还要小, 返回原图
            return storeKey
        } else {
            // Float division matters here: 1000x3500 gives 3.5 > 3, while integer division would
            // give 3. Example: 1000x4000 with a 200x200 crop gives a 200-wide top crop that is 600
            // high.
            if (imageHeight * 1f / imageWidth > 3) {
                // 长图按宽度缩放并从顶部裁切
                return getThumbByWidthAndCutTop(storeKey, cropWidth, cropWidth * 3)
            } else {
                return getThumbnailKey(storeKey, contentType, cropWidth, cropHeight)
            }
        }

    }

    /**
     * 获取小图链接
     */
    fun getThumbnailKey(
        storeKey: String,
        contentType: String,
        cropWidth: Int,
        cropHeight: Int
    ): String {
        // JPEG and PNG also name the output format in the suffix. GIF keys are returned unchanged,
        // and any other type gets the suffix without a format.
        return when (contentType) {
            "image/jpeg" -> String.format(
                "%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1&F=%s",
                storeKey,
                cropWidth,
                cropHeight,
                "jpeg"
            )
            "image/png" -> String.format(
                "%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1&F=%s",
                storeKey,
                cropWidth,
                cropHeight,
                "png"
            )
            "image/gif" -> {
                // gif不裁剪
                storeKey
            }
            else -> String.format("%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1", storeKey, cropWidth, cropHeight)
        }
    }

    /**
     * 按宽度缩放并从顶部裁切的链接
     */
    fun getThumbByWidthAndCutTop(
        storeKey: String,
        width: Int,
        cutHeight: Int
    ): String {
        return String.format(
            "%s@base@tag=imgScale&w=%s&h=%s&m=1&r=1&c=1&cox=0&coy=0",
            storeKey,
            width,
            cutHeight
        )
    }
}
