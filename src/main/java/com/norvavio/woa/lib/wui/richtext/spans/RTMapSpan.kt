/*
 * URL span over the given string whose colour tracks the pressed flag: linkPressColor when pressed
 * and non-null, linkNormalColor otherwise. Clicks have no effect, and onRTClick answers false so
 * callers treat them as unhandled.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan

class RTMapSpan(
    phone: String,
    var linkNormalColor: Int,
    var linkPressColor: Int?,
) : URLSpan(phone), IRTSpan, IRTClickableSpan, ITouchableSpan {
    protected var mPressed = false
    override fun updateDrawState(ds: TextPaint) {
        val normalColor = linkNormalColor
        val pressedColor = linkPressColor
        // Must precede super, which copies linkColor into the paint colour.
        ds.linkColor = if (mPressed && pressedColor != null) pressedColor else normalColor
        super.updateDrawState(ds)
    }

    override fun onClick(widget: View) {
    }

    override fun setPressed(pressed: Boolean) {
        mPressed = pressed
    }

    override fun onRTClick(widget: View): Boolean {
        return false
    }
}
