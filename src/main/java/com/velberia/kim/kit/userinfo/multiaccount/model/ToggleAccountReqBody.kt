package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

/**
 * 切换到本地已登录的另一账号；ssid 为二次验证通过后网页带回的会话
 */
data class ToggleAccountReqBody(
        @SerializedName("userid")
        var userid: Long,
        @SerializedName("ssid")
        var ssid: String? = null
)
