/*
 * Gson model for a group's settings, nested under the "settings" key; fields missing from the JSON
 * keep their defaults of 0 and false.
 */
package com.velberia.kim.kit.group.api.response

import com.google.gson.annotations.SerializedName

/**
 * @desc 群设置
 *
 */
class GroupSettings {
    @SerializedName("settings")
    var groupSettings: Settings? = null

    class Settings {
        /**
         * 禁言
         */
        @SerializedName("disable_msg")
        var disableSendMsg = 0
        @SerializedName("is_external")
        var isExternal = false
    }
}
