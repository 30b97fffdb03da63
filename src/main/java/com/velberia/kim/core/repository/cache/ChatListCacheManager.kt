/*
 * Fills a ChatListCacheStore from the chat table in pages of 300, and uses a lock around
 * isInitialized and beginInit to prevent a second initialization. The loading itself runs outside
 * the lock on the caller's thread, and an optional listener is told before and after it. The page
 * cursor offset lives on this singleton and is reset to 0 after a normal run or a debug-build
 * failure.
 */
package com.velberia.kim.core.repository.cache

import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatModel
import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

object ChatListCacheManager {
    private const val TAG = "ChatListCacheManager"
    private const val PAGE_SIZE = 300
    private val lock = Object()
    /**
     * Shared paging cursor; it also carries the number of loaded rows to onFinished before it is
     * cleared.
     */
    private var offset = 0
    private var cacheLoadListener : OnCacheLoadListener?  = null

    fun initChatListCache(chatListCacheStore: ChatListCacheStore, database: CoreDatabase) {
        WLog.log(TAG, "iniChatListCache@${chatListCacheStore.hashCode()}")
        // The check and beginInit happen together under the lock, so two callers cannot both pass
        // the check before either has begun. The database load then runs without the lock.
        synchronized(lock) {
            if (chatListCacheStore.isInitialized) {
                WLog.log(
                    TAG,
                    "iniChatListCache@${chatListCacheStore.hashCode()} hadInit return"
                )
                return
            }
            chatListCacheStore.beginInit()
        }
        try {
            cacheLoadListener?.onStart()
        } catch (e: Exception) {
            // listener failures must not interrupt cache loading
        }
        val start = System.currentTimeMillis()
        var chatModels = emptyList<ChatModel>()
        // Paging stops after a short or empty page. For example, 650 chats load as 300, 300 and
        // 50, ending with offset 650, while exactly 600 chats need a third, empty read to stop.
        do {
            try {
                chatModels = database.chatDao.loadChats("", PAGE_SIZE, offset)
                offset += chatModels.size
                WLog.log(
                    TAG,
                    "iniChatListCache@${chatListCacheStore.hashCode()}, loadChatsCommon end, pageSize:$PAGE_SIZE, offset:$offset, db cost:${(System.currentTimeMillis() - start)}"
                )
                // Each page's models are converted and handed to forceReplaceAllCache as soon as
                // they are read.
                chatListCacheStore.forceReplaceAllCache(KIMChat.fromModels(chatModels))
                WLog.log(
                    TAG,
                    "iniChatListCache@${chatListCacheStore.hashCode()}, loadChatsCommon pageSize:$PAGE_SIZE, offset:$offset, total cost:${(System.currentTimeMillis() - start)}"
                )

            } catch (e: Exception) {
                WLog.logError(
                    TAG,
                    "iniChatListCache@${chatListCacheStore.hashCode()} error:${KIMExpUtil.getStackTraceString(e)}"
                )
                // In debug builds the offset is reset and the exception is rethrown, so endInit and
                // onFinished below are skipped. Otherwise paging stops and those steps still run.
                chatListCacheStore.resetInitStatus()
                if (WAppRuntime.isDebugable()) {
                    offset = 0
                    throw e
                }
                break
            }
        } while (!(chatModels.isEmpty() || chatModels.size != PAGE_SIZE))
        chatListCacheStore.endInit()
        WLog.log(
            TAG,
            "iniChatListCache@${chatListCacheStore.hashCode()} finished, total cost:${(System.currentTimeMillis() - start)}"
        )
        try {
            cacheLoadListener?.onFinished(offset)
        } catch (e: Exception) {
            // listener failures must not interrupt cache loading
        }
        // Clearing the cursor lets a later initialization start again from the first row.
        offset = 0
    }

    fun setOnCacheLoadListener(cacheLoadListener: OnCacheLoadListener) {
        this.cacheLoadListener = cacheLoadListener
    }

    interface OnCacheLoadListener {
        fun onStart()
        fun onFinished(offset: Int)
    }

}
