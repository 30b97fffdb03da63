package com.velberia.kim.core.repository.cache

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.model.KIMChat
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-memory chat list of one login, keyed by chat id. ChatListCacheManager fills it from the
 * database once; the repository keeps it up to date as chats change.
 */
class ChatListCacheStore {

    private val chats = ConcurrentHashMap<String, KIMChat>()

    @Volatile
    private var initState = STATE_NONE

    /**
     * True once a fill has begun, so a second fill is not started.
     */
    val isInitialized: Boolean
        get() = initState != STATE_NONE

    fun beginInit() {
        initState = STATE_LOADING
    }

    fun endInit() {
        initState = STATE_READY
    }

    /**
     * Lets the next initChatListCache fill the store again.
     */
    fun resetInitStatus() {
        initState = STATE_NONE
    }

    /**
     * Puts every chat in, replacing the cached chat of the same id.
     */
    fun forceReplaceAllCache(list: List<KIMChat>) {
        list.forEach { chats[it.chatId] = it }
    }

    /**
     * Same as forceReplaceAllCache; chats with an empty id are not cached.
     */
    fun updateChats(list: List<KIMChat>) {
        list.forEach {
            if (it.chatId.isNotEmpty()) {
                chats[it.chatId] = it
            }
        }
    }

    fun removeChat(chatId: String) {
        chats.remove(chatId)
    }

    fun getChat(chatId: String): KIMChat? {
        return chats[chatId]
    }

    fun clear() {
        chats.clear()
        initState = STATE_NONE
    }

    /**
     * The cached chats that are not deleted, sorted (stickied first, then newest).
     */
    fun filterChatList(): List<KIMCoreChat> {
        return filterChats { !it.isDeleted }
    }

    /**
     * The cached chats the predicate keeps, sorted (stickied first, then newest).
     */
    fun filterChats(predicate: (KIMChat) -> Boolean): List<KIMCoreChat> {
        return chats.values.filter(predicate).sorted().map { KIMCoreChat(it) }
    }

    private companion object {
        const val STATE_NONE = 0
        const val STATE_LOADING = 1
        const val STATE_READY = 2
    }
}
