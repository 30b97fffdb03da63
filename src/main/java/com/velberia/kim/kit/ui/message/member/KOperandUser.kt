package com.velberia.kim.kit.ui.message.member

/**
 * @brief 标识操作人的信息
 */
data class KOperandUser(
    var userId: String? = null,
    var userName: String? = null,
    var chatId: String? = null,
    var assumerId: String = ""
)
