/*
 * Wraps the link_list array of recent-file detail entries read from JSON.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsRecentFileDetailBean(@SerializedName("link_list") val fileDetailInfoList: List<DocsRecentFileDetailItemBean>)
