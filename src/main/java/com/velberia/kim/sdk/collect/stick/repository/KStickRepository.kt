/*
 * Keeps the local copy of pinned ("stick") items for each chat in step with the server. It calls
 * KStickService, writes StickEntity rows through the stickDao of KIMCollectDatabase, and pushes
 * StickInfo entries into the per-chat store from KStickMessageInfoManager. fetchSticks replaces a
 * chat's rows in one transaction, while msgStickOrder reacts to pushed command messages by
 * deleting rows or by fetching single sticks through addMsgSticks and addDocSticks. Each stick
 * goes either to the message cache or to the section-file cache, depending on its fileId and on
 * whether its message has type TYPE_DOC_CARD. Server results arrive in callbacks, and database
 * work is moved onto the diskIO executor.
 */
package com.velberia.kim.sdk.collect.stick.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.extension.msg.stick.StickInfo
import com.velberia.kim.kit.websocket.CmdWrapper
import com.velberia.kim.sdk.collect.api.KStickService
import com.velberia.kim.sdk.collect.api.model.ApiResultWrapper
import com.velberia.kim.sdk.collect.api.model.msg.CollectMsg
import com.velberia.kim.sdk.collect.api.model.stick.StickDetailResp
import com.velberia.kim.sdk.collect.api.model.stick.StickResp
import com.velberia.kim.sdk.collect.api.model.stick.SticksResp
import com.velberia.kim.sdk.collect.bookmark.model.OrderData
import com.velberia.kim.sdk.collect.bookmark.util.isDocStick
import com.velberia.kim.sdk.collect.bookmark.util.isMsgStick
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.db.entity.StickEntity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Holds no state besides the companion singleton; all data lives in the database and in the
 * message info stores.
 */
class KStickRepository private constructor() {

    companion object {

        /**
         * Message type compared against stick messages: such sticks go to the message cache even
         * when they carry a fileId, and on the add paths their fileid is read from a YunFileMsg
         * body.
         */
        private const val TYPE_DOC_CARD = 6
        private const val TAG = "StickRepository"

        //单实例，不做对外隔离
        @Volatile
        private var sInstance: KStickRepository? = null

        fun getInstance(): KStickRepository? {
            if (sInstance == null) {
                // 1st：减少进入同步代码块的次数，提高并发操作的性能
                synchronized(KStickRepository::class.java) {
                    // 2nd：确保同一时间只有一个线程创建单例对象
                    if (sInstance == null) {
                        sInstance = KStickRepository()
                    }
                }
            }
            return sInstance
        }
    }

    /**
     * Downloads the chat's stick list and, on success, rebuilds both caches and the database rows
     * on the diskIO thread. Failures are ignored, which leaves the cache and rows as they were. A
     * null assumerId is sent as an empty string, and a null list in the response skips all work.
     */
    fun fetchSticks(assumerId: String?, chatId: Long) {
        KStickService.INSTANCE.getStickList(assumerId?:"", chatId, 0L, 15, "desc", "all")
            .subscribe(object : WResult.Callback<SticksResp> {
            override fun onSuccess(result: SticksResp) {
                ThreadManager.getInstance().diskIO().execute {
                    result.list?.let { list ->
                        run {
                            // Each entity is built by transfer before the loop rewrites fileId and
                            // msgId, so the stored row keeps the values as the server sent them.
                            val entityList = ArrayList<StickEntity>(list.size)
                            val msgList = ArrayList<StickInfo>()
                            val sectionFileList = ArrayList<StickInfo>()

                            val chatIdStr = chatId.toString()

                            // isSectionStick uses the fileId as received: a null or non-zero value
                            // counts as a section stick, and only 0 does not.
                            list.forEach { resp ->
                                val isSectionStick = resp.fileId != 0L
                                entityList.add(transfer(resp))
                                // When the server sent fileId 0 together with a message, fileId is
                                // replaced by the fieldId parsed from contentStr, or 0 if parsing
                                // yields null. msgId is then overwritten with the message id, so
                                // the StickInfo below points at that message.
                                resp.msg?.let { message ->
                                    //深入分页章节
                                    if (resp.fileId != null && resp.fileId == 0L) {
                                        val content =
                                            WJsonUtil.fromJson(
                                                message.contentStr,
                                                Content::class.java
                                            )
                                        resp.fileId = content?.fieldId ?: 0L
                                    }
                                    resp.msgId = message.id
                                }
                                // Routing example: fileId 5 with no message, or with a message of
                                // another type, goes to sectionFileList; fileId 5 with a
                                // TYPE_DOC_CARD message goes to msgList, and so does fileId 0. A
                                // null id or fileId becomes 0 in the StickInfo.
                                if (isSectionStick && (resp.msg == null || resp.msg!!.type != TYPE_DOC_CARD)) {
                                    sectionFileList.add(
                                        StickInfo(
                                            resp.id ?: 0L, resp.chatId.toString(),
                                            resp.msgId.toString(),
                                            resp.fileId ?: 0L
                                        )
                                    )
                                } else {
                                    msgList.add(
                                        StickInfo(
                                            resp.id ?: 0L, resp.chatId.toString(),
                                            resp.msgId.toString(),
                                            resp.fileId ?: 0L
                                        )
                                    )
                                }
                            }

                            //新增的时候同时刷新缓存
                            val messageInfoStore = KStickMessageInfoManager.getStore(chatIdStr)
                            // Both caches are refreshed on every page, even when one or both of
                            // the two lists are empty.
                            messageInfoStore?.refreshStickMsgCache(msgList)
                            messageInfoStore?.refreshStickSectionFileCache(sectionFileList)
                            //更新数据库
                            val database = getDatabase()
                            // If the insert throws, the delete is rolled back together with it, so
                            // the chat is never left with its old rows gone and no new ones
                            // written.
                            database.runInTransaction{
                                //保证原子操作
                                database.stickDao().delete(chatIdStr)
                                database.stickDao().insert(entityList)
                            }
                        }
                    }
                }

            }

            override fun onFailure(error: WCommonError) {
            }
        })
    }

    /**
     * Returns the LiveData at once and fills it when the request ends, with a success or an error
     * wrapper. postValue is used because the callback thread is not the main thread here. Only the
     * server is asked; local rows and caches are left to removeSticks.
     */
    fun cancelStick(assumerId: String?, chatId: Long, stickId: Long): LiveData<ApiResultWrapper<Any>> {
        val liveData = MutableLiveData<ApiResultWrapper<Any>>()
        KStickService.INSTANCE.removeStick(assumerId?:"", chatId, stickId).subscribe(object : WResult.Callback<Any> {
            override fun onSuccess(result: Any) {
                liveData.postValue(ApiResultWrapper.success(result))
            }

            override fun onFailure(error: WCommonError) {
                liveData.postValue(ApiResultWrapper.error(error))
            }
        })
        return liveData
    }

    /**
     * chatId and msgId are non-null here, so the callback variant always sends the request, and
     * the LiveData always receives exactly one value.
     */
    fun stick(assumerId: String?, chatId: Long, msgId: Long, fieldId : Long): LiveData<ApiResultWrapper<Any>> {
        val liveData = MutableLiveData<ApiResultWrapper<Any>>()
        stick(assumerId, chatId, msgId, fieldId, object : WResult.Callback<Any> {
            override fun onSuccess(result: Any) {
                liveData.postValue(ApiResultWrapper.success(result))
            }

            override fun onFailure(error: WCommonError) {
                liveData.postValue(ApiResultWrapper.error(error))
            }
        })
        return liveData
    }

    /**
     * Sends nothing and never calls the callback when chatId or msgId is null. Long.MIN_VALUE in
     * fieldId means no file, and the fileid key is then left out. Any other value is sent,
     * including 0. Example: fieldId 42 gives params msgid and fileid=42.
     */
    fun stick(assumerId: String?, chatId: Long?, msgId: Long?, fieldId : Long, callback: WResult.Callback<Any>?) {
        if (chatId != null && msgId != null) {
            val params = HashMap<String, Any?>()
            params["msgid"] = msgId
            if (fieldId != Long.MIN_VALUE) {
                params["fileid"] = fieldId
            }
            KStickService.INSTANCE.addStick(assumerId?:"", chatId, params).subscribe(object : WResult.Callback<Any> {
                override fun onSuccess(result: Any) {
                    callback?.onSuccess(result)
                }

                override fun onFailure(error: WCommonError) {
                    callback?.onFailure(error)
                }
            })
        }
    }

    /**
     * On failure the LiveData receives null, so observers must treat null as an error; no error
     * detail is passed on.
     */
    fun stickDetail(assumerId: String?, chatId: Long, stickId:Long): LiveData<StickDetailResp> {
        val liveData = MutableLiveData<StickDetailResp>()
        KStickService.INSTANCE.getStickDetail(assumerId?:"", chatId, stickId).subscribe(object : WResult.Callback<StickDetailResp> {
            override fun onSuccess(result: StickDetailResp) {
                liveData.postValue(result)
            }

            override fun onFailure(error: WCommonError) {
                liveData.postValue(null)
            }
        })
        return liveData

    }

    /**
     * Applies a pushed stick command. Message sticks and doc sticks share removeSticks for deletes
     * but use different add paths. A null OrderData or any operation other than "delete" and "add"
     * does nothing, and a null targetids becomes an empty list.
     */
    fun msgStickOrder(message: CmdWrapper?){
        if (message == null || message.data == null) return
        // isMsgStick is tested first, so a message matching both tests takes the message-stick
        // path.
        if (message.isMsgStick()) {
            try {
                val orderData = OrderData.instance(message.data) ?: return
                if ("delete" == orderData.operation) {
                    removeSticks(
                        orderData.chatId,
                        orderData.targetids ?: emptyList()
                    )
                } else if ("add" == orderData.operation) {
                    addMsgSticks(orderData.chatId, orderData.targetids ?: emptyList())
                }
            } catch (e: Exception) {
                // The fetches and database writes run later on other threads, so only errors from
                // parsing and dispatch are caught here; they are rethrown in debuggable builds and
                // swallowed otherwise.
                if (WAppRuntime.isDebugable()) {
                    throw e
                }
            }
        } else if (message.isDocStick()) {
            try {
                val orderData = OrderData.instance(message.data) ?: return
                orderData.let {
                    if ("delete" == it.operation) {
                        removeSticks(
                            it.chatId,
                            it.targetids ?: emptyList()
                        )
                    } else if ("add" == it.operation) {
                        addDocSticks(it.chatId, it.targetids ?: emptyList())
                    }
                }
            } catch (e: Exception) {
                if (WAppRuntime.isDebugable()) {
                    throw e
                }
            }
        }
    }

    /**
     * On the diskIO thread, updates the cache only for ids that still have a row, then deletes all
     * the given ids in one dao call. chatId is used only to select the store.
     */
    fun removeSticks(chatId: Long, stickIds: List<Long>) {
        ThreadManager.getInstance().diskIO().execute {
            stickIds.forEach { stickId ->
                //只对置顶的生效
                getDatabase().stickDao().getStick(stickId)?.let {
                    WLog.debugLog(TAG, "removeSticks, stickId = $stickId")
                    //删除的时候同时刷新缓存
                    val messageInfoStore = KStickMessageInfoManager.getStore(chatId.toString())
                    messageInfoStore?.removeSticksCache(stickId)
                }
            }
            getDatabase().stickDao().delete(stickIds)
        }
    }

    /**
     * Each id is fetched with its own request, so results may arrive and be stored in any order;
     * failed fetches are dropped.
     */
    fun addMsgSticks(chatId: Long, stickIds: List<Long>) {
        stickIds.forEach { id ->
            KStickService.INSTANCE.getStick(chatId, id).subscribe(object : WResult.Callback<StickResp> {
                override fun onSuccess(result: StickResp) {
                    ThreadManager.getInstance().diskIO().execute {
                        // mid is -1 when the stick has no message, and it then reaches the
                        // StickInfo as "-1".
                        val mid = result.msg?.id ?: -1L
                        // For a TYPE_DOC_CARD message with fileId 0 or null, the fileid from the
                        // YunFileMsg content replaces it, so the cache entry and the stored row
                        // both carry the document's file id.
                        if (result.fileId ?: 0L == 0L) {
                            if(result.msg != null && result.msg!!.type == TYPE_DOC_CARD){
                                result.msg?.contentStr?.let { contentStr ->
                                    val content =
                                        WJsonUtil.fromJson(
                                            contentStr,
                                            YunFileMsg::class.java
                                        )
                                    result.fileId = content?.fileid ?: 0L
                                }
                            }
                        }
                        //新增的时候同时刷新缓存
                        val messageInfoStore = KStickMessageInfoManager.getStore(chatId.toString())
                        // Every stick on this path goes to the message cache. removeOldestStick
                        // runs only when a store exists for the chat, and it runs before the new
                        // row is inserted.
                        messageInfoStore?.let { store ->
                            store.refreshStickMsgCache(
                                StickInfo(
                                    result.id ?: 0L, result.chatId.toString(),
                                    mid.toString(),
                                    result.fileId ?: 0L
                                )
                            )
                            removeOldestStick(chatId)
                        }
                        // The row is inserted even when the chat has no store.
                        val entity = transfer(result)
                        getDatabase().stickDao().insert(entity)
                    }
                }

                override fun onFailure(error: WCommonError) {
                }
            })
        }
    }

    /**
     * Works like addMsgSticks, but sorts each result into the section-file or message cache by the
     * same rule as fetchSticks, and never calls removeOldestStick.
     */
    fun addDocSticks(chatId: Long, stickIds: List<Long>) {
        stickIds.forEach { id ->
            KStickService.INSTANCE.getStick(chatId, id).subscribe(object : WResult.Callback<StickResp> {
                override fun onSuccess(result: StickResp) {
                    ThreadManager.getInstance().diskIO().execute {
                        //是否为分页轨迹的置顶
                        val isSectionStick = result.fileId != 0L
                        // isSectionStick was taken before the fileId rewrite below, from the value
                        // as received; a null or non-zero fileId counts.
                        val mid = result.msg?.id ?: -1L
                        if (result.fileId ?: 0L == 0L) {
                            if(result.msg != null && result.msg!!.type == TYPE_DOC_CARD){
                                result.msg?.contentStr?.let { contentStr ->
                                    val content =
                                        WJsonUtil.fromJson(
                                            contentStr,
                                            YunFileMsg::class.java
                                        )
                                    result.fileId = content?.fileid ?: 0L
                                }
                            }
                        }
                        //新增的时候同时刷新缓存
                        val messageInfoStore = KStickMessageInfoManager.getStore(chatId.toString())
                        if(messageInfoStore != null) {
                            // Section sticks insert their row and return early, so the shared
                            // insert after this block does not run a second time for them.
                            if (isSectionStick && (result.msg == null || result.msg!!.type != TYPE_DOC_CARD)) {
                                messageInfoStore.refreshStickSectionFileCache(
                                    StickInfo(
                                        result.id ?: 0L, result.chatId.toString(),
                                        mid.toString(),
                                        result.fileId ?: 0L
                                    )
                                )
                                val entity = transfer(result)
                                getDatabase().stickDao().insert(entity)
                                return@execute
                            }else{
                                messageInfoStore.refreshStickMsgCache(
                                    StickInfo(
                                        result.id ?: 0L, result.chatId.toString(),
                                        mid.toString(),
                                        result.fileId ?: 0L
                                    )
                                )
                            }
                        }
                        // Reached for message-cache sticks and whenever the chat has no store, so
                        // a row is written in every case.
                        val entity = transfer(result)
                        getDatabase().stickDao().insert(entity)
                    }
                }

                override fun onFailure(error: WCommonError) {
                }
            })
        }
    }

    /**
     * Looked up again through KIMCollectDatabase.getInstance with the application on every call;
     * this class keeps no reference.
     */
    internal fun getDatabase(): KIMCollectDatabase = KIMCollectDatabase.getInstance(WAppRuntime.getApplication())

    fun findStick(stickId: Long): StickEntity? = getDatabase().stickDao().getStick(stickId)

    /**
     * The key matches the columns filled by transfer: chatId and msgId as strings, plus fileId.
     */
    fun findStick(chatId: String, msgId: String, fileId : Long): StickEntity? = getDatabase().stickDao().getStick(chatId, msgId, fileId)


    /**
     * Asks the dao for one row through getOldestStick, passing the chat id as a string and 14, and
     * overwrites that row's cache entry with StickInfo.emptyInfo built from its chatId, msgId and
     * fileId. The row itself stays in the database, and nothing happens when the dao returns null.
     */
    internal fun removeOldestStick(chatId: Long) {
        val stick = getDatabase().stickDao().getOldestStick(chatId.toString(), 14)
        //新增的时候同时刷新缓存
        val messageInfoStore = KStickMessageInfoManager.getStore(chatId.toString())
        stick?.let {
            val msg = WJsonUtil.fromJson(it.msg, CollectMsg::class.java)
            // The stored JSON written by transfer is parsed for its type. fileId 0 or a
            // TYPE_DOC_CARD message selects the message cache, and anything else selects the
            // section-file cache, the same split as the add paths.
            if (it.fileId == 0L || (msg != null && msg.type == TYPE_DOC_CARD)) {
                messageInfoStore?.refreshStickMsgCache(StickInfo.emptyInfo(it.chatId, it.msgId, it.fileId))
            } else {
                messageInfoStore?.refreshStickSectionFileCache(StickInfo.emptyInfo(it.chatId, it.msgId, it.fileId))
            }
        }
    }

    /**
     * Maps a server stick to a row, replacing nulls with defaults: id, operator, ctime and fileId
     * become 0, and chatId becomes "0". msgId prefers the embedded message's id over the top-level
     * msgId, and is "0" when both are absent. Example: no message and msgId 77 gives "77". The
     * message is stored as JSON, or as an empty string when toJson yields null.
     */
    fun transfer(stick: StickResp): StickEntity {
        val entity = StickEntity()
        entity.id = stick.id ?: 0
        entity.chatId = stick.chatId?.toString() ?: "0"
        var msgId = "0"
        if (stick.msg == null) {
            if(stick.msgId != null) {
                msgId = stick.msgId!!.toString()
            }
        } else {
            if(stick.msg != null) {
                msgId = stick.msg!!.id.toString()
            }
        }
        entity.msgId = msgId
        entity.operator = stick.operator ?: 0
        entity.ctime = stick.ctime ?: 0
        entity.fileId = stick.fileId ?: 0
        entity.msg = WJsonUtil.toJson(stick.msg) ?: ""
        return entity
    }

    /**
     * Drops the singleton so that the next getInstance call builds a new instance; callers holding
     * the old reference keep using it.
     */
    private fun releaseSelf() {
        WLog.log(TAG, "call ${KStickRepository::class.java.simpleName}.releaseSelf")
        sInstance = null
    }
}
