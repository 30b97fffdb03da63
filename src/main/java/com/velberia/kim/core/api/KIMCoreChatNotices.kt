/*
 * Wraps one page of model chat notices as a serializable object. nextOffset and total are copied
 * as they are, and each non-null entry of notices is wrapped in a KIMCoreChatNotice; null entries
 * are dropped.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.KIMChatNotices
import java.io.Serializable

/**
 * 会话强提醒集合数据
 */
class KIMCoreChatNotices(chatNotices: KIMChatNotices) : Serializable {

    @SerializedName("nextOffset")
    @JvmField
    var nextOffset = 0L

    @SerializedName("total")
    @JvmField
    var total = 0

    @SerializedName("coreChatNotices")
    @JvmField
    var coreChatNotices = listOf<KIMCoreChatNotice>()

    init {
        nextOffset = chatNotices.nextOffset
        total = chatNotices.total
        // The field is replaced with a fresh ArrayList so the cast below succeeds. total is not
        // recomputed, so it can differ from coreChatNotices.size when null entries are skipped.
        coreChatNotices = arrayListOf()
        val notices = chatNotices.notices
        if (null != notices && notices.isNotEmpty()) {
            notices.forEach {
                if (null != it) {
                    (coreChatNotices as ArrayList<KIMCoreChatNotice>).add(
                        KIMCoreChatNotice(
                            it
                        )
                    )
                }
            }
        }
    }

    fun getCoreChatNotices(): List<KIMCoreChatNotice> {
        return coreChatNotices
    }
}
