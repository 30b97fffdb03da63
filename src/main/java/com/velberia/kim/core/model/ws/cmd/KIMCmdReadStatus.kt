/*
 * Decodes a read-status command payload into a serializable object holding the chat ID, the
 * message ID and a KIMMsgReadStatus built from the same proto through MsgReadStatus. parse is the
 * entry point, and the secondary constructor does the field mapping.
 */
package com.velberia.kim.core.model.ws.cmd

import com.google.protobuf.ByteString
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.service.model.MsgReadStatus
import com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.Serializable

class KIMCmdReadStatus constructor(val chatId: String, val msgId: String, val msgReadStatus: KIMMsgReadStatus) :
    Serializable {

    override fun toString(): String {
        // The read status is rendered as JSON so that logs show its full contents rather than a
        // bare object reference.
        return "KIMCmdReadStatus(chatId=$chatId,msgId=$msgId,msgReadStatus=${WJsonUtil.toJson(msgReadStatus)})"
    }

    companion object {
        /**
         * Parses a read-status command payload; returns null when the data is missing or invalid.
         */
        @JvmStatic
        fun parse(data: ByteString?): KIMCmdReadStatus? {
            data ?: return null
            return try {
                KIMCmdReadStatus(CmdMessageStatus.parseFrom(data))
            } catch (e: Exception) {
                WLog.log(e.localizedMessage)
                null
            }
        }
    }

    constructor(cmdStatus: CmdMessageStatus) : this(
        cmdStatus.chatId.toString(), cmdStatus.msgId.toString(),
        KIMMsgReadStatus(MsgReadStatus(cmdStatus))
    )

}
