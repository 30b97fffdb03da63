/*
 * Gson-mapped pair of a status code and a fallback code, which OnlineStatusHelper combines into a
 * single status.
 */
package com.velberia.kim.sdk.docs.model.temp

import com.google.gson.annotations.SerializedName

internal data class OnlineStatusFallback(
    @SerializedName("status")
    var status: Int = -1,  // 状态，详见OnlineStatus，为-1时说明未返回，此时需要使用fallback替换

    @SerializedName("fallback")
    var fallback: Int = -1 // 当status=-1时，使用本字段确定状态
)
