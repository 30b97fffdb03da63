package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.msg.v3.Notice
import java.io.Serializable

/**
 * Who a message mentions. Stored as JSON with the message and read back as KIMCoreMsgNotice, so
 * the names match that class.
 */
class MsgNotice(
    @SerializedName("noticeType") @JvmField val noticeType: String,
    @SerializedName("isAll") @JvmField val isAll: Boolean,
    @SerializedName("toUserIds") @JvmField val toUserIds: List<String>
) : Serializable {

    companion object {
        /**
         * A message without notices gives null.
         */
        @JvmStatic
        fun convertProto(msg: ChatMsg?): List<MsgNotice>? {
            if (msg == null || msg.noticesCount == 0) {
                return null
            }
            return msg.noticesList.map { MsgNotice(it.noticeType, it.isAll, ArrayList(it.userIdsList)) }
        }

        /**
         * The message's notices grouped by notice type; null when it has none.
         */
        @JvmStatic
        fun groupByType(msg: ChatMsg?): Map<String, List<Notice>>? {
            if (msg == null || msg.noticesCount == 0) {
                return null
            }
            return msg.noticesList.groupBy { it.noticeType }
        }

        /**
         * How many of the notices reach the user: those for everybody and those naming the user.
         */
        @JvmStatic
        fun countMatching(notices: List<Notice>, userId: String): Int {
            return notices.count { it.isAll || it.userIdsList.contains(userId) }
        }
    }
}
