/*
 * Keeps the message-read switch in default SharedPreferences and applies the server's global
 * settings once remote configuration is ready. The init block sets a volatile flag when
 * WpsServiceEntry reports the config ready, and initGlobalSettingInfo refuses to run before that.
 * On success it writes the read flag to preferences and to the KIM control, stores the push-detail
 * ban, and forwards the share-safety rules.
 */
package com.velberia.kim.kit.api

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.security.SecurityControlManager
import com.velberia.kim.kit.settings.KSettingPrefs
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

object KExpandProvider {

    private const val SP_KEY_MSG_READ_ENABLE = "sp_key_msg_read_enable"

    /**
     * 配置文件是否完成拉取
     */
    @Volatile
    private var entryJsonDownloaded = false

    init {
        WpsServiceEntry.runOnConfigReady { entryJsonDownloaded = true }
    }

    private fun pref(c: Context): SharedPreferences? {
        return PreferenceManager.getDefaultSharedPreferences(c)
    }

    /**
     * 是否为已读消息开关
     */
    fun getMsgReadEnable(): Boolean {
        val app = WAppRuntime.getApplication()
        // A null preferences object and a missing key both yield false.
        return pref(app)?.getBoolean(SP_KEY_MSG_READ_ENABLE, false) == true
    }

    fun setMsgReadEnable(enable: Boolean) {
        // Skips the write when the stored value already matches.
        if (getMsgReadEnable() == enable) {
            return
        }
        val app = WAppRuntime.getApplication()
        pref(app)?.edit()?.putBoolean(SP_KEY_MSG_READ_ENABLE, enable)?.apply()
    }

    fun initGlobalSettingInfo() {
        // Nothing here retries, so a call made before the config arrives is dropped and has to be
        // repeated later.
        if (!entryJsonDownloaded) {
            WLog.logError("KExpandProvider initGlobalSettingInfo entryJsonDownloaded false!!!")
            return
        }
        MappingService.INSTANCE.getGlobalSettingInfo()?.subscribe(object : WResult.Callback<GlobalSettingDataResp> {
            // Failures are ignored, which leaves previously stored settings in place.
            override fun onFailure(error: WCommonError) {}
            override fun onSuccess(result: GlobalSettingDataResp) {
                val readFeature = result.readFeature == true
                setMsgReadEnable(readFeature)
                KIM.getControl().enableMessageReadStatus = readFeature
                KSettingPrefs.setBanPushMsgDetail(result.banPushMsgDetail ?: false)

                result.mobileShareSafe?.let {
                    WLog.log(
                        "chat-SecureControl",
                        "开始保存远端内容分享控制配置"
                    )
                    SecurityControlManager.handleRemoteConfig(it)
                } ?: WLog.log(
                    "chat-SecureControl",
                    "远端未返回内容分享控制配置"
                )
            }
        })
    }
}
