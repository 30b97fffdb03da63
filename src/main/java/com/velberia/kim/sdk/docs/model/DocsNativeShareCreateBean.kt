package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 创建原生文档链接
 */
data class DocsNativeShareCreateBean(
    @SerializedName("drive_id") val driveId: String?,
    @SerializedName("sid") val sid: String,
    @SerializedName("link_permission") var linkPermission: String?,
    @SerializedName("link_url") var linkUrl: String?,
    @Transient
    val showUI: Boolean = true,
    @Transient
    var cropId:Long,
    @Transient
    val errorType:String? = "",
)
