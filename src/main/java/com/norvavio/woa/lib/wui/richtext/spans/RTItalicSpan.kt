package com.norvavio.woa.lib.wui.richtext.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * 斜体
 *
 */
class RTItalicSpan() : StyleSpan(Typeface.ITALIC), IRTSpan
