/*
 * Creates a WoaImageSpan backed by an AnimatedAsyncDrawable for each image Markwon renders. It
 * keeps every span it created, so setImageWidth can push a new width to all of them. The width
 * lives in the companion, so it is shared by all factory instances and used for later spans. The
 * span list belongs to one instance and only grows.
 */
package com.norvavio.woa.lib.wmarkdown.glide

import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.span.WoaImageSpan
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.ImageSpanFactory

/**
 * 图片的工厂类
 */
class WoaImageSpanFactory : ImageSpanFactory() {

    /**
     * Created on first use and never cleared; spans stay referenced for the factory's lifetime.
     */
    private var mWoaImageSpanList: MutableList<WoaImageSpan>? = null

    companion object {
        /**
         * Shared by all factories, so a width set on one applies to spans created by any.
         */
        private var mImageWidth = WoaMDConfig.IMAGE_WIDTH_DEF
    }

    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any {
        if (mWoaImageSpanList == null) {
            mWoaImageSpanList = ArrayList()
        }
        val imageWidth = mImageWidth
        val theme = configuration.theme()
        val destination = ImageProps.DESTINATION.require(props)
        val asyncDrawableLoader = configuration.asyncDrawableLoader()
        val imageSizeResolver = configuration.imageSizeResolver()
        // Null when the markdown gives no size; the resolver then fits the result to its width.
        val imageSize = ImageProps.IMAGE_SIZE[props]
        val drawable = AnimatedAsyncDrawable(
            destination,
            asyncDrawableLoader,
            imageSizeResolver,
            imageSize)

        val replacementTextIsLink =
            ImageProps.REPLACEMENT_TEXT_IS_LINK.get(props, false)
        val imageSpan = WoaImageSpan(imageWidth, theme, drawable,
            0,
            replacementTextIsLink)
        mWoaImageSpanList!!.add(imageSpan)
        return imageSpan
    }

    fun setImageWidth(imageWidth: Int) {
        mImageWidth = imageWidth
        // Only spans made by this instance are resized, while the shared width reaches new spans
        // from every instance.
        if (mWoaImageSpanList != null && mWoaImageSpanList!!.size > 0) {
            for (item in mWoaImageSpanList!!) {
                item.setWidth(imageWidth)
            }
        }
    }
}
