package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 文件链接 其中包括个人链接和企业链接
 */
data class DocsNativeShareFileUrlBean(
    @SerializedName("company") val company: String?,
    @SerializedName("personal") val personal: String?,
)
