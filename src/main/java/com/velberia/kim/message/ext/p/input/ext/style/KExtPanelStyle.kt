package com.velberia.kim.message.ext.p.input.ext.style

/**
 *@desc 更多功能部分
 */
data class KExtPanelStyle(
    val extRowCount: Int,
    val textSize: Int,
    val textColor: Int,
    val textStyle: Int
)
