/*
 * Maps a recent-file group from JSON fields id, name, corpid and group_type; the creator and
 * user_role fields may be null.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsRecentFileGroupBean(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("corpid")
    val corpId: Long,
    @SerializedName("group_type")
    val groupType: String,
    @SerializedName("creator")
    val creatorBean: DocsNativeMoreCreatorBean?,
    @SerializedName("user_role")
    val userRole: String?
)
