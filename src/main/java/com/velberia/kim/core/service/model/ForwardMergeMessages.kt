package com.velberia.kim.core.service.model

import com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse
import java.io.Serializable

/**
 * One page of a merged forward: the merged message itself, the messages inside it, and the id to
 * ask for the next page.
 */
class ForwardMergeMessages(response: GetForwardMergeMessagesResponse) : Serializable {
    val msg: MsgModel.ChatMsg? = if (response.hasMsg()) MsgModel.ChatMsg(response.msg) else null

    val msgs: List<MsgModel.ChatMsg> = response.mergeMsgsList.map { MsgModel.ChatMsg(it) }

    val nextMsgId: Long = response.nextMsgId
}
