/*
 * Builds a serializable copy of one message's notices from the proto, tagging every KIMNotice with
 * that message's id as a string and its sequence number.
 */
package com.velberia.kim.core.service.model

import com.velberia.kim.core.model.KIMNotice
import java.io.Serializable

/**
 * The notices of one message of a chat.
 */
class MsgNotices(notices: com.velberia.kim.proto.kim.msg.v3.MsgNotices) : Serializable {
    @JvmField
    val msgId: Long = notices.msgId

    @JvmField
    val msgSeq: Long = notices.msgSeq

    @JvmField
    val msgNoticeList: List<KIMNotice> = notices.noticesList.map {
        KIMNotice(it.noticeType, it.noticeTargetValue, notices.msgId.toString(), notices.msgSeq)
    }
}
