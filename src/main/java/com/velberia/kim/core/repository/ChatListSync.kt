/*
 * Keeps the stored chat list in line with the server, one blocking pass at a time, guarded by an
 * atomic flag. syncChatList runs the boxes first, then a full or a delta load of recent chats,
 * then the personal event stream, and stops the pass at the first exception. Each page goes over
 * HTTP as a blocking call or over the long connection. On the long connection the thread waits on
 * a CountDownLatch for up to WAIT_SECONDS while the socket callback moves the shared cursor and
 * reports pages through the invoke methods. Stored chats reach the repository's chatStore through
 * saveChats.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.callback.KIMChatListSyncListener
import com.velberia.kim.core.client.MessageModelConvertUtil
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatSyncInfoEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.callback.OnChatSyncServerCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Box
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.norvavio.woa.lib.wlog.WLog
import kotlin.jvm.internal.Ref
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Brings the local chat list up to date with the server after a connect: the boxes, the recent
 * chats (all of them the first time, then the changes since the last sync) and the personal event
 * stream. Runs the paging loops on the calling thread, one page at a time.
 */
class ChatListSync(private val repository: ChatRepository, private val database: CoreDatabase) {

    /**
     * Set by the compareAndSet in syncChatList and cleared in its finally block.
     */
    private val syncing = AtomicBoolean(false)

    /**
     * Copy-on-write so listeners can register during a pass; addIfAbsent drops duplicates.
     */
    private val chatListSyncListeners = CopyOnWriteArrayList<KIMChatListSyncListener>()

    @Volatile
    private var syncServerCallback: OnChatSyncServerCallback? = null

    fun registerChatListSyncListener(listener: KIMChatListSyncListener) {
        chatListSyncListeners.addIfAbsent(listener)
    }

    fun registerChatSyncServerCallback(callback: OnChatSyncServerCallback) {
        syncServerCallback = callback
    }

    /**
     * Syncs the chat list of assumerId. A second call while a sync runs is dropped. With
     * isReconnect, the chats that changed are also handed to the chat list sync listeners.
     */
    fun syncChatList(assumerId: String, isReconnect: Boolean) {
        // A call during a running pass returns at once and is not queued.
        if (!syncing.compareAndSet(false, true)) {
            WLog.log(TAG, "syncChatList is running, skip assumer:$assumerId")
            return
        }
        val start = System.currentTimeMillis()
        syncServerCallback?.onStart()
        try {
            syncBoxList(assumerId, true, null)
            // In this class only fullLoadChats writes this row, and only once every page has
            // loaded.
            val hasSynced = database.chatSyncInfoDao.getChatSyncInfo(SYNC_KEY_CHAT_LIST) != null
            // For example, a first login or any call with isReconnect false takes the full load; a
            // reconnect with a stored row takes the delta load.
            val loaded = if (hasSynced && isReconnect) deltaLoadChats(assumerId) else fullLoadChats(assumerId)
            deltaSyncPersonalEvents(assumerId)
            if (isReconnect && loaded.isNotEmpty()) {
                val chats = MessageModelConvertUtil.toKIMCoreChats(loaded)
                chatListSyncListeners.forEach { it.onUpdateChatListWhenReconnected(chats) }
            }
            WLog.log(TAG, "syncChatList end assumer:$assumerId size:${loaded.size} cost:${System.currentTimeMillis() - start}")
            syncServerCallback?.onFinish()
        } catch (e: Exception) {
            // Any step that throws ends the pass here, so later steps are skipped and onFailed is
            // reported instead of onFinish.
            WLog.logError(TAG, "syncChatList failed: " + KIMExpUtil.getStackTraceString(e))
            syncServerCallback?.onFailed()
        } finally {
            syncing.set(false)
        }
    }

    /**
     * Pages through the boxes; each page is saved and, when a callback is given, handed to it.
     */
    fun syncBoxList(assumerId: String, isFull: Boolean, callback: IResultCallback<List<KIMBoxInfo>>?) {
        if (useHttp()) {
            var offset = 0L
            while (true) {
                val boxes = KIMRequestService.getInstance().getFullBoxList(KIMLoginDataCache.getSid(), offset, PAGE_SIZE, true)
                callback?.onSuccess(ChatRepositoryUtil.toBoxEntities(boxes).map { KIMBoxInfo(it) })
                invokeHandleBox(assumerId, boxes, isFull)
                // Stops when no next page is reported or the offset did not move; nextOffset 200
                // on a request at 200 ends the loop instead of repeating it.
                if (!boxes.hasNext || boxes.nextOffset.toLong() == offset) break
                offset = boxes.nextOffset.toLong()
            }
            return
        }
        // Only the socket callback changes this cursor, so the loop ends when the callback stores
        // a negative value or when a wait times out.
        val nextSeq = intArrayOf(0)
        while (nextSeq[0] >= 0) {
            val latch = CountDownLatch(1)
            KIMService.getInstance().listBoxes(
                nextSeq[0], PAGE_SIZE, true,
                BoxListWsCallback(callback, nextSeq, latch, this, assumerId, isFull)
            )
            // A timeout ends the box sync without an exception, and the pass goes on to the chats.
            if (!latch.await(WAIT_SECONDS, TimeUnit.SECONDS)) break
        }
    }

    /**
     * Loads every recent chat, page by page, and stores them.
     */
    private fun fullLoadChats(assumerId: String): List<KIMChat> {
        val loaded = ArrayList<KIMChat>()
        var nextSeq = 0L
        while (true) {
            val chats = if (useHttp()) {
                KIMRequestService.getInstance().getFullRecentChatList(
                    KIMLoginDataCache.getSid(), nextSeq, PAGE_SIZE, false, "", 0
                )
            } else {
                val holder = Ref.ObjectRef<RecentChat.Chats>()
                val latch = CountDownLatch(1)
                KIMService.getInstance().listRecentChats(nextSeq, PAGE_SIZE, true, "", 0,
                    object : KIMService.InvokeCallback<RecentChat.Chats> {
                        override fun onResult(result: RecentChat.Chats) {
                            holder.element = result
                            latch.countDown()
                        }

                        override fun onError(error: com.velberia.kim.core.service.http.CommonResult) {
                            WLog.log(TAG, "fullLoadChats onError:$error")
                            latch.countDown()
                        }
                    })
                // The await result is not checked: after a timeout or onError the holder is empty,
                // and the exception below ends the pass.
                latch.await(WAIT_SECONDS, TimeUnit.SECONDS)
                holder.element ?: throw IllegalStateException("listRecentChats failed")
            }
            loaded.addAll(saveChats(assumerId, chats))
            // Ends on an empty page, a cursor of zero or less, or a cursor that did not move, such
            // as nextSeq 300 in reply to a request at 300.
            if (chats.chats.isNullOrEmpty() || chats.nextSeq <= 0 || chats.nextSeq == nextSeq) break
            nextSeq = chats.nextSeq
        }
        // Only reached when every page loaded; the stored cursor is the last one requested, since
        // nextSeq is not advanced on the page that ended the loop.
        database.chatSyncInfoDao.insertChatSyncInfo(
            ChatSyncInfoEntity(SYNC_KEY_CHAT_LIST, System.currentTimeMillis(), nextSeq, true)
        )
        return loaded
    }

    /**
     * Loads the chats that changed since the stored cursor.
     */
    private fun deltaLoadChats(assumerId: String): List<KIMChat> {
        val loaded = ArrayList<KIMChat>()
        val seqHolder = Ref.ObjectRef<LongArray>()
        seqHolder.element = longArrayOf(database.chatSyncInfoDao.getChatSyncInfo(SYNC_KEY_CHAT_LIST)?.syncVersion ?: 0L)
        while (seqHolder.element[0] >= 0) {
            val current = seqHolder.element[0]
            if (useHttp()) {
                val chats = KIMRequestService.getInstance().getDeltaRecentChatList(
                    KIMLoginDataCache.getSid(), current, PAGE_SIZE, ""
                )
                loaded.addAll(saveChats(assumerId, chats))
                // A page with chats and nextSeq 450 on a request at 300 moves the cursor to 450;
                // an empty page or nextSeq 300 sets -1 to end.
                seqHolder.element[0] = if (chats.chats.isNullOrEmpty() || chats.nextSeq == current) -1 else chats.nextSeq
            } else {
                val latch = CountDownLatch(1)
                val start = System.currentTimeMillis()
                KIMService.getInstance().listRecentChatsDelta(current, PAGE_SIZE, "asc",
                    DeltaLoadChatsByWsCallback(seqHolder, this, assumerId, "", true, true, false, start, latch))
                if (!latch.await(WAIT_SECONDS, TimeUnit.SECONDS)) break
                // Filled by invokeDeltaLoadChatsResult on the callback thread and cleared right
                // after, so the next page cannot add these chats again.
                loaded.addAll(lastDeltaChats)
                lastDeltaChats = emptyList()
                if (seqHolder.element[0] == current) break
            }
            // Only a positive cursor is saved, so the -1 end marker does not overwrite the stored
            // position.
            if (seqHolder.element[0] > 0) {
                database.chatSyncInfoDao.updateSyncSeq(SYNC_KEY_CHAT_LIST, seqHolder.element[0])
            }
        }
        return loaded
    }

    @Volatile
    private var lastDeltaChats: List<KIMChat> = emptyList()

    /**
     * Fetches the personal events after the stored offset and dispatches them.
     */
    private fun deltaSyncPersonalEvents(assumerId: String) {
        val offset = repository.getEventOffsetByType(assumerId, EventType.EVENT_TYPE_PERSONAL.number)?.offset ?: 0L
        // Shared with DeltaSyncPersonalEventCallback: hasNext[0] keeps the loop going,
        // nextOffset[0] is sent as the next offset, and exceeded[0] calls for the full reload
        // below.
        val hasNext = booleanArrayOf(true)
        val nextOffset = longArrayOf(offset)
        val exceeded = booleanArrayOf(false)
        while (hasNext[0]) {
            val latch = CountDownLatch(1)
            val callback = DeltaSyncPersonalEventCallback(hasNext, nextOffset, assumerId, latch, exceeded)
            if (useHttp()) {
                KIMRequestService.getInstance().queryEvent(
                    KIMLoginDataCache.getSid(), 0L, nextOffset[0], PAGE_SIZE, callback, EventType.EVENT_TYPE_PERSONAL
                )
            } else {
                KIMService.getInstance().queryPersonalEvents(KIMLoginDataCache.getSid(), nextOffset[0], PAGE_SIZE, callback)
            }
            if (!latch.await(WAIT_SECONDS, TimeUnit.SECONDS)) break
        }
        if (exceeded[0]) {
            // Too many events to replay: a full chat list load brings the state up to date instead.
            fullLoadChats(assumerId)
        }
    }

    /**
     * Stores one page of chats (rows, strong notices, last messages, cache) and returns them.
     */
    private fun saveChats(assumerId: String, chats: RecentChat.Chats): List<KIMChat> {
        val entities = ChatRepositoryUtil.toChatEntities(assumerId, chats)
        if (entities.isEmpty()) return emptyList()
        // Chat rows and strong-notice rows go in one transaction, so neither is stored for a page
        // without the other.
        DbModificationScheduler.getInstance().postAwait(tag = "saveChats") {
            database.runInTransaction {
                database.chatDao.saveChats(entities)
                database.strongHitDao.insertStrongHits(ChatRepositoryUtil.toStrongHitEntities(assumerId, chats))
            }
        }
        repository.msgRepositorySaveLastMsgs(assumerId, chats)
        // Re-reads full models for these ids, so the cache and the result hold the database view
        // rather than the raw page.
        val models = database.chatDao.queryChatModelsByChatIds(assumerId, entities.map { it.chatId })
        val kimChats = KIMChat.fromModels(models)
        repository.chatStore.updateChats(kimChats)
        return kimChats
    }

    fun invokeHandleBox(uid: String, boxes: Box.Boxes, isFull: Boolean) {
        repository.handleBox(uid, boxes, isFull)
    }

    /**
     * Called by the delta socket callback: stores the page, keeps it for deltaLoadChats when
     * loadFlag is set, and tells listeners directly when notifyFlag is set and chats were stored.
     */
    fun invokeDeltaLoadChatsResult(
        uid: String,
        chatId: String,
        syncFlag: Boolean,
        result: RecentChat.Chats,
        loadFlag: Boolean,
        notifyFlag: Boolean
    ) {
        val saved = saveChats(uid, result)
        if (loadFlag) {
            lastDeltaChats = saved
        }
        if (notifyFlag && saved.isNotEmpty()) {
            val chats = MessageModelConvertUtil.toKIMCoreChats(saved)
            chatListSyncListeners.forEach { it.onUpdateChatListWhenReconnected(chats) }
        }
    }

    fun invokeNotifySyncCallback(syncFlag: Boolean, code: Int) {
        // Only a negative code on a call marked as part of a sync reports onFailed.
        if (syncFlag && code < 0) {
            syncServerCallback?.onFailed()
        }
    }

    fun invokeConvertEvents(reply: QueryEventsReply): QueryEventsReply {
        return reply
    }

    private fun useHttp(): Boolean {
        // Same rule as ChatRepository: HTTP needs a cached sid and no forced socket protocol.
        return KIMLoginDataCache.getSid().isNotEmpty() && !WsUsageUtil.isUseWsProtocol()
    }

    companion object {
        private const val TAG = "ChatListSync"
        private const val PAGE_SIZE = 100
        /**
         * Bounds each socket page wait, not the whole pass.
         */
        private const val WAIT_SECONDS = 30L
        private const val SYNC_KEY_CHAT_LIST = "chat_list"
    }
}
