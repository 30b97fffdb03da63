/*
 * Extension shortcuts so a TextView or KTextView applies a TextStyle to itself.
 */
package com.velberia.kim.kit.transformer.style

import android.widget.TextView
import com.velberia.kim.widgets.KTextView

fun TextView.setTextStyle(textStyle: TextStyle) {
    textStyle.apply(this)
}

fun KTextView.setTextStyle(textStyle: TextStyle) {
    textStyle.apply(this)
}
