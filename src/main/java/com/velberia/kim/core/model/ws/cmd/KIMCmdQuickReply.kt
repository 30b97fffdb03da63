/*
 * Turns a quick-reply command payload into serializable Kotlin objects. parse decodes the protobuf
 * CmdMessageReply, and the secondary constructors copy each nested proto level (reply, operations,
 * items) into plain classes, converting the numeric chat and message IDs to strings.
 */
package com.velberia.kim.core.model.ws.cmd

import com.google.protobuf.ByteString
import com.velberia.kim.proto.kim.msg.v3.CmdMessageReply
import com.norvavio.woa.lib.wlog.WLog
import java.io.Serializable

class KIMCmdQuickReply constructor(val chatId: String, val operations: MutableList<ReplyOperation>) :
    Serializable {

    companion object {
        /**
         * Parses a quick-reply command payload; returns null when the data is missing or invalid.
         */
        @JvmStatic
        fun parse(data: ByteString?): KIMCmdQuickReply? {
            // A null payload returns null before any decoding is tried, and a payload that fails
            // to decode is logged and also yields null, so callers handle a single null result for
            // both cases.
            data ?: return null
            return try {
                KIMCmdQuickReply(CmdMessageReply.parseFrom(data))
            } catch (e: Exception) {
                WLog.log(e.localizedMessage)
                null
            }
        }
    }

    /**
     * Each entry of infosList becomes one ReplyOperation in the same order, and an empty list
     * gives an empty operations list.
     */
    constructor(reply: CmdMessageReply) : this(reply.chatId.toString(), reply.infosList.map {
        ReplyOperation(operation = it)
    }.toMutableList())

    class ReplyOperation constructor(
        val msgId: String, val replyId: Long,
        val createTime: Long, val items: MutableList<ReplyItem>
    ) : Serializable {
        constructor(operation: com.velberia.kim.proto.kim.msg.v3.ReplyOperation) : this(
            operation.msgId.toString(),
            operation.replyId,
            operation.ctime,
            operation.itemsList.map {
                ReplyItem(it)
            }.toMutableList()
        )
    }

    class ReplyItem constructor(
        val userId: String, val createTime: Long,
        val replyCid: String, val state: Int
    ) : Serializable {
        constructor(item: com.velberia.kim.proto.kim.msg.v3.ReplyItem) : this(
            item.userId,
            item.ctime,
            item.replyCid,
            item.state
        )
    }
}
