/*
 * Turns a forwarded merge-message response into KIMMessage objects: the merged message itself plus
 * each inner message, in response order. All of them are converted through
 * MsgRepositoryUtil.convertChatMsg with the same assumerId and flags.
 */
package com.velberia.kim.core.model

import com.velberia.kim.core.repository.MsgRepositoryUtil
import com.velberia.kim.core.service.model.ForwardMergeMessages

class KIMMergeMessages(val assumerId: String, forwardMsg: ForwardMergeMessages) {
    val mergedMessage: KIMMessage
    val messages = mutableListOf<KIMMessage>()
    val nextMsgId: String

    init {
        val msgEntity =
            MsgRepositoryUtil.convertChatMsg(assumerId, forwardMsg.msg, true, false)
        mergedMessage = KIMMessage(msgEntity)
        nextMsgId = forwardMsg.nextMsgId.toString()
        // A null or empty msgs list leaves messages empty.
        if (!forwardMsg.msgs.isNullOrEmpty()) {
            for (i in 0 until forwardMsg.msgs.size) {
                val msg = MsgRepositoryUtil.convertChatMsg(
                    this.assumerId,
                    forwardMsg.msgs[i],
                    true,
                    false
                )
                messages.add(KIMMessage(msg))
            }
        }
    }


}
