/*
 * Holds a Gson-parsed shortcut record whose link id and source file, group and drive ids are all
 * nullable, so any may be absent.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryShortCutServerBean(
    @SerializedName("link_id")
    val linkId: String?,
    @SerializedName("src_file_id")
    val srcFileId: Long?,
    @SerializedName("src_groupid")
    val groupId: Long?,
    @SerializedName("src_drive_id")
    val driveId: String?,
)
