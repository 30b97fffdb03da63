package com.norvavio.woa.lib.wui.richtext.spans

/**
 * 需要动态更新的span
 */
interface RTDynamicSpan<T> : IRTSpan {
    /**
     * Span的动态属性
     */
    val dynamicFeature: T
}
