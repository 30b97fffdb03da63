/*
 * Caches chat list items in two levels of concurrent maps, first by assumerId and then by chatId.
 * Reads return null or 0 for an unknown assumerId, and clear2 empties each inner map but keeps its
 * assumerId key.
 */
package kim.chat.diff

import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import java.util.concurrent.ConcurrentHashMap

/**
 * 会话列表项缓存
 * assumerId - chatId - KChatListItem
 */
class ChatListItemCache {
    //坐席ID－会话列表
    private val items = ConcurrentHashMap<String, ConcurrentHashMap<String, KChatListItem>>()

    fun putItem(assumerId: String, chatId: String, chatListItem: KChatListItem) {
        var map = items[assumerId]
        if (map == null) {
            // Rechecks under the lock so that two threads creating the same assumerId's map can't
            // replace each other's map and lose an item already put into it.
            synchronized(items) {
                if (items[assumerId] == null) {
                    items[assumerId] = ConcurrentHashMap()
                }
            }
            map = items[assumerId]
        }
        map?.put(chatId, chatListItem)
    }

    fun getItem(assumerId: String, chatId: String): KChatListItem? {
        val map = items[assumerId] ?: return null

        return map[chatId]
    }

    fun getItemCount(assumerId: String): Int {
        val map = items[assumerId] ?: return 0

        return map.size
    }

    /**
     * 释放所有的坐席缓存
     */
    fun clear2() {
        items.forEach {
            it.value.clear()
        }
    }
}
