package com.velberia.kim.kit.userinfo.service.model

import com.google.gson.annotations.SerializedName

/**
 * OnlineStatusHelper可以获得真实“status”
 * @param status
 * 状态
 * 0 離線
 * 1 在線
 * 2 應用在線
 * 3 臨時離開
 * -1 隱身
 * @param fallback
 * 状态不是0，1，2，3的时候使用的状态
 *
 */
data class OnlineStatusFallback(
    @SerializedName("status")
    var status: Int = -1,

    @SerializedName("fallback")
    var fallback: Int = -1
)
