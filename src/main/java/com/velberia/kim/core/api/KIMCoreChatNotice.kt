/*
 * Wraps one model chat notice as a serializable record holding msgId, the message seq as time, and
 * a list of KIMCoreNotice. Each KIMCoreNotice receives the parent's time as its seq argument, with
 * its null strings turned into "".
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.KIMChatNotice
import java.io.Serializable

/**
 * 会话强提醒
 */
class KIMCoreChatNotice(kimChatNotice: KIMChatNotice) : Serializable {

    @SerializedName("msgId")
    @JvmField
    var msgId = ""

    @SerializedName("time")
    @JvmField
    var time = 0L

    @SerializedName("strongNoticeList")
    @JvmField
    var strongNoticeList: List<KIMCoreNotice> = emptyList()

    init {
        msgId = kimChatNotice.msgId ?: ""
        time = kimChatNotice.msgSeq
        // The field is replaced with a fresh ArrayList so the cast below succeeds; a null or empty
        // noticeList leaves it empty.
        strongNoticeList = arrayListOf()
        val notices = kimChatNotice.noticeList
        if (null != notices && notices.isNotEmpty()) {
            notices.forEach {
                (strongNoticeList as ArrayList).add(
                    KIMCoreNotice(
                        it.noticeType ?: "", it.noticeTarget, time, it.chatId ?: "",
                        it.msgId ?: ""
                    )
                )
            }
        }
    }
}
