/*
 * A URLSpan that draws its link in linkColor with no underline and, on click, passes the clicked
 * view and the span's url to the listener instead of URLSpan's default action.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan

internal class HtmlUrlSpan(
    url: String,
    val linkColor: Int,
    val listener: (View, String) -> Unit
) : URLSpan(url), ITouchableSpan {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        listener(widget, url)
    }

    override fun setPressed(b: Boolean) {

    }
}
