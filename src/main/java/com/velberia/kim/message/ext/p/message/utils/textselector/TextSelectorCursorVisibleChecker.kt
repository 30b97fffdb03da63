package com.velberia.kim.message.ext.p.message.utils.textselector

/**
 * 光标是否可见判定器
 */
interface TextSelectorCursorVisibleChecker {

    /**
     * 检查光标矩形是否可见
     * @return 如果光标矩形可见，返回 true；不可见返回 false
     */
    fun checkVisible(x: Int, y: Int, width: Int, height: Int): Boolean
}
