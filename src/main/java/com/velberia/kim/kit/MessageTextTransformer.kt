/*
 * Sets message text on a view, using KTextView's two-argument setText with -1 when the view is a
 * KTextView and plain text assignment otherwise.
 */
package com.velberia.kim.kit

import android.widget.TextView
import com.velberia.kim.widgets.KTextView

/**
 * 用于转换消息文本内容
 */
object MessageTextTransformer : (TextView, CharSequence) -> Unit {
    override fun invoke(textView: TextView, content: CharSequence) {
        if (textView is KTextView) {
            textView.setText(content, -1)
        } else {
            textView.text = content
        }
    }
}
