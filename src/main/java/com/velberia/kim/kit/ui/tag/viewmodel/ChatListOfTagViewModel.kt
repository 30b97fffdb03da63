/*
 * Backs a screen listing the chats that belong to one tag. observeChatsOfTag subscribes without a
 * lifecycle owner to that tag's chat-id list from the local database and skips repeated lists.
 * Each new list is stored and handed to the base class's loadChats, and onCleared removes the
 * observer. addChatsToTag sends the numeric chat ids to the server, saves the relations locally on
 * a disk thread if the call succeeds, and shows a toast if it fails. Tag existence and tag name
 * are exposed as LiveData read from the same database.
 */
package com.velberia.kim.kit.ui.tag.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.model.TagAddChats
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class ChatListOfTagViewModel(
    assumerId: String,
) : KBaseChatListViewModel(assumerId, listOf(2147483644)) {

    companion object {
        /**
         * Gives the anonymous callback in addChatsToTag a way to reach the private database
         * property of the outer instance.
         */
        private fun databaseOf(viewModel: ChatListOfTagViewModel): KitDatabase {
            return viewModel.database
        }
    }

    class ChatListOfTagViewModelFactory(
        private val assumerId: String,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored and a ChatListOfTagViewModel is always built, so the unchecked
         * cast holds only when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ChatListOfTagViewModel(assumerId) as T
        }
    }

    /**
     * Looked up from the application context on each access instead of being kept in a field.
     */
    private val database: KitDatabase
        get() {
            val context = WAppRuntime.getApplication()
            val database = KitDatabase.getInstance(context)
            return database
        }

    fun isTagExist2(tagId: Long): LiveData<Boolean> {
        return database.chatTagDao().isTagExist(tagId)
    }

    // 最近一次的聊天列表
    private var chatList: List<String>? = null
    private var chatListSource: LiveData<List<String>>? = null
    /**
     * One observer instance is kept so the same object can be removed before resubscribing and in
     * onCleared.
     */
    private val chatListObserver = Observer<List<String>> { onChatListChanged(this, it) }

    fun observeChatsOfTag(tagId: Long) {
        // 避免反复订阅
        chatListSource?.removeObserver(chatListObserver)

        // An emission equal to the previous list is dropped, so loadChats runs only when the set
        // of chat ids actually changes.
        chatListSource = Transformations.distinctUntilChanged(
            database
                .chatTagRelationDao()
                .getChatListByTagId(tagId)
        )
        // observeForever stays active until removed, which happens only on the next
        // observeChatsOfTag call or in onCleared.
        chatListSource?.observeForever(chatListObserver)
    }

    override fun onCleared() {
        super.onCleared()
        chatListSource?.removeObserver(chatListObserver)
    }

    private fun onChatListChanged(viewModel: ChatListOfTagViewModel, chats: List<String>) {
        // Stored before loading so getChatList returns the list currently being shown.
        viewModel.chatList = chats
        WLog.log("KChatListOfTagViewModel", "mChatListObserver loadChats entry, chats:${chats.size}")
        viewModel.loadChats(chats)
    }

    /**
     * 把一些会话添加到一个标签中
     */
    fun addChatsToTag(tagId: Long, chats: List<String>) {
        val chatTagService = WWebServiceManager.getService(ChatTagService::class.java)
        // Ids that are not numbers are dropped. For example, ["12", "abc", "7"] becomes ["12",
        // "7"] and is sent as 12 and 7.
        val chatsL = chats.filter {
            it.toLongOrNull() != null
        }
        chatTagService
            .addChatsToTag(tagId, TagAddChats(chatsL.map { it.toLong() }))
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    // 更新数据库
                    ThreadManager.getInstance().diskIO().execute {
                        // Runs on the disk IO executor, off the callback's thread. Local rows are
                        // written only after the server accepts the call, using the same filtered
                        // ids as strings.
                        val dao = databaseOf(this@ChatListOfTagViewModel).chatTagRelationDao()
                        dao.saveTagRelation(chatsL.map {
                            ChatTagRelationEntity(
                                tagId, it
                            )
                        })
                    }
                }

                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(R.string.kim_ui_chat_tag_add_chat_into_tag_failed)
                }
            })
    }

    fun getTagName2(tagId: Long): LiveData<String?> {
        // Observers get a new value only when the tag's name changes, not on every database
        // emission.
        return Transformations.distinctUntilChanged(database.chatTagDao().getTagName(tagId))
    }

    /**
     * Null until observeChatsOfTag delivers its first list.
     */
    fun getChatList(): List<String>? {
        return chatList
    }
}
