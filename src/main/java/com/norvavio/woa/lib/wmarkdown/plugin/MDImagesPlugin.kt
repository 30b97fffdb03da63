/*
 * Wires image handling into Markwon. A DrawableLoader fetches images, ImageSizeResolverDef sizes
 * them and WoaImageSpanFactory builds the spans for Image nodes, all sharing one width that can be
 * changed. Around each setText, the plugin unschedules the previous drawables, then gives every
 * image drawable a weak reference to the TextView and schedules them again.
 */
package com.norvavio.woa.lib.wmarkdown.plugin

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.widget.TextView
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.glide.AnimatedAsyncDrawable
import com.norvavio.woa.lib.wmarkdown.glide.DrawableLoader
import com.norvavio.woa.lib.wmarkdown.glide.ImageSizeResolverDef
import com.norvavio.woa.lib.wmarkdown.glide.WoaImageSpanFactory
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.image.AsyncDrawableScheduler
import io.noties.markwon.image.AsyncDrawableSpan
import java.lang.ref.WeakReference
import org.commonmark.node.Image

class MDImagesPlugin(context: Context) : AbstractMarkwonPlugin() {

    private val mDrawableLoader: DrawableLoader
    private var mImageSizeResolverDef: ImageSizeResolverDef? = null
    private var mImageWidth = WoaMDConfig.IMAGE_WIDTH_DEF
    private var mWoaImageSpanFactory: WoaImageSpanFactory? = null

    init {
        mDrawableLoader = DrawableLoader(context)
    }
    fun getImageWidth(): Int {
        return mImageWidth
    }

    /**
     * The resolver and the span factory exist only after Markwon has run configureConfiguration
     * and configureSpansFactory; before that, only the loader and the stored width take the new
     * value.
     */
    fun setImageWidth(imageWidth: Int) {
        mImageWidth = imageWidth
        mDrawableLoader.setImageWidth(imageWidth)
        mImageSizeResolverDef?.setImageWidth(imageWidth)
        mWoaImageSpanFactory?.setImageWidth(imageWidth)
    }

    companion object {
        fun create(context: Context): MDImagesPlugin {
            return MDImagesPlugin(context)
        }
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        val woaImageSpanFactory = WoaImageSpanFactory()
        mWoaImageSpanFactory = woaImageSpanFactory
        builder.setFactory(Image::class.java, woaImageSpanFactory)
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(mDrawableLoader)
        mImageSizeResolverDef = ImageSizeResolverDef()
        builder.imageSizeResolver(mImageSizeResolverDef!!)
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        // This stops drawables from the old text from invalidating this TextView while the new
        // text is being set.
        AsyncDrawableScheduler.unschedule(textView)
    }

    override fun afterSetText(textView: TextView) {
        val textViewFinal = textView
        // The text must be Spannable and every AsyncDrawableSpan's drawable must be an
        // AnimatedAsyncDrawable; otherwise the casts throw ClassCastException.
        val drawableSpans = (textView.text as Spannable).getSpans(
            0, textView.length(), AsyncDrawableSpan::class.java
        )
        for (span in drawableSpans) {
            val drawable = span.drawable as AnimatedAsyncDrawable
            // A weak reference lets the drawable reach the view without keeping the view alive
            // after it is gone.
            drawable.setTextViewWeakReference(WeakReference(textViewFinal))
        }
        // Scheduling comes last, once the references are in place, and attaches the drawables'
        // callbacks to the view for the current text.
        AsyncDrawableScheduler.schedule(textView)
    }

}
