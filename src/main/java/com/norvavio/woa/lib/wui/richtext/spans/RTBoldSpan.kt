package com.norvavio.woa.lib.wui.richtext.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * 粗体
 *
 */
class RTBoldSpan() : StyleSpan(Typeface.BOLD), IRTSpan
