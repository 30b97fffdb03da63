/*
 * Keeps the chat tags and their chat lists in the kit database and exposes them as LiveData read
 * straight from the DAOs. A full load replaces both tables in one transaction on the disk IO
 * executor and then starts updateUnreadCount, which asks KIMCore for the chats of each tag and
 * writes back the summed unread count per tag. Deleting a tag goes to the server first, and the
 * local rows are removed only after the server succeeds. A single instance is shared through
 * getInstance.
 */
package com.velberia.kim.kit.info

import androidx.lifecycle.LiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.model.ChatTagWithChatList
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 会话标签: the user's chat tags and the chats under each, kept in the kit database (chat_tag, chat_tag_relation) from
 * the server and from the personal event stream, with each tag's unread count summed from its chats.
 */
class KChatTagRepository private constructor() {

    /**
     * Result of deleteChatTag: onSuccess arrives on the main thread after the local rows are gone,
     * and onFailed carries the server's error.
     */
    interface Callback<T> {
        fun onSuccess(t: T)
        fun onFailed(e: WCommonError?)
    }

    companion object {
        private const val TAG = "KChatTagRepository"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create one
         * repository.
         */
        private val sInstance: KChatTagRepository by lazy { KChatTagRepository() }

        fun getInstance(): KChatTagRepository = sInstance
    }

    private fun getDatabase(): KitDatabase = KitDatabase.getInstance(WAppRuntime.getApplication())

    /**
     * The getter looks the service up again on every access; nothing is cached here.
     */
    private val service: ChatTagService
        get() = WWebServiceManager.getService(ChatTagService::class.java)

    val chatTags: LiveData<List<ChatTagEntity>>
        get() = getDatabase().chatTagDao().getAllTags()

    /**
     * 拉取全部标签及其会话: replaces the stored tags and relations with the server's, tags numbered in the server's order.
     */
    fun loadChatTagsWithChat() {
        service.getAllChatTagsWithChat().subscribe(object : WResult.Callback<ChatTagWithChatList> {
            override fun onSuccess(result: ChatTagWithChatList) {
                // The database work is moved onto the disk IO executor instead of running in the
                // network callback.
                ThreadManager.getInstance().diskIO().execute {
                    val tags = result.list.orEmpty()
                    val db = getDatabase()
                    // Inside one transaction, observers of the tag LiveData never see the empty
                    // tables between the deletes and the saves, and a failing save rolls the
                    // deletes back.
                    db.runInTransaction {
                        db.chatTagDao().deleteAll()
                        db.chatTagRelationDao().deleteAll()
                        // The list index becomes the third value of each entity, so tags [A, B, C]
                        // from the server are stored with 0, 1 and 2.
                        db.chatTagDao().saveTags(tags.mapIndexed { index, it -> ChatTagEntity(it.id, it.name, index) })
                        // One relation row per tag and chat, with the chat id turned into a
                        // string: tag 7 with chatIds [11, 12] gives (7, "11") and (7, "12"); null
                        // chatIds gives no rows.
                        db.chatTagRelationDao().saveTagRelation(tags.flatMap { tag ->
                            tag.chatIds.orEmpty().map { ChatTagRelationEntity(tag.id, it.toString()) }
                        })
                    }
                    // Called after the transaction has committed, so the counts are computed from
                    // the new relations.
                    updateUnreadCount()
                }
            }

            override fun onFailure(error: WCommonError) {
                // On failure the stored tags and relations stay as they were.
                WLog.log(TAG, "loadChatTagsWithChat failed: $error")
            }
        })
    }

    /**
     * 删除标签: on the server, then the tag and its relations here.
     */
    fun deleteChatTag(tagId: Long, callback: Callback<Unit>?) {
        service.deleteTag(tagId).subscribe(object : WResult.Callback<AbsResponse> {
            override fun onSuccess(result: AbsResponse) {
                ThreadManager.getInstance().diskIO().execute {
                    val db = getDatabase()
                    db.runInTransaction {
                        db.chatTagDao().deleteTag(tagId)
                        // Both deletes share a transaction, so a tag never stays without its
                        // relations or the other way round.
                        db.chatTagRelationDao().deleteTag(tagId)
                    }
                    ThreadManager.getInstance().mainThread().execute { callback?.onSuccess(Unit) }
                }
            }

            override fun onFailure(error: WCommonError) {
                // The local rows are untouched when the server refuses the delete.
                callback?.onFailed(error)
            }
        })
    }

    fun getChatTagCount(chatId: String): LiveData<Int> = getDatabase().chatTagRelationDao().getChatTagCount(chatId)

    /**
     * Sets each tag's unread count to the sum of the unread counts of its chats.
     */
    fun updateUnreadCount() {
        ThreadManager.getInstance().diskIO().execute {
            val db = getDatabase()
            // Each tag is handled on its own: a tag without chats is set to 0 at once, and the
            // others get their count later from an asynchronous KIMCore call, so the writes for
            // different tags can land in any order.
            db.chatTagDao().getAllTagsSync().forEach { tag ->
                val chatIds = db.chatTagRelationDao().getChatListByTagIdSync(tag.id)
                if (chatIds.isEmpty()) {
                    db.chatTagDao().updateUnreadCount(tag.id, 0)
                    return@forEach
                }
                KIMCore.instance().getBatchChat("", chatIds, object : IResultCallback<List<KIMCoreChat>> {
                    override fun onSuccess(result: List<KIMCoreChat>?) {
                        // A null result counts as 0; chats with unread counts 3 and 4 give 7.
                        val count = result.orEmpty().sumOf { it.unReadCount }
                        // The write is posted back to the disk IO executor instead of running on
                        // the thread of the KIMCore callback.
                        ThreadManager.getInstance().diskIO().execute { db.chatTagDao().updateUnreadCount(tag.id, count) }
                    }

                    override fun onError(error: ErrorCode) {
                        // On error the tag keeps its previous unread count.
                        WLog.log(TAG, "updateUnreadCount ${tag.id} failed: $error")
                    }
                })
            }
        }
    }
}
