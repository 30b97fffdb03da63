/*
 * Plugs RTUnderLineSpan into RTApplyStyle: each newSpan call returns a fresh span, and styleType
 * reports UNDER_LINE.
 */
package com.norvavio.woa.lib.wui.richtext.style

import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.RTUnderLineSpan

/**
 * 下划线样式
 */
open class RTUnderlineStyle : RTApplyStyle<RTUnderLineSpan>() {

    override fun newSpan(): RTUnderLineSpan = RTUnderLineSpan()

    override fun styleType(): String = RTConstant.RTStyleType.UNDER_LINE
}
