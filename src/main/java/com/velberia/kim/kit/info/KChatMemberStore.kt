/*
 * Process-wide cache of one chat member per chat id, capped at 1024 entries with least recently
 * used ones evicted first; both methods synchronize on this object.
 */
package com.velberia.kim.kit.info

import android.util.LruCache
import com.velberia.kim.core.api.KIMCoreChatMember

/**
 * 群成员信息缓存类
 *
 */
object KChatMemberStore {

    private val lruCache = LruCache<String, KIMCoreChatMember>(1024)

    @Synchronized
    fun get(chatId: String): KIMCoreChatMember? {
        return lruCache.get(chatId)
    }

    @Synchronized
    fun put(chatId: String, member: KIMCoreChatMember) {
        lruCache.put(chatId, member)
    }
}
