/*
 * Loads the chats from ChatListService.getReadDailyChats page by page, turns each into a
 * MentionEntity and replaces the stored mentions with them in one database transaction. Reads and
 * single writes go through mentionDao of KitDatabase. Writes and the network load run on
 * ThreadManager executors, and the singleton is created lazily on the first getInstance call.
 */
package com.velberia.kim.kit.info

import android.app.Application
import androidx.lifecycle.LiveData
import com.velberia.kim.kit.api.ChatListService
import com.velberia.kim.kit.api.model.Chat
import com.velberia.kim.kit.api.model.ChatList
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.MentionEntity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 聊天的mention
 */
class KMentionRepository private constructor() {
    /**
     * One page fetch: takes the sequence to start from, returns that page or null, and may throw.
     */
    interface Task<T, R> {
        @Throws(Exception::class)
        fun run(t: T): R
    }

    companion object {
        private const val PAGE_SIZE: Int = 100

        @get:JvmName("instance")
        private val instance: KMentionRepository by lazy { KMentionRepository() }

        fun getInstance(): KMentionRepository = instance
    }

    /**
     * Starts at sequence 0 and follows nextSeq until it is not positive, a page is null or a call
     * throws, keeping the pages gathered so far. E.g. page 0 gives nextSeq 5 and page 5 gives
     * nextSeq 0, so two pages are joined. An empty or failed first page yields an empty list.
     */
    private fun fetchAllPages(task: Task<Long, ChatList?>): List<Chat> {
        var lastChatList: ChatList? = null
        try {
            lastChatList = task.run(0)
        } catch (e: Exception) {
        }
        if (lastChatList?.chats?.isNotEmpty() == true) {
            val allChats: MutableList<Chat> = ArrayList(lastChatList.chats)
            var nextSeq = lastChatList.nextSeq
            while (lastChatList != null && nextSeq > 0) {
                try {
                    lastChatList = task.run(nextSeq)
                } catch (e: Exception) {
                    break
                }
                // An empty later page adds nothing, but its nextSeq is still followed.
                if (lastChatList?.chats?.isNotEmpty() == true) {
                    allChats.addAll(lastChatList.chats)
                }
                nextSeq = if (lastChatList != null) lastChatList.nextSeq else 0
            }
            return allChats
        }
        return emptyList()
    }

    private fun getReadDailyList(): List<Chat> {
        // The task stores any request error in failure and returns null, which ends paging. The
        // exception is rethrown afterwards, so a failure on any page discards the whole result.
        var failure: Exception? = null
        val chats = fetchAllPages(object : Task<Long, ChatList?> {
            override fun run(t: Long): ChatList? {
                val nextSeq = t
                // A sequence of -1 returns null without making a request.
                return if (nextSeq == -1L) {
                    null
                } else try {
                    WResultUtil.blockingGet(
                        WWebServiceManager.getService(ChatListService::class.java)
                            .getReadDailyChats(PAGE_SIZE, nextSeq)
                    )
                } catch (e: Exception) {
                    failure = e
                    null
                }
            }
        })
        failure?.let { throw it }
        return chats
    }

    private fun getDatabase(): KitDatabase {
        val application: Application = WAppRuntime.getApplication()

        return KitDatabase.getInstance(application)
    }

    fun loadMentions() {
        // If any page fails, the block returns early and the stored mentions are left as they
        // were.
        ThreadManager.getInstance().networkIO().execute {
            val readDailyList = try {
                getReadDailyList()
            } catch (e: Exception) {
                return@execute
            }

            val entities: MutableList<MentionEntity> = ArrayList()
            if (readDailyList != null) {
                entities.addAll(readDailyList.toMentionList())
            }

            val db = getDatabase()
            // Delete and save share one transaction so the old rows are replaced as a unit; an
            // empty result still clears every mention.
            db.runInTransaction {
                db.mentionDao().deleteAll()
                db.mentionDao().saveMentions(entities)
            }
        }
    }

    fun getMentions(): LiveData<List<MentionEntity>> {
        return getDatabase().mentionDao().getMentions()
    }

    fun getMentionChatIds(): List<String> {
        return getDatabase().mentionDao().getMentionChatIds()
    }

    fun saveMention(mentionEntity: MentionEntity) {
        ThreadManager.getInstance().diskIO().execute {
            getDatabase().mentionDao().saveMention(mentionEntity)
        }
    }

    /**
     * Passes the current time in milliseconds; the DAO decides which rows to clear.
     */
    fun clearDailyOver24H() {
        ThreadManager.getInstance().diskIO().execute {
            getDatabase().mentionDao().clearDailyOver24H(System.currentTimeMillis())
        }
    }
}

/**
 * Maps each chat, in list order, to a MentionEntity with 0 as the first argument, the chat id as a
 * string and the chat's readSeq.
 */
fun List<Chat>.toMentionList(): List<MentionEntity> {
    val mentionEntities: MutableList<MentionEntity> = ArrayList()
    for (chat in this) {
        mentionEntities.add(MentionEntity(0, chat.id.toString(), chat.readSeq))
    }
    return mentionEntities
}
