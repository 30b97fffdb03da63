package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName

/**
 * Holds a page of seat hits; the boxed total stays null, not zero, when absent.
 */
class SeatsResp {
    @SerializedName("total")
    @JvmField
    var total:Long? = null
    @SerializedName("list")
    @JvmField
    var list:List<SeatItemResp>? = null
}
