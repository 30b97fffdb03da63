/*
 * Keeps per-user AI feature switches in a preference store named after the user id, and exposes
 * them as synchronous checks plus one LiveData for the global entry. asyncPermission picks one of
 * two server requests depending on PrivateUtil.isPublic. Both requests write their results into
 * the same store as longs, where a value above zero means enabled. The is...Enable readers only
 * consult that store and default to -1, which means disabled, until a response has been written.
 * Only the POLICY_KEY result is also pushed to observers through the LiveData.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.api.AIService
import com.velberia.kim.sdk.webapp.api.PlusService
import com.velberia.kim.sdk.webapp.api.model.AIV7PriResp
import com.velberia.kim.sdk.webapp.api.model.AiStrategyReq
import com.velberia.kim.sdk.webapp.api.model.PolicyRsp
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * ai service: 权限管理类
 */
class KAIAbilityManager private constructor() {
    companion object {
        //是否展示全局入口
        const val POLICY_KEY = "visibility_digitalemployee"

        //ai摘要
        const val POLICY_AI_SUMMARY = "visibility_aisummary"

        //文档提问
        const val POLICY_AI_DOC_ASKING = "aidocs_asking"

        //ai搜索
        const val POLICY_AI_SEARCH = "aidocs_search"

        //策略请求来源
        private const val SOURCE = "xiezuo_android"

        private const val TAG = "KAIAbilityManager"

        /**
         * Volatile so that a thread reading outside the lock sees the fully published instance.
         */
        @Volatile
        private var sInstance: KAIAbilityManager? = null
        fun getInstance(): KAIAbilityManager {
            // Double-checked: the unlocked read skips locking once the instance exists, and the
            // second check inside the lock stops two threads that both saw null from each building
            // an instance.
            return sInstance ?: synchronized(KAIAbilityManager::class.java) {
                sInstance ?: KAIAbilityManager().also {
                    sInstance = it
                }
            }
        }
    }

    //通知入口
    private val aiAbilityLiveData = MutableLiveData<Boolean>()


    /**
     * Runs instead of the policy request when PrivateUtil.isPublic is false. It maps two booleans
     * to 1 or -1 and never writes POLICY_AI_DOC_ASKING or POLICY_AI_SEARCH, so on this path those
     * checks return whatever was stored before, or false if nothing was.
     */
    private fun asyncPermissionV7() {
        // The user id is read before the request, so the response lands in the store of the user
        // who was current when the request was made, even if the user changes before the callback.
        val userId = LoginDataProvider.getUserId()
        WWebServiceManager.getService(AIService::class.java)
                .getConfV7AISummarySwitch().subscribe(object : WResult.Callback<AIV7PriResp> {
                    override fun onFailure(error: WCommonError) {
                        WLog.logError(TAG, "asyncPermissionV7 onFailure $error")
                    }

                    // A null flag counts as off: woaAiImSummaryOn = null stores -1, so
                    // isAISummaryEnable returns false.
                    override fun onSuccess(result: AIV7PriResp) {
                        WLog.log(TAG, "asyncPermissionV7 onSuccess $result")

                        //ai摘要
                        getCachePreference(userId).edit()
                                .putLong(POLICY_AI_SUMMARY, if (result.woaAiImSummaryOn?:false) 1 else -1)

                        //是否展示全局入口
                        getCachePreference(userId).edit()
                                .putLong(POLICY_KEY, if (result.woaAiDigitalemployeeSessionOn?:false) 1 else -1)

                        // postValue lets the callback thread publish, and observers receive the
                        // latest value on the main thread.
                        aiAbilityLiveData.postValue(result.woaAiDigitalemployeeSessionOn?:false)
                    }
                })
    }

    /**
     * 异步获取权限
     */
    fun asyncPermission() {
        
        if(!PrivateUtil.isPublic){
            WLog.log(TAG, "asyncPermission by private")
            asyncPermissionV7()
            return
        }

        // Four keys go out in one request. The reply is stored key by key without checking that
        // all four came back, so a key missing from the reply keeps its previous value.
        val userId = LoginDataProvider.getUserId()
        val reqList = ArrayList<AiStrategyReq.AiStrategyItemReq>()
        reqList.add(AiStrategyReq.AiStrategyItemReq(SOURCE, POLICY_KEY))
        reqList.add(AiStrategyReq.AiStrategyItemReq(SOURCE, POLICY_AI_DOC_ASKING))
        reqList.add(AiStrategyReq.AiStrategyItemReq(SOURCE, POLICY_AI_SEARCH))
        reqList.add(AiStrategyReq.AiStrategyItemReq(SOURCE, POLICY_AI_SUMMARY))
        val strategyReq = AiStrategyReq(reqList)
        WWebServiceManager.getService(PlusService::class.java)
            .getPolicy(strategyReq)
            .subscribe(object : WResult.Callback<PolicyRsp> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "asyncPermission err:$error")
                }

                override fun onSuccess(result: PolicyRsp) {
                    // Each item's policyId is stored as it is under its windowKey. For example,
                    // policyId 3 makes the matching check true, while 0 or a negative value makes
                    // it false. A null list stores nothing and posts nothing.
                    result.policyDataList?.forEach { item ->
                        getCachePreference(userId).edit().putLong(item.windowKey, item.policyId)
                        if (item.windowKey == POLICY_KEY) {
                            // Only the global entry key notifies observers; the other keys are
                            // only cached.
                            aiAbilityLiveData.postValue(item.policyId > 0)
                        }
                    }
                    WLog.log(TAG, "asyncPermission success, result:$result")
                }
            })
    }

    /**
     * 是否使能IM快捷入口
     */
    fun isAIEntryEnableLiveData(): LiveData<Boolean> {
        // Exposed as read-only LiveData, which holds no value until a response carrying POLICY_KEY
        // arrives.
        return aiAbilityLiveData
    }

    /**
     * (即时获取缓存), 同步方法
     *
     * 是否使能IM快捷入口
     */
    fun isAIEntryEnable(): Boolean {
        // Reads only the cache, so the result reflects the last completed request for the current
        // user, or false before any request has completed.
        return getCachePreference(LoginDataProvider.getUserId()).getLong(
            POLICY_KEY, -1
        ) > 0
    }

    /**
     * 是否能展示ai编辑器入口
     */
    fun isAIDocsEnable(): Boolean {
        return getCachePreference(LoginDataProvider.getUserId()).getLong(
            POLICY_AI_DOC_ASKING, -1
        ) > 0
    }


    /**
     * 是否能展示ai搜索功能
     */
    fun isAISearchEnable(): Boolean {
        //ai搜索开关控制
        return getCachePreference(LoginDataProvider.getUserId()).getLong(
            POLICY_AI_SEARCH, -1
        ) > 0
    }

    /**
     * 是否能展示ai摘要功能
     */
    fun isAISummaryEnable(): Boolean {
        //ai摘要开关控制
        return getCachePreference(LoginDataProvider.getUserId()).getLong(
            POLICY_AI_SUMMARY, -1
        ) > 0
    }

    private fun getCachePreference(userId: Long): WSharedPreferences {
        // One store per user id, so the switches saved for one account never answer checks made
        // for another.
        return WSharedPreferences.get("kim-ai-policy-config-$userId")
    }


}
