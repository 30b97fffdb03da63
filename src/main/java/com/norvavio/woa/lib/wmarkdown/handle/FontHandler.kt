/*
 * Turns HTML font tags into text spans for Markwon's HTML plugin. getSpans reads the tag's color
 * attribute, parses it with Color.parseColor and wraps it in a FontColorSpan. A size attribute
 * becomes an AbsoluteSizeSpan only when isSupportSize allows it, and the spans collected are
 * returned together as one array.
 */
package com.norvavio.woa.lib.wmarkdown.handle

import android.graphics.Color
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

/**
 * des: font 标签
 */
class FontHandler : SimpleTagHandler() {

    /**
     * While this getter returns false, getSpans skips the size branch and applies only the color.
     */
    private val isSupportSize: Boolean
        get() = false

    override fun getSpans(
        configuration: MarkwonConfiguration,
        renderProps: RenderProps,
        tag: HtmlTag
    ): Any? {
        val attrs = tag.attributes()
        val spanList = ArrayList<Any>()

        val color = attrs[ATTR_COLOR]
        // A missing or empty color attribute gives null, so the tag adds no span.
        if (color == null || TextUtils.isEmpty(color)) return null

        val colorSpan = createForegroundColorSpan(color)
        // A value that cannot be parsed, such as "blue2", leaves the list empty, so an empty array
        // is returned rather than null.
        if (colorSpan != null) {
            spanList.add(colorSpan)
        }

        if (isSupportSize) {
            val size = attrs[ATTR_SIZE]
            if (size == null || TextUtils.isEmpty(size)) return null
            val sizeSpan = createAbsoluteSizeSpan(size)
            if (sizeSpan != null) {
                spanList.add(sizeSpan)
            }
        }
        return spanList.toTypedArray()
    }

    override fun supportedTags(): Collection<String> {
        // Both the lowercase and uppercase spellings are listed so that either tag name reaches
        // this handler.
        return listOf("font", "FONT")
    }

    /**
     * 创建字体颜色
     *
     * @param color 例如 #FFFFFF
     * @return span
     */
    private fun createForegroundColorSpan(color: String): FontColorSpan? {
        return try {
            // parseColor throws IllegalArgumentException on formats it does not know; catching it
            // turns a bad color into a null span instead of a failed render.
            FontColorSpan(Color.parseColor(color))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 创建字体大小
     *
     * @param size 例如 16
     * @return span
     */
    private fun createAbsoluteSizeSpan(size: String): AbsoluteSizeSpan? {
        return try {
            // A non-integer such as "16px" makes toInt throw NumberFormatException, which is
            // caught and mapped to null.
            AbsoluteSizeSpan(size.toInt())
        } catch (e: Exception) {
            null
        }
    }

    class FontColorSpan(color: Int) : ForegroundColorSpan(color)

    companion object {
        private const val ATTR_COLOR = "color"
        private const val ATTR_SIZE = "size"
    }
}
