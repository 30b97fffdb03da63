/*
 * Describes a new folder by group, drive id, name and parent id; unlike file creation, the drive
 * id is required here.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsNativeCreateFolderReq(
    @SerializedName("groupid")
    val groupId :Long,
    @SerializedName("drive_id")
    val driveId :String,
    @SerializedName("name")
    val name :String,
    @SerializedName("parentid")
    val parentId :Long,
    )
