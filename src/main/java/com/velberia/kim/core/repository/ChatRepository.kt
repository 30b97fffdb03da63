/*
 * Serves the chats, boxes, members, drafts, meta data and event offsets of one core database, with
 * one shared instance per database. Reads go to the in-memory ChatListCacheStore, filled from the
 * database by initChatCache, or to the DAOs, mostly on the disk-read pool. Server calls go over
 * HTTP while a sid is cached and the socket protocol is not forced, and otherwise over the
 * KIMService long connection. Fetched data is written through DbModificationScheduler and then
 * re-read into the cache, and ChatListSync shares this instance and its cache for the full chat
 * list sync. Callbacks run on whichever pool or callback thread finished the work.
 */
package com.velberia.kim.core.repository

import androidx.lifecycle.LiveData
import com.velberia.kim.core.Constant
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.BoxType
import com.velberia.kim.core.api.ChatType
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatInfo
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.core.api.callback.KIMChatListSyncListener
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamMaxOffsetCallback
import com.velberia.kim.core.client.MessageModelConvertUtil
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.db.entity.DraftsEntity
import com.velberia.kim.core.db.entity.EventOffsetEntity
import com.velberia.kim.core.db.entity.SingleChatFraudEntity
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.model.KIMChat
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.model.KIMChatNotices
import com.velberia.kim.core.model.KIMChats
import com.velberia.kim.core.model.KIMContacts
import com.velberia.kim.core.repository.cache.ChatListCacheManager
import com.velberia.kim.core.repository.cache.ChatListCacheStore
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.callback.OnChatSyncServerCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Box
import com.velberia.kim.core.service.model.ChatMetaInfo
import com.velberia.kim.core.service.model.ChatNotices
import com.velberia.kim.core.service.model.Contacts
import com.velberia.kim.core.service.model.Members
import com.velberia.kim.core.service.model.RecentChat
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.norvavio.woa.lib.wlog.WLog

/**
 * The chats, boxes, members, drafts and event offsets of one login: read from the core database
 * and its in-memory cache, fetched from the server (HTTP while a sid is cached, else the long
 * connection) and stored back.
 */
class ChatRepository private constructor(private val database: CoreDatabase) {

    companion object {
        private const val TAG = "ChatRepository(Core)"
        /**
         * Members per request; a reply of this many or more makes getChatMemberEntities ask for
         * the next page.
         */
        private const val MEMBER_PAGE_SIZE = 500

        /**
         * Volatile for the unlocked first read in getInstance.
         */
        @Volatile
        private var instance: ChatRepository? = null

        /**
         * A different database replaces the shared instance, as MsgRepository does.
         */
        @JvmStatic
        fun getInstance(database: CoreDatabase): ChatRepository {
            // Double-checked: the unlocked read skips the lock when the instance matches, and the
            // check is repeated under the lock so that two threads asking with the same new
            // database build one instance. Databases are compared with equals; for example, a call
            // with database B after A builds a new instance, while callers that kept the old one
            // go on using A.
            var repository = instance
            if (repository == null || repository.database != database) {
                synchronized(ChatRepository::class.java) {
                    repository = instance
                    if (repository == null || repository!!.database != database) {
                        repository = ChatRepository(database)
                        instance = repository
                    }
                }
            }
            return repository!!
        }

        @JvmStatic
        fun getDatabase(repository: ChatRepository): CoreDatabase {
            return repository.database
        }
    }

    /**
     * The chat cache that the list queries read and that ChatListSync updates after saving a page.
     */
    val chatStore = ChatListCacheStore()

    /**
     * Built with this instance, so the sync writes into this chatStore and calls back into
     * handleBox and the other repository methods.
     */
    private val sync = ChatListSync(this, database)

    /**
     * In-memory fraud reasons by user id, checked before any request in getSingleChatFraudInfo.
     */
    private val fraudCache = FraudBannerCacheInit.instance.invoke()

    /**
     * getCache and getChatListCache return the same store.
     */
    fun getCache(): ChatListCacheStore = chatStore

    fun getChatListCache(): ChatListCacheStore = chatStore

    fun getChatModelsDelegate(): ChatRepository = this

    /**
     * Puts changed chats into the cache.
     */
    fun notifyChatModels(chats: List<KIMChat>) {
        chatStore.updateChats(chats)
    }

    /**
     * Clears this instance's cache, then drops the shared reference only if it still points here,
     * so releasing an instance that getInstance has already replaced leaves the new one in place.
     */
    fun releaseInstance() {
        chatStore.clear()
        synchronized(ChatRepository::class.java) {
            if (instance === this) {
                instance = null
            }
        }
    }

    fun runInTransaction(block: () -> Unit) {
        database.runInTransaction(block)
    }

    /**
     * The assumer in the tag comes from the login cache, not from a parameter.
     */
    fun getChatLogTag(chatId: String?): String {
        return "cid:$chatId assumer:${KIMLoginDataCache.getBizUid()}"
    }

    private fun useHttp(): Boolean {
        // HTTP needs a non-empty cached sid and no forced socket protocol; otherwise requests go
        // over KIMService.
        return KIMLoginDataCache.getSid().isNotEmpty() && !WsUsageUtil.isUseWsProtocol()
    }

    private fun diskRead(tag: String, block: () -> Unit) {
        // When ensureDiskReadPool returns null the block does not run, so the caller's callback is
        // not invoked.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(tag) { block() }
    }

    private fun toChatId(chatId: String?): Long? {
        // Null or non-numeric ids give null, which the callers answer with paramError.
        return chatId?.toLongOrNull()
    }

    // region sync

    fun registerChatListSyncListener(listener: KIMChatListSyncListener) {
        sync.registerChatListSyncListener(listener)
    }

    fun registerChatSyncServerCallback(callback: OnChatSyncServerCallback) {
        sync.registerChatSyncServerCallback(callback)
    }

    /**
     * Syncs the chat list with the server on a background thread.
     */
    @JvmOverloads
    fun syncChatList(assumerId: String, isReconnect: Boolean = true) {
        // Returns at once; the sync itself blocks a pooled thread, and a call made while a pass is
        // running is dropped inside ChatListSync.
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("syncChatList") {
            sync.syncChatList(assumerId, isReconnect)
        }
    }

    fun syncBoxList(assumerId: String) {
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("syncBoxList") {
            try {
                // Failures are logged only; no caller is told.
                sync.syncBoxList(assumerId, true, null)
            } catch (e: Exception) {
                WLog.logError(TAG, "syncBoxList error:" + KIMExpUtil.getStackTraceString(e))
            }
        }
    }

    /**
     * Stores one page of boxes. A full page replaces the stored boxes of the same ids.
     */
    fun handleBox(assumerId: String, boxes: Box.Boxes, isFull: Boolean) {
        // An empty page stores nothing. isFull goes only into the log line here.
        val entities = ChatRepositoryUtil.toBoxEntities(boxes)
        if (entities.isEmpty()) return
        DbModificationScheduler.getInstance().postAwait("handleBox") {
            database.boxDao.insertBoxes(entities)
        }
        WLog.log(TAG, "handleBox assumer:$assumerId size:${entities.size} full:$isFull")
    }

    internal fun msgRepositorySaveLastMsgs(assumerId: String, chats: RecentChat.Chats) {
        KIMDependencies.getMsgRepository().saveAllMsgFromChatList(assumerId, chats)
    }

    fun syncChatAfterReadChat(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChat>?) {
        // Wraps the caller's callback so the nullable result of getChatFromCloud passes straight
        // through; a null callback drops the result.
        getChatFromCloud(assumerId, chatId, object : IResultCallback<KIMCoreChat?> {
            override fun onSuccess(result: KIMCoreChat?) {
                callback?.onSuccess(result)
            }

            override fun onError(error: CommonResult?) {
                callback?.onError(error)
            }
        })
    }

    // endregion

    // region chats

    fun initChatCache(assumerId: String) {
        // Loads the store from the database through ChatListCacheManager; the assumer id is not
        // passed on, so the store's contents come from whatever this database holds.
        ChatListCacheManager.initChatListCache(chatStore, database)
    }

    private fun loadLocalChat(assumerId: String, chatId: String): KIMChat? {
        // No row gives null; otherwise the single model is converted like a page of one.
        val model = database.chatDao.queryChatModel(assumerId, chatId) ?: return null
        return KIMChat.fromModels(listOf(model)).firstOrNull()
    }

    /**
     * The local chat first; without one, the chat is fetched from the server.
     */
    fun getChat(assumerId: String, id: String, sourceChatId: String, callback: IResultCallback<KIMCoreChat?>) {
        diskRead("getChat") {
            // The cache is tried before the database, both by sourceChatId; the server is asked
            // only when both miss.
            val chat = chatStore.getChat(sourceChatId) ?: loadLocalChat(assumerId, sourceChatId)
            if (chat != null) {
                callback.onSuccess(KIMCoreChat(chat))
            } else {
                // The cloud fetch starts from the disk-read thread; its callback may come on
                // another thread.
                getChatFromCloud(assumerId, sourceChatId, callback)
            }
        }
    }

    /**
     * Reads the database on the caller's thread and gives null when the box id has no row.
     */
    fun getBox(boxId: Long): KIMCoreBox? {
        val entity = database.boxDao.findChatBox(boxId) ?: return null
        return KIMCoreBox(KIMBoxInfo(entity))
    }

    /**
     * Fetches one chat from the server, stores it and returns it.
     */
    fun getChatFromCloud(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChat?>) {
        // Shared by both transports: wraps the one chat as a page, stores it, re-reads it and
        // answers; a chat that yields no stored row is answered with null rather than an error.
        val onChat: (RecentChat) -> Unit = { recentChat ->
            val chats = RecentChat.Chats().apply { chats = listOf(recentChat) }
            saveChats(assumerId, chats)
            val chat = loadLocalChat(assumerId, recentChat.chatId.toString())
            callback.onSuccess(chat?.let { KIMCoreChat(it) })
        }
        if (useHttp()) {
            // The HTTP call blocks, so it runs on a pooled thread; any exception, including one
            // from storing, is reported as networkError.
            KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("getChatFromCloud") {
                try {
                    onChat(KIMRequestService.getInstance().getRecentChat(KIMLoginDataCache.getSid(), chatId))
                } catch (e: Exception) {
                    callback.onError(CommonResult.networkError)
                }
            }
        } else {
            // Over the socket, storing and re-reading run on the thread that delivers the reply.
            KIMService.getInstance().findRecentChat(chatId, object : KIMService.InvokeCallback<RecentChat> {
                override fun onResult(result: RecentChat) {
                    onChat(result)
                }

                override fun onError(error: CommonResult) {
                    callback.onError(error)
                }
            })
        }
    }

    /**
     * Unlike ChatListSync.saveChats, this stores only the chat rows, without strong notices or
     * last messages, and returns nothing; the re-read keeps the cache in line with the database.
     */
    private fun saveChats(assumerId: String, chats: RecentChat.Chats) {
        val entities = ChatRepositoryUtil.toChatEntities(assumerId, chats)
        if (entities.isEmpty()) return
        DbModificationScheduler.getInstance().postAwait("saveChats") {
            database.chatDao.saveChats(entities)
        }
        val models = database.chatDao.queryChatModelsByChatIds(assumerId, entities.map { it.chatId })
        chatStore.updateChats(KIMChat.fromModels(models))
    }

    /**
     * A single chat with the user: the cached chat whose target is the user, else the server's.
     */
    fun findP2PChat(assumerId: String, userId: String, callback: IResultCallback<KIMCoreChat?>) {
        diskRead("findP2PChat") {
            // Matches single chats whose extra equals the user id, in the cache only; when none
            // matches, the callback gets null and the server is not asked.
            initChatCache(assumerId)
            val chat = chatStore.filterChats {
                it.chatType == Constant.CHAT_TYPE.CHAT_TYPE_COMMON && it.getExtra() == userId
            }.firstOrNull()
            callback.onSuccess(chat)
        }
    }

    fun getSingleChatFraudInfo(assumerId: String, chatId: String, uid: String, callback: IResultCallback<String?>) {
        // A cached reason answers on the caller's thread before the id is even checked.
        fraudCache[uid]?.let {
            callback.onSuccess(it)
            return
        }
        val cid = toChatId(chatId)
        if (cid == null) {
            callback.onError(CommonResult.paramError())
            return
        }
        // This request goes over HTTP whichever transport useHttp would pick.
        KIMRequestService.getInstance().getChatFraudInfo(KIMLoginDataCache.getSid(), cid, object : KIMService.InvokeCallback<String> {
            override fun onResult(result: String) {
                fraudCache[uid] = result
                // The database write is posted and not awaited, so the caller is answered before
                // the row exists; the memory cache serves repeat lookups meanwhile.
                DbModificationScheduler.getInstance().post("insertFraud") {
                    database.singleChatFraudDao.insertFraud(SingleChatFraudEntity().apply {
                        targetUid = uid
                        reason = result
                        reportTime = System.currentTimeMillis()
                    })
                }
                callback.onSuccess(result)
            }

            override fun onError(error: CommonResult) {
                // A failed request falls back to the stored reason, reported through onSuccess,
                // which passes null when no reason was stored.
                callback.onSuccess(database.singleChatFraudDao.getFraudReason(uid))
            }
        })
    }

    fun getChatInfoFromCloud(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChatInfo>) {
        fetchChatMeta(chatId, object : IResultCallback<ChatMetaInfo> {
            override fun onSuccess(result: ChatMetaInfo) {
                callback.onSuccess(KIMCoreChatInfo(result))
            }

            override fun onError(error: CommonResult?) {
                callback.onError(error)
            }
        })
    }

    /**
     * The server's meta data of a chat, stored locally.
     */
    private fun fetchChatMeta(chatId: String, callback: IResultCallback<ChatMetaInfo>) {
        val cid = toChatId(chatId)
        if (cid == null) {
            callback.onError(CommonResult.paramError())
            return
        }
        val invokeCallback = object : KIMService.InvokeCallback<ChatMetaInfo> {
            override fun onResult(result: ChatMetaInfo) {
                // The meta row is posted for storage without waiting; the caller is answered at
                // once with the server's object.
                DbModificationScheduler.getInstance().post("insertChatMeta") {
                    database.chatDao.insertChatMeta(ChatRepositoryUtil.toChatMetaEntity(result))
                }
                callback.onSuccess(result)
            }

            override fun onError(error: CommonResult) {
                callback.onError(error)
            }
        }
        if (useHttp()) {
            KIMRequestService.getInstance().getChatMetaInfo(KIMLoginDataCache.getSid(), cid, invokeCallback)
        } else {
            KIMService.getInstance().getChatMetaInfo(cid, invokeCallback)
        }
    }

    fun getChatMetaInfo(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChatMeta>) {
        fetchChatMeta(chatId, object : IResultCallback<ChatMetaInfo> {
            override fun onSuccess(result: ChatMetaInfo) {
                callback.onSuccess(KIMCoreChatMeta(result))
            }

            override fun onError(error: CommonResult?) {
                // Offline, the stored meta data stands in for the server's.
                val local = database.chatDao.getChatMeta(chatId)
                if (local != null) callback.onSuccess(KIMCoreChatMeta(local)) else callback.onError(error)
            }
        })
    }

    /**
     * The stored meta data of a chat; without a row, the server's.
     */
    fun getChatInfo(chatId: String, callback: IResultCallback<KIMCoreChatInfo>) {
        diskRead("getChatInfo") {
            // Reads the stored meta first; the server is asked only when no row exists, so a
            // stored row is not refreshed here.
            val local = database.chatDao.getChatMeta(chatId)
            if (local != null) {
                callback.onSuccess(KIMCoreChatInfo(local))
            } else {
                fetchChatMeta(chatId, object : IResultCallback<ChatMetaInfo> {
                    override fun onSuccess(result: ChatMetaInfo) {
                        callback.onSuccess(KIMCoreChatInfo(result))
                    }

                    override fun onError(error: CommonResult?) {
                        callback.onError(error)
                    }
                })
            }
        }
    }

    fun setChatProps(assumerId: String, bizUid: String, action: String?, chatId: String?, callback: IResultCallback<Boolean?>) {
        val cid = toChatId(chatId)
        // A missing action or a non-numeric chat id is refused before any request.
        if (action.isNullOrEmpty() || cid == null) {
            callback.onError(CommonResult.paramError())
            return
        }
        KIMService.getInstance().setRecentChatProps(action, cid, object : KIMService.InvokeCallback<Boolean> {
            override fun onResult(result: Boolean) {
                // Local state changes only when the server answers true; a false is still passed
                // on through onSuccess.
                if (result) {
                    // chatId cannot be null here because toChatId returned a number for it.
                    applyChatProp(assumerId, chatId!!, action)
                }
                callback.onSuccess(result)
            }

            override fun onError(error: CommonResult) {
                callback.onError(error)
            }
        })
    }

    /**
     * Applies a chat property change (Constant.CHAT_PROP) to the stored chat and the cache.
     */
    private fun applyChatProp(assumerId: String, chatId: String, action: String) {
        DbModificationScheduler.getInstance().postAwait("applyChatProp") {
            // Each of the four known actions flips one stored flag; an unknown action changes no
            // row, but the cached chat is still refreshed afterwards.
            when (action) {
                Constant.CHAT_PROP.STICKY -> database.chatDao.updateChatFlag(assumerId, chatId, true)
                Constant.CHAT_PROP.UN_STICKY -> database.chatDao.updateChatFlag(assumerId, chatId, false)
                Constant.CHAT_PROP.DELETE -> database.chatDao.updateChatDeleted(assumerId, chatId, true)
                Constant.CHAT_PROP.RECOVERY -> database.chatDao.updateChatDeleted(assumerId, chatId, false)
                else -> WLog.log(TAG, "applyChatProp unhandled action:$action")
            }
        }
        refreshCachedChat(assumerId, chatId)
    }

    private fun refreshCachedChat(assumerId: String, chatId: String) {
        val chat = loadLocalChat(assumerId, chatId)
        // A chat whose row is gone, for example after deleteChat, is removed from the cache
        // instead of being left stale.
        if (chat != null) chatStore.updateChats(listOf(chat)) else chatStore.removeChat(chatId)
    }

    fun getChatList(
        assumerId: String,
        id: String,
        count: Int,
        timeStamp: Long,
        hasLocalSource: Boolean,
        callback: IResultCallback<List<KIMCoreChat>?>
    ) {
        diskRead("getChatList") {
            initChatCache(id)
            val all = chatStore.filterChatList()
            // timeStamp is an exclusive upper bound on updateTime: 0 or less keeps every chat, and
            // with timeStamp 1000 a chat updated at 1000 is left out while one at 999 stays. A
            // count of 0 or less returns the whole filtered list.
            val page = all.filter { timeStamp <= 0 || it.updateTime < timeStamp }
            callback.onSuccess(if (count > 0) page.take(count) else page)
        }
    }

    fun getChatListByBoxType(assumerId: String, id: String, boxTypes: List<Int>, callback: IResultCallback<List<KIMCoreChat>?>) {
        diskRead("getChatListByBoxType") {
            initChatCache(id)
            // Deleted chats are left out; boxTypes must contain the chat's box type exactly.
            callback.onSuccess(chatStore.filterChats { !it.isDeleted && it.boxType in boxTypes })
        }
    }

    fun getChatListByType(assumerId: String, id: String, chatTypes: List<ChatType>, callback: IResultCallback<List<KIMCoreChat>?>) {
        val types = chatTypes.map { it.value }
        diskRead("getChatListByType") {
            initChatCache(id)
            callback.onSuccess(chatStore.filterChats { !it.isDeleted && it.chatType in types })
        }
    }

    fun getBatchChat(assumerId: String, id: String, chatIds: List<String>, callback: IResultCallback<List<KIMCoreChat>>) {
        diskRead("getBatchChat") {
            // Reads the database directly rather than the cache, so chats not yet loaded into the
            // store are found too; ids without a row are simply missing from the result.
            val models = database.chatDao.queryChatModelsByChatIds(assumerId, chatIds)
            callback.onSuccess(MessageModelConvertUtil.toKIMCoreChats(KIMChat.fromModels(models)))
        }
    }

    fun getChatListFromCloud(
        assumerId: String,
        hasCloudData: Boolean,
        page: Int,
        timeStamp: Long,
        pullDelete: Boolean,
        hasLocalSource: Boolean,
        sort: Boolean,
        callback: IResultCallback<KIMChats?>
    ) {
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("getChatListFromCloud") {
            try {
                // timeStamp is sent as the cursor and page as the page size; the reply is stored
                // before the chats are re-read.
                val chats = KIMRequestService.getInstance().getFullRecentChatList(
                    KIMLoginDataCache.getSid(), timeStamp, page, sort, "", 0
                )
                saveChats(assumerId, chats)
                // A reply without a chat list yields an empty id list and so an empty page.
                val ids = chats.chats?.map { it.chatId.toString() } ?: emptyList()
                val kimChats = KIMChat.fromModels(database.chatDao.queryChatModelsByChatIds(assumerId, ids))
                // The cursor for the next request is the server's nextSeq, passed on unchanged.
                callback.onSuccess(KIMChats(kimChats, chats.hasStickied, chats.nextSeq))
            } catch (e: Exception) {
                WLog.logError(TAG, "getChatListFromCloud error:" + KIMExpUtil.getStackTraceString(e))
                callback.onError(CommonResult.networkError)
            }
        }
    }

    fun loadChatPage(assumerId: String, param: KIMCoreChatPageParam, callback: IResultCallback<KIMCoreMoreChats?>) {
        diskRead("loadChatPage") {
            initChatCache(assumerId)
            callback.onSuccess(pageOf(chatStore.filterChatList(), param))
        }
    }

    fun loadChatsByState(id: String, states: List<Constant.ChatStateEnum>, param: KIMCoreChatPageParam): KIMCoreMoreChats {
        // Keeps the chats that match none of the given states, so an empty state list keeps every
        // cached chat, and [DELETE] drops deleted chats while keeping disbanded ones.
        val chats = chatStore.filterChats { chat ->
            states.none { state ->
                when (state) {
                    Constant.ChatStateEnum.DELETE -> chat.isDeleted
                    Constant.ChatStateEnum.DISMISS -> chat.getSetting().isDisband
                }
            }
        }
        return pageOf(chats, param)
    }

    fun loadChatsByBox(id: String, boxType: BoxType, param: KIMCoreChatPageParam): KIMCoreMoreChats {
        // Like loadChatsByState and loadChatsByType, this reads the cache as it stands, on the
        // caller's thread, without calling initChatCache.
        return pageOf(chatStore.filterChats { !it.isDeleted && it.boxType == boxType.value }, param)
    }

    fun loadChatsByType(id: String, chatTypes: List<ChatType>, param: KIMCoreChatPageParam): KIMCoreMoreChats {
        val types = chatTypes.map { it.value }
        return pageOf(chatStore.filterChats { !it.isDeleted && it.chatType in types }, param)
    }

    /**
     * One page of the sorted chats: the chats older than param.nextTime (all when 0). The next page's nextTime is -1
     * after the last page, as the list's page state reads it.
     */
    private fun pageOf(sorted: List<KIMCoreChat>, param: KIMCoreChatPageParam): KIMCoreMoreChats {
        // For a list ordered by falling update time: with count 2, nextTime 0 and times 50, 40,
        // 30, the page is 50 and 40, and the next nextTime is 40. Asking again with 40 leaves 30
        // alone, and since nothing is left over, the next nextTime is -1. The third argument is
        // whether this page held any chat.
        val after = sorted.filter { param.nextTime <= 0 || it.updateTime < param.nextTime }
        val page = after.take(param.count)
        return KIMCoreMoreChats().apply {
            chatList = page
            nextPageParam = KIMCoreChatPageParam(
                param.count,
                if (after.size > page.size) page.last().updateTime else -1L,
                page.isNotEmpty()
            )
        }
    }

    fun touchChat(assumerId: String, chatId: String) {
        // touchChat and updateChat only reload the cached chat from the database.
        refreshCachedChat(assumerId, chatId)
    }

    fun updateChat(assumerId: String, bizUid: String, chatId: String) {
        refreshCachedChat(assumerId, chatId)
    }

    fun updateChatPos(assumerId: String, chatId: String, seq: Long) {
        // The cursor is written on the caller's thread before the cache is reloaded.
        database.chatDao.updateChatCursor(assumerId, chatId, seq)
        refreshCachedChat(assumerId, chatId)
    }

    // endregion

    // region drafts

    fun setDraft(assumerId: String, chatId: String?, draft: String?, callback: IResultCallback<Boolean>) {
        if (chatId.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        // The write, the cache reload and the callback run in that order inside one posted task; a
        // null draft is stored as an empty string.
        DbModificationScheduler.getInstance().post("setDraft") {
            database.draftsDao.insertDraft(DraftsEntity(assumerId, chatId, draft ?: "").apply {
                updateTime = System.currentTimeMillis()
            })
            refreshCachedChat(assumerId, chatId)
            callback.onSuccess(true)
        }
    }

    fun getDraft(assumerId: String, chatId: String?, callback: IResultCallback<String>) {
        if (chatId.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        diskRead("getDraft") {
            // No stored draft reads as an empty string.
            callback.onSuccess(database.draftsDao.getDraft(assumerId, chatId)?.content ?: "")
        }
    }

    fun clearDraft(assumerId: String, chatId: String?, callback: IResultCallback<Boolean>) {
        if (chatId.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        DbModificationScheduler.getInstance().post("clearDraft") {
            // Deletes, reloads the cached chat and answers, in that order, inside the posted task.
            database.draftsDao.deleteDraft(assumerId, chatId)
            refreshCachedChat(assumerId, chatId)
            callback.onSuccess(true)
        }
    }

    // endregion

    // region notices and contacts

    fun findChatNotices(
        assumerId: String,
        chatId: String,
        minAckId: Long,
        maxResult: Int,
        events: List<String>?,
        forceSyncRemote: Boolean,
        callback: IResultCallback<KIMChatNotices>
    ) {
        val cid = toChatId(chatId)
        if (cid == null) {
            callback.onError(CommonResult.paramError())
            return
        }
        // HTTP takes the event names as one comma-joined string, with an empty string for null;
        // the socket takes the list, with an empty list for null.
        if (useHttp()) {
            KIMRequestService.getInstance().findChatNotices(
                KIMLoginDataCache.getSid(), cid, minAckId, maxResult, forceSyncRemote,
                events?.joinToString(",") ?: "", FindChatNoticesByHttpCallback(callback)
            )
        } else {
            KIMService.getInstance().listChatNotices(
                cid, minAckId, maxResult, forceSyncRemote, events ?: emptyList(),
                FindChatNoticesByWsCallback(callback)
            )
        }
    }

    fun getRecentContacts(assumerId: String, minTime: Long, ascOrder: Boolean, count: Int, callback: IResultCallback<KIMContacts>) {
        // Both transports take the same paging arguments; only the callback class differs.
        if (useHttp()) {
            KIMRequestService.getInstance().listRecentContacts(
                KIMLoginDataCache.getSid(), minTime, count, ascOrder, 0, ListRecentContactsByHttpCallback(callback)
            )
        } else {
            KIMService.getInstance().listRecentContacts(minTime, count, ascOrder, 0, ListRecentContactsByWsCallback(callback))
        }
    }

    // endregion

    // region boxes

    fun getBox(assumerId: String, boxId: Long, callback: IResultCallback<KIMBoxInfo>) {
        diskRead("getBox") {
            val entity = database.boxDao.findChatBox(boxId)
            // A missing box is reported as notFoundError, unlike getBoxByType, which passes null
            // through onSuccess.
            if (entity != null) callback.onSuccess(KIMBoxInfo(entity)) else callback.onError(CommonResult.notFoundError())
        }
    }

    fun getBoxByType(assumerId: String, boxType: Int, callback: IResultCallback<KIMCoreBox>) {
        diskRead("getBoxByType") {
            callback.onSuccess(database.boxDao.findChatBoxByType(boxType)?.let { KIMCoreBox(KIMBoxInfo(it)) })
        }
    }

    fun getBoxList(assumerId: String, callback: IResultCallback<List<KIMBoxInfo>>) {
        diskRead("getBoxList") {
            callback.onSuccess(database.boxDao.queryAll().map { KIMBoxInfo(it) })
        }
    }

    fun getBoxListFromCloud(assumerId: String, callback: IResultCallback<List<KIMBoxInfo>?>) {
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("getBoxListFromCloud") {
            try {
                // Runs the full box sync on a pooled thread and then answers with every stored
                // box, not just the fetched pages; an exception becomes networkError, while a
                // socket page that times out only ends the sync early.
                sync.syncBoxList(assumerId, true, null)
                callback.onSuccess(database.boxDao.queryAll().map { KIMBoxInfo(it) })
            } catch (e: Exception) {
                callback.onError(CommonResult.networkError)
            }
        }
    }

    fun findBoxIdsByType(boxType: Int): List<Long> {
        // Reads on the caller's thread.
        return database.boxDao.queryByType(boxType).map { it.boxId }
    }

    fun findBoxTypeById(boxId: Long): Int? {
        return database.boxDao.findTypeById(boxId)
    }

    fun clearBoxUnread(assumerId: String, boxType: Int, callback: IResultCallback<Boolean>) {
        // The box is read on the caller's thread; without one, the server is still asked with
        // create time 0, and nothing is stored afterwards.
        val box = database.boxDao.findChatBoxByType(boxType)
        KIMService.getInstance().readBox(box?.createTime ?: 0L, boxType, object : KIMService.InvokeCallback<Boolean> {
            override fun onResult(result: Boolean) {
                if (result && box != null) {
                    // On success the last-read sequence is set to the box's create time, the same
                    // value sent to the server.
                    database.boxDao.updateLastReadSeq(box.boxId, box.createTime)
                }
                callback.onSuccess(result)
            }

            override fun onError(error: CommonResult) {
                callback.onError(error)
            }
        })
    }

    fun setBoxProps(assumerId: String, action: String, boxId: Long, callback: IResultCallback<Boolean>) {
        // The server call needs the box type, looked up from the stored id; an id with no stored
        // box is refused with paramError.
        val boxType = database.boxDao.findTypeById(boxId)
        if (boxType == null) {
            callback.onError(CommonResult.paramError())
            return
        }
        @Suppress("UNCHECKED_CAST")
        KIMService.getInstance().setBoxProp(action, boxType, SetBoxPropsByWsCallback(callback as IResultCallback<Boolean>))
    }

    fun updateRobotBoxState(assumerId: String, id: String, gray: Boolean, callback: IResultCallback<Boolean>) {
        DbModificationScheduler.getInstance().post("updateRobotBoxState") {
            // Sets the mute flag of every stored robot box to gray, then answers true from within
            // the posted task.
            database.boxDao.queryByType(Constant.BOX_TYPE.ROBOT_BOX).forEach {
                database.boxDao.updateMuteById(it.boxId, gray)
            }
            callback.onSuccess(true)
        }
    }

    fun updateBoxAction(assumerId: String, userId: String, boxId: Long, action: String) {
        // Only the two sticky actions change the box row, and they do so on the caller's thread;
        // other actions are only logged.
        when (action) {
            Constant.BOX_PROP.STICKY -> database.boxDao.updateMuteById(boxId, true)
            Constant.BOX_PROP.UN_STICKY -> database.boxDao.updateMuteById(boxId, false)
            else -> WLog.log(TAG, "updateBoxAction unhandled action:$action")
        }
    }

    fun getMsgPosListByWS(assumerId: String, boxId: Long, callback: IResultCallback<List<KIMBoxInfo>>?) {
        // Starts a background box sync and returns; the stored boxes carry the result, and the
        // callback is not used here.
        syncBoxList(assumerId)
    }

    // endregion

    // region unread

    fun observeBoxUnread(boxType: Int): LiveData<Int?> = database.chatDao.observeUnreadByType(boxType)

    fun observeChatTypesUnread(chatTypes: List<Int>): LiveData<Int> =
        database.chatDao.observeUnreadCount(chatTypes, emptyList(), emptyList())

    fun observeNoticeUnread(chatTypes: List<Int>, noticeTypes: List<String>, noticeTargets: List<Int>): LiveData<Int> =
        database.chatDao.observeUnreadCount(chatTypes, noticeTypes, noticeTargets)

    fun observeUnreadTotal(): LiveData<Int> = database.chatDao.observeUnreadCount(emptyList(), emptyList(), emptyList())

    // endregion

    // region members

    /**
     * Fetches all members of a chat from the server, replaces the stored ones and hands them on.
     * A null callback only refreshes the store.
     */
    fun getChatMemberEntities(
        assumerId: String,
        chatId: String,
        callback: IResultCallback<List<ChatMemberEntity>>?,
        force: Boolean
    ) {
        // Pages recursively: each full reply asks for the next offset, and only the last, shorter
        // page triggers the store. For 1200 members the requests are at 0, 500 and 1000, and 1200
        // rows are stored; for exactly 500 members, a second request at 500 comes back empty and
        // ends it.
        val cid = toChatId(chatId)
        if (cid == null) {
            callback?.onError(CommonResult.paramError())
            return
        }
        // Collects every page; it is filled only in the reply callbacks, one page after another.
        val all = ArrayList<ChatMemberEntity>()
        fun page(offset: Long) {
            val pageCallback = object : KIMService.InvokeCallback<Members> {
                override fun onResult(result: Members) {
                    val entities = ChatRepositoryUtil.toChatMemberEntities(result, chatId)
                    all.addAll(entities)
                    if (entities.size >= MEMBER_PAGE_SIZE) {
                        page(offset + entities.size)
                        return
                    }
                    // The chat's old members are deleted and the new list inserted in one
                    // transaction, and the callback is answered after that write, inside the
                    // posted task.
                    DbModificationScheduler.getInstance().post("saveChatMembers") {
                        database.runInTransaction {
                            database.chatMemberDao.deleteByChatId(chatId)
                            database.chatMemberDao.insertMembers(all)
                        }
                        callback?.onSuccess(all)
                    }
                }

                override fun onError(error: CommonResult) {
                    // A failed page ends the paging; members from earlier pages are dropped and
                    // nothing is stored.
                    callback?.onError(error)
                }
            }
            if (useHttp()) {
                KIMRequestService.getInstance().getMemberList(KIMLoginDataCache.getSid(), cid, offset, MEMBER_PAGE_SIZE, pageCallback)
            } else {
                KIMService.getInstance().listChatMembers(cid, offset, MEMBER_PAGE_SIZE, pageCallback)
            }
        }
        page(0L)
    }

    fun getChatMembers(sourceChatId: String, chatId: String?, pageNo: Int, pageSize: Int, callback: IResultCallback<List<KIMChatMember>>) {
        if (chatId.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        // Fetches the whole member list from the server and gives the callback the offset pageNo *
        // pageSize and the page size; for example, pageNo 2 with pageSize 20 gives offset 40.
        getChatMemberEntities(sourceChatId, chatId,
            ChatMembersCallback(callback, "getChatMembers", this, chatId, pageNo * pageSize, pageSize), false)
    }

    fun getChatMemberList(assumerId: String, chatId: String?, callback: IResultCallback<List<KIMChatMember>>, forceRemote: Boolean) {
        if (chatId.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        if (!forceRemote) {
            // Stored members are read on the caller's thread and, when there are any, answer
            // without a request; forceRemote or an empty store goes to the server.
            val local = database.chatMemberDao.getMembersByChat(chatId)
            if (local.isNotEmpty()) {
                ChatMembersResultCallback(callback).onSuccess(local)
                return
            }
        }
        getChatMemberEntities(assumerId, chatId, ChatMembersResultCallback(callback), forceRemote)
    }

    fun getChatMember(assumerId: String, chatId: String?, uid: String?, callback: IResultCallback<KIMChatMember>) {
        if (chatId.isNullOrEmpty() || uid.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        // Member and role lookups fetch the full member list from the server each time, even when
        // members are stored.
        getChatMemberEntities(assumerId, chatId, ChatMemberCallback(callback, this, chatId, uid), false)
    }

    fun getRoleInChat(assumerId: String, chatId: String?, uid: String?, callback: IResultCallback<KIMChatMember>) {
        if (chatId.isNullOrEmpty() || uid.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        getChatMemberEntities(assumerId, chatId, RoleInChatCallback(callback, this, chatId, uid), false)
    }

    fun getChatDisableMembers(assumerId: String, chatId: String?, page: Int, count: Int, callback: IResultCallback<List<KIMChatMember>>) {
        if (chatId.isNullOrEmpty()) {
            callback.onError(CommonResult.paramError())
            return
        }
        // As in getChatMembers, the offset passed on is page * count.
        getChatMemberEntities(assumerId, chatId,
            ChatDisableMembersCallback(callback, this, chatId, page * count, count), false)
    }

    fun saveChatMembers(members: List<ChatMemberEntity>) {
        // The direct DAO writes below run on the caller's thread and leave the chat cache
        // untouched.
        database.chatMemberDao.insertMembers(members)
    }

    fun replaceChatMembers(members: List<ChatMemberEntity>) {
        // Each member's row is deleted before the batch insert; a null chat or member id is
        // matched as an empty string.
        members.forEach { database.chatMemberDao.deleteMember(it.chatId ?: "", it.memberId ?: "") }
        database.chatMemberDao.insertMembers(members)
    }

    fun transferChatOwner(chatId: String, ownerId: String) {
        database.chatMemberDao.updateMemberRole(chatId, ownerId, Constant.MemberRole.ROLE_OWNER)
    }

    fun updateChatMemberState(chatId: String, memberIds: List<String>, isAdmin: Boolean) {
        // isAdmin picks between the admin role and the ordinary member role for every listed
        // member.
        database.chatMemberDao.updateRoleBatch(
            chatId, memberIds, if (isAdmin) Constant.MemberRole.ROLE_ADMIN else Constant.MemberRole.ROLE_MASSES
        )
    }

    fun setChatMemberRoles(chatId: String, memberIds: List<String>, disable: Boolean) {
        // Sets each member's state to DISABLE or NORMAL, one update per member.
        memberIds.forEach {
            database.chatMemberDao.updateMemberState(chatId, it, if (disable) Constant.MemberState.DISABLE else Constant.MemberState.NORMAL)
        }
    }

    fun updateChatCustomDataLocal(chatId: String, memberIds: List<String>, customData: String) {
        memberIds.forEach { database.chatMemberDao.updateCustomData(chatId, it, customData) }
    }

    fun deleteChatLocal(assumerId: String, userId: String, chatId: String) {
        // Removes the chat row and then all stored members of the chat; the cache is not reloaded
        // here.
        database.chatDao.deleteChat(assumerId, userId, chatId)
        database.chatMemberDao.deleteByChatId(chatId)
    }

    // endregion

    // region chat settings from the event stream

    fun setChatAtAllFlag(chatId: String, enable: Boolean) {
        // These four setters each write one meta column of the chat, named by the DAO method, and
        // leave the cache untouched.
        database.chatDao.updateMetaDisableAll(chatId, enable)
    }

    fun setChatReadFlag(chatId: String, enable: Boolean) {
        database.chatDao.updateMetaAdminAddOnly(chatId, enable)
    }

    fun setChatDisturbFlag(chatId: String, enable: Boolean) {
        database.chatDao.updateMetaJoinApprove(chatId, enable)
    }

    fun setChatStickyFlag(chatId: String, enable: Boolean) {
        database.chatDao.updateMetaChangeInfo(chatId, enable)
    }

    fun updateChatCustomData(assumerId: String, userId: String, chatId: String, customData: String) {
        // Unlike the meta setters, this reloads the cached chat after the write.
        database.chatDao.updateChatCustomData(assumerId, chatId, customData)
        refreshCachedChat(assumerId, chatId)
    }

    /**
     * A chat created, deleted, recovered, stickied ... on another device (Constant.CHAT_PROP).
     */
    fun updateChatActionCreate(assumerId: String, userId: String, chatId: String, action: String, operator: String) {
        // A create for a chat with no stored row only triggers a server fetch, which stores and
        // caches the chat; every other case, including a create for a known chat, goes through
        // applyChatProp.
        if (action == "create" && loadLocalChat(assumerId, chatId) == null) {
            // A chat the store does not hold yet is fetched.
            getChatFromCloud(assumerId, chatId, object : IResultCallback<KIMCoreChat?> {
                override fun onSuccess(result: KIMCoreChat?) {}
                override fun onError(error: CommonResult?) {
                    WLog.log(TAG, "updateChatActionCreate fetch error:$error")
                }
            })
            return
        }
        applyChatProp(assumerId, chatId, action)
    }

    fun chatRename(assumerId: String, userId: String, chatId: String, name: String) {
        database.chatDao.updateChatName(assumerId, chatId, name)
        refreshCachedChat(assumerId, chatId)
    }

    // endregion

    // region positions and events

    fun getLatestPos(assumerId: String, chatId: String): Long {
        // A chat without a stored position reads as 0.
        return database.chatPosDao.getChatPos(assumerId, chatId)?.position ?: 0L
    }

    fun insertChatLastPos(assumerId: String, chatId: String, pos: Long) {
        database.chatPosDao.insertChatPos(com.velberia.kim.core.db.entity.ChatPosEntity(assumerId, chatId, pos))
    }

    fun getEventOffset(assumerId: String, eventType: Int, chatId: String): EventOffsetEntity? {
        // The offset key is chat id, event type and assumer.
        return database.eventOffsetDao.getEventOffsetByKey(chatId, eventType, assumerId)
    }

    fun getEventOffsetByType(assumerId: String, eventType: Int): EventOffsetEntity? {
        // Offsets that belong to no chat, such as the personal stream read by ChatListSync, are
        // keyed with chat id "0".
        return database.eventOffsetDao.getEventOffsetByKey("0", eventType, assumerId)
    }

    fun saveEventOffset(offset: EventOffsetEntity) {
        // Posted without waiting, so a read right after may still see the old offset.
        DbModificationScheduler.getInstance().post("saveEventOffset") {
            database.eventOffsetDao.insertEventOffset(offset)
        }
    }

    fun fetchEvents(assumerId: String, chatId: String?, offset: Long, limit: Int, callback: KIMEventStreamCallback<QueryEventsReply>) {
        // A null, non-numeric or zero chat id selects the personal event stream; any other id
        // queries that chat's events. Both go over the socket with the cached sid.
        val cid = chatId?.toLongOrNull() ?: 0L
        if (cid == 0L) {
            KIMService.getInstance().queryPersonalEvents(KIMLoginDataCache.getSid(), offset, limit, FetchEventFirstCallback(callback, sync))
        } else {
            KIMService.getInstance().queryEvents(KIMLoginDataCache.getSid(), cid, offset, limit, FetchEventSecondCallback(callback, sync))
        }
    }

    fun fetchEventMaxOffset(assumerId: String, chatId: String, callback: KIMEventStreamMaxOffsetCallback) {
        // Same split as fetchEvents, with a fresh request id for each call.
        val cid = chatId.toLongOrNull() ?: 0L
        if (cid == 0L) {
            KIMService.getInstance().queryEventMaxOffset(KIMService.generateRequestId(), 0L, EventType.EVENT_TYPE_PERSONAL,
                PersonalMaxOffsetCallback(callback))
        } else {
            KIMService.getInstance().queryEventMaxOffset(KIMService.generateRequestId(), cid, EventType.EVENT_TYPE_CHAT,
                ChatMaxOffsetCallback(callback))
        }
    }

    // endregion
}
