/*
 * Renders one styled text run into a TextView. Style flags are pushed to the controller before the
 * text is appended and reset afterwards, so the controller's state covers only this run. The text
 * is wrapped in foreground and background color spans. Detected links then get clickable spans in
 * the link color, each covering only its matched range.
 */
package com.norvavio.woa.lib.wui.richtext.element

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.content.IElementContent
import com.norvavio.woa.lib.wui.richtext.spans.RTBackgroundColorSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTEmailSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTForegroundColorSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTLinkSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTMapSpan
import com.norvavio.woa.lib.wui.richtext.spans.RTPhoneSpan
import com.norvavio.woa.lib.wui.util.QMUILinkify

open class RTTextDecs(
    val content: RTTextContent
) : IRTDesc() {

    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        val rtParam = content.rtTextParam

        val text: CharSequence = content.text

        // 添加样式
        val sbText = SpannableStringBuilder(text)

        // Bold, italic, underline and strike-through are handed to the controller rather than set
        // here as spans.
        rtControllerInter.applyStyle("bold", rtParam.bold)
        rtControllerInter.applyStyle("italic", rtParam.italic)
        rtControllerInter.applyStyle("under_line", rtParam.underLine)
        rtControllerInter.applyStyle("strike_through", rtParam.strikeThrough)

        // The space is added before link detection and the color spans, so both see it and the
        // color spans cover it too.
        if (rtParam.italic) {
            // 斜体，追加空格
            sbText.append(" ")
        }

        // Detection runs on the builder and returns ranges that are used below. The type mask
        // comes from getTextHighLightType, which subclasses can override.
        val links = QMUILinkify.generalLinks(sbText, getTextHighLightType(textView))

        // Without an explicit color, the run keeps the view's current text color.
        var color = rtParam.textColor ?: textView.currentTextColor
        sbText.setSpan(RTForegroundColorSpan(color), 0, sbText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A null background falls back to 0x0, so a background span is always set over the full
        // range.
        val bgColor = rtParam.backgroundColor ?: 0x0
        sbText.setSpan(RTBackgroundColorSpan(bgColor), 0, sbText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The color variable is reused for links, which fall back to the view's current text color
        // when linkColor is null.
        color = rtParam.linkColor ?: textView.currentTextColor
        // Each link span covers only the detected start to end range. Link types other than the
        // four listed add no span.
        for (link in links) {
            // 1: url, 2: email, 3: phone, 4: map
            when (link.type) {
                1 -> sbText.setSpan(
                    RTLinkSpan(link.url, color, null),
                    link.start, link.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                2 -> sbText.setSpan(
                    RTEmailSpan(link.url, color, null),
                    link.start, link.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                3 -> sbText.setSpan(
                    RTPhoneSpan(link.url, color, null),
                    link.start, link.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                4 -> sbText.setSpan(
                    RTMapSpan(link.url, color, null),
                    link.start, link.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Appended while the style flags are still set on the controller.
        textView.append(sbText)

        // Cleared after the append, so the next element starts without this run's styles.
        rtControllerInter.applyStyle("bold", false)
        rtControllerInter.applyStyle("italic", false)
        rtControllerInter.applyStyle("under_line", false)
        rtControllerInter.applyStyle("strike_through", false)
    }

    /**
     * Subclasses override this to change which link kinds are detected for their text view.
     */
    open fun getTextHighLightType(textView: TextView): Int {
        // bit mask of the link types to highlight
        return 15
    }

    open class RTTextContent(
        val text: String,
        val rtTextParam: RTTextParam
    ) : IElementContent

    /**
     * Flags default to off and colors to null, so the fallbacks in appendToText apply.
     */
    open class RTTextParam(
        val bold: Boolean = false,
        val italic: Boolean = false,
        val underLine: Boolean = false,
        val strikeThrough: Boolean = false,
        val textColor: Int? = null,
        val backgroundColor: Int? = null,
        val linkColor: Int? = null,
        val linkBgColor: Int? = null
    )
}
