/*
 * Marker for all rich-text spans; destory defaults to doing nothing.
 */
package com.norvavio.woa.lib.wui.richtext.spans

interface IRTSpan {
    fun destory() {}
}
