/*
 * Keeps the single watermark configuration and pushes it into the shared page-watermark state.
 * `init` registers the instance as the `WatermarkHelper` signature source. It then builds a
 * starting config on the network IO dispatcher, from the cache or from user info, and installs it
 * on the main thread. `getWatermarkInfoFromWeb` replaces the config with the server's copy and
 * persists it. `iniConfig` turns numeric range codes into group names and writes them into the
 * group set held by `WatermarkPageRecorder`. `switchWatermark` then makes every open page re-check
 * whether to show its watermark. The `...IsOpen` queries read that same shared set.
 */
package com.velberia.kim.kit.watermark

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.api.KCropService
import com.velberia.kim.kit.api.WaterMarkCfgInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.WatermarkPageRecorder
import com.norvavio.koa.ui.view.watermark.WaterMarkInfo
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarkController : WatermarkSignature {
    private var hasInit = false
    var waterInfo: WaterMarkCfgInfo? = null
    /**
     * This starts with every group. It is replaced only when a config with a non-empty range is
     * applied.
     */
    private var applyRange = mutableSetOf(GROUP_CHAT, GROUP_DOC, GROUP_CONTACTS, GROUP_WORKBENCH, GROUP_PERSON_CENTER, GROUP_SEARCH, GROUP_TRUE, GROUP_WEB)

    /**
     * Later calls return at once, so registration and the background load happen only once per
     * instance.
     */
    fun init(){
        if(hasInit){
            return
        }
        hasInit=true

        WatermarkHelper.getInstance().setWatermarkSignature(getInstance())
        GlobalScope.launch(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
            // `getDefaultConfig` can block on a user-info lookup, which is why it runs off the
            // main thread. A null result leaves the controller unconfigured.
            val defaultConfig = getDefaultConfig() ?: return@launch
            WLog.debugLog(TAG, "ini WatermarkController")
            withContext(Dispatchers.Main) {
                // If a server config was installed in the meantime, the local default must not
                // overwrite it.
                if (waterInfo != null) {
                    return@withContext
                }
                waterInfo = defaultConfig
                iniConfig(waterInfo)
            }
        }

    }

    private fun saveConfig(waterMarkCfgInfo: WaterMarkCfgInfo?) {
        if(waterMarkCfgInfo == null) {
            WLog.log(TAG, ">>>>>>>>>空的水印信息(sp)？？？")
            return
        }
        WLog.log(TAG, ">>>>>>>>>正在缓存水印信息(sp)")
        val sp = WSharedPreferences.get(SP_WATERMARK_CONFIG)
        sp.edit().putString(SP_WATERMARK_KEY, WJsonUtil.toJson(waterMarkCfgInfo)).apply()
    }

    private val configInfo: WaterMarkCfgInfo?
        private get() {
            val sp = WSharedPreferences.get(SP_WATERMARK_CONFIG)
            return WJsonUtil.fromJson(
                sp.getString(
                    SP_WATERMARK_KEY,
                    ""
                ), WaterMarkCfgInfo::class.java
            )
        }

    fun clear(){
        removeConfigInfo()
    }

    private fun removeConfigInfo() {
        WLog.log(TAG, ">>>>>>>>>正在移除水印缓存信息")
        WSharedPreferences.get(SP_WATERMARK_CONFIG).edit()
            .remove(SP_WATERMARK_KEY).apply()
    }

    fun chatIsOpen(): Boolean {
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(GROUP_CHAT)
    }

    /**
     * Returns 0 when no config is loaded.
     */
    fun docWaterApplyType(): Int {
        return if (waterInfo != null) {
            waterInfo!!.applyType
        } else {
            0
        }
    }

    fun docIsOpen(): Boolean {
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(GROUP_DOC)
    }

    fun webIsOpen(): Boolean {
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(GROUP_WEB)
    }

    fun personCenterIsOpen(): Boolean {
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(GROUP_PERSON_CENTER)
    }

    fun searchIsOpen(): Boolean {
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(GROUP_SEARCH)
    }

    internal fun iniConfig(result: WaterMarkCfgInfo?) {
        if (result == null) {
            return
        }
        // A disabled config clears the group set. Open pages are still asked to re-check their
        // watermark state.
        if (!result.enable) {
            WLog.log(TAG, "watermark disable, clear config~")
            closeWatermark()
            return
        }
        // A null or empty range returns early. The current groups are then left unchanged.
        val resultRange = result.applyRange?.takeIf { it.isNotEmpty() }?:return
        // Codes missing from `configMap` are dropped, and `GROUP_TRUE` is always added. For
        // example, [1, 7, 9] becomes {group_chat, group_doc, "true"}.
        applyRange = resultRange.map {
            configMap[it]
        }.filterNotNull().toMutableSet().also {
            it.add(GROUP_TRUE)
        }
        applyConfig()
    }

    /**
     * The helper cache is cleared first, so pages pick up the new config. The shared set is
     * rebuilt from scratch before pages are refreshed.
     */
    private fun applyConfig(){
        WatermarkHelper.getInstance().clearCache()
        WatermarkPageRecorder.getWatermarkGroupConfig().clear()
        for (s in applyRange) {
            WatermarkPageRecorder.getWatermarkGroupConfig().add(s)
        }
        switchWatermark()
    }

    private fun closeWatermark(){
        WatermarkHelper.getInstance().clearCache()
        WatermarkPageRecorder.getWatermarkGroupConfig().clear()
        // Clearing `applyRange` makes the `applyConfig` pass below write an empty group set.
        applyRange.clear()
        applyConfig()
    }

    private fun switchWatermark(){
        // Entries whose referent is gone, or is not a `BaseFragment` or `BaseActivity`, are
        // skipped. Each remaining page decides for itself through `isShowWatermark`.
        for (reference in WatermarkPageRecorder.getOpenedFragmentList()) {
            val ob = reference.get()
            if (ob == null || ob !is BaseFragment) {
                continue
            }
            if (ob.isShowWatermark()) {
                ob.showWatermark()
            } else {
                ob.hideWatermark()
            }
        }
        for (reference in WatermarkPageRecorder.getOpenedActivityList()) {
            val ob = reference.get()
            if (ob == null || ob !is BaseActivity) {
                continue
            }
            if (ob.isShowWatermark()) {
                ob.showWatermark()
            } else {
                ob.hideWatermark()
            }
        }
    }

    override fun getSignature(): WaterMarkInfo? {
        WLog.debugLog(TAG,"getSignature")
        return turn2WatermarkModel(waterInfo)
    }

    /**
     * The persisted config is preferred. Otherwise a config is built whose content is one
     * "name/id" line. The id is the `LoginDataCache` id, or the `KIMCore` user id when that id is
     * 0. Returns null when user info is not available.
     */
    private fun getDefaultConfig(): WaterMarkCfgInfo? {
        var waterMarkCfgInfo = configInfo
        if (waterMarkCfgInfo != null) {
            return waterMarkCfgInfo
        }
        val userId: String = KIMCore.instance().userId
        val userInfo =
            KIMUserInfoManager.getInstance().blockingGetUserInfo(KIMCore.instance().userId)
        if (userInfo != null) {
            waterMarkCfgInfo = WaterMarkCfgInfo()
            waterMarkCfgInfo.content = ArrayList()
            val wpsId = LoginDataCache.getUserId()
            WLog.debugLog(
                TAG,
                "getSignature wpsuid=" + wpsId + " name=" + userInfo?.name + " userId=" + userId
            )
            if (wpsId != 0L) {
                waterMarkCfgInfo.content!!.add(userInfo?.name + "/" + wpsId)
                WLog.log(TAG, "init local water mark")
            } else {
                waterMarkCfgInfo.content!!.add(userInfo?.name + "/" + userId)
            }
        } else{
            WLog.debugLog(TAG,"me info not ready")
            return null
        }
        return waterMarkCfgInfo
    }

    private fun turn2WatermarkModel(result: WaterMarkCfgInfo?): WaterMarkInfo? {
        if(result == null){
            return null
        }
        return WaterMarkInfo().apply {
            angle = result.angle
            color =result.color
            lineBreak = result.lineBreak
            separator = result.separator
            // This copies the content into a new list, so the `WaterMarkInfo` does not share the
            // config's list.
            content = result.content?.toMutableList()
            fontSize = result.fontSize
            interval = result.interval
            opacity = result.opacity
            lineWidth = result.lineWidth
        }
    }

    fun getWatermarkInfoFromWeb(){
        WWebServiceManager.getService(KCropService::class.java).getWatermarkInfo()
            .subscribe(object : WResult.Callback<WaterMarkCfgInfo> {
                override fun onSuccess(result: WaterMarkCfgInfo) {
                    // A result equal to the current config is neither saved nor reapplied. A
                    // changed one is persisted first, so the cache used by `getDefaultConfig`
                    // stays in step.
                    if (result == waterInfo
                    )
                        return
                    WLog.debugLog(
                        TAG,
                        "获取远端水印配置参数, 更新~"
                    )
                    saveConfig(result)
                    waterInfo = result
                    iniConfig(waterInfo)
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "获取远端水印配置参数失败：" + error.result)
                }
            })
    }

    companion object {
        private const val TAG = "KIM-WatermarkController"
        const val GROUP_CHAT: String = "group_chat"
        const val GROUP_CONTACTS: String = "group_contacts"
        const val GROUP_WORKBENCH: String = "group_workbench"
        private const val SP_WATERMARK_KEY = "sp_watermark_key"
        const val GROUP_DOC: String = "group_doc"
        const val GROUP_PERSON_CENTER: String = "group_person_center"
        const val GROUP_SEARCH: String = "group_search"
        const val GROUP_WEB: String = "group_web"

        const val GROUP_TRUE: String = "true"

        private const val SP_WATERMARK_CONFIG = "sp_name_watermark_config"
        /**
         * Maps the server's numeric range codes to group names. `GROUP_TRUE` has no code and is
         * added separately in `iniConfig`.
         */
        val configMap: Map<Int, String> = mutableMapOf(
            1 to GROUP_CHAT,
        2 to GROUP_CONTACTS,
        3 to GROUP_WORKBENCH,
        4 to GROUP_SEARCH,
        5 to GROUP_PERSON_CENTER,
        6 to GROUP_WEB,
        7 to GROUP_DOC,
        )

        @Volatile
        private var sInstance: WatermarkController? = null
        fun getInstance(): WatermarkController {
            if (sInstance == null) {
                synchronized(WatermarkController::class.java) {
                    if (sInstance == null) {
                        sInstance = WatermarkController()
                    }
                }
            }
            return sInstance!!
        }
    }
}
