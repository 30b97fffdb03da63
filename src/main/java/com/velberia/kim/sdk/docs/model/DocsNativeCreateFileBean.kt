package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 创建文档返回数据data字段内容
 *
 * @property driveId 所在多人协作id
 * @property linkUrl 新建文档的链接
 * @property fileId 新建文档的id
 * @property sid 新建文档的sid
 */
data class DocsNativeCreateFileBean(
    @SerializedName("drive_id")
    val driveId: String?,
    @SerializedName("file_id")
    val fileId: Long,
    @SerializedName("sid")
    val sid: String?,
    @SerializedName("link_url")
    val linkUrl: String?,
    @SerializedName("name")
    val fileName: String?
)
