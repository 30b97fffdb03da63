package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * 用户禁用设置响应
 */
data class UserDisableSettingResp(
    @SerializedName("is_disable_msg")
    val isDisableMsg: Boolean? = null,
)
