/*
 * A rich-text section that can act as a list item. Appending it writes only a numbered or bulleted
 * marker, chosen by listType, into the TextView. The marker is built in a fresh builder and then
 * appended.
 */
package com.norvavio.woa.lib.wui.richtext.element

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.style.RTListBulletStyle
import com.norvavio.woa.lib.wui.richtext.style.RTListNumberStyle

class RTSection(
    val elements: Array<IRTDesc>,
    val listType: String?,
    val index: Int?,
    val indent: Int?
) : IRTDesc() {

    fun isOlList(): Boolean {
        return "ol" == listType
    }

    fun isUlList(): Boolean {
        return "ul" == listType
    }

    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        val stringBuilder = SpannableStringBuilder()
        if (isOlList()) {
            // An ordered marker needs both index and indent, and a missing one leaves the builder
            // empty. A bullet marker likewise needs indent.
            if (index != null && indent != null) {
                RTListNumberStyle.makeLineNumber(stringBuilder, index, indent)
            }
        } else if (isUlList() && indent != null) {
            RTListBulletStyle.makeLineNumber(stringBuilder, indent)
        }
        textView.append(stringBuilder)
    }
}
