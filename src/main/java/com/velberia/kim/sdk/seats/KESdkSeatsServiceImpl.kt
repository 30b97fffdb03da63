/*
 * Adapts the seats repository to the chat extension's KEISdkSeatsService. Single-seat lookups pass
 * straight through to the repository. The on-duty list is read from local storage, and each stored
 * row is converted into a SeatBean.
 */
package com.velberia.kim.sdk.seats

import com.velberia.kim.kit.extension.chat.seat.KEISdkSeatsService
import com.velberia.kim.kit.extension.chat.seat.SeatBean
import com.velberia.kim.sdk.seats.db.entity.SeatsEntity
import com.velberia.kim.sdk.seats.repo.KSeatsRepo

class KESdkSeatsServiceImpl : KEISdkSeatsService {

    override fun getSeatById(seatId: String): SeatBean? {
        return KSeatsRepo.instance().getSeatById(seatId)
    }

    override fun getOnDutySeats(): List<SeatBean> {
        // Copies the fields one by one. isOnDuty is true only when the stored dutyStatus equals 2,
        // and every other value gives false.
        return KSeatsRepo.instance().getDutySeatsListByLocal().map { it: SeatsEntity ->
            SeatBean(
                seatId = it.seatId,
                seatName = it.seatName,
                seatAvatar = it.seatAvatar,
                desc = it.desc,
                createTime = it.createTime,
                isOnDuty = it.dutyStatus == 2,
                unreadCount = it.unreadCount
            )
        }
    }

}
