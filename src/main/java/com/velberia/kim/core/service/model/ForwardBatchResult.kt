/*
 * Holds the outcome of a batch message forward: the messages that were created, each converted to
 * KIMMessage for the given assumerId, and one FailureDesc per chat where forwarding failed. Two
 * constructors read the merged and the one-by-one proto responses in the same way. The other two
 * build an empty result or take lists that are already built. All three fields are read-only once
 * a constructor sets them.
 */
package com.velberia.kim.core.service.model

import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.MsgRepositoryUtil
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMergeMessagesResponse
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneResponse

class ForwardBatchResult {
    val assumerId: String
    val msgs: List<KIMMessage>
    val failedDesc: List<FailureDesc>

    /**
     * Empty result with a blank id and no messages or failures.
     */
    constructor() {
        assumerId = "";
        msgs = emptyList()
        failedDesc = emptyList()
    }

    constructor(assumerId: String, response: BatchForwardMergeMessagesResponse) {
        this.assumerId = assumerId
        // Each proto message goes through MsgRepositoryUtil.convertProtoMsg with the same
        // assumerId and a false flag, then is wrapped; order follows msgsList.
        msgs = response.msgsList.map {
            KIMMessage(
                MsgRepositoryUtil.convertProtoMsg(
                    assumerId,
                    it,
                    false
                )
            )
        }
        failedDesc = response.failChatsList.map { FailureDesc(it) }
    }

    constructor(assumerId: String, response: BatchForwardMessageOneByOneResponse) {
        this.assumerId = assumerId
        // Same mapping as the merged-response constructor; only the response type differs.
        msgs = response.msgsList.map {
            KIMMessage(
                MsgRepositoryUtil.convertProtoMsg(
                    assumerId,
                    it,
                    false
                )
            )
        }
        failedDesc = response.failChatsList.map { FailureDesc(it) }
    }

    class FailureDesc {
        val chatId: String
        val msgId: String
        val errMsg: String?

        constructor(desc: com.velberia.kim.proto.kim.msg.v3.FailureDesc) {
            // Proto ids are turned into strings with toString, so a failure entry always holds
            // string ids.
            chatId = desc.chatId.toString();
            msgId = desc.msgId.toString();
            errMsg = desc.errMsg
        }

        constructor(chatId: String, msgId: String, errMsg: String?) {
            this.chatId = chatId
            this.msgId = msgId
            this.errMsg = errMsg
        }
    }

    constructor(assumerId: String, msgs: List<KIMMessage>, failedDesc: List<FailureDesc>) {
        this.assumerId = assumerId
        this.msgs = msgs
        this.failedDesc = failedDesc
    }

}
