/*
 * Converts a service-layer PushSetting, which may be null, into an API object holding a user-level
 * list and a user-device-level list of push settings, each entry reduced to a config key and an
 * integer status. The init block rebuilds both lists from the source, wrapping every entry in the
 * nested classes. The SerializedName annotations fix the JSON field names used when Gson
 * serializes or parses these objects.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.service.model.PushSetting

/**
 * 消息推送设置
 */
class KIMCorePushSetting(setting: PushSetting?) {

    /**
     * 用户级设置
     */
    @SerializedName("userLevelSetting")
    var userLevelSettings: List<KIMCoreUserLevelSetting> = mutableListOf()

    /**
     * 用户设备级设置
     */
    @SerializedName("userDeviceLevelSetting")
    var userDeviceLevelSettings: List<KIMCoreUserDeviceLevelSetting> = mutableListOf()


    init {
        val userDeviceLevelSettings = mutableListOf<KIMCoreUserDeviceLevelSetting>()
        val userDeviceLevelSetting = setting?.userDeviceLevelSetting
        // A null setting, or a null or empty source list, leaves the field at its empty default
        // list instead of replacing it.
        if (!userDeviceLevelSetting.isNullOrEmpty()) {
            userDeviceLevelSetting.forEach {
                userDeviceLevelSettings.add(
                    KIMCoreUserDeviceLevelSetting(
                        it.cfgKey,
                        it.operateStatusValue
                    )
                )
            }
            // The field is swapped for the new list only after every source entry has been
            // wrapped.
            this.userDeviceLevelSettings = userDeviceLevelSettings
        }

        val userLevelSetting = mutableListOf<KIMCoreUserLevelSetting>()
        val userSetting = setting?.userLevelSetting
        // The user-level list is built the same way as the device-level one, except for how a
        // missing key is handled.
        if (!userSetting.isNullOrEmpty()) {
            userSetting.forEach {
                userLevelSetting.add(
                    KIMCoreUserLevelSetting(
                        it.cfgKey ?: "",
                        it.operateStatusValue
                    )
                )
            }
            this.userLevelSettings = userLevelSetting
        }
    }

    /**
     * 用户设备级设置
     *
     * @property cfgKey 配置key
     * @property operateStatusValue 状态
     */
    class KIMCoreUserDeviceLevelSetting(
        @SerializedName("settingCfgKey")
        var cfgKey: String,
        @SerializedName("operateStatusValue")
        var operateStatusValue: Int
    )


    /**
     * 用户级设置
     *
     * @property cfgKey 配置key
     * @property operateStatusValue 状态
     */
    class KIMCoreUserLevelSetting(
        @SerializedName("settingCfgKey")
        var cfgKey: String,
        @SerializedName("operateStatusValue")
        var operateStatusValue: Int
    )
}
