/*
 * Gson fills this from a paged server response: next page token, default group and drive ids, and
 * pinned and normal category lists, all nullable except defaultGroupId.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryTransformServerDataWrapper(
    @SerializedName("nextPageToken")
    val nextPageToken: String?,
    @SerializedName("defaultGroupId")
    val defaultGroupId: Long,
    @SerializedName("defaultDriveId")
    val defaultDriveId: String?,
    @SerializedName("pinnedGroupList")
    var pinnedGroupList: List<DocsNativeCategoryBean>?,
    @SerializedName("normalGroupList")
    var normalGroupList: List<DocsNativeCategoryBean>?
)
