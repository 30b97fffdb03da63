/*
 * Extensions on a core chat that parse its JSON custom and business data, and derive a help desk
 * id from the custom data, caching only positive ids by chat id.
 */
package com.velberia.kim.kit.api

import androidx.collection.LruCache
import com.velberia.kim.core.api.KIMCoreChat
import com.norvavio.woa.lib.utils.WJsonUtil

fun KIMCoreChat.customData(): KIMChatCustomData? {
    return WJsonUtil.fromJson(chatCustomData, KIMChatCustomData::class.java)
}

fun KIMCoreChat.bizData(): KIMChatBizData? {
    return WJsonUtil.fromJson(chatBizData, KIMChatBizData::class.java)
}

private val chatHelpDeskIdCache = LruCache<String, Long>(30)
fun KIMCoreChat.serviceDeskId(): Long? {
    // The cache is checked first; missing custom data or a missing id counts as 0, which gives
    // null.
    val help_desk_id = chatHelpDeskIdCache[chatId] ?: (customData()?.helpDeskId ?: 0L)
    if (help_desk_id > 0) {
        chatHelpDeskIdCache.put(chatId, help_desk_id)
        return help_desk_id
    } else {
        return null
    }
}

fun KIMCoreChat.isServiceDeskChat(): Boolean = serviceDeskId() != null
