/*
 * Keeps a paged list of collected messages and publishes it through the dataState LiveData. Pages
 * come from the network when it is available and from the local collect database otherwise.
 * Construction seeds Loading, resolves the collect chat ID, starts the first load and registers
 * core listeners, which reload or drop entries when messages arrive in the collect chat or the
 * connection reaches state 3. Loads run on a network thread behind the shared mIsLoading flag, and
 * a reset made during a later-page load is replayed through mReloadPending. Network pages also
 * fill a temporary entity map that saveMsgListToEntity writes to the database on a disk thread,
 * and changes to the list and map are made while holding the list's monitor.
 */
package com.velberia.kim.sdk.collect.collection.model

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.sdk.collect.api.model.result.KIMChatDetailResult
import com.velberia.kim.sdk.collect.api.model.result.RemoveCollectResult
import com.velberia.kim.sdk.collect.api.model.util.toEntity
import com.velberia.kim.sdk.collect.api.model.util.toKIMCoreMessage
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.db.dao.CollectDao
import com.velberia.kim.sdk.collect.db.entity.CollectEntity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.launch

class KIMCollectViewModel : ViewModel() {

    companion object {
        private const val TAG = "KIMCollectViewModel"
        /**
         * The load helpers return one of these three codes, and loadCollectList maps each code to
         * a DataState.
         */
        private const val LOAD_DADA_EMPTY = -1
        private const val LOAD_DADA_NO_MORE = 0
        private const val LOAD_DADA_SUCCESS = 1
        /**
         * This flag lives in the companion object, so one flag is shared by every instance of this
         * view model.
         */
        private var mIsLoading = false

        const val SP_NAME_MSG_COLLECT = "msg_collect"
        /**
         * The value stored under this key has the form "userId_chatId", so a cached ID only
         * applies to the user who wrote it.
         */
        const val SP_COLLECT_CHAT_ID = "sp_long_msg_collect_mid_chat_id"
    }

    sealed class DataState {
        object Loading : DataState()

        object Error : DataState()

        object NoMore : DataState()

        /**
         * A null items list stands for an empty or failed page, as well as a conversion that
         * produced nothing.
         */
        data class CollectData(val items: List<KIMExpMessageListItem>?) : DataState()

        data class RemoveNode(val msgID: String?) : DataState()
    }

    /**
     * 0 means the next network load is a first page and clears the list, and -1 is the terminal
     * value taken from the server's nextSeq, after which no further request is made.
     */
    private var mNetOffset: Long = 0
    /**
     * Counts the rows already read from the database, so each offline page starts after the
     * previous one.
     */
    private var mDBOffset: Long = 0
    private val mCollectListData: ArrayList<KIMCoreMessage> = ArrayList()
    /**
     * 0 means not yet resolved, and the receive listener ignores all messages until it is set.
     */
    var mCollectChatID = 0L
        private set
    /**
     * Keyed by the server message ID as a string. Entries leave the map once saveMsgListToEntity
     * has written them or when the message is removed locally.
     */
    private val mCollectTempEntityMap: HashMap<String, CollectEntity> = HashMap() // 临时存储，待保存到数据库
    /**
     * Volatile because resetCollectList sets it from listener or main threads while the network
     * thread reads and clears it.
     */
    @Volatile
    private var mReloadPending = false
    private val _dataState = MediatorLiveData<DataState>()
    val dataState: LiveData<DataState> = _dataState

    private var receiveMessageListener: OnReceiveMessageListener? = ReceiveMessageListener()
    private var statusListener: OnConnectStatusListener? = ConnectStatusListener()

    init {
        // This source makes observers see Loading before the first posted state arrives.
        _dataState.addSource(MutableLiveData(DataState.Loading)) {
            _dataState.value = it
        }
        resetCollectList()
        registerObservers()
    }

    /**
     * 从本地收藏列表删除已经取消收藏的msg
     */
    private fun removeLocalCollect(msgID: String) {
        // The loop breaks right after removing an element, so the iterator is never advanced over
        // the changed list.
        synchronized(mCollectListData) {
            for (message in mCollectListData) {
                if (message.msgId == msgID) {
                    mCollectListData.remove(message)
                    mCollectTempEntityMap.remove(msgID)
                    break
                }
            }
        }

        val threadPool = ThreadManager.getInstance().diskIO()

        // The database row is deleted even when the message was not in the in-memory list.
        threadPool.execute {
            val context = WAppRuntime.getApplication()
            // 调用 Dao 的删除方法
            KIMCollectDatabase.getInstance(context)
                .collectDao().delete(msgID)
        }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterObservers()
    }


    private fun registerObservers() {
        KIMCore.instance().addOnConnectStatusListener(null, statusListener!!)
        KIMCore.instance().addOnReceiveMessageListener(null, receiveMessageListener!!)
    }

    private fun unregisterObservers() {
        KIMCore.instance().removeOnReceiveMessageListener(receiveMessageListener!!)
        KIMCore.instance().removeOnConnectStatusListener(statusListener!!)
        // The listeners are nulled after removal, so this runs once, from onCleared.
        receiveMessageListener = null
        statusListener = null
    }

    // 加载收藏列表
    fun resetCollectList() {
        // A reset during a first-page load is already covered by that load. A reset during a
        // later-page load (for example with mNetOffset 40) sets the pending flag, and the network
        // thread calls resetCollectList again when it finishes.
        if (mIsLoading && (mNetOffset != 0L || mDBOffset != 0L)) mReloadPending = true
        mNetOffset = 0
        mDBOffset = 0
        updateCollectChatID()
        loadCollectList()
    }


    private fun updateCollectChatID() {
        val sp = WSharedPreferences.get(SP_NAME_MSG_COLLECT)
        val chatIDCache = sp.getString(SP_COLLECT_CHAT_ID, "")
        val myId: String = KIMCore.instance().userId
        // For myId "42" and a cache of "42_9001", the text after the first underscore gives a chat
        // ID of 9001.
        if (!TextUtils.isEmpty(chatIDCache) && chatIDCache!!.startsWith("${myId}_")) {
            val chatId = chatIDCache.substring(chatIDCache.indexOf("_") + 1, chatIDCache.length)
            mCollectChatID = chatId.toLong()
            return
        }

        // With no usable cache, the ID is fetched asynchronously and the load started next does
        // not wait for it. Messages are ignored until the ID arrives.
        viewModelScope.launch {
            try {
                val chatInfo: KIMChatDetailResult? =
                    KIMCollectMsgService.INSTANCE.getCollectChatDetail()?.await()
                chatInfo?.let {
                    sp.edit()
                        .putString(SP_COLLECT_CHAT_ID, "${myId}_${chatInfo.id}")
                        .apply()

                    mCollectChatID = chatInfo.id
                }
            } catch (e: Exception) {
                WLog.log(TAG, "updateCollectChatID e:${Log.getStackTraceString(e)}")
            }
        }
    }

    fun loadCollectList() {
        // A call that is dropped posts nothing, so it cannot overwrite the running load's result.
        if (mIsLoading) return
        mIsLoading = true
        _dataState.postValue(DataState.Loading)
        ThreadManager.getInstance().networkIO().execute {
            try {
                // When offline, a toast is shown and the page is read from the database instead.
                val code = if (WNetworkUtil.isNetworkAvailable()) {
                    if (mNetOffset == -1L) {
                        // 终态，不再发起网络请求
                        LOAD_DADA_NO_MORE
                    } else {
                        loadCollectListFromNet()
                    }
                } else {
                    WToastUtil.show(R.string.collect_network_error)
                    loadCollectListFromDB()
                }
                if (code == LOAD_DADA_EMPTY) {
                    _dataState.postValue(DataState.CollectData(null))
                } else if (code == LOAD_DADA_NO_MORE) {
                    _dataState.postValue(DataState.NoMore)
                } else {
                    // The item list is built while holding the lock, so it is a snapshot of
                    // mCollectListData.
                    _dataState.postValue(DataState.CollectData(synchronized(mCollectListData) { changeCoreMsgToItem() }))
                    // The media service receives the live list itself, not the snapshot.
                    processMediaMessages()
                }
                mIsLoading = false
            } catch (e: Exception) {
                e.printStackTrace()
                _dataState.postValue(DataState.Error)
                mIsLoading = false
            }
            // This check runs after both success and failure, so a reset requested mid-load is
            // never lost.
            if (mReloadPending) {
                mReloadPending = false
                resetCollectList()
            }
        }
    }

    /**
     * 执行媒体相关文件的处理
     */
    private fun processMediaMessages() {
        val mediaService = KIM.getService()
            .getLinkUpService(KIMKitLinkupService.KIMMediaMessageProcessService::class.java)
        mediaService?.onProcessMessageMedia(KIMKitLinkupService.KSaveCollectListMediaParam(mCollectListData))
    }

    /**
     * @return 1 成功, 0 没有更多, -1 失败
     */
    private fun loadCollectListFromNet(): Int {
        // A null response, such as a failed request, is reported as EMPTY and leaves the offset
        // unchanged.
        val collectMessageRsp = WResultUtil.blockingGetOrNull(
            KIMCollectMsgService.INSTANCE.getCollectList(
                mNetOffset,
                "desc",
                KIMCollectMsgService.COLLECT_LIST_PAGE_SIZE
            )
        ) ?: return LOAD_DADA_EMPTY

        // The first page replaces the whole list instead of appending to it.
        if (mNetOffset == 0L) {
            synchronized(mCollectListData) { mCollectListData.clear() }
        }
        val emptyList = collectMessageRsp.msgs?.isEmpty() ?: true
        if (!emptyList) {
            synchronized(mCollectListData) {
                for (msg in collectMessageRsp.msgs!!) {
                    // Messages without contentStr are skipped and are not cached for saving.
                    if (msg.contentStr != null) {
                        mCollectListData.add(msg.toKIMCoreMessage())

                        mCollectTempEntityMap[msg.id.toString()] = msg.toEntity()
                    }
                }
            }
            mNetOffset = collectMessageRsp.nextSeq
            return LOAD_DADA_SUCCESS
        } else if ((mNetOffset == 0L || mNetOffset == -1L) && emptyList) {
            return LOAD_DADA_EMPTY
        }
        // If a later page is empty and nextSeq is -1, the offset becomes terminal and NO_MORE is
        // returned. Any other nextSeq gives EMPTY and keeps the old offset.
        return if (collectMessageRsp.nextSeq == -1L) {
            mNetOffset = collectMessageRsp.nextSeq
            LOAD_DADA_NO_MORE
        } else LOAD_DADA_EMPTY
    }

    private fun loadCollectListFromDB(): Int {
        val context = WAppRuntime.getApplication()
        val entities: List<CollectEntity> =
            KIMCollectDatabase.getInstance(context).collectDao().loadCollectsWithPage(
                mDBOffset,
                KIMCollectMsgService.COLLECT_LIST_PAGE_SIZE
            )
                ?: return LOAD_DADA_EMPTY

        if (mDBOffset == 0L) {
            synchronized(mCollectListData) { mCollectListData.clear() }
        }
        // An empty page means no more rows when earlier pages supplied items, and means empty
        // otherwise.
        if (entities.isEmpty()) return if (mCollectListData.size > 0) LOAD_DADA_NO_MORE else LOAD_DADA_EMPTY

        synchronized(mCollectListData) {
            for (entity in entities) {
                mCollectListData.add(entity.toKIMCoreMessage())
            }
        }
        // Starting from offset 0, a page of 20 rows moves the offset to 20.
        mDBOffset += entities.size
        return LOAD_DADA_SUCCESS
    }


    /**
     * 将收藏消息转换为通配Item
     */
    private fun changeCoreMsgToItem(): List<KIMExpMessageListItem>? {
        // Returning null here makes the caller post CollectData(null), the same state as an empty
        // load.
        if (mCollectListData.isEmpty()) {
            return null
        }

        val list: ArrayList<KIMExpMessageListItem> = ArrayList<KIMExpMessageListItem>()
        for (msg in mCollectListData) {
            val expand = HashMap<String, Any>()
            // These markers tag each item as coming from the collect list and not from a merged
            // message.
            expand["SourceType"] = "source_type_collect"
            expand["FromMerge"] = false
            val messageItem = MessageItem(
                msg, false, false, false, false, 4,
                false, 0, false, false, expand, false, false
            )
            val messageService =
                KIM.getService().getLinkUpService(KIMMessageService::class.java)
            // When the message service is absent or returns null, the message is left out of the
            // result.
            val item = messageService?.createMessageItem(msg, messageItem)

            if (item != null) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * 将临时存储的收藏保存到数据库
     */
    fun saveMsgListToEntity() {
        // The emptiness check is made on the calling thread, before any disk work is queued.
        if (mCollectTempEntityMap.size == 0) {
            return
        }

        val threadPool = ThreadManager.getInstance().diskIO()

        threadPool.execute {
            val context = WAppRuntime.getApplication()
            val db: CollectDao = KIMCollectDatabase.getInstance(context).collectDao()
            // The map is copied while holding the lock, so the database write runs without holding
            // it.
            val saved = synchronized(mCollectListData) { HashMap(mCollectTempEntityMap) }
            db.saveLatestData(saved.values.toList())

            // The saved entries are removed from the map on the disk thread only after they have
            // been handed to saveLatestData.
            synchronized(mCollectListData) {
                for ((key, entity) in saved) {
                    // The identity check keeps any entry that a later network load replaced while
                    // the save was running, so that newer entity is written next time.
                    if (mCollectTempEntityMap[key] === entity) mCollectTempEntityMap.remove(key)
                }
            }
        }
    }


    fun removeCollect(coreMsg: KIMCoreMessage, successCallback: Runnable?) {
        // The request runs in viewModelScope. This method does not touch the local list or the
        // database itself.
        viewModelScope.launch {
            try {
                val result: RemoveCollectResult? =
                    KIMCollectMsgService.INSTANCE.removeCollect(coreMsg.msgId)?.await()
                // A null result throws here and falls into the generic catch below, which shows
                // the failure toast.
                if (result!!.isOK()) {
                    WToastUtil.show(R.string.collect_msg_remove_success)
                    // The callback runs only when the server reports success.
                    successCallback?.run()
                } else {
                    WToastUtil.show(R.string.collect_msg_remove_failed)
                }
            } catch (e: WCommonError) {
                WToastUtil.show(R.string.collect_msg_remove_failed)
            } catch (e: Exception) {
                e.printStackTrace()
                WToastUtil.show(R.string.collect_msg_remove_failed)
            }
        }
    }

    inner class ReceiveMessageListener : OnReceiveMessageListener {

        override fun onReceived(message: KIMCoreMessage) {
            if (message != null) {
                // The chat ID is compared as a string with the message's chatId, and only messages
                // in the collect chat are handled.
                if (mCollectChatID != 0L && mCollectChatID.toString() == message.chatId) {
                    // A recalled message is removed from the UI and from local storage. Any other
                    // message in the collect chat triggers a full reload from the first page.
                    if (message.isRecall()) {
                        _dataState.postValue(DataState.RemoveNode(message.msgId))
                        removeLocalCollect(message.msgId)
                    } else {
                        resetCollectList()
                    }
                }
            }
        }
    }

    inner class ConnectStatusListener : OnConnectStatusListener {

        override fun change(state: Int) {
            when (state) {
                // Only state 3 is handled, and it reloads the list from the first page.
                3 -> {
                    resetCollectList()
                }
            }
        }
    }
}
