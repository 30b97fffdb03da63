/*
 * Linkup service listing on-duty seats and finding one seat by id, or null.
 */
package com.velberia.kim.kit.extension.chat.seat

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KEISdkSeatsService : KIMISdkLinkupService {
    fun getOnDutySeats(): List<SeatBean>
    fun getSeatById(seatId: String): SeatBean?
}
