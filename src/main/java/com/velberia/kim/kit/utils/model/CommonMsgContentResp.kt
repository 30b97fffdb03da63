package com.velberia.kim.kit.utils.model

import com.google.gson.annotations.SerializedName

/**
 * 服务端返回数据
 */
data class CommonMsgContentResp(
    @SerializedName(value = "text")
    val text: String? = "",
    @SerializedName(value = "type")
    val type: String? = "",
)
