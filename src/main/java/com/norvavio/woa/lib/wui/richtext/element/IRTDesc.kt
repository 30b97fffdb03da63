/*
 * Base for rich-text elements that each append their rendering to a TextView.
 */
package com.norvavio.woa.lib.wui.richtext.element

import android.widget.TextView
import com.norvavio.woa.lib.wui.richtext.RTControllerInter

abstract class IRTDesc() {
    private var tag: Any? = null

    abstract fun appendToText(textView: TextView, rtControllerInter: RTControllerInter)
}
