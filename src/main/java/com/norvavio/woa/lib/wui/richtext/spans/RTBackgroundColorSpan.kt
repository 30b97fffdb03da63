package com.norvavio.woa.lib.wui.richtext.spans

import android.text.style.BackgroundColorSpan

/**
 * 背景色
 *
 */
class RTBackgroundColorSpan(color: Int) : BackgroundColorSpan(color), IRTSpan
