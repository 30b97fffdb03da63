/*
 * Request body carrying one timezone string under the key timezone.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class ReportTimezoneParams(
    @SerializedName("timezone")
    var timezone: String
)
