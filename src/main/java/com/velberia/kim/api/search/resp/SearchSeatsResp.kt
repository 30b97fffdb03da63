/*
 * Splits seat search hits into seats and p2p groups, each a SeatsResp page.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName

class SearchSeatsResp {
    @SerializedName("seats")
    @JvmField
    var seats: SeatsResp? = null
    @SerializedName("p2p")
    @JvmField
    var p2p: SeatsResp? = null
}
