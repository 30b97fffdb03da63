/*
 * Seat listing with items and total. Both are null when absent, and total is read on its own
 * rather than worked out from the size of items.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

class SeatsRsp {
    @SerializedName("items")
    private val items: List<SeatItemRsp>? = null

    @SerializedName("total")
    private val total: Int? = null

}
