/*
 * Gson-mapped response holding one page of knowledge-base groups: the items, a nullable paging
 * token, and the default group and drive IDs. Each JSON key is bound through @SerializedName, so
 * Kotlin property names can change freely but the annotation strings must match the server fields.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * @description: 知识库群列表
 */
data class DocsNativeCategoryGroup(
    @SerializedName("items")
    val groupList: List<DocsNativeCategoryGroupItemBean>,
    @SerializedName("next_page_token")
    val nextPageToken: String?,
    @SerializedName("default_group_id")
    val defaultGroupId: Long,
    @SerializedName("default_drive_id")
    val defaultDriveId: String?,
) {
    /**
     * Only name and mTime are var, so they can be updated in place after parsing; because they are
     * data-class properties, changing them also changes equals and hashCode.
     */
    data class DocsNativeCategoryGroupItemBean(
        @SerializedName("id")
        val id: Long,
        @SerializedName("drive_id")
        val driveId: String?,
        @SerializedName("corpid")
        val corpId: Long,
        @SerializedName("name")
        var name: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("ctime")
        val cTime: Long,
        @SerializedName("mtime")
        var mTime: Long,
        @SerializedName("user_role")
        val userRole: String,
        @SerializedName("secure")
        val secure: Boolean,
        @SerializedName("group_type")
        val groupType: String,
        @SerializedName("admin_file_perm")
        val adminFilePermission: Boolean,
        @SerializedName("pinned")
        val pinned: Boolean,
    )
}
