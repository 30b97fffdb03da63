/*
 * Italic style that creates a plain italic span under the type key "italic".
 */
package com.norvavio.woa.lib.wui.richtext.style

import com.norvavio.woa.lib.wui.richtext.spans.RTItalicSpan

/**
 * 斜体样式
 *
 */
open class RTItalicStyle : RTApplyStyle<RTItalicSpan>() {

    override fun newSpan(): RTItalicSpan = RTItalicSpan()

    override fun styleType(): String {
        return "italic"
    }
}
