/*
 * Opens one encrypted Room database of contact summaries and users for each logged-in user, and
 * shares it through a lazily built singleton. getInstance builds it on first use. It first checks
 * the stored key settings, then sets up the WCDB cipher helper with the password from
 * DbPasswordProvider, registers migrations 1→7, and runs a probe query that forces the file open.
 * If the probe fails, the files are deleted and one rebuild is tried. onLogout closes and clears
 * the shared instance, so the next getInstance opens the file named for the new user.
 */
package com.velberia.kim.kit.contacts.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.contacts.db.converter.CustomFieldConverter
import com.velberia.kim.kit.contacts.db.converter.DepartmentConverter
import com.velberia.kim.kit.contacts.db.converter.DepartmentRelationConverter
import com.velberia.kim.kit.contacts.db.converter.MarkNameConverter
import com.velberia.kim.kit.contacts.db.converter.WorkStatusConverter
import com.velberia.kim.kit.contacts.db.dao.ContactSummaryDao
import com.velberia.kim.kit.contacts.db.dao.UserDao
import com.velberia.kim.kit.contacts.db.entity.ContactSummaryEntity
import com.velberia.kim.kit.contacts.db.entity.UserEntity
import com.velberia.kim.kit.contacts.db.entity.UserSummary
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * 联系人模块数据库
 */
@Database(entities = [ContactSummaryEntity::class, UserSummary::class, UserEntity::class], version = 7, exportSchema = true)
@TypeConverters(
    DepartmentConverter::class, CustomFieldConverter::class, MarkNameConverter::class,
    DepartmentRelationConverter::class, WorkStatusConverter::class
)
abstract class ContactsDatabase : RoomDatabase() {

    abstract fun contactSummaryDao(): ContactSummaryDao
    abstract fun userDao(): UserDao

    /**
     * Closes the companion's shared instance rather than this object, then clears it so the next
     * getInstance builds a fresh one; DAOs from the closed instance must not be used afterwards.
     */
    fun onLogout() {
        dbInstance?.close()
        dbInstance = null
        WLog.log("[Database], ContactsDatabase onLogout!")
    }

    companion object {

        private const val TAG = "ContactsDatabase"

        /**
         * Read from the current user id on each use, so after onLogout the next login opens that
         * user's own file.
         */
        private val DB_NAME: String
            get() = "kim_contacts_" + KIMCore.instance().userId + ".db"

        /**
         * Volatile, so a thread that sees it non-null outside the lock also sees the fully built
         * database.
         */
        @Volatile
        private var dbInstance: ContactsDatabase? = null

        /**
         * Cipher settings for the WCDB file; an existing file opens only with the page size and
         * KDF iteration count it was created with, so changing these makes old files unreadable
         * and sends them down the delete-and-rebuild path.
         */
        private const val KDF_ITERATION_COUNT = 64000
        private const val CONF_PAGE_SIZE = 4096

        @JvmStatic
        fun getInstance(): ContactsDatabase {
                // Double-checked locking: the unlocked check keeps the common path lock-free, and
                // the second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (dbInstance == null) {
                    synchronized(ContactsDatabase::class.java) {
                        if (dbInstance == null) {
                            // The application context is used so the database does not hold on to
                            // any shorter-lived context.
                            val context = WAppRuntime.getApplication()
                            dbInstance = buildDatabase(context)
                        }
                    }
                }
                return dbInstance!!
            }

        /**
         * Each migration only adds columns, so existing rows keep their data; Room chains them,
         * e.g. a version 4 file runs 4→5, 5→6 and 6→7 in that order before opening at version 7.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `status` TEXT")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `telephone` TEXT")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_summary ADD COLUMN `status` TEXT")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a non-null default to add a NOT NULL column to a table that may
                // have rows, so existing rows get 0.
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `title_show` INTEGER not null default 0")
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `is_multi_departments` INTEGER not null default 0")
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `department_relations` TEXT")
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `job_id` TEXT")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `user_set_phone_status` INTEGER not null default 0")
                database.execSQL("ALTER TABLE user ADD COLUMN `relation` TEXT")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE contact_summary ADD COLUMN `show_timezone` TEXT")
                database.execSQL("ALTER TABLE user_summary ADD COLUMN `show_timezone` TEXT")
            }
        }

        /**
         * retry is true only on the outer call; the recursive call passes false, so at most one
         * rebuild happens.
         */
        private fun buildDatabase(context: Context, retry: Boolean = true): ContactsDatabase {
            // Runs before the helper is built: if the stored password is gone, getPassword would
            // create a new one that cannot open the old file, so that file is removed first.
            validateDbFile(context, DB_NAME)
            val cipherSpec = SQLiteCipherSpec().setPageSize(CONF_PAGE_SIZE).setKDFIteration(KDF_ITERATION_COUNT)
            val factory = WCDBOpenHelperFactory()
                .passphrase(DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true)
            // With fallbackToDestructiveMigration, a starting version that no registered migration
            // path covers drops and recreates the tables instead of failing to open.
            val db = Room.databaseBuilder(context, ContactsDatabase::class.java, DB_NAME)
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .build()
            // 数据库无法打开时删除文件并重建
            if (!tryDBAvailable(db)) {
                // Closed before the files are deleted so this instance no longer holds them open.
                db.close()
                // Trace: the first call fails the probe, closes, deletes the files and rebuilds
                // with retry false; if that probe also fails, check throws IllegalStateException
                // with this message.
                check(retry) { "database unusable after rebuild" }
                cleanDbFile(context, DB_NAME)
                return buildDatabase(context, false)
            }
            return db
        }

        /**
         * Room opens the file lazily, so build() alone does not show the key works; this query
         * forces the open, and any exception from a wrong key or a damaged file is logged and
         * reported as false.
         */
        private fun tryDBAvailable(database: RoomDatabase): Boolean {
            try {
                database.query("SELECT * FROM sqlite_master;", null).close()
                return true
            } catch (e: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：" + e.message)
            }
            return false
        }

        private fun validateDbFile(context: Context, databaseName: String) {
            if (!DbPasswordProvider.validatePreferences(context)) {
                cleanDbFile(context, databaseName)
            }
        }

        /**
         * Removes the main file and its -shm and -wal sidecars, which write-ahead logging creates,
         * so no stale log remains beside a new file; if the main file is absent, nothing is
         * deleted.
         */
        private fun cleanDbFile(context: Context, dbName: String) {
            val dbPath: File = context.getDatabasePath(dbName)
            if (dbPath.exists()) {
                dbPath.delete()
                // delete wal log files
                val shmFile = File(dbPath.absolutePath + "-shm")
                if (shmFile.exists()) {
                    shmFile.delete()
                }
                val walFile = File(dbPath.absolutePath + "-wal")
                if (walFile.exists()) {
                    walFile.delete()
                }
            }
        }
    }
}
