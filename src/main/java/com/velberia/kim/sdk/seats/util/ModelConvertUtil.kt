/*
 * Maps seat data between the network response models, the database entity and the public KSeat and
 * KSeats API types. Response items become SeatsEntity rows, rows become KSeat objects for callers,
 * and a whole SeatsRsp page becomes a sorted KSeats directly. Each path drops items it cannot
 * identify and fills missing optional fields with defaults.
 */
package com.velberia.kim.sdk.seats.util

import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.sdk.seats.db.entity.SeatsEntity
import com.velberia.kim.sdk.seats.model.SeatItemRsp
import com.velberia.kim.sdk.seats.model.SeatsRsp

object ModelConvertUtil {

    @JvmStatic
    fun seatsEntityToKSeat(seatsEntity: SeatsEntity): KSeat {
        val kSeat = KSeat()
        kSeat.createTime = seatsEntity.createTime
        kSeat.seatId = seatsEntity.seatId
        kSeat.seatName = seatsEntity.seatName
        kSeat.desc = seatsEntity.desc
        // Only dutyStatus 2 maps to on duty. Any other value, including the default 1 written
        // during entity conversion, maps to off duty.
        kSeat.isOnDuty = seatsEntity.dutyStatus == 2
        kSeat.seatAvatar = seatsEntity.seatAvatar
        kSeat.unreadCount = seatsEntity.unreadCount
        return kSeat
    }

    @JvmStatic
    fun seatItemRspToSeatEntity(seatItems: List<SeatItemRsp>): List<SeatsEntity> {
        val seatsEntityList = ArrayList<SeatsEntity>()
        // Items whose conversion returns null are skipped, so the result can be shorter than the
        // input; an empty input gives an empty list.
        seatItems.forEach {
            val test1 = seatItemRspToSeatEntity(it)
            if (test1 != null) {
                seatsEntityList.add(test1)
            }
        }
        return seatsEntityList
    }


    @JvmStatic
    fun seatItemRspToSeatEntity(seatItemRsp: SeatItemRsp?): SeatsEntity? {
        if (seatItemRsp == null) {
            return null
        }
        val entity = SeatsEntity()
        entity.createTime = seatItemRsp.createTime ?: 0
        // The Elvis return drops the half-built entity, so an item with no id or name yields null
        // and the list overload skips it. A missing name rejects the item here, but createSeat
        // turns it into "".
        entity.seatId = seatItemRsp.id ?: return null
        entity.seatName = seatItemRsp.name ?: return null
        entity.desc = seatItemRsp.desc ?: ""
        entity.dutyStatus = seatItemRsp.dutyStatus ?: 1
        entity.seatAvatar = seatItemRsp.avatar ?: ""
        entity.unreadCount = seatItemRsp.unreadCount ?: 0
        return entity
    }


    /**
     * 座席列表转换API对象
     */
    @JvmStatic
    fun createSeat(seatsRsp: SeatsRsp?): KSeats {
        val listKSeat = ArrayList<KSeat>()
        // A null response, or one with null or empty items, returns an empty KSeats and ignores
        // any total or nextPageToken it carried.
        if (seatsRsp != null && !seatsRsp.items.isNullOrEmpty()) {
            for (seatItemRsp in seatsRsp.items!!) {
                val kSeat = createSeat(seatItemRsp)
                if (kSeat != null) {
                    listKSeat.add(kSeat)
                }
            }
            // Sorts by KSeat's natural ordering, after invalid items have been dropped.
            listKSeat.sort()
            return KSeats().apply {
                this.items = listKSeat
                // total is copied from the response, not counted, so it can differ from items.size
                // once items are dropped.
                this.total = seatsRsp.total ?: 0
                this.nextPageToken = seatsRsp.nextPageToken
            }
        } else {
            return KSeats()
        }
    }

    private fun createSeat(itemRsp: SeatItemRsp): KSeat? {
        // Unlike entity conversion, an empty id is also rejected here, while a null name is kept
        // as "".
        if (itemRsp.id.isNullOrEmpty()) {
            return null
        }
        return KSeat().apply {
            this.seatId = itemRsp.id
            this.seatName = itemRsp.name ?: ""
            this.seatAvatar = itemRsp.avatar ?: ""
            this.createTime = itemRsp.createTime ?: 0
            this.isOnDuty = itemRsp.dutyStatus != null && itemRsp.dutyStatus == 2
            this.desc = itemRsp.desc ?: ""
            this.unreadCount = itemRsp.unreadCount ?: 0
        }
    }


}
