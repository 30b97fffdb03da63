/*
 * Declares a Room database of duty seats, encrypted through WCDB with the passphrase from
 * DbPasswordProvider and stored under a per-user directory. getInstance lazily builds one shared
 * instance, and onLogout closes and clears it, so the next getInstance resolves the path for the
 * current user ID. buildDatabase wipes the file when the passphrase store is invalid, then opens
 * the database and probes it. If the probe fails, it deletes the files and rebuilds once, and a
 * second failure throws.
 */
package com.velberia.kim.sdk.docs.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.sdk.seats.db.DbPasswordProvider
import com.velberia.kim.sdk.seats.db.dao.DutySeatDao
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

abstract class KSeatsDatabase : RoomDatabase() {

    abstract fun seatsDao(): DutySeatDao

    /**
     * onLogout is called on an instance but clears the shared companion instance.
     */
    fun onLogout() {
        instance?.close()
        instance = null
        WLog.log("[Database], SeatsDatabase onLogout!")
    }

    companion object {
        @Volatile
        private var instance: KSeatsDatabase? = null
        private const val CONF_PAGE_SIZE = 4096
        private const val KDF_ITERATION_COUNT = 64000
        private const val TAG = "KSeatsDatabase"

        fun getInstance(context: Context): KSeatsDatabase {
            // The volatile field is read once into a local. The lock is taken only while no
            // instance exists, and the field is checked again inside the lock.
            var current = instance
            if (current == null) {
                synchronized(KSeatsDatabase::class.java) {
                    current = instance
                    if (current == null) {
                        current = buildDatabase(context.applicationContext)
                        instance = current
                    }
                }
            }
            return current!!
        }

        private fun buildDatabase(context: Context, retry: Boolean = true): KSeatsDatabase {
            val dbName = "kim_seats.db"

            validateDbFile(context, dbName)

            // An existing file opens only with the same page size and KDF iteration count. Any
            // other values make the probe fail, which leads to a wipe and rebuild.
            val configure =
                SQLiteCipherSpec().setPageSize(CONF_PAGE_SIZE).setKDFIteration(
                    KDF_ITERATION_COUNT
                )
            val factory = WCDBOpenHelperFactory()
                .passphrase(DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(configure)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true)

            val db = Room.databaseBuilder(
                context,
                KSeatsDatabase::class.java,
                getDatabasePath(context, dbName)
            )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .build()
            // Room opens the file lazily, so the probe query is what forces the open and the
            // passphrase check.
            if (!tryDBAvailable(db)) {
                db.close()
                // On the retry pass, retry is false, so a second failure throws
                // IllegalStateException instead of looping.
                check(retry) { "database unusable after rebuild" }
                cleanDbFile(context, dbName)
                return buildDatabase(context, false)
            }
            return db
        }

        private fun getDatabasePath(context: Context, databaseName: String): String {
            return getDbRootDir(context) + File.separator + databaseName
        }

        private fun getDbRootDir(context: Context): String {
            val parentFile = context.filesDir.parentFile
            // The path resolves to <app data dir>/<userId>/db, which keeps each user's database
            // separate.
            val dir = File(parentFile, KIMCore.instance().userId + File.separator + "db")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir.absolutePath
        }

        private fun validateDbFile(context: Context, dbName: String) {
            if (!DbPasswordProvider.validatePreferences(context)) {
                WLog.log(TAG, "delete invalidate db file, dbName = $dbName")
                cleanDbFile(context, dbName)
            }
        }

        private fun tryDBAvailable(db: RoomDatabase): Boolean {
            try {
                // sqlite_master exists in every SQLite database, so this query fails only when the
                // file cannot be opened or decrypted.
                db.query("SELECT * FROM sqlite_master;", null).close()
            } catch (e: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：${e.message}")
                return false
            }
            return true
        }

        private fun cleanDbFile(context: Context, dbName: String) {
            val path = getDatabasePath(context, dbName)
            val file = File(path)
            if (file.exists()) {
                WLog.log(TAG, "begin clean db, path = $path")
                file.delete()
                // WAL is enabled, so -wal and -shm files may sit beside the database. They are
                // removed so a stale log is not applied to the new file.
                val shm = File("${file.absolutePath}-shm")
                if (shm.exists()) {
                    shm.delete()
                }
                val wal = File("${file.absolutePath}-wal")
                if (wal.exists()) {
                    wal.delete()
                }
                WLog.log(TAG, "end clean db")
            }
        }
    }
}
