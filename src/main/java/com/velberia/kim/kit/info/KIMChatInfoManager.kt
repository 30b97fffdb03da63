/*
 * Keeps one LiveData of KIMChatInfo per chat id in memory and fills it in layers: memory first,
 * then the database through KChatRepository, then the network. getChatInfo returns the cached
 * LiveData at once, creating an empty placeholder if needed, and schedules background loads that
 * later post real values into it. refreshChatInfo is the one path by which loaded or edited data
 * reaches observers, and chatCache doubles as the lock for every cache read-modify-write.
 * netFetchingCache stops repeated network fetches of the same chat, and onLogout drops all three
 * caches.
 */
package com.velberia.kim.kit.info

import android.content.Context
import android.os.ConditionVariable
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.common.cache.ExpireControlCache
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Description : 会话信息管理类
 */
class KIMChatInfoManager private constructor() {

    companion object {
        private const val TAG = "KChatInfoManager"
        @JvmStatic
        fun getInstance() = instance

        /**
         * by lazy uses synchronized initialization by default, so concurrent first calls still
         * create a single manager.
         */
        @get:JvmName("instance")
        val instance by lazy {
            KIMChatInfoManager()
        }
        /**
         * Read only when the singleton is constructed, so a new value must be set before the first
         * access to instance to change chatCache capacity.
         */
        var CHAT_CACHE_SIZE = 256
    }

    /**
     * Holds one LiveData per chat id and is also the monitor that refreshChatInfo,
     * innerGetChatInfo and resetChatInfoInCache synchronize on.
     */
    private val chatCache = KLiveDataCache<String, KIMChatInfo>(CHAT_CACHE_SIZE)
    /**
     * Filled only by recordChatType and unrelated to chatCache, so it needs no extra lock.
     */
    private val chatTypeCache = ConcurrentHashMap<String, Int>()
    /**
     * Holds ids of chats with a network fetch under way; fetchChatInfo consults it before queuing
     * and again on the worker thread.
     */
    private val netFetchingCache = ExpireControlCache<String>(128, 2000)

    /**
     * 阻塞获取会话，请在子线程使用
     */
    fun blockingGetChatInfo(assumerId: String, chatId: String, context: Context? = null): KIMChatInfo {
        // This fast path does not check isExpired, so a stale cached value is returned as is.
        var chatInfo = getChatInfoCache(chatId)
        if (!chatInfo.isEmptyInfo) {
            return chatInfo
        }
        val condition = ConditionVariable(false)
        // Assigned and later read only inside posts to the same UI handler, which run in order, so
        // the removal post sees the assigned LiveData.
        var foreverObserved: LiveData<KIMChatInfo>? = null
        // The empty placeholder that LiveData delivers on subscription is ignored, so only real
        // data releases the wait.
        val observer = Observer<KIMChatInfo> { value ->
            if (value != null && !value.isEmptyInfo) {
                chatInfo = value
                condition.open()
            }
        }

        // LiveData observation must be registered on the main thread, and a LifecycleOwner lets
        // LiveData drop the observer when that owner is destroyed.
        if (context is LifecycleOwner) {
            WAppRuntime.getUiHandler().post {
                getChatInfo(assumerId, chatId).observe(context, observer)
            }
        } else {
            // Without an owner the observer is registered forever and must be removed explicitly
            // below.
            WAppRuntime.getUiHandler().post {
                val chatInfoData = getChatInfo(assumerId, chatId)
                chatInfoData.observeForever(observer)
                foreverObserved = chatInfoData
            }
        }

        // Waits at most 3000 ms. On timeout the empty info from the first lookup is returned. On
        // the main thread the posted observation could not run until this wait ends.
        condition.block(3000L)
        // In the lifecycle case the observer stays registered until the owner is destroyed.
        if (context !is LifecycleOwner) {
            WAppRuntime.getUiHandler().post {
                foreverObserved?.removeObserver(observer)
            }
        }
        return chatInfo
    }

    fun getChatInfo(assumerId: String, chatId: String): LiveData<KIMChatInfo> {
        val chatInfoData = innerGetChatInfo(chatId)
        val chatInfo = chatInfoData.value
        WLog.debugLog(TAG, "getChatInfo chatInfo=$chatInfo")
        // Empty or missing goes to the database, an expired value is returned but refreshed from
        // the network, and a fresh value is returned with no I/O.
        if (chatInfo == null || chatInfo.isEmptyInfo) {
            WLog.debugLog(TAG, "memory no chat, load form db~")
            loadFromDb(assumerId, chatId)
        } else {
            if (chatInfo.isExpired) {
                WLog.debugLog(TAG, "memory chat expired, fetch from network~")
                fetchChatInfo(assumerId, chatId)
            } else {
                WLog.debugLog(TAG, "memory chat hit~")
            }
        }
        return chatInfoData
    }

    /**
     * 强制刷新会话信息，从网络请求得到的数据一定是最新的
     */
    fun forceRefresh(assumerId: String, chatId: String) {
        fetchChatInfo(assumerId, chatId)
    }

    /**
     * Zeroes uTime on every cached value without posting, so observers are not notified. Clearing
     * netFetchingCache lets the next fetch for any chat proceed. Exceptions are swallowed.
     */
    fun resetChatInfoInCache() {
        WLog.log(TAG, "clearChatInfoInCache memory~")
        ThreadManager.getInstance().diskIO().execute {
            synchronized(chatCache) {
                try {
                    netFetchingCache.clear()
                    chatCache.allLiveData().forEach { liveData ->
                        liveData.value?.let { chatInfo ->
                            chatInfo.uTime = 0L
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * A database hit is published first so observers get local data quickly, and the network is
     * queried afterwards either way.
     */
    private fun loadFromDb(assumerId: String, chatId: String) {
        ThreadManager.getInstance().smallEx().execute {
            val chatInfo = KChatRepository.instance.findChat(chatId)
            if (chatInfo == null) {
                WLog.debugLog(TAG, "db no chat, fetch from network!")
                fetchChatInfo(assumerId, chatId)
            } else {
                refreshChatInfo(chatInfo)
                fetchChatInfo(assumerId, chatId)
            }
        }
    }

    private fun fetchChatInfo(assumerId: String, chatId: String) {
        // A cheap check on the caller thread avoids queuing work. The put on the worker thread
        // decides, because two callers can both pass this check. The id is not removed when the
        // fetch finishes.
        if (netFetchingCache.contains(chatId)) {
            WLog.debugLog(TAG, "chat info is net fetching, pre ignore~")
            return
        }
        ThreadManager.getInstance().networkIO().execute {
            if (!netFetchingCache.put(chatId)) {
                WLog.debugLog(TAG, "chat info is net fetching, thread ignore~")
                return@execute
            }
            WLog.debugLog(TAG, "chat info is net fetching ...")
            // A null result leaves the cache untouched.
            val chatInfo = KChatRepository.instance.fetchChat(assumerId, chatId)
            chatInfo?.let {
                refreshChatInfo(it)
                WLog.debugLog(TAG, "chatInfo=$it")
            }
        }
    }

    /**
     * 预加载本地会话信息
     */
    fun preloadLocalChat() {
        // Loads up to 200 recent chats, zeroes their uTime and publishes them in one locked batch.
        ThreadManager.getInstance().smallEx().execute {
            val chatList = KChatRepository.instance.loadLatestChat(200)
            chatList.let {
                if (it.isNotEmpty()) {
                    it.forEach { chatInfo ->
                        chatInfo.uTime = 0
                    }
                    refreshChatInfo(it)
                }
            }
        }
    }

    /**
     * Each update mutates the very object held by the LiveData. An equality check against itself
     * would never differ, so skipObserverCheck is true to force a post. The repository is written
     * even when no cached value exists.
     */
    fun updateAvatar(assumerId: String, chatId: String, avatarUrl: String) {
        ThreadManager.getInstance().diskIO().execute {
            getChatInfo(assumerId, chatId).value?.let {
                it.avatar = avatarUrl
                it.uTime = System.currentTimeMillis()
                WLog.debugLog(TAG, "updateAvatar newChatInfo:$it")
                refreshChatInfo(it, true)
            }
            KChatRepository.instance.updateAvatar(chatId, avatarUrl)
        }
    }

    fun updateName(assumerId: String, chatId: String, chatName: String) {
        ThreadManager.getInstance().diskIO().execute {
            getChatInfo(assumerId, chatId).value?.let {
                it.targetName = chatName
                it.uTime = System.currentTimeMillis()
                WLog.debugLog(TAG, "updateName newChatInfo:$it")
                refreshChatInfo(it, true)
            }
            KChatRepository.instance.updateName(chatId, chatName)
        }
    }

    fun updateNameAndAvatar(assumerId: String, chatId: String, chatName: String, avatarUrl: String) {
        ThreadManager.getInstance().diskIO().execute {
            getChatInfo(assumerId, chatId).value?.let {
                // An empty argument keeps the current in-memory value; for example, name "" with
                // avatar "u" changes only the avatar. The repository receives the raw arguments.
                val newName = if (TextUtils.isEmpty(chatName)) {
                    it.targetName
                } else {
                    chatName
                }
                val newAvatar = if (TextUtils.isEmpty(avatarUrl)) {
                    it.avatar
                } else {
                    avatarUrl
                }
                it.avatar = newAvatar
                it.targetName = newName
                it.uTime = System.currentTimeMillis()
                WLog.debugLog(TAG, "updateNameAndAvatar newChatInfo:$it")
                refreshChatInfo(it, true)
            }
            KChatRepository.instance.updateNameAndAvatar(chatId, chatName, avatarUrl)
        }
    }

    fun updateExternalLabel(assumerId: String, chatIds: List<String>, isAdd: Boolean) {
        ThreadManager.getInstance().diskIO().execute {
            chatIds.forEach { chatId ->
                getChatInfo(assumerId, chatId).value?.let {
                    it.isExternal = isAdd
                    it.uTime = System.currentTimeMillis()
                    refreshChatInfo(it, true)
                }
                KChatRepository.instance.updateExternalLabel(chatId, isAdd)
            }
        }
    }

    /**
     * In each pair, first is the assumerId and second is the chatId.
     */
    fun updateRelation(chatIds: List<Pair<String, String>>, relation: String?) {
        ThreadManager.getInstance().diskIO().execute {
            chatIds.forEach { chatId ->
                getChatInfo(chatId.first, chatId.second).value?.let {
                    it.relation = relation
                    it.uTime = System.currentTimeMillis()
                    refreshChatInfo(it, true)
                }
                KChatRepository.instance.updateRelation(chatId.second, relation)
            }
        }
    }

    /**
     * 获取会话类型
     */
    fun getChatType(chatId: String, defaultChatType: Int = 0): Int {
        // Returns defaultChatType for any id that recordChatType never saw.
        return chatTypeCache[chatId] ?: defaultChatType
    }

    /**
     * 记录会话类型
     */
    fun recordChatType(chatId: String, chatType: Int) {
        chatTypeCache[chatId] = chatType
    }

    private fun getChatInfoCache(chatId: String): KIMChatInfo {
        val chatInfo = innerGetChatInfo(chatId)
        return chatInfo.value ?: KIMChatInfo.emptyInfo(chatId = chatId)
    }

    /**
     * 获取缓存，如果不存在则会创建一个空的会话进行缓存
     */
    private fun innerGetChatInfo(chatId: String): LiveData<KIMChatInfo> {
        // Locking stops two threads from creating separate LiveData objects for the same id, where
        // observers of the losing one would never be updated.
        synchronized(chatCache) {
            var chatInfoData = chatCache.get(chatId)
            if (chatInfoData == null) {
                chatInfoData = MutableLiveData(KIMChatInfo.emptyInfo(chatId))
                chatCache.put(chatId, chatInfoData)
                return chatInfoData
            }
            return chatInfoData
        }
    }

    /**
     * 刷新会话信息
     * @param chatInfo 会话信息
     * @param skipObserverCheck true：忽略观察者所关系的值是否变更，一律发送通知；false：检查观察者所关心的值是否发送变更，变更了才发送通知
     */
    private fun refreshChatInfo(chatInfo: KIMChatInfo, skipObserverCheck: Boolean = false) {
        // With no LiveData yet, the value is set at construction because no one observes it.
        // Otherwise postValue is used because callers run on background threads.
        synchronized(chatCache) {
            val chatInfoData = chatCache.get(chatInfo.id)
            if (chatInfoData == null) {
                val newChatInfoData = MutableLiveData(chatInfo)
                chatCache.put(chatInfo.id, newChatInfoData)
            } else {
                // For example, an equal DB copy arriving after the same network copy posts nothing
                // unless skipObserverCheck is true.
                if (chatInfoData.value == null || chatInfoData.value != chatInfo || skipObserverCheck) {
                    chatInfoData.postValue(chatInfo)
                }
            }
        }
    }

    private fun refreshChatInfo(chatList: List<KIMChatInfo>) {
        // The monitor is reentrant, so the nested refreshChatInfo calls lock again safely, and the
        // whole batch is applied without interleaving.
        synchronized(chatCache) {
            chatList.forEach {
                refreshChatInfo(it)
            }
        }
    }

    fun updateUnprocessedCount(chatId: String, count: Int) {
        synchronized(chatCache) {
            KChatRepository.instance.updateUnprocessedCount(chatId, count)
        }
    }

    fun findUnprocessedCountLiveData(chatId: String): LiveData<Int> {
        return KChatRepository.instance.findUnprocessedCountLiveData(chatId)
    }

    fun findUnprocessedCount(chatId: String): Int {
        return KChatRepository.instance.findUnprocessedCount(chatId)
    }

    /**
     * Clears without taking the chatCache lock. LiveData objects already held by observers are
     * detached and get no further updates.
     */
    fun onLogout() {
        chatCache.clear()
        netFetchingCache.clear()
        chatTypeCache.clear()
    }

}
