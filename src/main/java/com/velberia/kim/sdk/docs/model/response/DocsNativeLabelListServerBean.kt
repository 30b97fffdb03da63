/*
 * Gson maps a paged label-list response into this bean. It holds a nullable list of label items
 * and a nextOffset that stays -1 when "next_offset" is missing. Every field has a default, so
 * Kotlin generates a no-argument constructor for Gson.
 */
package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName

/**
 * 标签列表响应数据
 */
data class DocsNativeLabelListServerBean(
    @SerializedName("labels")
    var labels: List<DocsLabelItemServerBean>? = null,

    @SerializedName("next_offset")
    var nextOffset: Int = -1
) {
    /**
     * One label entry. Absent numeric keys leave their field at 0, and absent text keys leave it
     * null.
     */
    data class DocsLabelItemServerBean(
        @SerializedName("attr")
        var attr: String? = null,

        @SerializedName("ctime")
        var cTime: Long = 0,

        @SerializedName("file_count")
        var fileCount: Long = 0,

        @SerializedName("hash")
        var hash: Long = 0,

        @SerializedName("icon")
        var icon: String? = null,

        @SerializedName("mtime")
        var mTime: Long = 0,

        @SerializedName("own_id")
        var ownId: Long = 0,

        @SerializedName("own_type")
        var ownType: Long = 0,

        @SerializedName("rank")
        var rank: Long = 0,

        @SerializedName("tag_id")
        var tagId: Long = 0,

        @SerializedName("title")
        var title: String? = null
    )
}
