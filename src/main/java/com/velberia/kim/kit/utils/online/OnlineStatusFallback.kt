/*
 * Gson model that pairs an online status with a fallback status; both default to INVISIBLE (-1).
 */
package com.velberia.kim.kit.utils.online

import com.google.gson.annotations.SerializedName

data class OnlineStatusFallback(
    @SerializedName(value = "status")
    var status: Int = OnlineStatusHelper.OnlineStatus.INVISIBLE,
    @SerializedName(value = "fallback")
    var fallback: Int = OnlineStatusHelper.OnlineStatus.INVISIBLE,
)
