/*
 * Keeps one shared LiveData per user id holding a KIMUserInfo, and fills it lazily from the local
 * repository first and then from the network. Reads go through innerGetUserInfo, which returns the
 * same LiveData for a uid every time it is found in userCache. getUserInfo then looks at that
 * LiveData's current value to decide between a database load, a network fetch or nothing.
 * Background work runs on one fixed executor. Database results, network results and local edits
 * all reach observers through refreshUserInfo, which posts into the shared LiveData. Two expiring
 * key caches stop repeated database or network loads of the same uid.
 */
package com.velberia.kim.kit.info

import android.content.Context
import android.os.ConditionVariable
import androidx.annotation.WorkerThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.common.cache.ExpireControlCache
import com.velberia.kim.kit.service.model.WorkStatus
import com.velberia.kim.kit.utils.KCollectUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * Process-wide singleton reached through the companion's instance or getInstance(); the
 * constructor is private.
 */
class KIMUserInfoManager private constructor() {

    /**
     * Maps uid to its LiveData, with capacity taken from the group member limit; every get, put
     * and refresh here synchronizes on this object.
     */
    private val userCache = KLiveDataCache<String, KIMUserInfo>(KIMGroupMemberManager.MAX_GROUP_MEMBER_SIZE)

    /**
     * Guards against overlapping network fetches of the same uid; a task proceeds only when put
     * returns true.
     */
    private val netFetchingCache = ExpireControlCache<String>(128, 2000)
    /**
     * Same guard for database loads, with its own limits.
     */
    private val dbFetchingCache = ExpireControlCache<String>(128, 300)

    /**
     * Created on first use; it runs every repository call and every network call of this class.
     */
    private val executor by lazy { ThreadManager.getInstance().newFixedThreadExecutor("kim_user_pool") }

    /**
     * Must not run on the main thread: the observe runnable is posted there, so blocking it would
     * make block wait the full 3000 ms and return the empty info.
     */
    fun blockingGetUserInfo(uid: String, context: Context? = null): KIMUserInfo {
        var result = getUserInfoCache(uid)
        if (!result.isEmptyInfo) {
            return result
        }

        val contidtion = ConditionVariable(false)
        var foreverData: LiveData<KIMUserInfo>? = null
        // Opens the condition only for a non-empty value, so the empty placeholder that LiveData
        // delivers at once does not end the wait.
        val observer = Observer<KIMUserInfo> {
            if (it != null && !it.isEmptyInfo) {
                result = it
                contidtion.open()
            }
        }
        // With a LifecycleOwner the lifecycle removes the observer; otherwise observeForever is
        // used and removed manually below.
        if (context is LifecycleOwner) {
            WAppRuntime.getUiHandler().post {
                getUserInfo(uid).observe(context, observer)
            }
        } else {
            WAppRuntime.getUiHandler().post {
                foreverData = getUserInfo(uid)
                foreverData?.observeForever(observer)
            }
        }
        // Waits up to 3000 ms; on timeout result is still the empty info from getUserInfoCache.
        contidtion.block(3000)
        // Posted to the same handler after the observe runnable, so foreverData has already been
        // assigned when this runs.
        WAppRuntime.getUiHandler().post {
            foreverData?.removeObserver(observer)
        }
        return result
    }

    /**
     * Resolves ids one after another, so each uncached id can add up to 3000 ms to the total.
     */
    fun blockingGetUserInfoList(userIDs: MutableList<String>,
                                context: Context? = null): MutableList<KIMUserInfo> {
        val resultList = mutableListOf<KIMUserInfo>()
        userIDs.forEach {
            resultList.add(blockingGetUserInfo(it, context))
        }
        return resultList
    }

    /**
     * Never starts a load; a uid not yet loaded gives its empty placeholder.
     */
    fun getUserInfoCache(uid: String): KIMUserInfo{
        return innerGetUserInfo(uid).value?: KIMUserInfo.emptyInfo(uid)
    }

    fun getUserInfo(userId: String): LiveData<KIMUserInfo> {
        return getUserInfo(userId, false)
    }

    /**
     * Example: an empty value goes to the database even with forceRefresh true; a loaded but
     * expired value, or forceRefresh, goes to the network; a fresh value returns as is.
     */
    fun getUserInfo(userId: String, forceRefresh: Boolean): LiveData<KIMUserInfo> {
        val data = innerGetUserInfo(userId)
        val value = data.value

        if (value == null || value.isEmptyInfo) {
            WLog.debugLog(TAG, "memory no user, load form db~")
            loadFromDb(userId)
        } else if (value.isExpired || forceRefresh) {
            WLog.debugLog(TAG, "memory user expired, fetch from network~")
            fetchUserInfo(userId)
        } else {
            WLog.debugLog(TAG, "memory user hit~")
        }

        return data
    }

    fun updateRemarkName(uid: String, remarkName: String) {
        executor.execute {
            val userInfo = KUserRepository.getInstance().findUser(uid)
            if (userInfo != null) {
                userInfo.markName = remarkName
                userInfo.uTime = System.currentTimeMillis()
                refreshUserInfo(userInfo)
                KUserRepository.getInstance().updateUser(userInfo)
            }
        }
    }

    /**
     * contains is a cheap pre-check that avoids queuing; put inside the task is the real claim,
     * since two callers can both pass contains.
     */
    private fun loadFromDb(userId: String) {
        if (dbFetchingCache.contains(userId)) {
            WLog.debugLog(TAG, "user is db fetching, pre ignore~")
            return
        }

        executor.execute {
            if (dbFetchingCache.put(userId)) {
                val user = KUserRepository.getInstance().findUser(userId)
                if (user == null) {
                    WLog.debugLog(TAG, "db no user, fetch from network!")
                    fetchUserInfo(userId)
                } else {
                    refreshUserInfo(user)
                    WLog.debugLog(TAG, "find user in db!")
                    if (user.isExpired) {
                        WLog.debugLog(TAG, "db user expired, fetch from network~")
                        fetchUserInfo(userId)
                    }
                }
            } else {
                WLog.debugLog(TAG, "user is db fetching, thread ignore~")
            }
        }
    }

    /**
     * A failed fetch leaves the current value in place; nothing here retries it.
     */
    private fun fetchUserInfo(userId: String) {
        if (netFetchingCache.contains(userId)) {
            WLog.debugLog(TAG, "user is net fetching, pre ignore~")
            return
        }

        executor.execute {
            if (netFetchingCache.put(userId)) {
                val user = KUserRepository.getInstance().fetchUser(userId)
                if (user != null) {
                    WLog.debugLog(TAG, "user net fetch success")
                    refreshUserInfo(user)
                } else {
                    WLog.debugLog(TAG, "user net fetch failed~")
                }
            } else {
                WLog.debugLog(TAG, "user is net fetching, thread ignore~")
            }
        }
    }

    fun getUserInfoList(uidList: List<String>?): LiveData<MutableList<KIMUserInfo?>> {
        return getUserInfoList(uidList, false)
    }

    /**
     * Returns an empty MediatorLiveData for null or empty input. Otherwise rawList keeps the input
     * order, starting with the current cached values.
     */
    fun getUserInfoList(source: List<String>?, forceRefresh: Boolean): LiveData<MutableList<KIMUserInfo?>> {
        val userList = MediatorLiveData<MutableList<KIMUserInfo?>>()
        if (source.isNullOrEmpty()) {
            return userList
        }

        // Copies the input so later changes to the caller's list do not affect the callbacks.
        val uidList = source.toList()

        val rawList = ArrayList<KIMUserInfo?>(uidList.size)
        // Ids still to load; fresh cached entries are removed unless forceRefresh is set.
        val realList = ArrayList(uidList)
        uidList.forEach {
            val dataItem = innerGetUserInfo(it)
            rawList.add(dataItem.value)
            // addSource rejects a source already added with a different observer, which happens
            // when the same uid appears twice; removing it first avoids that.
            userList.removeSource(dataItem)
            // Replaces every position whose uid matches, so duplicate ids all update; the same
            // rawList instance is posted each time.
            userList.addSource(dataItem) { data ->
                rawList.forEachIndexed { index, kimUserInfo ->
                    if (kimUserInfo?.uid == it) {
                        rawList[index] = data
                    }
                }
                userList.postValue(rawList)
            }

            if (!forceRefresh) {
                dataItem.value?.run {
                    if (!this.isEmptyInfo && !this.isExpired) {
                        // remove drops only the first occurrence of a duplicated uid.
                        realList.remove(this.uid)
                    }
                }
            }
        }

        executor.execute {
            initUsers(realList, forceRefresh)
        }

        userList.postValue(rawList)
        return userList
    }

    fun prefetchUser(uidList: MutableList<String>) {
        executor.execute {
            WLog.debugLog(TAG, "prefetchUser size:${uidList.size}")
            initUsers(uidList)
        }
    }

    /**
     * Splits ids into batches of FETCH_USER_LIMIT. In each batch, database users that are not
     * expired are pushed to the cache and dropped from the fetch unless forceRefresh is set.
     * Expired or missing ids go to fetchUsers.
     */
    @WorkerThread
    private fun initUsers(uids: MutableList<String>, forceRefresh: Boolean = false) {
        // filter
        val segList = KCollectUtil.split(FETCH_USER_LIMIT, uids)
        for (idList in segList) {
            val filterList = ArrayList(idList)
            KUserRepository.getInstance().findUsers(idList).run {
                forEach {
                    if (!it.isExpired) {
                        if (!forceRefresh) {
                            filterList.remove(it.uid)
                        }
                        refreshUserInfo(it)
                        WLog.debugLog(TAG, "prefetchUser ${it.uid} not expired, ignore~")
                    }
                }
            }

            WLog.debugLog(TAG, "prefetchUser filtered:${filterList}")

            // refresh
            fetchUsers(filterList)
        }

    }

    /**
     * Batch fetch that bypasses netFetchingCache, so it can overlap single-user fetches of the
     * same uid.
     */
    @WorkerThread
    fun fetchUsers(uids: MutableList<String>) {
        if(uids.isEmpty()){
            return
        }
        executor.execute {
            KUserRepository.getInstance().fetchUser(uids)?.run {
                forEach { userInfo ->
                    refreshUserInfo(userInfo)
                }
            }
        }
    }

    fun preloadLocalUser() {
        executor.execute {
            // Loads up to 300 recent users into the cache under one lock.
            val users = KUserRepository.getInstance().loadLatestUser(300)
            if (users.isNotEmpty()) {
                refreshUserInfo(users)
            }
        }
    }

    fun updateNameAndAvatar(uid: String, avatarUrl: String, userName: String) {
        executor.execute {
            val oldInfo = KUserRepository.getInstance().findUser(uid)
            oldInfo?.run {
                // An empty argument keeps the stored name or avatar.
                name = userName.ifEmpty { oldInfo.name }
                avatar = avatarUrl.ifEmpty { oldInfo.avatar }
                // The cache is refreshed before the database write, so observers see the change
                // without waiting for storage.
                refreshUserInfo(this)

                KUserRepository.getInstance().updateUser(this)
            }
        }
    }

    fun updateUserDeptInfo(uid: String, deptList: MutableList<KIMUserInfo.Department>?) {
        executor.execute {
            val oldInfo = KUserRepository.getInstance().findUser(uid)
            oldInfo?.run {
                // A null list keeps the old departments, but the user is still refreshed and
                // rewritten.
                deptList?.run {
                    departments = this
                }
                refreshUserInfo(this)

                KUserRepository.getInstance().updateUser(this)
            }
        }
    }

    fun updateAvatar(uid: String, avatarUrl: String) {
        executor.execute {
            val oldInfo = KUserRepository.getInstance().findUser(uid)
            oldInfo?.run {
                avatar = avatarUrl
                refreshUserInfo(this)

                KUserRepository.getInstance().updateUser(this)
            }
        }
    }

    fun updateStatus(uids: MutableList<String>, status: String?) {
        executor.execute {
            for (uid in uids) {
                KUserRepository.getInstance().findUser(uid)?.apply {
                    this.status = status
                    refreshUserInfo(this)

                    KUserRepository.getInstance().updateUser(this)
                }
            }
        }
    }

    fun updateOnlineStatus(userId: String, onlineStatus: Int) {
        executor.execute {
            KUserRepository.getInstance().findUser(userId)?.apply {
                this.onLineStatus = onlineStatus
                refreshUserInfo(this)

                KUserRepository.getInstance().updateUser(this)
            }
        }
    }

    fun updateExternalLabel(uids: MutableList<String>, isAdd: Boolean) {
        executor.execute {
            for (uid in uids) {
                KUserRepository.getInstance().findUser(uid)?.apply {
                    this.isExternal = isAdd
                    refreshUserInfo(this)

                    // Writes only the label through the repository rather than the whole user.
                    KUserRepository.getInstance().updateExternalLabel(uid, isAdd)
                }
            }
        }

    }

    fun updateRelation(uids: MutableList<String>, relation: String) {
        executor.execute {
            for (uid in uids) {
                KUserRepository.getInstance().findUser(uid)?.apply {
                    this.relation = relation
                    refreshUserInfo(this)

                    KUserRepository.getInstance().updateRelation(uid, relation)
                }
            }
        }
    }

    fun updateWorkStatus(userId: String, workStatus: WorkStatus) {
        executor.execute {
            KUserRepository.getInstance().findUser(userId)?.apply {
                this.workStatus = workStatus
                refreshUserInfo(this)

                KUserRepository.getInstance().updateUser(this)
            }
        }
    }

    /**
     * Synchronized so concurrent callers never create two LiveData objects for one uid; a new
     * entry starts with the empty info so later observers share it.
     */
    private fun innerGetUserInfo(uid: String): LiveData<KIMUserInfo> {
        synchronized(userCache) {
            var liveData = userCache.get(uid)
            if (liveData == null) {
                liveData = MutableLiveData(KIMUserInfo.emptyInfo(uid))
                userCache.put(uid, liveData)
            }
            return liveData
        }
    }

    /**
     * A new entry gets its value directly. An existing one is updated with postValue because
     * callers run on executor threads, and only when the value differs by equals, to avoid
     * needless observer updates.
     */
    private fun refreshUserInfo(userInfo: KIMUserInfo) {
        synchronized(userCache) {
            val cache = userCache.get(userInfo.uid)
            if (cache == null) {
                val liveData = MutableLiveData(userInfo)
                userCache.put(userInfo.uid, liveData)
            } else if (cache.value != userInfo) {
                cache.postValue(userInfo)
            }
        }
    }

    /**
     * Batch form of the update above, holding the lock once for the whole list.
     */
    private fun refreshUserInfo(users: List<KIMUserInfo>) {
        synchronized(userCache) {
            WLog.debugLog(TAG, "preload refresh user count:${users.size}")
            users.forEach { user ->
                val cache = userCache.get(user.uid)
                if (cache == null) {
                    val liveData = MutableLiveData(user)
                    userCache.put(user.uid, liveData)
                } else if (cache.value == null || cache.value != user) {
                    cache.postValue(user)
                }
            }
        }
    }

    /**
     * LiveData objects already held by observers keep their last value; later lookups create fresh
     * placeholders.
     */
    fun onLogout() {
        userCache.clear()
    }

    companion object {

        private const val TAG = "KIMUserInfoManager"

        const val FETCH_USER_LIMIT = 100

        /**
         * The JvmName gives Java callers an instance() getter; the lazy delegate creates the
         * singleton once.
         */
        @get:JvmName("instance")
        val instance by lazy {  KIMUserInfoManager() }

        fun getInstance() = instance
    }
}
