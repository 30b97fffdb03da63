/*
 * Callbacks for the whole session, separate from each target's own TargetListener.
 */
package com.velberia.kim.sdk.docs.widget.highlight

/**
 * HighLight 整体的开始（遮罩开始出现）与结束（遮罩移除之后）回调
 */
interface IHighLightListener {
    fun onHighLightStart()

    fun onHighLightEnd()
}
