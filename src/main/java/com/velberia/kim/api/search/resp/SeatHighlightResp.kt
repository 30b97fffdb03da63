/*
 * Holds the highlighted name fragments of one seat search hit.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName

class SeatHighlightResp {
    @SerializedName("name")
    @JvmField
    var name:List<String>? = null
}
