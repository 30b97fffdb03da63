package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

/**
 * @desc 消息超连接的具体数据
 */
data class KExtHighlightData(
    @SerializedName("url")
    var url: String?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("is_outside_at")
    var outSide: Boolean?,
    @SerializedName("securityFlag")
    var securityFlag : String?
)
