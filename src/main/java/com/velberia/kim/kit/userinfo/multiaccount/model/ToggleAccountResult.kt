package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

/**
 * 切换账号的结果；失败时 result 为错误码，如需要二次验证
 */
data class ToggleAccountResult(
        @SerializedName("result")
        var result: String?,
        @SerializedName("msg")
        var msg: String? = null
)
