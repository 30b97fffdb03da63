package com.norvavio.woa.lib.wui.richtext.spans

import android.text.style.StrikethroughSpan

/**
 * 删除线
 */
// 使用系统删除线实现
class RTStrikethroughSpan : StrikethroughSpan(), IRTSpan
