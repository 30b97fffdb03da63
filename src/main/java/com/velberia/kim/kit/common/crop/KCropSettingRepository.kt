/*
 * Keeps crop setting values behind one lazily created instance. Reads go straight to
 * KCropSettingsCache. updateCropSettings fetches the global setting info from MappingService,
 * writes it into the cache, and only then calls the caller back. Each successful fetch sends
 * exactly one change notification on the main thread: ROBOT_BOX_ENABLE when that flag flipped,
 * KIM_DEFAULT_KEY otherwise. Listeners can be registered with or without a LifecycleOwner.
 */
package com.velberia.kim.kit.common.crop

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.kit.api.GlobalSettingDataResp
import com.velberia.kim.kit.api.MappingService
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 一些setting信息，会使用这一层统一管理一下
 */
class KCropSettingRepository private constructor() {

    private val cache = KCropSettingsCache()

    private val cropSettingChangedListeners = LiveObserver<KIMOnCropSettingChangedListener>()

    companion object {
        @get:JvmName("instance")
        private val instance by lazy { KCropSettingRepository() }

        fun getInstance() = instance
    }

    fun <V> get(key: String, def: V): V {
        return cache.get(key, def)
    }

    fun contains(key: String): Boolean {
        return cache.contains(key)
    }

    fun updateCropSettings(callback: WResult.Callback<Boolean>?) {
        // If getGlobalSettingInfo returns null, nothing is subscribed and the callback is never
        // invoked.
        MappingService.INSTANCE.getGlobalSettingInfo()?.apply {
            subscribe(object : WResult.Callback<GlobalSettingDataResp> {
                override fun onFailure(error: WCommonError) {
                    callback?.onFailure(error)
                    WLog.log("获取到远程setting_info失败:$error")
                }

                override fun onSuccess(result: GlobalSettingDataResp) {
                    // The cache is written before the callback, so a caller reading get() inside
                    // onSuccess sees the new values.
                    cacheCropSetting(result)
                    WLog.log("获取到远程setting_info:${WJsonUtil.toJson(result)}")
                    callback?.onSuccess(true)
                }

            })
        }
    }

    internal fun cacheCropSetting(result: GlobalSettingDataResp) {
        // The old flag is read before the cache is overwritten; read afterwards, it would always
        // equal the new value and a change would never be reported.
        val original = cache.get(KIMCropSettings.ROBOT_BOX_ENABLE, false)
        cache.updateCropSetting(result)
        // A null robotBoxEnable counts as false, matching what the cache stores; e.g. stored true
        // and a response of null gives false != true, so ROBOT_BOX_ENABLE is sent.
        if ((result.robotBoxEnable ?: false) != original) {
            notifyCropSettingChanged(KIMCropSettings.ROBOT_BOX_ENABLE)
        } else {
            notifyCropSettingChanged(KIMCropSettings.KIM_DEFAULT_KEY)
        }
    }

    private fun notifyCropSettingChanged(key: String) {
        ThreadManager.getInstance().mainThread().execute {
            // toList walks a copy, so a listener that adds or removes listeners inside its
            // callback does not change the list being iterated.
            cropSettingChangedListeners.observers.toList().forEach {
                it.onCropSettingChanged(key)
            }
        }
    }

    /**
     * @param lifecycleOwner 为空时不支持生命周期感知
     */
    fun addOnCropSettingChangedListener(lifecycleOwner: LifecycleOwner?, listener: KIMOnCropSettingChangedListener) {
        if (lifecycleOwner == null) {
            cropSettingChangedListeners.addObserver(listener)
        } else {
            cropSettingChangedListeners.addObserver(lifecycleOwner, listener)
        }

    }

    fun removeOnCropSettingChangedListener(listener: KIMOnCropSettingChangedListener) {
        cropSettingChangedListeners.removeObserver(listener)
    }
}
