/*
 * Room row for one seat in the seats table, keyed by seatId in the id column, with empty-string or
 * zero defaults for every field.
 */
package com.velberia.kim.sdk.seats.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velberia.kim.sdk.seats.model.DutyStatus

@Entity(tableName = "seats")
class SeatsEntity {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var seatId: String = ""

    @ColumnInfo(name = "name")
    var seatName: String = ""

    @ColumnInfo(name = "avatar")
    var seatAvatar: String = ""

    /**
     * Defaults to UN_DUTY (1), while the DAO's on-duty queries match only 2.
     */
    @ColumnInfo(name = "dutyStatus")
    var dutyStatus: Int = DutyStatus.UN_DUTY

    // 坐席描述
    @ColumnInfo(name = "desc")
    var desc: String = ""

    @ColumnInfo(name = "unreadCount")
    var unreadCount: Int = 0

    @ColumnInfo(name = "createTime")
    var createTime: Long = 0

    @ColumnInfo(name = "companyId")
    var companyId: String = ""
}
