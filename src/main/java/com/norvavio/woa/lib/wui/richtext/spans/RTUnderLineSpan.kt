package com.norvavio.woa.lib.wui.richtext.spans

import android.text.style.UnderlineSpan

/**
 * 下划线
 *
 */
class RTUnderLineSpan() : UnderlineSpan(), IRTSpan
