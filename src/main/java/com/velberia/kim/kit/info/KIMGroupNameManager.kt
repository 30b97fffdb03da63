/*
 * Keeps per-member display data (group nickname plus customer-service agent info) and per-chat
 * nickname settings as LiveData. It fills them from the local member table and from remote chat
 * calls. Readers call getGroupMember or groupSetting, which return the cached LiveData and start a
 * fetch when it holds no value yet. Pushed changes arrive through the update and async methods.
 * Database and JSON work runs on background executors, with postValue used off the main thread and
 * setValue inside main-thread tasks.
 */
package com.velberia.kim.kit.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.common.cache.ExpireControlCache
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.MemberEntity
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * Description 获取群成员信息
 */
class KIMGroupNameManager private constructor() {

    /**
     * The lazy delegate uses Kotlin's default synchronized mode, so only one instance is built
     * even when several threads call getInstance first.
     */
    companion object {
        private const val TAG = "KIMGroupNameManager"

        @JvmStatic
        fun getInstance() = instance

        /**
         * Renaming the getter to instance() stops it from clashing on the JVM with the explicit
         * getInstance() function above.
         */
        @get:JvmName("instance")
        val instance: KIMGroupNameManager by lazy { KIMGroupNameManager() }
    }

    /**
     * Written on a disk-IO thread inside initGroupSettings and read on the calling thread, so
     * volatile makes the write visible across threads.
     */
    @Volatile
    private var isInitAll = false

    /**
     * Keys are (chatId, userId), and the lambda supplies the MutableLiveData for a key. Capacity
     * follows KIMGroupMemberManager.MAX_GROUP_MEMBER_SIZE.
     */
    private val groupMemberCache =
        KLiveDataCache<Pair<String, String>, MemberInfo>(KIMGroupMemberManager.MAX_GROUP_MEMBER_SIZE) { MutableLiveData<MemberInfo>() }

    //群设置缓存。false：禁用，true：启用
    private val settingCache = KLiveDataCache<String, Boolean>(256) { MutableLiveData<Boolean>() }

    //短时间内正在获取的成员，重复的获取不再执行
    private val fetchingCache = ExpireControlCache<String>(128, 500L)

    fun getGroupMember(
        chatId: String,
        userId: String,
    ): LiveData<MemberInfo> {
        return getGroupMember(Pair(chatId, userId))
    }

    /**
     * 获取群成员名
     * @param key first：chatId，second：userId
     * @return 群昵称及客服信息
     */
    fun getGroupMember(key: Pair<String, String>): LiveData<MemberInfo> {
        // Only a LiveData held by groupMemberCache receives later values, because every fetch and
        // update looks the key up there again.
        val data = groupMemberCache[key] ?: MutableLiveData<MemberInfo>()
        // A null value means nothing has been loaded yet. Once any value is set, later calls
        // return the cached data without fetching again.
        if (data.value == null) {
            fetchGroupMember(key)
        }
        return data
    }

    fun groupSetting(
        assumerId: String,
        chatId: String,
    ): LiveData<Boolean> {
        // Same lookup as getGroupMember, but keyed by chatId alone. assumerId is used only for the
        // remote getChat call.
        val data = settingCache[chatId] ?: MutableLiveData()
        if (data.value == null) {
            fetchGroupSetting(assumerId, chatId)
        }
        return data
    }

    private fun fetchGroupMember(key: Pair<String, String>) {
        // The dedup key is Pair.toString(), e.g. "(c1, u1)" for chatId c1 and userId u1. A repeat
        // request made while that entry is still held by ExpireControlCache is dropped, even if
        // the first fetch failed.
        if (fetchingCache.contains(key.toString())) {
            WLog.debugLog("KGroupNameManager", "member:$key is db fetching, pre ignore~")
            return
        }
        fetchingCache.put(key.toString())
        // The remote call starts only after the local read, and both use postValue, so the remote
        // value is posted last and decides the value seen by observers.
        ThreadManager.getInstance().smallEx().execute {
                // Runs on the smallEx executor, so the LiveData must be updated with postValue
                // instead of setValue.
                val entity = getDatabase().memberDao().findMember(key.first, key.second)
                if (null != entity) {
                    groupMemberCache[key]?.let {
                        val info = MemberInfo(
                            groupName = entity.nickName,
                            serviceAgent = getServiceAgent(entity.userId, entity.customData),
                        )
                        it.postValue(info)
                        WLog.debugLog("KGroupNameManager", "member:$key in db:$info")
                    }
                }
        // The empty first argument is passed as it is; chatId and userId come from the key pair.
        KIMCoreChatGetDelegate.getRoleInChat(
            "", key.first, key.second,
            object : IResultCallback<KIMCoreChatMember> {
                override fun onSuccess(result: KIMCoreChatMember?) {
                    if (null != result) {
                        val entity = transformMember(result)
                        // The remote member is stored before its value is posted, so the table and
                        // the LiveData carry the same nickname and customData.
                        getDatabase().memberDao().insertMember(entity)
                        groupMemberCache[key]?.let {
                            val info =
                                MemberInfo(
                                    entity.nickName,
                                    getServiceAgent(entity.userId, entity.customData)
                                )
                            it.postValue(info)
                        }
                        WLog.debugLog("KGroupNameManager", "member$key fetch success~")
                    } else {
                        WLog.debugLog("KGroupNameManager", "member:$key fetch return null~")
                    }
                }

                // A failure fills a default only when no value exists yet, so a value already set
                // on the LiveData is kept.
                override fun onError(errorCode: ErrorCode) {
                    //请求失败，设置默认值
                    updateErrorDefaultName(key)
                    WLog.debugLog("KGroupNameManager", "member:$key fetch failed, error:$errorCode")
                }
            })
            }
    }

    private fun updateErrorDefaultName(key: Pair<String, String>) {
        ThreadManager.getInstance().mainThread().execute {
                groupMemberCache[key]?.let {
                    //只有当之前没设置过值的情况下才进行设置
                    if (it.value == null) {
                        // The default has an empty group name and a ServiceAgent built from the
                        // userId with empty customData, so its flag is false.
                        it.value =
                            MemberInfo(groupName = "", serviceAgent = getServiceAgent(key.second, ""))
                    }
                }
            }
    }

    /**
     * Unlike updateErrorDefaultName, this overwrites any existing value. It is used when members
     * leave the chat.
     */
    private fun updateDefaultName(key: Pair<String, String>) {
        ThreadManager.getInstance().mainThread().execute {
                groupMemberCache[key]?.let {
                    it.value = MemberInfo(groupName = "", serviceAgent = getServiceAgent(key.second, ""))
                }
            }
    }

    /**
     * Only replaces an existing value and keeps its groupName. A key with no value yet is left
     * untouched.
     */
    fun updateServiceAgent(key: Pair<String, String>, serviceAgent: ServiceAgent) {
        ThreadManager.getInstance().mainThread().execute {
            groupMemberCache[key]?.let {
                it.value?.apply {
                    it.value = MemberInfo(groupName = this.groupName, serviceAgent = serviceAgent)
                }
            }
        }
    }

    private fun fetchGroupSetting(
        assumerId: String,
        chatId: String
    ) {
        KIMCoreChatGetDelegate.getChat(
            assumerId,
            chatId,
            object : IResultCallback<KIMCoreChat> {
                // Defaults to true, so a chat whose chatCustomData does not parse or has no
                // setting has nicknames enabled.
                override fun onSuccess(chat: KIMCoreChat?) {
                    chat?.let {
                        //默认为开启
                        var enable = true
                        val chatCustomData = WJsonUtil.fromJson(it.chatCustomData, ChatCustomData::class.java)
                        chatCustomData?.setting?.let { setting ->
                            enable = setting.enableNickname
                        }
                        settingCache[chatId]?.postValue(enable)
                    }
                }

                // Errors post nothing, so the setting stays null and the next groupSetting call
                // fetches again.
                override fun onError(errorCode: ErrorCode) {
                    //ignore
                }
            })
    }

    /**
     * Both nickname and utime must parse to non-null values; otherwise nothing is updated or
     * saved.
     */
    fun updateGroupName(chatId: String, userId: String, customData: String?) {
        val memberCustomData = WJsonUtil.fromJson(customData, MemberCustomData::class.java)
        val name = memberCustomData?.nickName?.nickname
        val uTime = memberCustomData?.nickName?.utime
        if (null != name && null != uTime) {
            updateGroupName(chatId, userId, name, uTime)
        }
    }

    fun updateGroupName(chatId: String, userId: String, groupName: String, uTime: Long) {
        //为了触发刷新LiveData，进行此操作
        ThreadManager.getInstance().mainThread().execute {
            val key = Pair(chatId, userId)
            // getOnly is used here instead of the index operator. If it yields nothing, only the
            // database save below runs.
            groupMemberCache.getOnly(key)?.let {
                // Equal names skip setValue, so observers are not notified again; the database
                // save still runs either way.
                if (it.value?.groupName != groupName) {
                    // Keeps the current service agent. When there is none, it uses an agent with
                    // flag false, empty name and avatar, and this userId.
                    it.value = MemberInfo(groupName, it.value?.serviceAgent ?: ServiceAgent(false, "", "", userId))
                    WLog.debugLog(TAG, "update $key name to:$groupName")
                }
            }
            //存库
            saveGroupName(chatId, userId, groupName, uTime)
        }
    }

    /**
     * Uses the same parsing and the same true default as fetchGroupSetting, then applies the
     * result on the main thread through the Boolean overload.
     */
    fun updateGroupSetting(chatId: String, customData: String?) {
        //默认为开启
        var enable = true
        val chatCustomData = WJsonUtil.fromJson(customData, ChatCustomData::class.java)
        chatCustomData?.setting?.let {
            enable = it.enableNickname
        }
        updateGroupSetting(chatId, enable)
    }

    /**
     * 初始化群设置项
     */
    fun initGroupSettings(chats: List<KIMCoreChat>) {
        if (chats.isEmpty()) {
            return
        }
        // The flag is set inside the background task, so it blocks later calls once that task has
        // started. An empty list never sets it.
        if (isInitAll) {
            return
        }
        ThreadManager.getInstance().diskIO().execute {
            isInitAll = true
            //再进行内存缓存
            val settings = arrayListOf<Pair<String, Boolean>>()
            chats.forEach {
                //非群聊的情况不进行处理
                if (it.chatType != 2) {
                    return@forEach
                }
                //默认为开启
                var enable = true
                val chatCustomData = WJsonUtil.fromJson(it.chatCustomData, ChatCustomData::class.java)
                chatCustomData?.setting?.let { setting ->
                    enable = setting.enableNickname
                }
                settings.add(Pair(it.chatId, enable))
            }
            // JSON parsing stays on the disk-IO thread, and only the resulting pairs are applied
            // on the main thread with setValue.
            ThreadManager.getInstance().mainThread().execute {
                settings.forEach { param ->
                    settingCache[param.first]?.let { data ->
                        if (data.value != param.second) {
                            data.value = param.second
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted to the main thread so setValue can be used, with the same change check as
     * initGroupSettings.
     */
    fun updateGroupSetting(chatId: String, enable: Boolean) {
        ThreadManager.getInstance().mainThread().execute {
            settingCache[chatId]?.let {
                if (it.value != enable) {
                    it.value = enable
                }
            }
        }
    }

    /**
     * 异步群成员列表名称信息
     */
    fun asyncChatMembers(assumerId: String, chatId: String) {
        // Both this list call and the single-member call below end in updateMembers, which writes
        // both memory and the database.
        KIMCoreChatGetDelegate.getChatMember(
            assumerId,
            chatId,
            object : IResultCallback<List<KIMCoreChatMember>> {
                override fun onSuccess(members: List<KIMCoreChatMember>?) {
                    members?.let {
                        WLog.debugLog(TAG, "asyncChatMembers $chatId call success~~")
                        updateMembers(it)
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.debugLog(TAG, "asyncChatMembers $chatId call failed:$errorCode")
                }
            })
    }

    /**
     * 异步群成员信息
     */
    fun asyncChatMember(assumerId: String, chatId: String, userId: String) {
        KIMCoreChatGetDelegate.getChatMember(
            assumerId,
            chatId,
            userId,
            object : IResultCallback<KIMCoreChatMember> {
                override fun onSuccess(member: KIMCoreChatMember?) {
                    member?.let {
                        WLog.debugLog(TAG, "asyncChatMember $chatId, single user, call success~~")
                        updateMembers(listOf(it))
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.debugLog(TAG, "asyncChatMember $chatId, single user, call failed:$errorCode")
                }
            })
    }

    /**
     * 异步处理群成员离开的事件
     */
    fun asyncChatMemberLeave(chatId: String, userids: List<String>) {
        // Rows are removed first, then each user's cached entry is overwritten with the default
        // empty name.
        ThreadManager.getInstance().diskIO().execute {
            WLog.log(TAG, "asyncChatMemberLeave enter.")
            getDatabase().memberDao().removeMembers(chatId, userids)
            userids.forEach { updateDefaultName(Pair(chatId, it)) }
        }
    }

    /**
     * 根据群成员信息进行更新数据
     */
    internal fun updateMembers(members: List<KIMCoreChatMember>) {
        // Each member's LiveData is posted as soon as it is transformed, but all entities go to
        // the database in one insertMembers call at the end.
        ThreadManager.getInstance().diskIO().execute {
            //更新数据库
            val memberEntities = mutableListOf<MemberEntity>()
            members.forEach {
                val entity = transformMember(it)
                //更新内存态
                groupMemberCache[Pair(entity.chatId, entity.userId)]?.let { nameLiveData ->
                    val info =
                        MemberInfo(
                            entity.nickName,
                            getServiceAgent(entity.userId, entity.customData)
                        )
                    nameLiveData.postValue(info)
                }
                memberEntities.add(entity)
            }
            getDatabase().memberDao().insertMembers(memberEntities)
        }
    }

    private fun transformMember(coreMember: KIMCoreChatMember): MemberEntity {
        //昵称实际数据存在业务侧，只能解析
        var nickName = MemberCustomData.NickName("", -1)
        val customData = coreMember.customData
        // Empty customData skips JSON parsing, but the raw string is still stored on the entity.
        if (customData.isEmpty()) {
            //ignore
        } else {
            WJsonUtil.fromJson(customData, MemberCustomData::class.java)?.nickName?.let {
                nickName =
                    MemberCustomData.NickName(it.nickname ?: "", it.utime ?: -1)
            }
        }
        return MemberEntity(
            0,
            coreMember.chatId,
            coreMember.userId,
            nickName.nickname ?: "",
            nickName.utime ?: -1,
            customData
        )
    }

    /**
     * @param chatId 会话id
     * @param userId 成员id
     * @param groupName 当前群信息下发的昵称信息
     * @param uTime 当前群信息下发的utime信息
     */
    private fun saveGroupName(chatId: String, userId: String, groupName: String, uTime: Long) {
        // Reading and writing inside one transaction keeps the utime check and the write together.
        ThreadManager.getInstance().smallEx().execute {
                with(getDatabase()) {
                    runInTransaction {
                        val entity = memberDao().findMember(chatId, userId)
                        // A missing row is inserted with the five-argument MemberEntity form, so
                        // no customData is passed.
                        if (entity == null) {
                            //直接插入
                            memberDao().insertMember(MemberEntity(0, chatId, userId, groupName, uTime))
                        } else {
                            //已经存在，进行更新
                            if (entity.utime <= uTime) {
                                // An existing row is replaced only when the incoming uTime is
                                // equal or newer. With 100 stored, an incoming 90 is skipped,
                                // while 100 or 120 is written, and the stored customData is
                                // carried over.
                                memberDao().insertMember(
                                    MemberEntity(
                                        0, chatId, userId, groupName, uTime, entity.customData
                                    )
                                )
                            }
                        }
                    }
                }
            }
    }

    /**
     * Reads customService from the member customData; any missing field becomes an empty string.
     */
    private fun getServiceAgent(userId: String, customData: String?): ServiceAgent {
        val memberCustomData = WJsonUtil.fromJson(customData, MemberCustomData::class.java)
        val name = memberCustomData?.customService?.name ?: ""
        // A non-empty storeKey wins over avatar. For example, storeKey "k" with avatar "a" gives
        // "k", while a storeKey of "" or null gives "a".
        val avatar = memberCustomData?.customService?.storeKey.let {
            if (it.isNullOrEmpty()) {
                memberCustomData?.customService?.avatar
            } else {
                it
            }
        } ?: ""
        // The flag is true only when both name and avatar are non-empty. For example, name "Help"
        // with avatar "" gives false.
        return ServiceAgent(name.isNotEmpty() && avatar.isNotEmpty(), name, avatar, userId)
    }

    private fun getDatabase(): KitDatabase {
        return KitDatabase.getInstance(WAppRuntime.getApplication())
    }

    /**
     * 登出操作
     */
    fun onLogout() {
        // Only the two LiveData caches are cleared; isInitAll and fetchingCache keep their state.
        settingCache.clear()
        groupMemberCache.clear()
    }
}
