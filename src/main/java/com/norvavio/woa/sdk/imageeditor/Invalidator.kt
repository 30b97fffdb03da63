/*
 * Callback a layer invokes when its content changed and must be drawn again.
 */
package com.norvavio.woa.sdk.imageeditor

/**
 * 图层请求重绘
 */
interface Invalidator {
    fun invalidate()
}
