/*
 * Builds outgoing KIMCoreMessage objects from a content payload plus the per-chat options gathered
 * in MessageParamBuilder. Each content kind has two public overloads. The overload without an id
 * passes an empty assumer id, which sends the message as the logged-in user. Both overloads end in
 * the private create, which gives the message a fresh local id and send time, copies the builder's
 * options with empty defaults for null ones, and decides who the sender is. Callers fill the
 * builder with chained setters before calling a factory method; only chatId is required by the
 * builder's constructor.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.core.utils.KIMCollectionUtil
import com.velberia.kim.core.utils.KIMMessageUtil

object KIMCoreMessageFactory {

    /**
     * 构建发送消息
     * assumeId: 代发用户id，为空时以当前登录用户发送
     * content: 消息主体内容
     * builder: 消息参数
     */
    private fun create(assumeId : String, content: KIMCoreMessageContent, builder: MessageParamBuilder): KIMCoreMessage {
        // Every call creates a new message with its own generated localId, so calling twice with
        // the same builder gives two distinct messages that share the builder's options.
        val coreMsg = KIMCoreMessage()
        coreMsg.content = content
        coreMsg.sendTime = KIMMessageUtil.generateTimeBasedId()
        coreMsg.chatId = builder.chatId
        coreMsg.messageConfig = builder.messageConfig
        coreMsg.pushConfig = builder.pushConfig
        // A null notice list or ext becomes an empty list or empty string, so the message never
        // holds null in these two fields.
        coreMsg.msgNotices = builder.msgNotices ?: ArrayList()
        coreMsg.localId = KIMMessageUtil.generateMessageId()
        coreMsg.ext = builder.ext ?: ""
        // refMsg is assigned only when the builder holds one; otherwise the message keeps its own
        // default.
        builder.refMsg?.let { coreMsg.refMsg = it }
        coreMsg.extAttrs = KIMCollectionUtil.copyMap(builder.extAttrs)
        coreMsg.assumeId = assumeId
        // A non-empty assumeId switches to sending on someone's behalf. For example, assumeId
        // "u42" gives senderUid "u42", and assumeUserUid gets the logged-in biz uid. An empty
        // assumeId gives senderUid = logged-in biz uid and leaves assumeUserUid unset.
        coreMsg.isFromAssumerChat = assumeId.isNotEmpty()
        if(coreMsg.isFromAssumerChat) {
            coreMsg.senderUid = coreMsg.assumeId
            coreMsg.assumeUserUid = KIMLoginDataCache.getBizUid()
        } else {
            coreMsg.senderUid = KIMLoginDataCache.getBizUid()
        }
        return coreMsg
    }

    /**
     * 构建文本消息
     * text: 文本内容
     * builder: 消息参数
     */
    @JvmStatic
    fun createText(text: String?, builder: MessageParamBuilder): KIMCoreMessage {
        // Passes an empty assumer id, so the text goes out under the logged-in user's own uid.
        return createText("", text, builder)
    }

    /**
     * Assumer-aware overload; every other content type below follows the same pair pattern of
     * plain and assumer overloads both reaching create.
     */
    @JvmStatic
    fun createText(assumerId : String, text: String?, builder: MessageParamBuilder): KIMCoreMessage {
        // Null text is turned into an empty string before building the text content, so a null
        // input still produces a sendable text message.
        val coreMsgContent = KIMCoreTextMessage.create(text ?: "")
        return create(assumerId, coreMsgContent, builder)
    }

    @JvmStatic
    fun createPicText(picTextMessage: KIMCorePicTextMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createPicText("", picTextMessage, builder)
    }

    @JvmStatic
    fun createPicText(assumerId : String, picTextMessage: KIMCorePicTextMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, picTextMessage, builder)
    }

    @JvmStatic
    fun createCustomize(customizeMessage: KIMCoreCustomizeMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createCustomize("", customizeMessage, builder)
    }

    @JvmStatic
    fun createCustomize(assumerId : String, customizeMessage: KIMCoreCustomizeMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, customizeMessage, builder)
    }

    @JvmStatic
    fun createAppCustomize(appCustomizeMessage: KIMCoreAppCustomizeMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createAppCustomize("", appCustomizeMessage, builder)
    }

    @JvmStatic
    fun createAppCustomize(assumerId : String, appCustomizeMessage: KIMCoreAppCustomizeMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, appCustomizeMessage, builder)
    }

    @JvmStatic
    fun createVoice(voiceMessage: KIMCoreVoiceMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createVoice("", voiceMessage, builder)
    }

    @JvmStatic
    fun createVoice(assumerId : String, voiceMessage: KIMCoreVoiceMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, voiceMessage, builder)
    }

    @JvmStatic
    fun createPic(imageMessage: KIMCoreImageMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createPic("", imageMessage, builder)
    }

    @JvmStatic
    fun createPic(assumerId : String, imageMessage: KIMCoreImageMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, imageMessage, builder)
    }

    @JvmStatic
    fun createVideo(videoMessage: KIMCoreVideoMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createVideo("", videoMessage, builder)
    }

    @JvmStatic
    fun createVideo(assumerId : String, videoMessage: KIMCoreVideoMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, videoMessage, builder)
    }

    @JvmStatic
    fun createFile(fileMessage: KIMCoreFileMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return createFile("", fileMessage, builder)
    }

    @JvmStatic
    fun createFile(assumerId : String, fileMessage: KIMCoreFileMessage, builder: MessageParamBuilder): KIMCoreMessage {
        return create(assumerId, fileMessage, builder)
    }

    /**
     * Holds the optional send parameters for one chat. Each setter returns this builder so calls
     * can be chained, and create reads the fields at message-build time.
     */
    class MessageParamBuilder(val chatId: String) {
        var extAttrs: HashMap<String, String>? = null
            /**
             * The private setters make the fields read-only from outside; they change only through
             * the chained set methods below.
             */
            private set
        var refMsg: KIMCoreMessage? = null
            private set
        var messageConfig: KIMCoreMessage.KIMCoreMessageConfig? = null
            private set
        var ext: String? = null
            private set
        var pushConfig: KIMCoreMessage.KIMCorePushConfig? = null
            private set
        var msgNotices: List<KIMCoreMsgNotice>? = null
            private set

        fun setExtAttrs(extAttrs: HashMap<String, String>?): MessageParamBuilder {
            // Passing null stores an empty map. So calling setExtAttrs(null) leaves a non-null
            // map, while never calling it leaves extAttrs null for create to handle.
            this.extAttrs = extAttrs ?: hashMapOf()
            return this
        }

        fun setRefMsg(refMsg: KIMCoreMessage?): MessageParamBuilder {
            this.refMsg = refMsg
            return this
        }

        fun setMessageConfig(messageConfig: KIMCoreMessage.KIMCoreMessageConfig?): MessageParamBuilder {
            this.messageConfig = messageConfig
            return this
        }

        fun setExt(ext: String?): MessageParamBuilder {
            this.ext = ext
            return this
        }

        fun setPushConfig(pushConfig: KIMCoreMessage.KIMCorePushConfig?):MessageParamBuilder {
            this.pushConfig = pushConfig
            return this
        }

        fun setMsgNotices(msgNotices: List<KIMCoreMsgNotice>?):MessageParamBuilder {
            this.msgNotices = msgNotices
            return this
        }

    }

}
