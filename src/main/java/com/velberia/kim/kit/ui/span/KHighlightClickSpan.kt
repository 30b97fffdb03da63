/*
 * Click span bound to one KHighlight: a click passes the widget and that highlight to the optional
 * listener, and does nothing when the listener is null.
 */
package com.velberia.kim.kit.ui.span

import android.view.View
import com.norvavio.woa.lib.wui.recognize.KHighlight

open class KHighlightClickSpan(val highlight: KHighlight, textColor: Int, private val listener: OnClickListener?) :
    KClickSpan(textColor) {

    override fun onClicked(widget: View) {
        listener?.onClicked(widget, highlight)
    }

    interface OnClickListener {
        fun onClicked(widget: View, highlight: KHighlight)
    }
}
