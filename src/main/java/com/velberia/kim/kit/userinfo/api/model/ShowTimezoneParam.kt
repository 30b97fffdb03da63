/*
 * Request body with a show type, marked by ShowType, and a timezone; both are nullable.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class ShowTimezoneParam(
    @ShowType
    @SerializedName("show_type")
    var showType: String?,
    @SerializedName("timezone")
    var timezone: String?
)
