/*
 * One page of department titles with a total count; the next page token drives paging.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class DepartmentTitleRsp {
    /**
     * A null token and an empty token both count as the last page.
     */
    fun isLastPage(): Boolean = nextPageToken.isNullOrEmpty()

    @SerializedName("next_page_token")
    var nextPageToken: String? = null

    @SerializedName("total")
    var total: Int? = null

    @SerializedName("titles")
    var titles: List<Title>? = null
}
