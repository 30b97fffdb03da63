/*
 * One target for HighLightView: the view to cut out, its outward padding, its corner radius and
 * optional start and end callbacks.
 */
package com.velberia.kim.sdk.docs.widget.highlight

import android.view.View

/**
 * 一个高亮目标：遮罩在 [view] 所在区域（四周外扩 [padding] 像素、圆角 [radius]）挖空显示
 */
class HighLightTarget @JvmOverloads constructor(
    val view: View,
    val padding: Int = 0,
    val radius: Float = 0f,
    val targetListener: TargetListener? = null
) {

    /**
     * 该目标开始高亮、结束高亮时回调
     */
    interface TargetListener {
        fun onHighLightTargetStart()

        fun onHighLightTargetEnd()
    }
}
