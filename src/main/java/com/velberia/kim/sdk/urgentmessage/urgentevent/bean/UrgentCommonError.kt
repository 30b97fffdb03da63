/*
 * Pairs a result string from the JSON "result" key with optional error details under "data".
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.SerializedName

data class UrgentCommonError(
    @SerializedName("result")
    var result: String? = null,
    @SerializedName("data")
    var data: UrgentErrorResponse? = null
)
