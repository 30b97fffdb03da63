package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 创建文档返回数据结构体
 *
 * @property code 返回结果，成功为0
 * @property msg 返回信息，失败信息
 * @property data 创建文档的信息
 */
data class DocsNativeCreateFileWrapperBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("data")
    val data: DocsNativeCreateFileBean?
)
