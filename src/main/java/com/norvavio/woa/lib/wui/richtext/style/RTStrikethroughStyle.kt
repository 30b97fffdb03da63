/*
 * Plugs RTStrikethroughSpan into RTApplyStyle: each newSpan call returns a fresh span, and
 * styleType reports STRIKE_THROUGH.
 */
package com.norvavio.woa.lib.wui.richtext.style

import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.spans.RTStrikethroughSpan

/**
 * 删除线样式
 */
open class RTStrikethroughStyle : RTApplyStyle<RTStrikethroughSpan>() {

    override fun newSpan(): RTStrikethroughSpan = RTStrikethroughSpan()

    override fun styleType(): String = RTConstant.RTStyleType.STRIKE_THROUGH
}
