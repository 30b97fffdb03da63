package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

/**
 * 消息扩展字段
 * @param extData 扩展字段内容
 * @param visibility 消息可见性
 * @param textType 消息排版方式
 */
data class KIMMsgExt(
    @SerializedName(value = "ext")
    val extData: KIMMsgExtData? = null,
    @SerializedName(value = "visibility")
    val visibility: Int? = 0,
    @SerializedName(value = "text_type")
    val textType: String? = ""
)
