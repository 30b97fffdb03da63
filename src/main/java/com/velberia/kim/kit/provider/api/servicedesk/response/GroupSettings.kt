/*
 * Gson response that reads a Settings object, a ChatInfo object and a banned flag from one JSON
 * payload.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

/**
 * 查询群设置
 */
class GroupSettings {
    @SerializedName("settings")
    var groupSettings: Settings? = null

    @SerializedName("info")
    var info: ChatInfo? = null

    @SerializedName("banned")
    var banned: Boolean? = false
}
