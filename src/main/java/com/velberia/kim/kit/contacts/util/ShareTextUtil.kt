/*
 * Recognizes links in shared text and forwards the content as chat messages to the given users and
 * chats through MsgService.batchNew. getFileParseInfo turns raw text into a FileParseInfo, and
 * sendRegUrl consumes it. sendRegUrl chooses a message type per recognized entry: a meeting card,
 * a template message, a cloud document, or the whole raw text as plain text. For complex text it
 * also sends the plain-text pieces around the matched links as separate messages. The result is
 * true when at least one batchNew call returned a non-empty message list.
 */
package com.velberia.kim.kit.contacts.util

import android.text.TextUtils
import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.kit.contacts.share.api.MsgService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp.MsgBatchNewReq
import com.velberia.kim.kit.contacts.share.api.model.SendMsgModel2
import com.velberia.kim.kit.contacts.share.api.model.YunModel
import com.velberia.kim.kit.meeting.service.model.MeetRsp
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.FileParseInfo
import com.norvavio.woa.lib.wui.recognize.RecognizeChain
import com.norvavio.woa.lib.wui.recognize.serverregex.RecognizeServerRegexChain

class ShareTextUtil private constructor() {

    companion object {
        /**
         * These are message type codes passed to MsgService.batchNew; each branch of sendRegUrl
         * picks one of them.
         */
        const val TYPE_COMMON = 0
        const val TYPE_TMP = 4
        const val TYPE_DOC = 6
        const val TYPE_MEET_CARD = 9

        /**
         * The constructor is private, so callers use this shared instance.
         */
        val INSTANCE = ShareTextUtil()
    }

    /**
     * Returns null for null or empty text, and also when neither recognition chain matches
     * anything.
     */
    fun getFileParseInfo(text: String?):FileParseInfo? {
        if (text.isNullOrEmpty()) {
            return null
        }
        // server regex rules first
        var textInfo = RecognizeServerRegexChain.handleFetchUrlWithIndex(text)
        if (textInfo == null) {
            // fall back to the local recognition rules
            textInfo = RecognizeChain.handleFetchUrlWithIndex(text)
        }
        return textInfo
    }

    fun sendRegUrl(
        assumerId: String,
        fileParseInfo: FileParseInfo?,
        userids: List<Long>?,
        chatids: List<Long>?
    ): Boolean {
        var isSuccess = false
        // A null fileParseInfo or an empty map returns false before anything is sent, which is
        // what makes the !! on the next line hold.
        if (fileParseInfo?.urlDataMap.isNullOrEmpty()) {
            return isSuccess
        }
        val urlDataMap = fileParseInfo!!.urlDataMap
        val regModels = ArrayList(urlDataMap.values)
        var messageRsps: List<MessageRsp.Msg>? = null
        var successNum = 0
        // Each recognized entry sends at most one message. For example, three entries where two
        // sends return messages give successNum 2, and the result is true.
        regModels.forEach {
            // Only the meeting's access code is copied into the card; a null meeting still sends a
            // card with a null code.
            if (it.content is MeetRsp) {
                val model = it.content as MeetRsp
                val meet = model.meetting
                val content = YunModel.MeetContent()
                content.ac = meet?.accessCode
                val forward = MsgService.batchNew(
                    assumerId, userids, chatids, null,
                    TYPE_MEET_CARD,
                    SendMsgModel2.createMeet(content)
                )
                messageRsps = forward?.msgs
                if (!messageRsps.isNullOrEmpty()) {
                    successNum++
                }
            }else if (it.content is TemplateMessage) {
                val model = it.content as TemplateMessage
                // A template without both an id and data is skipped and not counted.
                if (model.templateId != null && model.data != null) {
                    val messageRspForward = MsgService.batchNew(
                        assumerId,
                        userids,
                        chatids,
                        null,
                        TYPE_TMP,
                        SendMsgModel2.createCalendar(
                            model.templateId!!,
                            model.data!!,
                            null
                        )
                    )
                    messageRsps = messageRspForward?.msgs
                    if (!messageRsps.isNullOrEmpty()) {
                        successNum++
                    }
                }

            } else {
                // Entries that are neither a meeting nor a template go out as a cloud document
                // when yunFileContent is present.
                if (it.yunFileContent != null) {
                    val result = MsgService.batchNew(
                        assumerId,
                        userids,
                        chatids,
                        null,
                        TYPE_DOC,
                        MsgBatchNewReq.createYunDoc(it.yunFileContent)
                    )
                    messageRsps = result?.msgs
                    if (!messageRsps.isNullOrEmpty()) {
                        successNum++
                    }
                } else {
                    // A card link sends the full raw content rather than just the link, once per
                    // such entry. Entries with neither a document nor a link are skipped.
                    if (it.cardLinkUrl?.isNotEmpty() == true) {
                        val forward = MsgService.batchNew(
                            assumerId,
                            userids,
                            chatids,
                            null,
                            TYPE_COMMON,
                            MsgBatchNewReq.create(fileParseInfo.getRawContent(), null)
                        )
                        messageRsps = forward?.msgs
                        if (!messageRsps.isNullOrEmpty()) {
                            successNum++
                        }
                    }
                }
            }
        }
        //处理复杂文本（不含其它url）
        if (fileParseInfo?.isComplexText() == true) {
            // An exception here, such as an index out of range or a null hit by !!, stops the
            // remaining pieces, but successes counted earlier still count.
            try {
                var lastEndIndex = 0
                fileParseInfo.getRemoveMatchUrlDataMap()!!.run {
                    // Each key is a start index in the raw content and each value is the matched
                    // string. For "hi URL1 bye" with entry (3, "URL1"), "hi" is sent, lastEndIndex
                    // becomes 7, and the tail "bye" is sent afterwards.
                    for ((key, value1) in this) {
                        val value = fileParseInfo.getRawContent()?.substring(lastEndIndex, key ?: 0)
                        val str = value?.trim()
                        // Blank gaps between matches send nothing, but lastEndIndex still advances
                        // past the match.
                        if (!TextUtils.isEmpty(str)) {
                            val trimmed = value?.trim()
                            val forward = MsgService.batchNew(
                                assumerId,
                                userids,
                                chatids,
                                null,
                                TYPE_COMMON,
                                MsgBatchNewReq.create(trimmed, null)
                            )
                            messageRsps = forward?.msgs
                            if (messageRsps?.isNotEmpty() == true) {
                                successNum++
                            }
                        }
                        lastEndIndex = key + value1.length
                    }
                }
                // Text after the last match is sent only when it is non-blank once trimmed.
                if (fileParseInfo.getRawContent()!!.length > lastEndIndex && !TextUtils.isEmpty(fileParseInfo.getRawContent()!!.substring(lastEndIndex).trim())) {
                    val lastStr = fileParseInfo.getRawContent()?.substring(lastEndIndex)?.trim()
                    val messageRspForward = MsgService.batchNew(
                        assumerId,
                        userids,
                        chatids,
                        null,
                        TYPE_COMMON,
                        MsgBatchNewReq.create(lastStr, null)
                    )
                    messageRsps = messageRspForward?.msgs
                    if (messageRsps?.isNotEmpty() == true) {
                        successNum++
                    }
                }
            } catch (e: Exception) {
                WLog.log("complexText send fail:" + e.message)
            }
        }
        // Any single success makes the whole call report true; partial failures are not reported.
        if (successNum != 0) {
            isSuccess = true
        }
        return isSuccess
    }

}
