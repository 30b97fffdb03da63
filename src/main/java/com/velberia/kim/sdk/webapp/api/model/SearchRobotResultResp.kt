package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Fields absent from the response keep their defaults: robots stays null, and nextOffset and total
 * stay 0.
 */
class SearchRobotResultResp {
    /** 返回对象列表  */
    @SerializedName("list")
    var robots: ArrayList<SearchRobotResp>? = null

    /** 下一页偏移量  */
    @SerializedName("next_offset")
    var nextOffset: Long = 0

    /** 是否有下一页  */
    @SerializedName("has_next")
    var hasNext = false

    /** 总数  */
    @SerializedName("total")
    var total = 0
}
