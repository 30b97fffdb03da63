package com.norvavio.woa.lib.wui.richtext.spans

import android.text.style.LeadingMarginSpan

/**
 * 列表Span
 * 用于实现段落的前缀
 *
 */
interface RTListSpan : LeadingMarginSpan, IRTSpan
