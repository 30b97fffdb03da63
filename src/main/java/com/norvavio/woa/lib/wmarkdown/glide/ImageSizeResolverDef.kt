/*
 * Computes the bounds of markdown images against a configurable width. Without an explicit size,
 * the result is scaled up or down to exactly mImageWidth, keeping its aspect ratio. With an
 * explicit size, a percent width is taken of mImageWidth, em values are multiplied by the text
 * size, and other units are used as raw numbers. A missing or percent height is derived from the
 * result's aspect ratio. Placeholders marked with level 9998 keep the AsyncDrawable's intrinsic
 * size.
 */
package com.norvavio.woa.lib.wmarkdown.glide

import android.graphics.Rect
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageSize
import io.noties.markwon.image.ImageSizeResolver

/**
 * 默认的图片大小解析
 */
public open class ImageSizeResolverDef() : ImageSizeResolver() {
    companion object {
        protected const val UNIT_EM = "em"
        protected const val UNIT_PERCENT = "%"
    }

    /**
     * Per instance, with the config default until setImageWidth is called.
     */
    private var mImageWidth: Int = WoaMDConfig.IMAGE_WIDTH_DEF

    override fun resolveImageSize(drawable: AsyncDrawable): Rect {
        val imageBounds: Rect
        if (drawable.hasResult()) {
            // 9998 is the placeholder marker set in IDrawableOnLoaderImpl.onIsLoadStarted.
            if (drawable.result.level == 9998) {
                return Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
            imageBounds = drawable.result.bounds
        } else {
            // With no result and no size, the scale is infinite and 0 × infinity is NaN, which
            // toInt makes 0, giving width × 0.
            imageBounds = Rect()
        }
        return resolveImageSize(drawable.imageSize, imageBounds, drawable.lastKnowTextSize)
    }

    private fun resolveImageSize(imageSize: ImageSize?, imageBounds: Rect, textSize: Float): Rect {
        var width = mImageWidth

        if (imageSize == null) {
            val imageWidth = imageBounds.width()

            // Example: bounds 300×200 and width 600 give a scale of 2 and 600×400.
            if (imageWidth < width) {
                val strongScale = width.toFloat() / imageWidth
                val height = (imageBounds.height() * strongScale).toInt()
                return Rect(0, 0, width, height)

            } else if (imageWidth > width) {
                // Example: bounds 1200×800 and width 600 give a scale of 2 and height 400.5 → 400.
                val scale = imageWidth.toFloat() / width
                val height = (imageBounds.height() / scale + .5f).toInt()
                return Rect(0, 0, width, height)
            }

            return imageBounds
        }

        // we have here an image size, we can be here in the case a result bounds are empty

        val imageWidth: Int
        val imageHeight: Int

        val dimensionWidth = imageSize.width
        val dimensionHeight = imageSize.height

        val bW = imageBounds.width().toFloat()
        val bH = imageBounds.height().toFloat()

        // Empty bounds make this NaN, so derived sides become 0.
        val whRatio = bW / bH

        if (dimensionWidth != null) {
            // Example: 50% with width 600 gives 300.
            if (UNIT_PERCENT == dimensionWidth.unit) {
                val ratio = dimensionWidth.value / 100f
                imageWidth = (width * ratio + .5f).toInt()
            } else {
                imageWidth = resolveAbsolute(dimensionWidth, textSize)
            }
            // A percent height is ignored and derived from the ratio instead: 300 wide at ratio
            // 1.5 gives 200.
            if (dimensionHeight != null && UNIT_PERCENT != dimensionHeight.unit) {
                imageHeight = resolveAbsolute(dimensionHeight, textSize)
            } else {
                imageHeight = (imageWidth / whRatio + .5f).toInt()
            }
            width = imageWidth
        } else if (dimensionHeight != null && UNIT_PERCENT != dimensionHeight.unit) {
            imageHeight = resolveAbsolute(dimensionHeight, textSize)
            imageWidth = (imageHeight * whRatio + .5f).toInt()
            width = imageWidth
        } else {
            // Only a percent height, or no dimensions, falls back to the result's bounds.
            return imageBounds
        }

        return Rect(0, 0, width, imageHeight)
    }

    /**
     * Example: 2em at text size 16 gives 32. The result is rounded by adding 0.5 and truncating.
     */
    private fun resolveAbsolute(dimension: ImageSize.Dimension, textSize: Float): Int {

        var absoluteValue: Float = dimension.value

        if (UNIT_EM == dimension.unit) {
            absoluteValue *= textSize
        }

        return (absoluteValue + 0.5f).toInt()
    }

    fun setImageWidth(imageWidth: Int) {
        this.mImageWidth = imageWidth
    }
}
