package com.velberia.kim.kit.ui.chat.list.adapter

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import java.util.HashMap

/**
 * 文件介绍：会话数据
 */
data class Chat(
    var chat: KIMCoreChat,
    var draft: KChatDraft? = null,
    var extra: HashMap<String, Any>,
    var updateTime: Long = 0,
    var isStick: Boolean = false
) {

}
