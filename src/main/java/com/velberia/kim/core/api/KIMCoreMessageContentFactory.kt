/*
 * Translates message contents in both directions. The first create takes a stored model object and
 * builds the matching public KIMCore* content; the second create takes a public content, builds
 * the stored model and returns it as JSON through KIMJsonUtil. In both directions, local and cover
 * paths are copied after the per-type branch, and only for media contents. The upload flag becomes
 * the method number and back through METHOD_CUSTOM. msgType separately maps a MessageType to the
 * stored type number. The object holds no state, so calls need no order.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMediaMessageContent
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreUnKnowMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.core.model.KIMAppCustomize
import com.velberia.kim.core.model.KIMCard
import com.velberia.kim.core.model.KIMCustomize
import com.velberia.kim.core.model.KIMFile
import com.velberia.kim.core.model.KIMImage
import com.velberia.kim.core.model.KIMMergeForward
import com.velberia.kim.core.model.KIMMessageContent
import com.velberia.kim.core.model.KIMPicText
import com.velberia.kim.core.model.KIMText
import com.velberia.kim.core.model.KIMVideo
import com.velberia.kim.core.model.KIMVoice
import com.velberia.kim.core.model.MessageType
import com.velberia.kim.core.utils.KIMJsonUtil

/**
 * Converts between the public message contents (KIMCore*Message) and the contents stored with a
 * message (KIM* in core.model, whose JSON uses the server's names). An upload the app did itself
 * ("uploadIsCustom") is stored as method 1.
 */
object KIMCoreMessageContentFactory {

    /**
     * When reading, only a stored method of exactly 1 counts as uploadIsCustom; 0, 2 or any other
     * value reads as false. When writing, method() gives only 1 or 0, so a stored 2 that is read
     * and written back becomes 0.
     */
    private const val METHOD_CUSTOM = 1

    /**
     * The stored message type number (Constant.CORE_MSG_TYPE) of a content type; null or UNKNOW
     * gives UNKNOWN.
     */
    @JvmStatic
    fun msgType(type: MessageType?): Int {
        // The when is an expression over an enum plus null, so Kotlin requires every constant to
        // be listed; adding a MessageType constant stops compilation here until it is mapped.
        return when (type) {
            MessageType.TYPE_TEXT -> Constant.CORE_MSG_TYPE.TYPE_TEXT
            MessageType.TYPE_FILE -> Constant.CORE_MSG_TYPE.TYPE_FILE
            MessageType.TYPE_IMAGE -> Constant.CORE_MSG_TYPE.TYPE_IMG
            MessageType.TYPE_VOICE -> Constant.CORE_MSG_TYPE.TYPE_VOICE
            MessageType.TYPE_MERGE -> Constant.CORE_MSG_TYPE.TYPE_MERGE_FORWARD
            MessageType.TYPE_VIDEO -> Constant.CORE_MSG_TYPE.TYPE_VIDEO
            MessageType.TYPE_PIC_TEXT -> Constant.CORE_MSG_TYPE.TYPE_IMG_TEXT
            MessageType.TYPE_CUSTOMIZE -> Constant.CORE_MSG_TYPE.TYPE_CUSTOMIZE
            MessageType.TYPE_CARD -> Constant.CORE_MSG_TYPE.TYPE_CARD
            MessageType.TYPE_APP_CUSTOMIZE -> Constant.CORE_MSG_TYPE.TYPE_APP_CUSTOMIZE
            MessageType.UNKNOW, null -> Constant.CORE_MSG_TYPE.UNKNOWN
        }
    }

    /**
     * The public content of a stored content; null or an unknown kind gives KIMCoreUnKnowMessage.
     */
    @JvmStatic
    fun create(content: KIMMessageContent?): KIMCoreMessageContent {
        // Each branch builds a fresh public content from the stored fields. The voice storeKey,
        // format and codes and the video name get "" when stored as null; the other fields pass
        // through as they are.
        val result: KIMCoreMessageContent = when (content) {
            is KIMText -> KIMCoreTextMessage.create(content.content).also {
                // KIMCoreTextMessage.create takes only the text, so extra and tag are set
                // afterwards on the new object.
                it.extra = content.extra
                it.tag = content.tag
            }
            is KIMFile -> KIMCoreFileMessage.create(
                content.method == METHOD_CUSTOM, content.storeKey, content.size, content.name
            )
            is KIMImage -> toCoreImage(content)
            is KIMVoice -> KIMCoreVoiceMessage.create(
                content.storeKey ?: "", content.method == METHOD_CUSTOM, content.size,
                content.format ?: "", content.codes ?: "", content.duration,
                content.sampleBits, content.sampleRate, content.channel
            )
            is KIMVideo -> KIMCoreVideoMessage.create(
                content.storeKey, content.method == METHOD_CUSTOM, content.size, content.format,
                content.codec, content.duration, content.coverStoreKey, content.coverHeight,
                content.coverWidth, content.name ?: ""
            )
            is KIMPicText -> KIMCorePicTextMessage.create().also { picText ->
                content.itemList?.forEach { item ->
                    item.text?.let { text ->
                        picText.addItem(KIMCoreTextMessage.create(text.content).also {
                            // Inside a pic-text item, the extra and tag come from the item, not
                            // from its text.
                            it.extra = item.extra
                            it.tag = item.tag
                        })
                    }
                    // This is not an else: an item holding both a text and an image adds two
                    // entries, text first, both carrying the item's extra and tag. An item with
                    // neither adds nothing.
                    item.image?.let { image ->
                        picText.addItem(toCoreImage(image).also {
                            it.setExtra(item.extra)
                            it.setTag(item.tag)
                        })
                    }
                }
            }
            is KIMMergeForward -> KIMCoreMergeForwardMessage(content)
            is KIMCustomize -> KIMCoreCustomizeMessage(content.content, content.customizeType)
            is KIMCard -> KIMCoreCardMessage.create(content)
            is KIMAppCustomize -> KIMCoreAppCustomizeMessage(content.content, content.customizeType, content.msgDesc)
            else -> KIMCoreUnKnowMessage()
        }
        // Paths are set after the branch because no create call above takes them. Only the
        // top-level result is touched, so images built for pic-text items get no paths here. A
        // null content skips this and gives KIMCoreUnKnowMessage.
        if (content != null && result is KIMCoreMediaMessageContent) {
            result.setLocalPath(content.localPath)
            result.setCoverLocalPath(content.coverLocalPath)
        }
        return result
    }

    /**
     * The stored JSON of a public content; null gives "".
     */
    @JvmStatic
    fun create(content: KIMCoreMessageContent?): String {
        // This is typed Any because the merge-forward branch stores a plain map rather than a
        // model object. In the pic-text branch, an item keeps its text when it has one and its
        // image only otherwise; mapNotNull drops an item with neither.
        val stored: Any = when (content) {
            // A return inside the when leaves the function at once, so null and unhandled types
            // never reach the JSON step and both give "".
            null -> return ""
            is KIMCoreTextMessage -> toText(content)
            is KIMCoreFileMessage -> KIMFile().also {
                it.method = method(content.isUploadIsCustom)
                it.storeKey = content.storeKey
                it.size = content.size
                it.name = content.getName()
            }
            is KIMCoreImageMessage -> toImage(content)
            is KIMCoreVoiceMessage -> KIMVoice().also {
                it.method = method(content.isUploadIsCustom)
                it.storeKey = content.storeKey
                it.size = content.size
                it.format = content.format
                it.codes = content.codes
                it.duration = content.duration
                it.sampleBits = content.sampleBits
                it.sampleRate = content.sampleRate
                it.channel = content.channel
            }
            is KIMCoreVideoMessage -> KIMVideo().also {
                it.method = method(content.isUploadIsCustom)
                it.storeKey = content.storeKey
                it.size = content.size
                it.format = content.format
                it.codec = content.codec
                it.duration = content.duration
                it.coverStoreKey = content.coverStoreKey
                it.coverWidth = content.coverWidth
                it.coverHeight = content.coverHeight
                it.name = content.getName()
            }
            is KIMCorePicTextMessage -> KIMPicText().also { picText ->
                picText.itemList = content.picTextMessageItemList.mapNotNull { item ->
                    item.textMessage?.let { KIMPicText.KIMPicTextItem(toText(it)) }
                        ?: item.imageMessage?.let { KIMPicText.KIMPicTextItem(toImage(it)) }
                }
            }
            is KIMCoreMergeForwardMessage -> hashMapOf<String, Any?>(
                "title" to content.title,
                "start_time" to content.startTime,
                "end_time" to content.endTime,
                "msg_ids" to content.msgIds,
                "msg_previews" to content.msgPreview.map {
                    // Each preview becomes its own map. The key names are the JSON field names, so
                    // the outer keys are snake_case (start_time, msg_ids) while the preview keys
                    // stay camelCase (msgId, contentPreviews).
                    hashMapOf<String, Any?>(
                        "name" to it.name,
                        "ctime" to it.ctime,
                        "msgId" to it.msgId,
                        "sender" to it.sender,
                        "contentPreviews" to it.contentPreviews
                    )
                }
            )
            is KIMCoreAppCustomizeMessage -> KIMAppCustomize(content.content, content.customizeType, content.msgDesc)
            is KIMCoreCustomizeMessage -> KIMCustomize(content.getContent(), content.getCustomizeType())
            is KIMCoreCardMessage -> KIMCard().also {
                it.header = content.getHeader()
                it.elementList = content.getElementList()
                it.link = content.getLink()
                it.config = content.getConfig()
                it.i18n = content.getI18n()
            }
            else -> return ""
        }
        // Both checks are needed: the merge-forward map is not a KIMMessageContent and gets no
        // paths, and non-media contents get none set here.
        if (stored is KIMMessageContent && content is KIMCoreMediaMessageContent) {
            stored.localPath = content.getLocalPath()
            stored.coverLocalPath = content.getCoverLocalPath()
        }
        // A null from KIMJsonUtil.toJson becomes "", the same value a null content gives, so a
        // caller cannot tell the two apart by the result.
        return KIMJsonUtil.toJson(stored) ?: ""
    }

    /**
     * This is the inverse of the method == METHOD_CUSTOM checks in the reading create.
     */
    private fun method(uploadIsCustom: Boolean): Int = if (uploadIsCustom) METHOD_CUSTOM else 0

    /**
     * It is shared by the text branch and by pic-text items, so both write text, extra and tag the
     * same way.
     */
    private fun toText(text: KIMCoreTextMessage): KIMText {
        return KIMText(text.text).also {
            it.extra = text.extra
            it.tag = text.tag
        }
    }

    /**
     * It is shared by the image branch and by pic-text items. It sets no paths; the writing create
     * adds them only for the top-level content.
     */
    private fun toImage(image: KIMCoreImageMessage): KIMImage {
        return KIMImage().also {
            it.method = method(image.isUploadIsCustom)
            it.storeKey = image.storeKey
            it.thumbnail = image.thumbnail
            it.size = image.size
            it.format = image.format
            it.width = image.width
            it.height = image.height
            it.name = image.getName()
        }
    }

    /**
     * It is shared by the image branch and by pic-text items of the reading create. The arguments
     * map by position, so their order must match the parameters of KIMCoreImageMessage.create.
     */
    private fun toCoreImage(image: KIMImage): KIMCoreImageMessage {
        return KIMCoreImageMessage.create(
            image.method == METHOD_CUSTOM, image.storeKey, image.thumbnail, image.size,
            image.format, image.width, image.height, image.name
        )
    }
}
