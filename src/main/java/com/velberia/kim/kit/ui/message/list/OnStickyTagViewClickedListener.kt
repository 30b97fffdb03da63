package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 吸顶时间控件的点击事件（仅吸顶状态下会触发）
 */
fun interface OnStickyTagViewClickedListener {

    /**
     * 吸顶事件拦截
     * @param message
     * @return 返回false表示不拦截
     */
    fun onStickyTagViewClicked(message: KIMCoreMessage): Boolean
}
