package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

/**
 * 修改一项个人设置，如 ("phone", true) 表示对他人显示手机号
 */
class UpdateSettingOpt(
    @SerializedName("key")
    var key: String,
    @SerializedName("value")
    var value: Boolean
)
