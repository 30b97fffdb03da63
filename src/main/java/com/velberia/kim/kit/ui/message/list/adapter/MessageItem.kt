package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.info.KIMChatInfoManager

/**
 * 消息条目
 */
data class MessageItem(
    // 消息体
    var message: KIMCoreMessage,
    // 是否是自己发送的
    val isMine: Boolean = false,
    // 是否支持多选
    var isSupportCheck: Boolean = false,
    var isCheckSwitchOn: Boolean = false,
    // 是否被选中
    var isSelected: Boolean = false,
    // 消息显示样式
    var style: Int = 1,
    // 是否显示头像
    var isShowAvatar: Boolean = true,
    // 当前会话类型
    var chatType: Int = KIMChatInfoManager.getInstance().getChatType(message.chatId, 2),
    // 是否和自己聊天
    var isChatWithMyself: Boolean = false,
    // 是否加急
    var isUrgentMsg: Boolean = false,
    var extra: HashMap<String, Any>? = null,
    // 是否摘要
    var isExcerptMsg: Boolean = false,
    // 是否来自坐席会话
    var isFromSeatChat: Boolean = false
) {
    // 是否为单聊
    fun isSingleChat() = chatType == 1
    // 是否是他人发送的
    fun isTheirs(): Boolean = !isMine
}
