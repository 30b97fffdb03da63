/*
 * Fallback element for unrecognized content that appends its plain altText with no spans or style
 * changes.
 */
package com.norvavio.woa.lib.wui.richtext.element

import android.widget.TextView
import com.norvavio.woa.lib.wui.richtext.RTControllerInter

class RTUnKnowDecs (var altText: String) : IRTDesc() {
    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        textView.append(altText)
    }
}
