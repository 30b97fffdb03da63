/*
 * Persists the fetched setting values into one SharedPreferences file per logged-in user and reads
 * them back by type. The file name is rebuilt on every call from the current user id, so a
 * different user reads and writes a different file. updateCropSetting overwrites some keys on
 * every call and writes others only when the response carries them. get chooses the typed getter
 * from the runtime type of its default.
 */
package com.velberia.kim.kit.common.crop

import com.velberia.kim.kit.api.GlobalSettingDataResp
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuConfig
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider

private typealias CropSetting = GlobalSettingDataResp

internal class KCropSettingsCache {

    companion object {
        /**
         * SharedPreference 文件名前缀
         */
        private const val SP_NAME_PREFIX = "kim_crop_setting"
    }


    fun updateCropSetting(settingModel: CropSetting) {
        // These five keys are written on every update; a missing field stores its default rather
        // than keeping the previous value.
        getPreference().edit()
            .putBoolean(KIMCropSettings.ROBOT_BOX_ENABLE, settingModel.robotBoxEnable ?: false)
            .putLong(KIMCropSettings.RECALL_LIMIT_TIME_MS, (settingModel.recallMsgTimeLimit
                ?: KIMMessageMenuConfig.RECALL_LIMIT_TIME / 1000) * 1000)
            .putBoolean(KIMCropSettings.CAN_ADMIN_RECALL, settingModel.adminRecallNoLimit ?: true)
            .putBoolean(KIMCropSettings.PRIVILEGE_MODE_SWITCH, settingModel.privilegeModeSwitch
                ?: false)
            .putInt(KIMCropSettings.CONTACT_ADDRESS_BOOK, settingModel.contactAddressBook?.sort
                ?: 0)
            .apply()

        // The next four keys are written only when present, so a response that omits one leaves
        // its previously stored value in place.
        settingModel.localFileAutoCloud?.defaultAutoCloud?.let {
            getPreference().edit().putBoolean(KIMCropSettings.FILE_CONTROL_SWITCH_DEFAULT_AUTO_CLOUD, it).apply()
        }
        settingModel.localFileAutoCloud?.allowEmployeeAutoCloud?.let {
            getPreference().edit().putBoolean(KIMCropSettings.FILE_CONTROL_SWITCH_ALLOW_AUTO_CLOUD, it).apply()
        }

        settingModel.isBasic?.let {
            getPreference().edit().putBoolean(KIMCropSettings.COMPANY_PAY_BASIC, it).apply()
        }

        settingModel.meetingEntranceSwitch?.let {
            getPreference().edit().putBoolean(KIMCropSettings.MEETING_ENTRANCE_SWITCH, it).apply()
        }

        /**
         * 白名单缓存，当前如果没有 [GlobalSettingDataResp.whiteLists] 下发的话旧的白名单要清理掉
         */
        settingModel.whiteLists?.let {
            getPreference().edit().putString(KIMCropSettings.WHITE_LIST, it.whiteList).apply()
        } ?: kotlin.run {
            getPreference().edit().putString(KIMCropSettings.WHITE_LIST, null).apply()
        }
    }

    fun contains(key: String): Boolean {
        return getPreference().contains(key)
    }

    fun <V> get(key: String, def: V): V {
        // The default must have the stored type, e.g. RECALL_LIMIT_TIME_MS is written with putLong
        // and needs a Long default such as 0L.
        return if (def is Boolean) {
            getPreference().getBoolean(key, def) as? V ?: def
        } else if (def is Int) {
            getPreference().getInt(key, def) as? V ?: def
        } else if (def is Long) {
            getPreference().getLong(key, def) as? V ?: def
        } else if (def is String) {
            getPreference().getString(key, def) as? V ?: def
        } else if (def is Float) {
            getPreference().getFloat(key, def) as? V ?: def
        } else {
            // Any other default type, including null, is never read from storage; def is returned
            // and an error is logged.
            WLog.logError("KIMCropSettings", "get cache crop setting nosupport for $key")
            def
        }
    }

    /**
     * The user id is hashed with WMD5Util.encodeLen16 and appended to the prefix, giving each user
     * a separate file.
     */
    private fun getPreference() = WSharedPreferences.get("${SP_NAME_PREFIX}_${WMD5Util.encodeLen16(LoginDataProvider.getUserId().toString())}")
}
