/*
 * Converts favorited messages between the collection model, the database entity and IM messages,
 * and builds the x-img content markup for images and custom emoji. Both CollectMsg conversions
 * pass favoriteExt and msgExt through mergeExt, so the two extension strings reach the target as
 * one object. The global serverImgResEnable flag decides when image markup carries thumbnail
 * attributes. The isX checks classify custom IM messages by their customizeType code.
 */
package com.velberia.kim.sdk.collect.api.model.util

import android.text.TextUtils

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.ui.message.list.models.isCustomMessage
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.sdk.collect.api.model.msg.CollectMsg
import com.velberia.kim.sdk.collect.db.entity.CollectEntity
import com.norvavio.woa.sdk.msgtransform.KMsgTransformer

/**
 * IM消息与收藏消息间的转化工具
 */

/**
 * sdk内图片消息按协议规定内容体有资源特征码， im默认使用大图特征码 若一定要按当前规则请设true
 * */
var serverImgResEnable: Boolean = false
/**
 * 收藏库消息转换为收藏数据库实体
 * */
fun CollectMsg.toEntity(): CollectEntity {
    // contentStr!! throws if the collected message has no content; the numeric ids are stored as
    // strings.
    return CollectEntity(
        senderID = sender.toString(),
        seq = seq,
        msgID = id.toString(),
        cTime = ctime,
        chatID = chatId.toString(),
        type = type,
        collectContent = contentStr!!,
        collectContentExt = mergeExt(favoriteExt, msgExt)
    )
}

/**
 * 收藏库消息转换为IM消息
 * */
fun CollectMsg.toKIMCoreMessage(): KIMCoreMessage {
    return KMsgTransformer.toKimMessage(
        senderId = sender,
        chatId = chatId,
        msgId = id,
        seq = seq,
        ctime = ctime,
        type = type,
        content = contentStr!!,
        ext = mergeExt(favoriteExt, msgExt)
    )
}

/**
 * 合并收藏本地在线消息扩展信息
 * */
fun mergeExt(favoriteExt: String?, msgExt: String?): String? {
    // Both values are treated as JSON objects with outer braces: for "{"a":1}" and "{"b":2}" the
    // inner parts are joined into "{ "a":1,"b":2 }", and keys present in both are not combined. An
    // empty or "{}" value yields the other input unchanged, which may be null.
    return if (!favoriteExt.isNullOrEmpty() && favoriteExt != "{}") {
        if (!msgExt.isNullOrEmpty() && msgExt != "{}") {
            "{ " + favoriteExt.subSequence(1, favoriteExt.length - 1).toString() + "," +
                    "${msgExt.subSequence(1, msgExt.length - 1)} }"
        } else {
            favoriteExt
        }
    } else msgExt
}


/**
 * 收藏数据库消息转换为IM消息
 * */
fun CollectEntity.toKIMCoreMessage(): KIMCoreMessage {
    // The string ids go back through toLong(), which throws NumberFormatException if an id is not
    // numeric.
    return KMsgTransformer.toKimMessage(
        senderId = senderID.toLong(),
        chatId = chatID.toLong(),
        msgId = msgID.toLong(),
        seq = seq,
        ctime = cTime,
        type = type,
        content = collectContent,
        ext = collectContentExt
    )
}

/**
 * UI层图片/视频消息转换为IM图片/视频消息需要的数据体
 * */
internal fun MediaBean.toKMediaBean(isCollected: Boolean): KitMediaBean {
    // Each field is copied unchanged; only isCollected comes from the caller.
    return KitMediaBean(
        assumerId = assumerId,
        chatId = chatId,
        msgId = msgId,
        w = w,
        h = h,
        key = key,
        localPath = localPath,
        name = name,
        size = size,
        thumbnailKey = thumbnailKey,
        contentType = contentType,
        type = type,
        isLocal = isLocal,
        isCollected = isCollected
    )
}

/**
 * 图片消息内容体
 * */
@JvmOverloads
fun formatImageText(
    imageWidth: Int,
    imageHeight: Int,
    contentType: String?,
    imageSize: Long,
    imageKey: String?,
    thumbnailKey: String? = null
): String {
    // With the flag off, any non-empty thumbnailKey adds the thumbnail attributes. With it on,
    // they are added only when both sides are at least 5000: 6000x5000 gets them, 4000x6000 does
    // not. Without a thumbnail key the plain form is always used.
    return if (!serverImgResEnable && !TextUtils.isEmpty(thumbnailKey)) {
        formMsgThumbnail(imageWidth, imageHeight, contentType, imageSize, imageKey, thumbnailKey)
    } else if (imageHeight >= 5000 && imageWidth >= 5000
        && !TextUtils.isEmpty(thumbnailKey)
    ) {
        formMsgThumbnail(imageWidth, imageHeight, contentType, imageSize, imageKey, thumbnailKey)
    } else {
        String.format(
            "<x-img w='%s' h='%s' type='%s' size='%s'>%s</x-img>",
            imageWidth,
            imageHeight,
            contentType,
            imageSize,
            imageKey
        )
    }
}


fun formatCustomerEmotion(
    imageWidth: Int, imageHeight: Int, contentType: String?, storeKey: String?, thumbnailKey: String?
): String {
    // Emoji follow the flag alone, with no size threshold, and never carry a size attribute.
    return if (!serverImgResEnable && !TextUtils.isEmpty(thumbnailKey)) {
        String.format(
            "<x-img w='%s' h='%s' category='emoji' type='%s' thumbnail_key='%s'>%s</x-img>",
            imageWidth,
            imageHeight,
            contentType,
            thumbnailKey,
            storeKey
        )
    } else {
        String.format(
            "<x-img w='%s' h='%s' category='emoji' type='%s'>%s</x-img>",
            imageWidth,
            imageHeight,
            contentType,
            storeKey
        )
    }
}

private fun formMsgThumbnail(
    width: Int,
    height: Int,
    contentType: String?,
    size: Long,
    key: String?,
    thumbnailKey: String?
): String {
    // thumbnail_type repeats the image's own content type.
    return String.format(
        "<x-img w='%s' h='%s' type='%s' size='%s' thumbnail_key='%s' thumbnail_type='%s'>%s</x-img>",
        width,
        height,
        contentType,
        size,
        thumbnailKey,
        contentType,
        key
    )
}



/**
 * 判断IM消息是否为文档卡片消息
 * */
fun KIMCoreMessage.isDocCard(): Boolean {
    // Because && short-circuits, the cast to KIMCoreCustomizeMessage only runs once
    // isCustomMessage() has passed, and the same holds in the three checks below.
    return (this.isCustomMessage() &&
            (this.content as KIMCoreCustomizeMessage).customizeType == "6")
}

/**
 * 判断IM消息是否为位置消息
 * */
fun KIMCoreMessage.isLocationMsg(): Boolean {
    return (this.isCustomMessage() &&
            (this.content as KIMCoreCustomizeMessage).customizeType == "20")
}

/**
 * 判断IM消息是否为模板消息
 * */
fun KIMCoreMessage.isTemplateMessage(): Boolean {
    return (this.isCustomMessage() &&
            (this.content as KIMCoreCustomizeMessage).customizeType == "4")
}


/**
 * 判断IM消息是否为图文链接消息
 * */
fun KIMCoreMessage.isPicLinkMessage(): Boolean {
    return (this.isCustomMessage() &&
            (this.content as KIMCoreCustomizeMessage).customizeType == "14")
}
