/*
 * Gson model of one page of robot search results, where hasNext and nextOffset carry the paging
 * state.
 */
package com.velberia.kim.sdk.search.api.result

import com.google.gson.annotations.SerializedName

class SearchRobotResult {
    /**
     * Stays null when the response has no list key.
     */
    @SerializedName("list")
    var robots: ArrayList<SearchMsgRobot>? = null
    // 是否有更多
    @SerializedName("has_next")
    var hasNext = false
    //下一页offset
    @SerializedName("next_offset")
    var nextOffset = 0L
    @SerializedName("total")
    var total = 0
}
