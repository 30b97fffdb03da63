/*
 * Keeps one merged KIMGroupMember LiveData per chat and user pair, built from the user info, group
 * member info and group setting sources. The async getters create or reuse cached entries, and the
 * list getter combines several of them into one indexed list. The blocking variants post work to
 * the UI handler and wait on a ConditionVariable, so they must be called off the UI thread.
 * onLogout empties the shared cache.
 */
package com.velberia.kim.kit.info

import android.content.Context
import android.os.ConditionVariable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.api.KIMUserInfo
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class KIMGroupMemberManager private constructor() {

    companion object {

        private const val TAG = "KIMGroupMemberManager"

        /**
         * 10 * 1024 = 10240, passed as the cache's size argument.
         */
        val MAX_GROUP_MEMBER_SIZE = 10 * 1024

        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance by lazy { KIMGroupMemberManager() }
    }

    /**
     * Keyed by Pair(chatId, userId) from key(), so the same user in two chats gets separate
     * entries.
     */
    private val memberInfoCache = KLiveDataCache<Pair<String, String>, KIMGroupMember>(MAX_GROUP_MEMBER_SIZE)

    @Suppress("unused")
    fun blockingGetGroupMember(chatId: String, uid: String, context: Context? = null): KIMGroupMember {
        // Fast path: a filled cached value returns at once without touching the UI thread.
        var cacheInfo: KIMGroupMember = getGroupMemberCache(chatId, uid)
        if (cacheInfo.isFilled) {
            return cacheInfo
        }
        val variable = ConditionVariable(false)
        // Only a filled value opens the gate, so unfilled emissions keep the caller waiting.
        val observer = Observer<KIMGroupMember> {
            if (it.isFilled) {
                cacheInfo = it
                variable.open()
            }
        }
        var foreverObserved: LiveData<KIMGroupMember>? = null
        // Observation has to happen on the UI thread. A LifecycleOwner bounds the observer's life;
        // otherwise observeForever is used and the LiveData is kept so it can be removed
        // afterwards.
        if (context is LifecycleOwner) {
            WAppRuntime.getUiHandler().post {
                getGroupMember(chatId, uid).observe(context, observer)
            }
        } else {
            WAppRuntime.getUiHandler().post {
                foreverObserved = getGroupMember(chatId, uid).also { it.observeForever(observer) }
            }
        }
        // Waits at most 3000 ms. On timeout the value read at the start, usually the default
        // member, is returned.
        variable.block(3000)
        WAppRuntime.getUiHandler().post {
            foreverObserved?.removeObserver(observer)
        }
        return cacheInfo
    }

    /**
     * A hit returns the existing LiveData. A miss builds a mediator, which calls addSource, and
     * caches it, so the first call for a key belongs on the main thread.
     */
    fun getGroupMember(chatId: String, userId: String): LiveData<KIMGroupMember> {
        val key = key(chatId, userId)
        val cache = memberInfoCache.get(key)
        return if (cache != null) {
            val userInfoLiveData = KIMUserInfoManager.instance.getUserInfo(userId)
            val groupInfoLiveData = KIMGroupNameManager.instance.getGroupMember(key)
            cache
        } else {
            val groupInfoLiveData = initKIMGroupInfo(key)
            memberInfoCache.put(key, groupInfoLiveData)
            groupInfoLiveData
        }
    }

    /**
     * The batch user-info request is awaited without a timeout. Each id then waits up to 3000 ms,
     * so five unresolved ids can block for about 15 s.
     */
    fun blockingGetGroupMemberList(chatId: String, userIds: List<String>, context: Context? = null): List<KIMGroupMember> {
        val variable = ConditionVariable(false)
        WAppRuntime.getUiHandler().post {
            KIMUserInfoManager.instance.getUserInfoList(userIds)
            variable.open()
        }
        variable.block()
        return userIds.map {
            blockingGetGroupMember(chatId, it, context)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getGroupMemberList(
        chatId: String,
        userIds: List<String>?
    ): LiveData<List<KIMGroupMember?>> {
        val mediator = MediatorLiveData<List<KIMGroupMember?>>()
        // Null or empty ids give a mediator that never emits.
        if (null == userIds || userIds.isEmpty()) {
            return mediator
        }
        // The copy keeps indices stable if the caller later changes its list.
        val userIdsCopy = userIds.toList()
        KIMUserInfoManager.instance.getUserInfoList(userIdsCopy)
        val groupMemberList = ArrayList<KIMGroupMember?>(userIdsCopy.size)
        for (userId in userIdsCopy) {
            val groupMember = getGroupMember(chatId, userId)
            groupMemberList.add(groupMember.value)
            // Duplicate ids return the same cached LiveData. Removing it first avoids adding one
            // source twice with different observers, which MediatorLiveData rejects.
            mediator.removeSource(groupMember)
            mediator.addSource(groupMember) {
                // Every index holding this id is updated. For [a, b, a], a change to a writes
                // indices 0 and 2.
                userIdsCopy.forEachIndexed { index, string ->
                    if (string == userId) {
                        groupMemberList[index] = it
                    }
                }
                // The same list instance is mutated and posted each time.
                mediator.postValue(groupMemberList)
            }
        }
        mediator.postValue(groupMemberList)
        return mediator
    }

    /**
     * 只取缓存
     */
    fun getGroupMemberCache(chatId: String, uid: String): KIMGroupMember {
        // Never waits. A miss still creates the cache entry and returns the default member.
        return getGroupMember(chatId, uid).value ?: createDefaultMember(chatId, uid)
    }

    private fun initKIMGroupInfo(key: Pair<String, String>): MutableLiveData<KIMGroupMember> {
        // 合并 IM userInfo 和 WOA 群成员信息
        val mediator = MediatorLiveData<KIMGroupMember>()

        // A user info change replaces only userInfo and keeps the other fields.
        mediator.addSource(KIMUserInfoManager.instance.getUserInfo(key.second)) {
            WLog.debugLog(TAG, "group member $key user info changed:$it")
            // 用户名称改变
            updateCache(key, mediator) { old ->
                KIMGroupMember(
                    old.groupName,
                    it,
                    old.showGroupName,
                    old.isServiceAgent,
                    old.serviceAgentName,
                    old.serviceAgentAvatar
                )
            }
        }

        mediator.addSource(KIMGroupNameManager.instance.getGroupMember(key)) {
            WLog.debugLog(TAG, "group member $key group member info changed:$it")
            // Group name and the three service-agent fields come from the member source; userInfo
            // and showGroupName are kept.
            updateCache(key, mediator) { old ->
                KIMGroupMember(
                    it.groupName,
                    old.userInfo,
                    old.showGroupName,
                    it.serviceAgent.isServiceAgent,
                    it.serviceAgent.name,
                    it.serviceAgent.avatar
                )
            }
        }

        mediator.addSource(KIMGroupNameManager.instance.groupSetting("", key.first)) {
            WLog.debugLog(TAG, "group member $key group setting changed:$it")
            // Only showGroupName is replaced by the setting value.
            updateCache(key, mediator) { old ->
                KIMGroupMember(
                    old.groupName,
                    old.userInfo,
                    it,
                    old.isServiceAgent,
                    old.serviceAgentName,
                    old.serviceAgentAvatar
                )
            }
        }

        WLog.debugLog(TAG, "initKIMGroupInfo for:$key")
        return mediator
    }

    private fun updateCache(
            key: Pair<String, String>,
            liveData: MediatorLiveData<KIMGroupMember>,
            updateRunnable: (KIMGroupMember) -> KIMGroupMember
    ) {
        // Without a value yet, the first emission from any source is applied to a default member.
        // Later updates are set only when unequal, which avoids redundant notifications.
        val value = liveData.value
        if (value != null) {
            val newValue = updateRunnable.invoke(value)
            if (newValue != value) {
                liveData.value = newValue
                WLog.debugLog(TAG, "group member $key update value:$newValue")
            }
        } else {
            val newValue = updateRunnable.invoke(createDefaultMember(key.first, key.second))
            liveData.value = newValue
            WLog.debugLog(TAG, "group member $key new value:$newValue")
        }
    }

    private fun createDefaultMember(chatId: String, userId: String): KIMGroupMember {
        // Default: no group name, empty user info for the id, showGroupName true.
        return KIMGroupMember(null, KIMUserInfo.emptyInfo(userId), true)
    }

    private fun key(chatId: String, userId: String) = Pair(chatId, userId)

    fun onLogout() {
        // Subsequent getGroupMember calls rebuild fresh mediators.
        memberInfoCache.clear()
    }
}
