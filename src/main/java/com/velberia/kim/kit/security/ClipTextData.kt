package com.velberia.kim.kit.security

import com.google.gson.annotations.SerializedName

/**
 * @Description: 描述剪切板数据的序列化
 */
data class ClipTextData(
    @SerializedName("label")
    var label: String? = null,

    @SerializedName("mime")
    var mime: String = "text/plain",

    @SerializedName("text")
    var text: String,

    @SerializedName("html_text")
    var htmlText: String? = null
)
