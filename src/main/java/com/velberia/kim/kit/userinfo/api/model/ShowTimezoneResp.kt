/*
 * Response in the same shape as the request, but the timezone is read from show_timezone.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class ShowTimezoneResp(
    @ShowType
    @SerializedName("show_type")
    var showType: String?,
    @SerializedName("show_timezone")
    var showTimezone: String?
)
