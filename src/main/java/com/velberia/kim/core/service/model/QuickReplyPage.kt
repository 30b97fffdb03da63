/*
 * One page of replies from GetMsgRepliesResponse: nextId for the next request and the reply info
 * converted to MessageQuickReply.Item.
 */
package com.velberia.kim.core.service.model

import com.velberia.kim.proto.kim.msg.v3.GetMsgRepliesResponse
import java.io.Serializable

class QuickReplyPage private constructor(val nextId: Long, val replyInfo: MessageQuickReply.Item) :
    Serializable {
    constructor(response: GetMsgRepliesResponse) : this(
        response.nextId,
        MessageQuickReply.Item(response.info)
    ) {
    }
}
