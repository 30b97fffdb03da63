package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 长按消息中的用户（头像）
 */
fun interface UserLongClickListener {
    /**
     * @param message 所在消息
     * @param userId 被长按的用户id
     * @return 返回true表示已处理
     */
    fun onUserLongClick(message: KIMCoreMessage, userId: String): Boolean
}
