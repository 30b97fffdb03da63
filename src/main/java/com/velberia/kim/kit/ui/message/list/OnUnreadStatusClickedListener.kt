package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 点击未读回执的监听事件
 */
fun interface OnUnreadStatusClickedListener {
    /**
     * 未读回执小红点点击事件监听
     * @param message 回执图标关联的消息
     * @param isSingleChat 是否在1对1单聊模式下生效，false表示在群聊模式下生效
     * @return 返回true 则使用SDK的默认逻辑，返回false 则使用使用者自己的逻辑
     */
    fun onUnreadStatusClicked(message: KIMCoreMessage, isSingleChat: Boolean): Boolean
}
