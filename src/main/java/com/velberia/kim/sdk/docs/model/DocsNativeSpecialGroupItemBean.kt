package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * @Description 企业特殊群
 */
data class DocsNativeSpecialGroupItemBean(
    @SerializedName("groupid")
    val groupId: Long,
    @SerializedName("drive_id")
    val driveId: String?,
    @SerializedName("corpid")
    val corpId: Long,
    @SerializedName("type")
    val type: String
)
