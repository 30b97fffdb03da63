package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 点击取消的监听事件
 */
fun interface OnCancelClickListener {
    /**
     * 点击取消按钮的监听
     * @param message 点击的文件消息
     * @return 返回true 则使用SDK的默认逻辑，返回false 则使用使用者自己的逻辑
     */
    fun onCancel(message: KIMCoreMessage): Boolean
}
