/*
 * ContactSummaryDao stores one contact summary row per userid in contact_summary_table. It reads a
 * row as LiveData or synchronously, and updates single columns in place.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.entity.ContactSummaryEntity

@Dao
abstract class ContactSummaryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOne(entity: ContactSummaryEntity)

    /**
     * Returns LiveData that re-emits when the table changes; findOneCommon runs the same query
     * once, synchronously.
     */
    @Query("SELECT * FROM contact_summary_table WHERE userid = :userid")
    abstract fun findOne(userid: Long): LiveData<ContactSummaryEntity>

    @Query("SELECT * FROM contact_summary_table WHERE userid = :userid")
    abstract fun findOneCommon(userid: Long): ContactSummaryEntity

    /**
     * Each update changes only an existing row for userId and creates nothing, so insertOne must
     * have stored the contact first.
     */
    @Query("update contact_summary_table set  status = :status where userid = :userId")
    abstract fun updateStatus(userId: Long, status: String)

    /**
     * Writes departments together with dep_u_time in one statement, so the two always change as a
     * pair.
     */
    @Query("update contact_summary_table set  departments = :departments, dep_u_time=:uTime where userid = :userId")
    abstract fun updateDepartments(userId: Long, departments: String, uTime: Long)

    @Query("update contact_summary_table set order_status = :workStatus where userid = :userId")
    abstract fun updateWorkStatus(userId: Long, workStatus: String)


    @Query("update contact_summary_table set online_status = :status where userid = :userId")
    abstract fun updateOnlineStatus(userId: Long, status: Int)

}
