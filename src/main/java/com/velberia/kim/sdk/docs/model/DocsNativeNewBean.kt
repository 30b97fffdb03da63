/*
 * Maps a JSON payload, through Gson keys, into grid and linear item lists, a share-file URL
 * object, a default group id, a drive id, and filter and sort options for group files.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * Reference fields are nullable because Gson leaves absent keys null, while the primitive
 * defaultGroupId stays 0 when its key is missing.
 */
data class DocsNativeNewBean(
    @SerializedName("grid_item_list")
    val gridItemList: List<DocsNativeNewItemBean>?,
    @SerializedName("linear_item_list")
    val linearItemList: List<DocsNativeNewRootBean>?,
    @SerializedName("share_file_url")
    val shareFileUrl: DocsNativeShareFileUrlBean?,
    @SerializedName("default_groupid")
    val defaultGroupId: Long,
    @SerializedName("drive_id")
    val driveId: String?,
    @SerializedName("group_file_filter")
    val groupFilterList: List<DocsNativeCategoryGroupItemFilterItemBean>?,
    @SerializedName("group_file_sort_query")
    val groupOrderList: List<DocsNativeCategoryGroupItemOrderItemBean>?
)
