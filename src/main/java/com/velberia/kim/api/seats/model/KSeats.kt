/*
 * One page of fetched seats, holding a total count, this page's items and the token for requesting
 * the following page.
 */
package com.velberia.kim.api.seats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KSeats : Serializable {
    @SerializedName("total")
    var total: Int = 0

    @SerializedName("items")
    var items: List<KSeat> = emptyList()

    @SerializedName("nextPageToken")
    var nextPageToken: String? = null
}
