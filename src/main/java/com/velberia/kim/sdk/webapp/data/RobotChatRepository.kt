/*
 * Keeps one shared repository that loads robot chat info, AI chat metadata and chat menus through
 * RobotService, stores results in RobotChatCache and publishes them as LiveData. loadChatInfo and
 * loadAIChatInfo run on the networkIO executor and post into one LiveData per chat id, held in
 * concurrent maps, so observers that subscribed earlier through getChatInfoLiveData or
 * getAIChatInfoLiveData receive later loads. getChatInfoLiveDataFromCloud and getRobotMenuLiveData
 * instead build a new LiveData on every call. The AI provider methods check a stored user choice
 * against the provider list found in the cached AI chat info.
 */
package com.velberia.kim.sdk.webapp.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velberia.kim.api.webapp.model.AIChatInfo
import com.velberia.kim.api.webapp.model.AIChatInfoProviderItemRsp
import com.velberia.kim.api.webapp.model.AIFeatureListUtil
import com.velberia.kim.api.webapp.model.FeatureTag
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.api.model.RobotMenu
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

import java.util.concurrent.ConcurrentHashMap

class RobotChatRepository private constructor() {
    companion object {
        private const val TAG = "RobotChatRepository"
        private const val PAGE_SIZE = 100

        private var sInstance: RobotChatRepository? = null

        /**
         * Creates the instance on the first call, checking again inside the lock so that two
         * threads making the first call at once do not each construct one.
         */
        fun instance(): RobotChatRepository {
            if (sInstance == null) {
                synchronized(RobotChatRepository::class.java) {
                    if (sInstance == null) {
                        sInstance = RobotChatRepository()
                    }
                }
            }
            return sInstance!!
        }
    }

    /**
     * One LiveData per chat id, so every observer of a chat shares the instance that
     * loadAIChatInfo posts into.
     */
    private val mapAIChatInfoLiveData =
        ConcurrentHashMap<String, MutableLiveData<AIChatInfo?>>()

    /**
     * 群数据缓存
     */
    private val mapChatInfoLiveData =
        ConcurrentHashMap<String, MutableLiveData<RobotChatInfo?>>()

    fun getChatInfoFromCache(chatId: String): RobotChatInfo? {
        return RobotChatCache.getChatInfoCache(chatId)
    }

    fun getAIChatInfoFromCache(chatId: String): AIChatInfo? {
        return RobotChatCache.getAIChatInfoCache(chatId)
    }

    /**
     * 获取群信息
     */
    fun getChatInfoLiveDataFromCloud(assumerId: String, chatId: String): LiveData<RobotChatInfo?> {
        WLog.log(TAG, "getChatInfoLiveDataFromCloud cid:$chatId")

        // A new LiveData on each call, not stored in mapChatInfoLiveData and not cached, so only
        // the caller of this method sees the result; on failure it never gets a value.
        val liveData = MutableLiveData<RobotChatInfo?>()

        ThreadManager.getInstance().networkIO().execute {
            WWebServiceManager.getService(RobotService::class.java)
                .getChatInfo(assumerId, chatId)
                .subscribe(object : WResult.Callback<RobotChatInfo> {
                    override fun onSuccess(result: RobotChatInfo) {
                        WLog.log(
                            TAG,
                            "getChatInfoLiveDataFromCloud succ cid:$chatId"
                        )

                        // postValue is used because it may be called from any thread, and this
                        // callback is subscribed from the network executor.
                        liveData.postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.log(
                            TAG,
                            "getChatInfoLiveDataFromCloud cid:$chatId err:$error"
                        )
                    }
                })
        }

        return liveData
    }

    fun loadChatInfo(assumerId: String, chatId: String) {
        WLog.log(TAG, "loadChatInfo cid:$chatId")

        ThreadManager.getInstance().networkIO().execute {
            WWebServiceManager.getService(RobotService::class.java)
                .getChatInfo(assumerId, chatId)
                .subscribe(object : WResult.Callback<RobotChatInfo> {
                    override fun onSuccess(result: RobotChatInfo) {
                        WLog.log(
                            TAG,
                            "loadChatInfo succ cid:$chatId"
                        )

                        // The cache is written before posting, so a getChatInfoLiveData call made
                        // after this point also reads the new value.
                        RobotChatCache.cacheChatInfo(chatId, result)

                        getChatInfoLiveDataInner(chatId).postValue(result)
                    }

                    // Nothing is posted on failure, so observers keep whatever value they last
                    // had.
                    override fun onFailure(error: WCommonError) {
                        WLog.log(
                            TAG,
                            "loadChatInfo cid:$chatId err:$error"
                        )
                    }
                })
        }
    }

    /**
     * 获取群信息
     */
    private fun getChatInfoLiveDataInner(chatId: String): MutableLiveData<RobotChatInfo?> {
        // The ConcurrentMap form of getOrPut falls back to putIfAbsent, so callers that race on
        // the first lookup end up with the same LiveData.
        return mapChatInfoLiveData.getOrPut(chatId) { MutableLiveData() }
    }

    fun getChatInfoLiveData(chatId: String): LiveData<RobotChatInfo?> {
        val liveData = getChatInfoLiveDataInner(chatId)
        // Posts the current cache value on every call, which is null when nothing is cached; a
        // fresh value only arrives once loadChatInfo succeeds.
        liveData.postValue(getChatInfoFromCache(chatId))
        return liveData
    }

    fun loadAIChatInfo(chatId: String, robotId: String) {
        WLog.log(TAG, "loadAIChatInfo rid:$robotId cid:$chatId")

        ThreadManager.getInstance().networkIO().execute {

            // The request uses the robot id, but the result is cached and published under the chat
            // id.
            WWebServiceManager.getService(RobotService::class.java)
                .getAIChatMeta(robotId)
                .subscribe(object : WResult.Callback<AIChatInfo> {
                    override fun onSuccess(result: AIChatInfo) {
                        WLog.log(
                            TAG,
                            "loadAIChatInfo suc rid:$robotId cid$chatId"
                        )

                        RobotChatCache.cacheAIChatInfo(chatId, result)

                        getAIChatInfoLiveDataInner(chatId).postValue(result)
                    }

                    override fun onFailure(error: WCommonError) {
                        WLog.logError(
                            TAG,
                            "loadAIChatInfo rid:$robotId cid:$chatId error:$error"
                        )

                        // Unlike loadChatInfo, a failure posts null, so observers learn that the
                        // load finished without data.
                        getAIChatInfoLiveDataInner(chatId).postValue(null)
                    }
                })
        }
    }

    private fun getAIChatInfoLiveDataInner(chatId: String): MutableLiveData<AIChatInfo?> {
        return mapAIChatInfoLiveData.getOrPut(chatId) { MutableLiveData() }
    }

    /**
     * Nothing is posted here, so observers receive a value only after loadAIChatInfo completes.
     */
    fun getAIChatInfoLiveData(chatId: String): LiveData<AIChatInfo?> {
        return getAIChatInfoLiveDataInner(chatId)
    }

    /**
     * 获取群菜单
     */
    fun getRobotMenuLiveData(chatId: String): LiveData<RobotMenu?> {
        val data = MutableLiveData<RobotMenu?>()

        // Observers get the cached menu, or null, first, and the network result replaces it if it
        // arrives.
        data.postValue(RobotChatCache.getMenuCache(chatId))

        // The request runs on the caller's thread and only when chatId parses as a Long; otherwise
        // only the cached value is delivered.
        val longValue = chatId.toLongOrNull()
        if (longValue != null) {
            WWebServiceManager.getService(RobotService::class.java).getRobotMenu(longValue)
                .subscribe(object : WResult.Callback<RobotMenu> {
                    override fun onSuccess(result: RobotMenu) {
                        data.postValue(result)

                        RobotChatCache.cacheMenu(chatId, result)
                    }

                    // A failure leaves the cached menu as the final value.
                    override fun onFailure(error: WCommonError) {

                    }

                })
        }

        return data
    }



    /**
     * Returns null when no AI chat info is cached for the chat, because the feature list is then
     * null.
     */
    fun getFeatureProviderByCache(chatId: String): FeatureTag? {
        val chatInfo = RobotChatCache.getAIChatInfoCache(chatId)
        return AIFeatureListUtil.getFeatureTag(
            "providers",
            chatInfo?.featureList
        )
    }

    /**
     * Example: the providers have keys a and b and the stored choice has key c, so no key matches,
     * a is stored as the new choice and returned. A stored choice with key b is returned
     * unchanged.
     */
    fun getUserSelectedAIProvider(chatId: String): AIChatInfoProviderItemRsp? {
        WLog.log(TAG, "getUserSelectedAIProvider cid:$chatId")
        val providerCache = RobotChatCache.getUserSelectedAIProvider(chatId)
        val featureTag = getFeatureProviderByCache(chatId)
        val providers = featureTag?.config?.providers
        if (providers.isNullOrEmpty()) {
            WLog.log(TAG, "getUserSelectedAIProvider cid:$chatId providers is null return")
            return null
        }
        var inProvider = false
        providers.forEach {
            if (it.key == providerCache?.key) {
                inProvider = true
            }
        }
        if (inProvider) {
            return providerCache
        } else {
            WLog.log(TAG, "getUserSelectedAIProvider cid:$chatId use first")
            // List entries may be null; if the first one is, nothing is stored and null is
            // returned.
            providers[0]?.let {
                RobotChatCache.cacheUserSelectedAIProvider(chatId, it)
            }
            return providers[0]
        }
    }

    fun cacheUserSelectedAIProvider(chatId: String, item: AIChatInfoProviderItemRsp) {
        WLog.log(TAG, "cacheUserSelectedAIProvider cid:$chatId")
        // No check against the provider list happens here; getUserSelectedAIProvider does that
        // when it reads the choice back.
        RobotChatCache.cacheUserSelectedAIProvider(chatId, item)
    }

}
