/*
 * Derives sender names and customer-service cards for a message by parsing JSON, either from its
 * ext field or, in service-desk chats, from customize message content. senderDisplayName prefers
 * the card name, which it reaches through customService and msgExt. Without a card it falls back
 * to user or group-member info. Two 50-entry LRU caches keyed by msgId store only results that
 * were found.
 */
package com.velberia.kim.kit.api

import androidx.collection.LruCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.woa.lib.utils.WJsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val msgExtCustomServiceCache = LruCache<String, KIMMsgExtCustomService>(50)
private val sysMsgCustomServiceCache = LruCache<String, List<KIMMsgExtCustomService>>(50)

/**
 * Runs on Dispatchers.IO because both branches may call blocking lookups. In a group chat, a card
 * without a name yields an empty string, not the member name.
 */
suspend fun KIMCoreMessage.senderDisplayName(isGroupChat: Boolean) = withContext(Dispatchers.IO) {
    return@withContext if (!isGroupChat) {
        val userInfo = KIMUserInfoManager.getInstance().blockingGetUserInfo(senderUid)
        userInfo.displayName()
    } else {

        // 不论是否在客服群中，都会读取这个扩展字段，而在非客服群中自然不会有客服信息
        val service = customServiceNameOrNull()
        // 真的是客服，优先显示客服名字
        if (service != null) {
            service
        } else {
            val userInfo = KIMGroupMemberManager.getInstance()
                .blockingGetGroupMember(chatId, senderUid)
            userInfo.displayName()
        }
    }
}

fun KIMCoreMessage.msgExt(): KIMMsgExt? {
    return ext.asMsgExt()
}

fun String.asMsgExt(): KIMMsgExt? {
    return WJsonUtil.fromJson(this, KIMMsgExt::class.java)
}

/**
 * Maps a found card to its name and turns a null name into an empty string, so a null result only
 * means that no card exists.
 */
fun KIMCoreMessage.customServiceNameOrNull(): String? {
    return when (val temp = customService()) {
        null -> null
        else -> temp.name ?: ""
    }
}

fun KIMCoreMessage.customService(): KIMMsgExtCustomService? {
    // 读缓存
    msgExtCustomServiceCache.get(msgId)?.also {
        return it
    }
    // A missing ext, helpdesk or card returns null and is not cached, so such messages are parsed
    // again on each call.
    return (msgExt()?.extData?.helpdesk?.customService)?.let {
        msgExtCustomServiceCache.put(msgId, it)
        return@let it
    }
}

fun KIMCoreMessage.sysMsgCustomService(): List<KIMMsgExtCustomService>? {
    if (!KIMServiceDeskManager.isServiceDeskChat(chatId)) {
        return null
    }
    if (content !is KIMCoreCustomizeMessage) {
        return null
    }
    // 读缓存
    sysMsgCustomServiceCache.get(msgId)?.also {
        return it
    }
    // An empty or absent customerServices list returns null and is not cached.
    return (content as KIMCoreCustomizeMessage).let { msgContent ->
        WJsonUtil.fromJson(
            msgContent.content,
            KIMCoreCustomizeMessageContent::class.java
        )
    }.customerServices?.let { customServices ->
        if (customServices.isNotEmpty()) {
            sysMsgCustomServiceCache.put(msgId, customServices)
            return customServices
        } else {
            return@let null
        }
    }
}

fun KIMCoreMessage.isSenderCustomService(): Boolean {
    return customService() != null
}
