/*
 * Keeps in-memory records of which chats are service desk chats and their service desk ids. It
 * also holds LiveData holders of service agent info, keyed by chat id and user id. Agent info
 * comes first from a value already posted, then from the group member cache, and only otherwise
 * from a background request through ServiceDeskService. That request's results are posted into any
 * holder already cached for the pair. requestRecords holds chat/user keys while a request runs so
 * repeat calls skip them, and onLogout empties all of this state.
 */
package com.velberia.kim.kit.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.ServiceDeskService
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 客服工作台管理器
 */
object KIMServiceDeskManager {

    private const val TAG = "KIMServiceDeskManager"

    /**
     * @key：群聊id
     * @value：是否是客服群聊
     */
    private val chatIsServiceDeskChat = ConcurrentHashMap<String, Boolean>()

    /**
     * @key：群聊id
     * @value：客服id
     */
    private val chatServiceDeskIds = ConcurrentHashMap<String, Long>()

    /**
     * @key: 聊天id, userId
     */
    private val serviceAgentCache = KLiveDataCache<Pair<String, String>, ServiceAgent>(512, null)

    /**
     * 记录请求过的id
     */
    private val requestRecords: MutableSet<String> = Collections.synchronizedSet(hashSetOf<String>())

    /**
     * 注意：这里一定会返回一个非空的，基于缓存
     */
    @JvmStatic
    fun isServiceDeskChat(chatId: String): Boolean {
        return chatIsServiceDeskChat[chatId] ?: false
    }

    @JvmStatic
    fun updateIsServiceDeskChat(chatId: String, isServiceDeskChat: Boolean) {
        // Only true is stored and false removes the entry, so the map holds only service desk
        // chats and isServiceDeskChat falls back to false for every other id.
        if (isServiceDeskChat) {
            chatIsServiceDeskChat[chatId] = true
        } else {
            chatIsServiceDeskChat.remove(chatId)
        }
    }

    @JvmStatic
    fun getServiceDeskId(chatId: String): Long? {
        return chatServiceDeskIds[chatId]
    }

    @JvmStatic
    fun updateServiceDeskId(chatId: String, serviceDeskId: Long) {
        chatServiceDeskIds[chatId] = serviceDeskId
    }

    @JvmStatic
    fun onLogout() {
        // Clears all four stores, so nothing resolved before logout is served afterwards and no
        // key stays recorded as requested.
        chatServiceDeskIds.clear()
        chatIsServiceDeskChat.clear()
        serviceAgentCache.clear()
        requestRecords.clear()
    }

    @JvmStatic
    fun getServiceAgent(chatId: String, userId: String): LiveData<ServiceAgent> {
        val key = Pair(chatId, userId)
        var serviceAgentLiveData = serviceAgentCache.get(key)
        // serviceAgentCache has no init function, so get returns null for an unknown pair and the
        // holder must be created and stored here; fetch later posts into this same instance.
        if (null == serviceAgentLiveData) {
            serviceAgentLiveData = MutableLiveData<com.velberia.kim.kit.info.ServiceAgent>()
            serviceAgentCache.put(key, serviceAgentLiveData)
        }

        // 如果LiveData已经有值，直接返回
        if (null != serviceAgentLiveData.value) {
            return serviceAgentLiveData
        }

        // 从成员信息缓存中获取客服昵称和头像
        val groupMember =
            KIMGroupMemberManager.getInstance().getGroupMemberCache(chatId, userId)
        // postValue is delivered on the main thread later, so the caller gets the holder now and
        // sees the value once observing. A second call before delivery still finds value null and
        // reads the member cache again.
        if (groupMember.isFilled && groupMember.isServiceAgent) {
            serviceAgentLiveData.postValue(
                ServiceAgent(
                    true,
                    groupMember.serviceAgentName ?: "",
                    groupMember.serviceAgentAvatar ?: "",
                    userId
                )
            )
            return serviceAgentLiveData
        }

        // 如果成员信息没有有缓存或者缓存不全，从服务端请求获取
        fetch(key.first, listOf(key.second))

        // 返回 LiveData
        return serviceAgentLiveData
    }

    /**
     * Synchronous lookup that never starts a request and never creates a holder. It returns an
     * already posted value, or builds one from the group member cache and also posts it into an
     * existing holder, or returns null.
     */
    @JvmStatic
    fun getServiceAgentCache(chatId: String, userId: String): ServiceAgent? {
        val key = Pair(chatId, userId)
        var serviceAgentLiveData = serviceAgentCache.get(key)
        // 如果LiveData已经有值，直接返回
        if (null != serviceAgentLiveData?.value) {
            return serviceAgentLiveData.value
        }
        val groupMember =
            KIMGroupMemberManager.getInstance().getGroupMemberCache(chatId, userId)
        var result: ServiceAgent?
        if (groupMember.isFilled && groupMember.isServiceAgent) {
            result = ServiceAgent(
                true,
                groupMember.serviceAgentName ?: "",
                groupMember.serviceAgentAvatar ?: "",
                userId
            )
            if (null != serviceAgentLiveData) {
                serviceAgentLiveData.postValue(result)
            }
        } else {
            result = null
        }
        return result
    }

    /**
     * 请求服务端获取多个客服信息
     * @param chatId 群聊id
     * @param userIds 客服id(userId)列表
     */
    @JvmStatic
    fun fetch(chatId: String ,userIds: List<String>) {
        // Drops ids whose "chatId/userId" key is already recorded; e.g. with c1/u1 recorded,
        // fetch("c1", [u1, u2]) requests only u2.
        val newUserIds: MutableList<String> = ArrayList()
        for (userId in userIds) {
            if (!requestRecords.contains("$chatId/$userId")) {
                newUserIds.add(userId)
            }
        }
        if (newUserIds.isEmpty()) {
            WLog.log(TAG, "fetch, all userIds:" + userIds.size + " are recorded.")
            return
        }
        // Ids go to the server as one comma-joined string, e.g. "u2,u3"; with a single input id
        // the string is just that id.
        val requestUserIds: String = if (userIds.size > 1) newUserIds.joinToString(",") else userIds[0]

        // The request runs on the network executor. Keys are recorded before the blocking call so
        // calls made meanwhile are filtered out at the top of fetch.
        ThreadManager.getInstance().networkIO().execute {
            // 让后续的相同请求直接使用缓存
            requestRecords.addAll(userIds.map { "$chatId/$it" })

            val serviceDeskService =
                KIM.getService().getLinkUpService(ServiceDeskService::class.java)
            // 从服务端获取客服信息
            val result = serviceDeskService?.blockFetchServiceAgents(chatId, requestUserIds)

            // 转换返回结果
            val serviceAgents = if (result != null && result.isSuc) result.result else null
            WLog.log(
                TAG,
                "fetch, userIds:" + userIds.size + ", serviceAgents:" + (serviceAgents?.size)
            )

            // User ids present in the response, used below to find requested ids the server left
            // out.
            val filledUserIds = WCollectionUtil.toSet(serviceAgents) { it.userId }

            // 让已经有缓存的 LiveData 引用更新数据
            if (serviceAgents != null) {
                // Only holders already in serviceAgentCache are updated; nothing is created for
                // pairs no caller has asked for.
                for (serviceAgent in serviceAgents) {
                    val liveData = serviceAgentCache[Pair(chatId ,serviceAgent.userId)]
                    liveData?.postValue(serviceAgent)
                }
            }

            // 没有返回的客服id
            for (userId in newUserIds) {
                // A requested id missing from the response is posted as a ServiceAgent with false
                // and empty name and avatar, so observers get a final value instead of waiting.
                if (!filledUserIds.contains(userId)) {
                    val serviceAgent = ServiceAgent(false, "", "", userId)
                    val liveData = serviceAgentCache[Pair(chatId ,userId)]
                    liveData?.postValue(serviceAgent)
                }
            }

            // Removing the keys after the response means the records only block duplicate
            // in-flight requests; a later getServiceAgent with an empty holder can fetch again.
            requestRecords.removeAll(newUserIds.map { "$chatId/$it" }.toSet())
        }
    }
}
