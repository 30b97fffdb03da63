package com.velberia.kim.kit.extension.model

/**
 * @Description: 创建会话成功，返回信息
 */
data class KIMCreateChatInfo(val chatId: String,
                             val chatType: Int)
