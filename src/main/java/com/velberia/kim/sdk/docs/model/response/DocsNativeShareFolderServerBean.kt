package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * 共享文件夹响应数据
 */
data class DocsNativeShareFolderServerBean(
    @SerializedName("result")
    val result: String?
)
