/*
 * Maps one recent-file link entry from JSON: file and group ids, link id and URL, and an optional
 * share creator.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsRecentFileDetailItemBean(
    @SerializedName("file_id")
    val fileId: Long,
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("link_id")
    val linkId: String,
    @SerializedName("link_url")
    val linkUrl: String,
    @SerializedName("share_creator")
    val fileShareBean: DocsRecentFileShareBean?
)
