/*
 * Maps one page of recent files from items and next_page_token.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsRecentFileBean(
    @SerializedName("items")
    val dataList: List<DocsRecentFileItemBean> = arrayListOf(),
    @SerializedName("next_page_token")
    val nextPageToken: String? = "",
    @Transient
    val netError: Boolean = false,
    @Transient
    var fromCache: Boolean = false
)
