/*
 * Wraps a page loader and a merging dispatcher into one PageLoader for a chat list: paging calls
 * go to the loader, and synced chat lists go to the dispatcher. Construction registers a chat-list
 * sync listener and two setting listeners, and refreshPages removes them all. Cache-load
 * completion triggers loadLatestPage, reconnect and assumer sync lists pass straight to the
 * dispatcher, and changes to two specific setting keys call clearPages.
 */
package app.chat.paging

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.KIMAssumerChatListSyncListener
import com.velberia.kim.core.api.callback.KIMChatListSyncListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.cache.LocalCommonSettingListener
import com.velberia.kim.kit.common.crop.KIMOnCropSettingChangedListener
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatPagingListener
import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader
import com.norvavio.woa.lib.wlog.WLog

class ChatPagingManager(
    private val assumerId: String,
    private val chatPagingLoader: PageLoader,
    private val chatMergingDispatcher: ChatPagingListener,
) : PageLoader {

    private val TAG = "KChatPagingManager"

    /**
     * The listener fields are declared above the init block because Kotlin runs property
     * initializers and init blocks in declaration order. Registering any earlier would pass
     * listeners that are not yet initialized.
     */
    private val chatListSyncListener = object : KIMChatListSyncListener {

        override fun onCacheLoadFinished(totalCount: Int) {
            WLog.log(
                TAG,
                "onCacheLoadFinished($assumerId), totalCount:$totalCount"
            )
            loadLatestPage()
        }

        override fun onUpdateChatListWhenReconnected(chatList: List<KIMCoreChat>) {
            WLog.log(
                TAG,
                "onUpdateChatList($assumerId)@${chatList.hashCode()}, chatList:${chatList.size}"
            )
            // Synced lists bypass the page loader and reach the dispatcher with source "SYNC", a
            // label built from assumerId and the list hashCode, and Long.MIN_VALUE as the pair's
            // second value.
            chatMergingDispatcher.onChatsLoaded(
                "SYNC",
                chatList, Pair(
                    "onUpdateChatList($assumerId)@${chatList.hashCode()}",
                    java.lang.Long.MIN_VALUE
                )
            )
        }
    }

    private val assumerChatListSyncListener = object : KIMAssumerChatListSyncListener {
        override fun onUpdateAssumerChatList(chatList: List<KIMCoreChat>) {
            WLog.log(
                TAG,
                "onUpdateAssumerChatList($assumerId)@${chatList.hashCode()}, chatList:${chatList.size}"
            )
            chatMergingDispatcher.onChatsLoaded(
                "SYNC", chatList, Pair(
                    "onUpdateAssumerChatList($assumerId)@${chatList.hashCode()}",
                    java.lang.Long.MIN_VALUE
                )
            )
        }
    }

    private val commonSettingListener = object : LocalCommonSettingListener {

        override fun onValueUpdate(key: String) {
            // Other keys fall through this when with no effect. This key and the crop key below
            // both lead to clearPages.
            when(key) {
                "switch_fold_chat_sticky" -> {
                    clearPages()
                }
            }
        }
    }

    private val cropSettingListener = object : KIMOnCropSettingChangedListener {
        override fun onCropSettingChanged(key: String) {
            when(key) {
                "kim_robot_box_enable" -> {
                    clearPages()
                }
            }
        }
    }

    init {
        registerChatListListener()
        registerSettingListeners()
    }

    /**
     * An empty assumerId selects the plain listener, and any other value selects the
     * assumer-scoped one. unregisterChatListListener repeats the same test, so the matching
     * listener is the one removed.
     */
    private fun registerChatListListener() {
        if (assumerId.isEmpty()) {
            KIMCore.instance().addChatListSyncListener(null, chatListSyncListener)
        } else {
            KIMCore.instance()
                .addAssumerChatListSyncListener(assumerId, null, assumerChatListSyncListener)
        }
    }

    private fun registerSettingListeners() {
        KIM.control.addCacheCommonSettingListener(null, commonSettingListener)
        KIM.control.addOnCropSettingChangedListener(null, cropSettingListener)
    }

    private fun unregisterChatListListener() {
        if (assumerId.isEmpty()) {
            KIMCore.instance().removeChatListSyncListener(chatListSyncListener)
        } else {
            KIMCore.instance().removeAssumerChatListSyncListener(assumerChatListSyncListener)
        }
    }

    private fun unregisterSettingListeners() {
        KIM.control.removeCacheCommonSettingListener(commonSettingListener)
        KIM.control.removeOnCropSettingChangedListener(cropSettingListener)
    }

    override fun clearPages() {
        // When the loader is idle, this requests another page through loadMorePage. Only while a
        // load is in progress is the call passed to the loader's own clearPages.
        if (!isLoading()) {
            WLog.log(TAG, "loadRecentChats loadMorePage")
            loadMorePage()
        } else {
            WLog.log(TAG, "loadRecentChats loadRecentChats")
            chatPagingLoader.clearPages()
        }
    }

    override fun isLoading(): Boolean {
        return chatPagingLoader.isLoading()
    }

    override fun loadFirstPage() {
        chatPagingLoader.loadFirstPage()
    }

    override fun loadLatestPage() {
        chatPagingLoader.loadLatestPage()
    }

    /**
     * Delegates to the dispatcher only; the page loader is not touched.
     */
    fun refreshChatList() {
        chatMergingDispatcher.onPagingReset()
    }

    fun clearChatList() {
        chatMergingDispatcher.onLoadStarted()
    }

    override fun loadMorePage(silent: Boolean) {
        chatPagingLoader.loadMorePage(silent)
    }

    /**
     * Listeners are registered only in init, so after this call the instance gets no further sync
     * or setting callbacks. The loader is refreshed before the dispatcher is told onLoadFinished.
     */
    override fun refreshPages() {
        unregisterChatListListener()
        unregisterSettingListeners()
        chatPagingLoader.refreshPages()
        chatMergingDispatcher.onLoadFinished()
    }

    override fun onChatDeleted(chatId: String) {
        chatPagingLoader.onChatDeleted(chatId)
    }

    override fun onChatChanged(chatId: String) {
        chatPagingLoader.onChatChanged(chatId)
    }

    override fun onChatsRemoved(chatIds: Collection<String>) {
        chatPagingLoader.onChatsRemoved(chatIds)
    }

    override fun cancelLoad() {
        chatPagingLoader.cancelLoad()
    }

    override fun hasMorePages(): Boolean {
        return chatPagingLoader.hasMorePages()
    }
}
