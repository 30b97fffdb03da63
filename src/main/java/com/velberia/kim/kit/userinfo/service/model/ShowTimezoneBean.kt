/*
 * Describes timezone display: type, its key, and custom timezone Gson reads from show_timezone.
 */
package com.velberia.kim.kit.userinfo.service.model

import com.google.gson.annotations.SerializedName

data class ShowTimezoneBean(
    // 展示方式
    var showType: String?,
    // 自定义时区
    @SerializedName("show_timezone")
    var showTimezone: String?,
    // 展示方式 key
    var showTypeDisplayName: String?
)
