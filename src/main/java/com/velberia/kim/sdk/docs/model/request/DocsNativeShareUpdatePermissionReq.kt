package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

/**
 * 更新文档权限
 */

data class DocsNativeShareUpdatePermissionReq(
    val drive_id: String,
    val sid: String,
    @SerializedName("fileid") val fileId: Long,
    @SerializedName("groupid") val groupId: Long,
    val permission: String? = "",
    val ext_perm_list: Array<String>? = null,
    val range: String? = "",
    val period: Long = -1,
)
