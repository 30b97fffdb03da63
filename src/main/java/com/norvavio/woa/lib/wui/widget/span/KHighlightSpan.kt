/*
 * Draws a KHighlight as clickable text in one fixed color with no underline, and passes each tap
 * with that highlight to an optional listener.
 */
package com.norvavio.woa.lib.wui.widget.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.widget.link.IForbidLinkOverlapSpan
import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan

class KHighlightSpan(
    private val textColor: Int,
    val highlight: KHighlight,
    private val listener: OnClickListener?

) : ClickableSpan(), IForbidLinkOverlapSpan, ITouchableSpan, IImmutableSpan {
    /**
     * The super call applies the TextView's link color and underline; both are then replaced, so
     * textColor always wins.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // 取消下划线
        ds.isUnderlineText = false
        ds.color = textColor
    }

    override fun onClick(widget: View) {
        // The view stays disabled only while the listener runs, and it ends up enabled whatever
        // its state was before the tap.
        widget.isEnabled = false
        listener?.onClicked(widget, highlight)
        widget.isEnabled = true
    }

    override fun setPressed(pressed: Boolean) {
    }

    interface OnClickListener {

        fun onClicked(widget: View, highlight: KHighlight)
    }

}
