/*
 * Result of sending a quick reply: copies reply id, reply cid and create time from
 * MsgReplyResponse; only that constructor is public.
 */
package com.velberia.kim.core.service.model

import com.velberia.kim.proto.kim.msg.v3.MsgReplyResponse
import java.io.Serializable

class QuickReplyResult private constructor(val replyId: Long, val replyCid: String, val time: Long) : Serializable {
    constructor(response: MsgReplyResponse) : this(
        response.replyId,
        response.replyCid,
        response.ctime
    ) {
    }
}
