/*
 * Reports message-send analytics through StatManager: one event when a file is sent, one with the
 * send duration, and one on failure. Each event's map draws on the shared helpers getType, which
 * turns the content class into a type code string, and getSize, which gives a length or byte size.
 * statSend differs from the others because it first looks up chat metadata asynchronously and
 * emits only from that callback.
 */
package com.velberia.kim.message.ext.p.input.send

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.stat.StatManager

/**
 *  发送统计
 */
object MsgSendStat {

    private const val CHAT_MSGBOX_SENDFILE = "chat_msgbox_sendfile" // 发送文件
    private const val CHAT_MSG_SEND_FAILCOUNT = "chat_msg_send_failcount" // 发送失败
    private const val CHAT_MSG_SEND_FILE_TRANS_TIME = "chat_msg_send_filetranstime" // 发送文件耗时
    private const val MSG_TYPE = "msg_type"
    private const val FILE_SIZE = "file_size"
    private const val APP_FAIL_REASON = "app_fail_reason"
    private const val ALL_PERIOD = "allperiod"
    private const val EXTENSION = "extension"

    // 发送文件 - chat_msgbox_sendfile
    fun statSend(msg: KIMCoreMessage, extension: String) {
        KIMCoreChatGetDelegate.getChatMetaInfo(
            msg.assumeId,
            msg.chatId,
            object : IResultCallback<KIMCoreChatMeta> {

                // Guards against the callback calling onSuccess more than once, so only the first
                // success emits an event.
                private var first = true

                override fun onSuccess(meta: KIMCoreChatMeta?) {
                    if (first) {
                        first = false
                        StatManager.instance().event(
                            CHAT_MSGBOX_SENDFILE,
                            mapOf(
                                "chatid" to msg.chatId,
                                "chattype" to (meta?.type?.toString() ?: ""),
                                "filetype" to getFileType(),
                                "filenameextension" to extension,
                                "size" to (getSize(msg)?.toString())
                            )
                        )
                    }
                }

                // A failed metadata lookup emits nothing, so no send-file event is recorded for
                // that message.
                override fun onError(error: ErrorCode) = Unit

                // File and text content both report "other", the same as any unlisted type; only
                // images and videos get their own label.
                private fun getFileType(): String {
                    return when (msg.content) {
                        is KIMCoreFileMessage -> "other"
                        is KIMCoreTextMessage -> "other"
                        is KIMCoreImageMessage -> "pic"
                        is KIMCoreVideoMessage -> "video"
                        else -> "other"
                    }
                }

            })
    }

    // 发送文件耗时 - chat_msg_send_filetranstime
    fun statSendTime(startTime: Long, msg: KIMCoreMessage) {
        // ALL_PERIOD is elapsed wall-clock milliseconds, so startTime must come from
        // System.currentTimeMillis; for example, a start of 1000 and a current time of 3500 gives
        // "2500".
        StatManager.instance().event(
            CHAT_MSG_SEND_FILE_TRANS_TIME,
            mapOf(
                MSG_TYPE to getType(msg),
                FILE_SIZE to getSize(msg)?.toString(),
                ALL_PERIOD to (System.currentTimeMillis() - startTime).toString()
            )
        )
    }

    // 发送失败 - chat_msg_send_failcount
    fun statSendFail(msg: KIMCoreMessage, errorCode: ErrorCode?, extension: String) {
        // Prefers the error's code and falls back to its msg when code is null; with no errorCode
        // at all, the reason is an empty string.
        val code = errorCode?.let { it.code ?: it.msg } ?: ""
        StatManager.instance().event(
            CHAT_MSG_SEND_FAILCOUNT,
            mapOf(
                MSG_TYPE to getType(msg),
                APP_FAIL_REASON to code,
                EXTENSION to extension,
                FILE_SIZE to getSize(msg)?.toString()
            )
        )
    }

    /**
     * The result mixes units: text and customize content give the character count of their text,
     * while file, image, voice and video give their size field, so callers only turn it into a
     * string. Any other content, or a null field, yields null, and the event map then stores a
     * null value.
     */
    internal fun getSize(msg: KIMCoreMessage): Number? {
        return when (msg.content) {
            is KIMCoreCustomizeMessage -> (msg.content as? KIMCoreCustomizeMessage)?.content?.length

            is KIMCoreAppCustomizeMessage -> (msg.content as? KIMCoreAppCustomizeMessage)?.content?.length
            is KIMCoreTextMessage -> (msg.content as? KIMCoreTextMessage)?.text?.length
            is KIMCoreFileMessage -> (msg.content as? KIMCoreFileMessage)?.size
            is KIMCoreImageMessage -> (msg.content as? KIMCoreImageMessage)?.size
            is KIMCoreVoiceMessage -> (msg.content as? KIMCoreVoiceMessage)?.size
            is KIMCoreVideoMessage -> (msg.content as? KIMCoreVideoMessage)?.size

            else -> null
        }
    }

    /**
     * Text and media content map to fixed code strings, customize content passes through its own
     * customizeType, and unlisted content gives null. Branches are checked top to bottom, so the
     * first matching type wins.
     */
    private fun getType(msg: KIMCoreMessage): String? {
        return when (msg.content) {
            is KIMCoreCustomizeMessage -> (msg.content as? KIMCoreCustomizeMessage)?.customizeType
            is KIMCoreAppCustomizeMessage -> (msg.content as? KIMCoreAppCustomizeMessage)?.customizeType
            is KIMCoreTextMessage -> "0"
            is KIMCoreFileMessage -> "12"
            is KIMCoreImageMessage -> "13"
            is KIMCoreVoiceMessage -> "15"
            is KIMCoreMergeForwardMessage -> "16"
            is KIMCoreVideoMessage -> "17"
            is KIMCorePicTextMessage -> "18"
            is KIMCoreCardMessage -> "23"
            else -> null
        }
    }
}
