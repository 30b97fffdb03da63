/*
 * Gson-mapped folder details; lowercase JSON keys fill camel-case fields, and "parentid" fills
 * fileId, the parent directory ID.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeH5ChooseFolderBridgeItemBean(
    /**
     * 群ID。
     */
    @SerializedName("groupid")
    val groupId: Long = 0,

    @SerializedName("name")
    val name: String,

    /**
     * 父目录ID
     */
    @SerializedName("parentid")
    val fileId: Long,

    /**
     * 文件夹的驱动ID
     */
    @SerializedName("driveid")
    val driveId: String? = "",
)
