/*
 * URL span over phone whose colour follows the pressed flag from setPressed: phonePressColor if
 * pressed and non-null, else phoneNormalColor. onClick does nothing and onRTClick returns false.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan

/**
 * The URL is fixed from phone at construction; reassigning phone later does not change it.
 */
class RTPhoneSpan(
    var phone: String,
    var phoneNormalColor: Int,
    var phonePressColor: Int?,
) : URLSpan(phone), IRTSpan, IRTClickableSpan, ITouchableSpan {
    protected var mPressed = false
    override fun updateDrawState(ds: TextPaint) {
        val normalColor = phoneNormalColor
        val pressedColor = phonePressColor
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
