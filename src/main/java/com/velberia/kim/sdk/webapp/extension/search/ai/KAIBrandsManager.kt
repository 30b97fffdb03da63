/*
 * Fetches AI brand settings from the server and keeps the parsed result in memory for callers of
 * getAIBrandIcon. asyncBrands only sends the request when PrivateUtil.isPublic is false, so
 * otherwise the getter keeps returning null. Each successful response replaces the cached value,
 * and an empty payload replaces it with null.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.api.AIBrandService
import com.velberia.kim.sdk.webapp.api.model.AIBrandResp
import com.velberia.kim.sdk.webapp.api.model.AIBrandValuesResp
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * ai导航：  获取ai业务接口
 */
class KAIBrandsManager private constructor() {
    companion object {
        private const val TAG = "KAIBrandsManager"

        @Volatile
        private var sInstance: KAIBrandsManager? = null
        fun getInstance(): KAIBrandsManager {
            return sInstance ?: synchronized(KAIBrandsManager::class.java) {
                sInstance ?: KAIBrandsManager().also {
                    sInstance = it
                }
            }
        }
    }

    //缓存的ai品牌信息
    private var aiBrandResp: AIBrandValuesResp? = null

    /**
     * 异步获取ai相关参数
     */
    fun asyncBrands() {
        // This condition is the inverse of the branch in KAIAbilityManager.asyncPermission, so
        // brands are fetched only on the path that uses asyncPermissionV7.
        if(PrivateUtil.isPublic) {
            WLog.log(TAG, "asyncBrands return for not private")
            return
        }
        WWebServiceManager.getService(AIBrandService::class.java)
            .getBrands("ai").subscribe(object : WResult2.Callback<AIBrandResp> {
                // On failure the previously cached value is left untouched.
                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "asyncBrands err:$error")
                }

                override fun onSuccess(result: AIBrandResp) {
                    WLog.log(TAG, "asyncBrands success, result:$result")
                    val logos = parseLogo(result.values)
                    WLog.log(TAG, "asyncBrands success, logos:$logos")
                    aiBrandResp = logos
                }
            })
    }

    private fun parseLogo(values: String?): AIBrandValuesResp? {
        // Every backslash is removed before parsing, so an escaped payload such as {\"a\":1}
        // becomes {"a":1}. A backslash that belongs inside a string value is removed as well.
        return if (values.isNullOrEmpty()) {
            null
        } else {
            WJsonUtil.fromJson(
                values.replace("\\", ""),
                AIBrandValuesResp::class.java
            )
        }
    }

    /**
     * Returns null until the first successful response that has a non-empty payload.
     */
    fun getAIBrandIcon(): AIBrandValuesResp? {
        return aiBrandResp
    }


}
