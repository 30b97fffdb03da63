/*
 * Room data access for the seats table, where dutyStatus = 2 matches DutyStatus.ON_DUTY. The
 * LiveData queries are re-run by Room whenever the table changes, while the other methods run
 * synchronously on the caller's thread.
 */
package com.velberia.kim.sdk.seats.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.velberia.kim.sdk.seats.db.entity.SeatsEntity

@Dao
abstract class DutySeatDao {

    @Query("SELECT * FROM seats where dutyStatus = 2")
    abstract fun getOnDutySeats(): LiveData<MutableList<SeatsEntity?>?>?

    @Query("SELECT SUM(unreadCount) as unreadCountTotal FROM seats where dutyStatus = 2")
    abstract fun unReadCountTotalWithLiveData(): LiveData<Int>?

    @Transaction
    @Query("SELECT * FROM seats limit 100")
    abstract fun loadDutySeats(): MutableList<SeatsEntity>

    /**
     * With IGNORE, an existing row with the same id stays unchanged, and the returned row id is -1
     * when the insert is skipped.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertDutySeat(seat: SeatsEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAllDutySeats(seats: List<SeatsEntity>?): MutableList<Long?>

    @Transaction
    @Query("SELECT * FROM seats WHERE id = :id")
    abstract fun getSeatById(id: String): SeatsEntity

    @Query("SELECT * FROM seats")
    abstract fun getSeats(): LiveData<MutableList<SeatsEntity?>?>?

    @Transaction
    @Query("SELECT * FROM seats WHERE id = :seatId")
    abstract fun getSeat(seatId: String): SeatsEntity

    /**
     * Only the unread count is written; a seatId with no matching row updates nothing.
     */
    @Query("Update seats set unreadCount = :unreadCount WHERE id = :seatId")
    abstract fun updateUnReadCount(seatId: String, unreadCount: Int)

    @Query("DELETE FROM seats")
    abstract fun deleteAll()

    @Query("DELETE FROM seats WHERE id = :id")
    abstract fun delete(id: String)
}
