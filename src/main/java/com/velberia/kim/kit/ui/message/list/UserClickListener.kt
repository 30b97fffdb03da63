package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 点击消息中的用户（头像、@某人）
 */
fun interface UserClickListener {
    /**
     * @param message 所在消息
     * @param userId 被点击的用户id
     * @return 返回true表示已处理
     */
    fun onUserClick(message: KIMCoreMessage, userId: String): Boolean
}
