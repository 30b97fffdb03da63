/*
 * Callback interface that receives a list of KSeat values through onUpdateSeatList.
 */
package com.velberia.kim.sdk.seats.api

import com.velberia.kim.api.seats.model.KSeat

interface KDutySeatsListener {
    fun onUpdateSeatList(seatList: List<KSeat>)
}
