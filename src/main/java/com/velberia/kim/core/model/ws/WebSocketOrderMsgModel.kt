/*
 * Decodes one binary websocket push into its command fields: the bytes are parsed as PushData, its
 * payload as CmdMsg, and the target, type and inner data of the CmdMsg are kept. target tells
 * which command the data holds. Each typed getter checks its target and parses data again on every
 * access, giving null on a mismatch or a failed parse. targetId, seq and nowSeq are read once from
 * the common operation during init.
 */
package com.velberia.kim.core.model.ws

import com.google.gson.annotations.SerializedName
import com.google.protobuf.ByteString
import com.velberia.kim.core.model.ws.cmd.KIMCmdQuickReply
import com.velberia.kim.core.model.ws.cmd.KIMCmdReadStatus
import com.velberia.kim.proto.kim.msg.v3.CmdBoxUpdate
import com.velberia.kim.proto.kim.msg.v3.CmdCommonOperation
import com.velberia.kim.proto.kim.msg.v3.CmdCommonPushSetting
import com.velberia.kim.proto.kim.msg.v3.CmdMsg
import com.velberia.kim.proto.kim.push.v4.PushData
import com.velberia.kim.proto.kim.user.v3.Identity
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * webSocket message 实体类
 */
class WebSocketOrderMsgModel(bs: ByteArray) {

    @SerializedName("type")
    val type: Int

    @SerializedName("target")
    val target: Int

    @SerializedName("identity")
    var receiver: Identity? = null
        private set

    @SerializedName("data")
    val data: ByteString?

    val targetId: Long//目标Id
    val seq: Long
    val nowSeq: Long

    /**
     * Only chat (target 1) and box (target 2) commands are parsed as a CmdCommonOperation; a
     * failed parse prints its stack trace and gives null.
     */
    val commonOperation: CmdCommonOperation? get() {
        return if (isBox || isChat) {
            try {
                CmdCommonOperation.parseFrom(data)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    val boxUpdate: CmdBoxUpdate? get() {
        return if (isBoxUpdate) {
            try {
                CmdBoxUpdate.parseFrom(data)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    /**
     * Parsing is handed to KIMCmdReadStatus.parse, so failure handling here depends on that
     * method.
     */
    val readStatus: KIMCmdReadStatus? get() {
        return if (isReadStatus) {
            KIMCmdReadStatus.parse(data)
        } else {
            null
        }
    }

    val pushSetting: CmdCommonPushSetting? get() {
        return if (isPushSetting) {
            try {
                CmdCommonPushSetting.parseFrom(data)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
       } else {
            null
        }
    }

    val quickReply: KIMCmdQuickReply? get() {
        return if (isMessageReply) {
            KIMCmdQuickReply.parse(data)
        } else {
            null
        }
    }

    /**
     * Target codes: 1 chat, 2 box, 3 push setting, 4 read status, 6 message reply, 7 box update; 5
     * or any other value matches none of them.
     */
    val isChat get() = target == 1

    val isBox get() = target == 2

    val isPushSetting get() = target == 3

    val isReadStatus get() = target == 4

    val isMessageReply get() = target == 6

    val isBoxUpdate get() = target == 7

    /**
     * True only when the operation's enum number is 1; it is false when there is no common
     * operation.
     */
    val isRead: Boolean get() = 1 == commonOperation?.operation?.number

    val operationSeq: Long get() = commonOperation?.seq ?: 0

    /**
     * Each parse step falls back to null, so a bad frame gives target and type 0, null data and
     * zero ids instead of throwing.
     */
    init {
        val pushData: PushData? = try {
            PushData.parseFrom(bs)
        } catch (e: Exception) {
            WLog.log(e.localizedMessage)
            null
        }
        receiver = pushData?.receiver

        // Any failure here, including one caused by missing PushData, is logged and leaves msg
        // null.
        val msg = try {
            CmdMsg.parseFrom(pushData?.data)
        } catch (e: Exception) {
            WLog.log(e.localizedMessage)
            null
        }
        this.target = msg?.target?.number ?: 0
        this.type =  msg?.type?.number ?: 0
        // The value bytes of the inner payload feed every typed getter.
        this.data = msg?.data?.value
        // These must follow the target and data assignments, because commonOperation reads both.
        targetId = commonOperation?.targetId ?: 0
        seq = commonOperation?.seq ?: 0
        nowSeq = commonOperation?.nowSeq ?: 0
    }

    /**
     * Building the string parses each typed payload again through its getter, and commonOperation
     * is parsed once more for isRead.
     */
    override fun toString(): String {
        return "WebSocketOrderMsgModel(type=$type, target=$target, commonOpt=$commonOperation, pushSetting=$pushSetting, msgReadStatus=$readStatus, quickReplyCmdMsg=${
            WJsonUtil.toJson(
                quickReply
            )
        }, isChat=$isChat, isReadStatus=$isReadStatus, isBox=$isBox, isRead=$isRead, isMessageReply=$isMessageReply," +
                " targetId=$targetId, seq=$seq)"
    }
}
