/*
 * Turns server message records into KIMCoreMessage objects. toKIMMessage takes an RspMsg and hands
 * its fields to toKimMessage, which dispatches on the integer type code. Each branch parses the
 * JSON content into a model class and builds matching KIM content plus a "kim-*" type string, and
 * the shared tail wraps that into the message. Quote messages convert their quoted RspMsg by
 * recursing through toKIMMessage, and rich-text elements go through toRichTextMessageContent.
 * toKIMMessage then sets local id, visibility and read status, and merges processStatus into the
 * ext JSON through updateExt.
 */
package com.norvavio.woa.sdk.msgtransform

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.sdk.msgtransform.model.RspMsg
import com.norvavio.woa.sdk.msgtransform.model.WoaMsgExt
import com.norvavio.woa.sdk.msgtransform.model.msg.CommonMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.MergeMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.RefMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.RichTextMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.VideoMsg
import com.norvavio.woa.sdk.msgtransform.model.msg.VoiceMsg
import com.norvavio.woa.sdk.msgtransform.model.tag.TagBaseImage
import com.norvavio.woa.sdk.msgtransform.model.tag.TagText
import com.norvavio.woa.sdk.msgtransform.model.templatecard.TemplateCardMsgDeserializer
import com.norvavio.woa.sdk.msgtransform.parser.KCommonMsgParser
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser

/**
 * Holds no state; apart from the app locale read for merge-forward messages, every conversion
 * depends only on its arguments.
 */
object KMsgTransformer {

    fun toKimMessage(
        senderId: Long,
        chatId: Long,
        msgId: Long,
        seq: Long,
        ctime: Long,
        type: Int,
        content: String,
        ext: String?
    ): KIMCoreMessage {
        // Declared as an uninitialised val, so every branch of the when below must assign it
        // exactly once.
        val kimCoreMsgContent: KIMCoreMessageContent
        // Defaults to "kim-text"; only branches that build non-text content override it, so
        // plain-text results leave it as is.
        var kimMsgType: String = "kim-text"
        var refMsg: KIMCoreMessage? = null
        // Unknown type codes fall to the else branch, which keeps the raw content as a customize
        // message tagged with the code, e.g. type 99 gives customize type "99".
        when (type) {
            // 文本（包括文件、图片）
            0 -> {
                // A null result fails all three checks below and lands in the fallback. The checks
                // run in order image, file, text, so the first predicate that matches wins.
                val commonMsg: CommonMsg? = KCommonMsgParser.getCommonMsg(content)
                when {
                    // type 0 -> 图片
                    commonMsg?.isCommonImage() == true -> {
                        // A null or partial parse still yields an image message, with empty
                        // strings and zeros for the missing key, size, type and dimensions.
                        val parseMsgImage =
                            KCommonMsgParser.parseMsgImage(commonMsg.text)

                        kimCoreMsgContent = KIMCoreImageMessage.create(
                            false,
                            parseMsgImage?.key ?: "",
                            parseMsgImage?.thumbnailKey ?: "",
                            parseMsgImage?.size ?: 0L,
                            parseMsgImage?.type ?: "",
                            parseMsgImage?.w ?: 0,
                            parseMsgImage?.h ?: 0,
                            ""
                        )
                        kimMsgType = "kim-img"
                    }
                    // type 0 -> 文件
                    commonMsg?.isFile() == true -> {
                        // Unlike the image branch, the parsed key, size and name are passed
                        // straight through without defaults.
                        val parseMsgFile = KFileMsgParser.parseMsgFile(commonMsg.text)
                        kimCoreMsgContent = KIMCoreFileMessage.create(
                            false,
                            parseMsgFile.key,
                            parseMsgFile.size,
                            parseMsgFile.name
                        )
                        kimMsgType = "kim-file"
                    }
                    // type 0 -> 文本
                    commonMsg?.isCommonText() == true -> {
                        // Keeps the default "kim-text" type and uses only the inner text, not the
                        // whole content string.
                        kimCoreMsgContent = KIMCoreTextMessage.create(commonMsg.text)
                    }
                    // 兜底
                    else -> {
                        val text = content
                        // Stores the entire raw content rather than commonMsg.text, tagged with
                        // customize type "0".
                        kimCoreMsgContent = KIMCoreCustomizeMessage.create(text, "0")
                        kimMsgType = "kim-customize"
                    }
                }
            }
            // 引用
            7 -> {
                val refMsgContent: RefMsg? = WJsonUtil.fromJson(content, RefMsg::class.java)

                // Recurses through toKIMMessage, so the quoted message gets the same full
                // conversion, including any quote nested inside it.
                refMsg = refMsgContent?.refMsg?.let { toKIMMessage(it) }

                // Precedence is elements first (rich text), then plain text when richTextMsg is
                // null or empty, then richTextMsg as customize type "32". For example,
                // {"text":"hi"} with neither of the other fields gives a text message "hi" typed
                // "kim-text".
                if (refMsgContent?.elements != null) {
                    kimCoreMsgContent = toRichTextMessageContent(RichTextMsg().apply {
                        this.elements = refMsgContent.elements
                    })
                    kimMsgType = "kim-customize"
                } else if (refMsgContent?.richTextMsg.isNullOrEmpty()) {
                    if (refMsgContent?.text.isNullOrEmpty()) {
                        // Both a missing RefMsg and a null or empty text end up as an empty text
                        // message.
                        kimCoreMsgContent = KIMCoreTextMessage.create("")
                    } else {
                        kimCoreMsgContent = KIMCoreTextMessage.create(refMsgContent?.text)
                    }
                } else {
                    // Reaching this branch means richTextMsg was non-empty, so refMsgContent is
                    // non-null here.
                    kimCoreMsgContent = KIMCoreCustomizeMessage.create(
                        refMsgContent!!.richTextMsg,
                        "32"
                    )
                    kimMsgType = "kim-customize"
                }
            }
            // 卡片
            23 -> {
                // Unlike the other branches, there is no null default around this parse.
                kimCoreMsgContent = TemplateCardMsgDeserializer.parseTemplateCardMsg(content).turnCoreMessage()
                kimMsgType = "kim-card"
            }
            // 图文
            18 -> {
                // If the JSON parse yields null, the helper returns a pic-text message with an
                // empty item list.
                kimCoreMsgContent = toRichTextMessageContent(WJsonUtil.fromJson(content, RichTextMsg::class.java))
                kimMsgType = "kim-imgtext"
            }
            // 语音
            15 -> {
                val voiceMsg = WJsonUtil.fromJson(content, VoiceMsg::class.java)

                // Every media field falls back to an empty string or zero, so a null VoiceMsg
                // still produces a voice message.
                kimCoreMsgContent = KIMCoreVoiceMessage.create(
                    voiceMsg?.storeKey ?: "",
                    false,
                    voiceMsg?.media?.size ?: 0L,
                    voiceMsg?.media?.format ?: "",
                    voiceMsg?.media?.codec ?: "",
                    voiceMsg?.media?.audio?.duration ?: 0L,
                    voiceMsg?.media?.audio?.sampleBits ?: 0,
                    voiceMsg?.media?.audio?.sampleRate ?: 0,
                    voiceMsg?.media?.audio?.channels ?: 0
                )

                kimMsgType = "kim-voice"
            }
            // 视频
            17 -> {
                val videoMsg = WJsonUtil.fromJson(content, VideoMsg::class.java)

                // Uses let, not ?.let, so the block also runs for null and replaces both null and
                // empty codecs with "h.264".
                val codec = videoMsg?.media?.codec.let {
                    if (it.isNullOrEmpty()) "h.264" else it
                }
                val storeKey = videoMsg?.store_key ?: ""
                val size = videoMsg?.media?.size ?: 0L
                val format = videoMsg?.media?.format ?: ""
                val duration = videoMsg?.media?.video?.duration ?: 0L
                val coverStoreKey = videoMsg?.media?.video?.cover_store_key ?: ""
                val height = videoMsg?.media?.video?.height ?: 0
                val width = videoMsg?.media?.video?.width ?: 0
                val name = videoMsg?.name ?: ""

                kimCoreMsgContent = KIMCoreVideoMessage.create(
                    storeKey,
                    false,
                    size,
                    format,
                    codec,
                    duration,
                    coverStoreKey,
                    height,
                    width,
                    name
                )

                kimMsgType = "kim-video"
            }
            // 合并转发
            16 -> {
                val mergeMsg = WJsonUtil.fromJson(content, MergeMsg::class.java)

                // The BCP 47 tag of the current app locale, e.g. "en-US", is used as an exact key
                // into the I18N maps below.
                val languageTag = WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag()

                kimCoreMsgContent = KIMCoreMergeForwardMessage().apply {
                    // Falls back to the plain title when the map is missing or has no entry for
                    // this exact tag.
                    this.title = mergeMsg?.titleI18N?.get(languageTag) ?: mergeMsg?.title
                    // Copied into a new mutable list; a missing list becomes empty.
                    this.msgIds = mergeMsg?.msgIds?.toMutableList() ?: mutableListOf()
                    this.startTime = mergeMsg?.startTime ?: 0
                    this.endTime = mergeMsg?.endTime ?: 0
                    this.msgPreview = mergeMsg?.msgPreviews?.map {
                        KIMCoreMergeForwardMessage.KIMCoreMsgPreview().apply {
                            // Null ids and ctimes become 0. The sender is turned into a string,
                            // and a null sender stays null.
                            this.msgId = it.id ?: 0
                            this.sender = it.sender?.toString()
                            this.name = it.name
                            this.contentPreviews =
                                it.contentPreviewsI18N?.get(languageTag) ?: it.contentPreviews
                            this.ctime = it.ctime ?: 0
                        }
                    }?.toMutableList() ?: mutableListOf()
                }

                kimMsgType = "kim-mergeforward"
            }
            // 应用自定义消息
            26 -> {
                // Parses into the KIM class itself, then rebuilds it through create so that null
                // fields become empty strings.
                val appMsg = WJsonUtil.fromJson(content, KIMCoreAppCustomizeMessage::class.java)

                kimCoreMsgContent = KIMCoreAppCustomizeMessage.create(
                    appMsg?.content ?: "",
                    appMsg?.customizeType ?: "",
                    appMsg?.msgDesc ?: ""
                )

                kimMsgType = "kim-app-customize"
            }
            // 兜底
            else -> {

                val text = content
                // Same fallback shape as type 0's, but tagged with the actual type code.
                kimCoreMsgContent = KIMCoreCustomizeMessage.create(
                    text,
                    type.toString()
                )
                kimMsgType = "kim-customize"
            }
        }

        // Numeric ids are stored as decimal strings, and seq feeds both sendTime and the sequence
        // number.
        val kimMsg = KIMCoreMessage().apply {
            this.content = kimCoreMsgContent
            this.senderUid = senderId.toString()
            this.chatId = chatId.toString()
            this.msgId = msgId.toString()
            this.msgType = kimMsgType
            this.sendTime = seq
            this.setSeq(seq)
            // A null result from turnExtra becomes an empty string.
            this.ext = ext.turnExtra() ?: ""
            this.refMsg = refMsg
        }

        return kimMsg
    }

    /**
     * Wraps toKimMessage and then overrides fields on the result. The statements must stay in this
     * order, because updateExt reads this.ext and so has to run after it is set.
     */
    fun toKIMMessage(
        msg: RspMsg
    ) = toKimMessage(
        senderId = msg.sender,
        chatId = msg.chatId,
        msgId = msg.id,
        seq = msg.seq,
        ctime = msg.ctime,
        type = msg.type,
        content = msg.contentStr,
        ext = msg.ext
    ).apply {
        // A null localId is stored as an empty string.
        this.localId = msg.localId ?: ""
        this.ext = msg.ext.turnExtra() ?: ""
        // Inverts the server flag, e.g. isMsgVisible = false gives isInvisible = true.
        this.isInvisible = !msg.isMsgVisible
        msg.readStatus?.let {
            // Set only when the server sent a read status; otherwise the message keeps whatever
            // default KIMCoreMessage has.
            this.readStatus = KIMCoreMessage.KIMCoreMessageReadStatus(
                it.total,
                it.unread,
                it.isRead
            )
        }

        msg.processStatus?.let {
            // Writes processStatus into the ext JSON while keeping the other fields that parse
            // into WoaMsgExt.
            updateExt(this) { ext ->
                ext.processStatus = it
            }
        }
    }

    /**
     * Maps each element to a pic-text item by its tag, keeping order; a null message or null
     * element list gives an empty list.
     */
    private fun toRichTextMessageContent(richTextMsg: RichTextMsg?): KIMCoreMessageContent = KIMCorePicTextMessage.create(
        richTextMsg?.elements?.map {
            when (it.tag) {
                "sticker", "image-grid", "emoji" -> {
                    // These tags become placeholder images whose raw element JSON is kept unparsed
                    // in extra, alongside the tag.
                    KIMCorePicTextMessage.KIMCorePicTextMessageItem(
                        KIMCoreImageMessage.create("", 0, 0).apply {
                            tag = it.tag
                            extra = it.content
                        })
                }

                "img" -> {
                    // Parses the element into TagBaseImage and falls back to empty or zero fields
                    // when parsing fails.
                    val imageElement = WJsonUtil.fromJson(it.content, TagBaseImage::class.java)
                    KIMCorePicTextMessage.KIMCorePicTextMessageItem(
                        KIMCoreImageMessage.create(
                            false,
                            imageElement?.storeKey ?: "",
                            imageElement?.thumbnailKey ?: "",
                            imageElement?.size ?: 0L,
                            imageElement?.type ?: "",
                            imageElement?.width ?: 0,
                            imageElement?.height ?: 0,
                            ""
                        ).apply {
                            tag = it.tag
                        })
                }

                "html", "link" -> {
                    // Becomes an empty text item that keeps the raw element content in extra.
                    KIMCorePicTextMessage.KIMCorePicTextMessageItem(
                        KIMCoreTextMessage.create("").apply {
                            tag = it.tag
                            extra = it.content
                        })
                }

                "text" -> {
                    // Only the parsed text field is kept; a failed parse gives an empty string.
                    val text = WJsonUtil.fromJson(it.content, TagText::class.java)
                    KIMCorePicTextMessage.KIMCorePicTextMessageItem(
                        KIMCoreTextMessage.create(text?.text ?: "").apply {
                            tag = it.tag
                        })
                }

                else -> {
                    // Any other tag keeps its raw content as the text body, so unrecognised
                    // elements still show something.
                    KIMCorePicTextMessage.KIMCorePicTextMessageItem(
                        KIMCoreTextMessage.create(it.content).apply {
                            tag = it.tag
                        })
                }
            }
        }?.toMutableList() ?: mutableListOf()
    )

    private fun updateExt(message: KIMCoreMessage, runnable: (WoaMsgExt) -> Unit) {
        // If the existing ext does not parse, it starts from a fresh WoaMsgExt, so any unparseable
        // previous content is dropped. The runnable runs exactly once on whichever object is used.
        val ext = WJsonUtil.fromJson(message.ext, WoaMsgExt::class.java)?.also(runnable) ?: WoaMsgExt().apply(runnable)
        // A null serialisation result is stored as an empty string.
        message.ext = WJsonUtil.toJson(ext) ?: ""
    }
}
