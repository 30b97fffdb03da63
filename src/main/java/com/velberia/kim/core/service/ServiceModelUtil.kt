/*
 * Copies a CreateChatMsgResponse into a new SendMsgModel.Rsp field by field: the chat id passes
 * through a string template, so it becomes text whatever its type, cid becomes localId, and
 * msgStatus is wrapped in a MsgReadStatus.
 */
package com.velberia.kim.core.service

import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.core.service.model.SendMsgModel
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgResponse

object ServiceModelUtil {
    fun toSendMsgRsp(createMessageResponse: CreateChatMsgResponse): SendMsgModel.Rsp {
        return SendMsgModel.Rsp().apply {
            chatId = "${createMessageResponse.chatId}"
            msgType = createMessageResponse.msgType
            localId = createMessageResponse.cid
            msgid = createMessageResponse.msgId
            seq = createMessageResponse.seq
            pos = createMessageResponse.pos
            ctime = createMessageResponse.seq
            msgStatus = MsgReadStatus(createMessageResponse.msgStatus)
        }
    }
}
