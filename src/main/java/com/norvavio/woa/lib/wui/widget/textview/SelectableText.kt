/*
 * Contract for a view exposing its TextView, selection range, cursor color and selection toggle.
 */
package com.norvavio.woa.lib.wui.widget.textview

import android.widget.TextView

interface SelectableText {

    fun getTextView(): TextView

    var selectTextStart: Int
    var selectTextEnd: Int
    var cursorColor: Int
    var isSelectTextEnable: Boolean
}
