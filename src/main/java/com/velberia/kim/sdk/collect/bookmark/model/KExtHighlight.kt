package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

/**
 * @desc 收藏消息的超链接数据
 */
data class KExtHighlight(
    @SerializedName("corpid")
    var corpid: Long? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: Int? = -1,
    @SerializedName("span")
    var spanIndexes: List<Int>? = null,
    @SerializedName("data")
    var data: KExtHighlightData? = null,
    @SerializedName("index")
    var index: Int? = 0
)
