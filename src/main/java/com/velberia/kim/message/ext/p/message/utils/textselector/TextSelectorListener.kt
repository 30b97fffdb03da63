package com.velberia.kim.message.ext.p.message.utils.textselector

/**
 * TextSelector calls onSelectStart before a handle drag or select-all changes the range, and
 * onSelectEnd after it.
 */
interface TextSelectorListener {

    /**
     * 选择区域开始调整
     * @param textSelector 选择区域调整的目标对象
     */
    fun onSelectStart(textSelector: TextSelector)

    /**
     * 选择区域结束调整
     * @param textSelector 选择区域调整的目标对象
     */
    fun onSelectEnd(textSelector: TextSelector)
}
