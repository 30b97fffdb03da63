/*
 * Bold style reporting type "bold"; newSpan builds a new RTBoldSpan on every call.
 */
package com.norvavio.woa.lib.wui.richtext.style

import com.norvavio.woa.lib.wui.richtext.spans.RTBoldSpan

open class RTBoldStyle : RTApplyStyle<RTBoldSpan>() {
    override fun styleType(): String {
        return "bold"
    }

    override fun newSpan(): RTBoldSpan {
        return RTBoldSpan()
    }
}
