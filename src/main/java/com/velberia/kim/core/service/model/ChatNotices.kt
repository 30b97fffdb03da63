package com.velberia.kim.core.service.model

import com.velberia.kim.proto.kim.msg.v3.ListChatNoticesResponse
import java.io.Serializable

/**
 * One page of a chat's notices (messages that mention the user), newest cursor in nextOffset.
 */
class ChatNotices(response: ListChatNoticesResponse) : Serializable {
    val notices: List<MsgNotices> = response.noticesList.map { MsgNotices(it) }

    val nextOffset: Long = response.nextOffset

    val total: Int = response.total
}
