package com.velberia.kim.core.model

import com.velberia.kim.core.service.model.ChatNotices

/**
 * The SDK form of one page of chat notices.
 */
class KIMChatNotices(chatNotices: ChatNotices) {
    val nextOffset: Long = chatNotices.nextOffset

    val total: Int = chatNotices.total

    val notices: List<KIMChatNotice?> = chatNotices.notices.map { KIMChatNotice(it) }
}
