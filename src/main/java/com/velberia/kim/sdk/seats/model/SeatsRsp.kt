/*
 * Gson model for a page of seat items, with a total count and a next_page_token string for asking
 * for more pages.
 */
package com.velberia.kim.sdk.seats.model

import com.google.gson.annotations.SerializedName

class SeatsRsp(
    @SerializedName("items")
    val items: List<SeatItemRsp>?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("next_page_token")
    val nextPageToken: String?
)
