/*
 * Holds a Gson-mapped user id and online-status fallback, and turns the fallback into an integer
 * status through OnlineStatusHelper.
 */
package com.velberia.kim.kit.userinfo.service

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.userinfo.service.model.OnlineStatusFallback
import com.velberia.kim.kit.userinfo.service.model.OnlineStatusHelper

class UserOnlineStatus {
    @JvmField
    @SerializedName("user_id")
    var userId: Long = 0

    @JvmField
    @SerializedName("online_status_fallback")
    var onlineStatusFallback: OnlineStatusFallback? = null

    /**
     * Computed again on each call; the fallback passed in stays null when the JSON omits it.
     */
    fun onlineStatus(): Int {
        return OnlineStatusHelper.getOnlineStatus(onlineStatusFallback)
    }
}
