/*
 * Room database for the calendar module that holds the event-to-message table, kept as a single
 * process-wide instance. getInstance builds it lazily through the KIMDataBase helper with an
 * encryption config. onLogout closes and clears that shared instance, so the next getInstance call
 * builds a fresh one.
 */
package com.velberia.kim.calendar.database

import android.content.Context
import androidx.room.Database
import com.velberia.kim.calendar.database.dao.EventDao
import com.velberia.kim.calendar.database.entity.EventMsgEntity
import com.velberia.kim.kit.db.base.KIMDataBase
import com.velberia.kim.kit.db.base.KIMDatabaseEncryptConfig
import com.norvavio.woa.lib.wlog.WLog

@Database(
    entities = [EventMsgEntity::class], version = 1, exportSchema = false
)
abstract class KCalendarDatabase : KIMDataBase() {

    companion object {

        private const val DB_NAME = "kim-calendar.db"

        @Volatile
        private var instance: KCalendarDatabase? = null

        fun getInstance(
            context: Context
        ): KCalendarDatabase {
            // Double-checked locking: the volatile read skips the lock once the database exists.
            // The second check inside the lock stops two threads from each building a database.
            return instance ?: synchronized(KCalendarDatabase::class.java) {
                instance ?: run {
                    instance = buildDatabase(
                        context,
                        DB_NAME,
                        KCalendarDatabase::class.java,
                        KIMDatabaseEncryptConfig(
                            "k-calendar-wcdb-conf",
                            "k-calendar-password"
                        )
                    ) {
                    }
                    instance
                }
            }!!
        }
    }

    /**
     * 登出时关闭并释放数据库实例
     */
    fun onLogout() {
        instance?.close()
        instance = null
        WLog.log("[Database], CalendarDatabase onLogout!")
    }

    abstract fun eventDao(): EventDao
}
