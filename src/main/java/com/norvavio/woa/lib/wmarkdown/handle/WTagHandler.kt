/*
 * Renders the custom tag element as a single WTagSpan with a text color and a background color.
 * Each color comes from the tag's color or background-color attribute when that attribute is a
 * six- or eight-digit hex value; anything else keeps the built-in defaults. getAttrColorValue
 * splits the value into RGB and alpha, and getAttrs puts them back together in the ARGB order that
 * Color.parseColor expects.
 */
package com.norvavio.woa.lib.wmarkdown.handle

import android.graphics.Color
import com.norvavio.woa.lib.wmarkdown.span.WTagSpan
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

/**
 * desc :自定义md语法：标签
 *
 */
class WTagHandler : SimpleTagHandler() {

    companion object {
        const val TAG = "tag"

        private const val ATTR_COLOR = "color"
        private const val ATTR_BACKGROUND = "background-color"
    }

    override fun getSpans(
        configuration: MarkwonConfiguration,
        renderProps: RenderProps,
        tag: HtmlTag
    ): Any? {
        val attrs: MutableMap<String, String> = tag.attributes()
        val spanList = ArrayList<Any>()

        val colorAndBgColor = getAttrs(attrs)
        // There is always exactly one span, because getAttrs falls back to the defaults for absent
        // or invalid attributes.
        spanList.add(WTagSpan(colorAndBgColor.first, colorAndBgColor.second))
        return spanList.toTypedArray()
    }

    override fun supportedTags(): Collection<String> {
        return setOf(TAG)
    }

    private fun getAttrs(attrs: MutableMap<String, String>): Pair<Int, Int> {
        // These defaults stay in effect when an attribute is absent, has another length or fails
        // to parse.
        var color = Color.parseColor("#0A6cff")
        var backgroundColor = Color.parseColor("#330A6cff")
        val colorPair = getAttrColorValue(attrs, ATTR_COLOR)
        if (colorPair != null) {
            try {
                // This reorders "#RRGGBBAA" into "#AARRGGBB": an attribute of "#0A6cff80" yields
                // the pair ("0A6cff", "80") and parses "#800A6cff".
                color = Color.parseColor("#${colorPair.second}${colorPair.first}")
            } catch (e: Exception) {
                // A value of the right length with non-hex digits makes parseColor throw; the
                // stack trace is printed and the default color is kept.
                e.printStackTrace()
            }
        }
        val bgColorPair = getAttrColorValue(attrs, ATTR_BACKGROUND)
        if (bgColorPair != null) {
            try {
                backgroundColor = Color.parseColor("#${bgColorPair.second}${bgColorPair.first}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return Pair(first = color, second = backgroundColor)
    }

    /**
     * @param attrs html标签的属性map
     * @param key   当前要获取属性值的key
     * @return Pair 第一个值为 RGB 六位, 第二个值为 A 二位 , 没有 a 默认为0xff
     */
    fun getAttrColorValue(attrs: MutableMap<String, String>?, key: String): Pair<String, String>? {
        if (attrs == null || attrs[key] == null) return null
        val color = attrs[key]!!.trim()
        if (color.startsWith("#")) {
            // Nine characters means '#' followed by six RGB digits and two alpha digits.
            if (color.length == 9) {
                val colorStr = color.substring(startIndex = 1, endIndex = 7)
                val aStr = color.substring(startIndex = 7, endIndex = 9)
                return Pair(colorStr, aStr)
            }
            // Seven characters means RGB only, so alpha is full: "#123456" gives ("123456", "ff").
            if (color.length == 7) {
                val colorStr = color.substring(startIndex = 1, endIndex = 7)
                return Pair(colorStr, "ff")
            }
        }
        // Any other form, such as "#fff", "red" or a value without '#', gives null, and the caller
        // keeps its default.
        return null
    }
}
