/*
 * Base clickable span that draws its text in a fixed colour with no underline and hands taps to an
 * overridable onClicked hook, which does nothing by default.
 */
package com.velberia.kim.kit.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.norvavio.woa.lib.wui.widget.link.IForbidLinkOverlapSpan
import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan
import com.norvavio.woa.lib.wui.widget.span.IImmutableSpan

open class KClickSpan(@ColorInt val textColor: Int) : ClickableSpan(), IForbidLinkOverlapSpan, ITouchableSpan,
    IImmutableSpan {

    /**
     * Pressed state is ignored, so the span looks the same while touched.
     */
    override fun setPressed(pressed: Boolean) {

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Turns off the underline that the ClickableSpan default draw state adds, then the colour
        // replaces the default link colour.
        ds.isUnderlineText = false
        ds.color = textColor
    }

    override fun onClick(widget: View) {
        // The widget is disabled for as long as onClicked runs and is enabled again once it
        // returns.
        widget.isEnabled = false
        onClicked(widget)
        widget.isEnabled = true
    }

    open fun onClicked(widget: View) {

    }
}
