/*
 * Wraps a seat search hit and copies its id, name, highlighted name and avatar into fields at
 * construction.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.resp.SeatItemResp

class KSearchSeatsResultItem(
    val seat: SeatItemResp
) : KIMBaseSearchResultItem(){

    val id = seat.id
    val name = seat.name
    /**
     * Null when the seat has no highlight.
     */
    val highlightName = seat.highlight?.name
    val avatar = seat.avatar

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchSeatsResultItem) return false
        return this.seat == other.seat
    }

    override val stableId: String get() = seat.id.toString()

}
