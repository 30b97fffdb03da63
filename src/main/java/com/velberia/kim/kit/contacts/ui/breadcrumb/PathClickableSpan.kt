/*
 * A text span that passes its Levels.Level item to the given callback when tapped.
 */
package com.velberia.kim.kit.contacts.ui.breadcrumb

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velberia.kim.kit.contacts.model.Levels

// 定义自定义点击Span类
class PathClickableSpan(val item: Levels.Level, val onClick: (Levels.Level) -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke(item)
    }

    /**
     * super is not called, so the text keeps its own color and gets no underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
