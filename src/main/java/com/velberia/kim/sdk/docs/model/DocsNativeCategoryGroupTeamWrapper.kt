/*
 * Carries one page of a category group listing, with folder, file and locally added entries and
 * the tokens for the next page. The transient fields are filled in by the caller with the sort
 * info, whether the page came from cache and any mapped error. Serializers that skip transient
 * fields leave those out.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.model.error.GroupTeamInfoErrorMapper

class DocsNativeCategoryGroupTeamWrapper(
    @SerializedName("nextPageToken") val nextPageToken: String,
    @SerializedName("next_filter") val nextFilter: String,
    @SerializedName("dataFolderList") val dataFolderList: MutableList<DocsNativeCategoryGroupTeamBean>,
    @SerializedName("dataFileList") val dataFileList: MutableList<DocsNativeCategoryGroupTeamBean>,
    @SerializedName("nativeFakeList") val nativeFakeList: MutableList<DocsNativeCategoryGroupTeamBean> = mutableListOf(),
    @Transient var orderInfo: DocsNativeCategoryOrderBean? = null,
    @Transient var fromCache: Boolean = false,
    @Transient var errorInfo: GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException? = null,
)
