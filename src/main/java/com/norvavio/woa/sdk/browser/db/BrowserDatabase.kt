/*
 * Opens one encrypted Room database per user and keeps it in a process-wide singleton that is
 * rebuilt whenever a different user id is requested. getInstance owns the cache and the lock, and
 * buildDatabase does the opening. buildDatabase first lets validateDbFile wipe every user's
 * database file when the stored passphrase entry is missing or unreadable, then builds through the
 * WCDB helper with a passphrase from DbPasswordProvider. The built database is probed, closed,
 * deleted if the probe failed, and built again for the caller. Schema version 2 adds the extra
 * column to download.
 */
package com.norvavio.woa.sdk.browser.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.db.dao.DownloadDao
import com.norvavio.woa.sdk.browser.db.dao.FloatingDao
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import java.io.File
import java.util.Objects

@Database(
    entities = [FloatingEntity::class, DownloadEntity::class],
    version = 2,
    autoMigrations = [],
    exportSchema = false
)
abstract class BrowserDatabase : RoomDatabase() {
    abstract fun floatingDao(): FloatingDao
    abstract fun downloadDao(): DownloadDao

    companion object {
        private const val TAG = "BrowserDatabase"
        private const val DB_NAME = "sdk-browser.db"
        private const val CONF_PAGE_SIZE = 4096
        private const val KDF_ITERATION_COUNT = 64000

        /**
         * Volatile so the unlocked fast path in getInstance sees writes made under the lock;
         * sUserId records which user sInstance was built for.
         */
        @Volatile
        private var sInstance: BrowserDatabase? = null
        @Volatile
        private var sUserId: String? = null

        /**
         * Adds the extra column to the download table.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE download ADD COLUMN extra TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * The fast path returns the cached database without locking when it exists and was built
         * for the same user id, with null matching null through Objects.equals. Otherwise the lock
         * is taken and both fields are checked again, so concurrent callers for one user build it
         * only once. Example: cached for "a", a call with "b" closes the "a" database, then builds
         * and returns one under the "b" folder.
         */
        fun getInstance(userId: String?) = sInstance.let { cached ->
            // Re-reading sInstance after sUserId catches a user switch that ran between the two reads.
            if (cached == null || !Objects.equals(sUserId, userId) || cached !== sInstance) {
                synchronized(BrowserDatabase::class.java) {
                    val instance = sInstance
                    if (instance != null) {
                        // Reopen the database when the user changes
                        if (!Objects.equals(sUserId, userId)) {
                            // Clearing the field before closing sends fast-path callers that read
                            // it from here on to the lock, where they wait for the new instance
                            // instead of getting the closed one.
                            sInstance = null
                            instance.close()
                            sUserId = userId
                            sInstance = buildDatabase(WAppRuntime.getApplication(), userId)
                        }
                    } else {
                        sUserId = userId
                        sInstance = buildDatabase(WAppRuntime.getApplication(), userId)
                    }
                    sInstance!!
                }
            } else cached
        }

        private fun buildDatabase(
            context: Context,
            userId: String?
        ): BrowserDatabase {
            validateDbFile(context, DB_NAME)
            // The page size and key-derivation iteration count are part of how the file is
            // encrypted, so a file written with other values won't open with this spec.
            val cipherSpec = SQLiteCipherSpec()
                .setPageSize(CONF_PAGE_SIZE)
                .setKDFIteration(KDF_ITERATION_COUNT)
            val factory = WCDBOpenHelperFactory()
                .passphrase(DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true)
            // This is a probe build: Room opens the file only on first use, so the query in
            // tryDBAvailable is what actually opens, decrypts and migrates it.
            val db = Room.databaseBuilder(
                context, BrowserDatabase::class.java,
                getDbRootDir(context, userId) + File.separator + DB_NAME
            )
                .enableMultiInstanceInvalidation()
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .build()
            val available = tryDBAvailable(db)
            db.close()
            // A failed probe deletes the database together with its journal and WAL side files, so
            // the second build below starts from an empty file.
            if (!available) {
                // The database can't be opened, delete it and start over
                SQLiteDatabase.deleteDatabase(
                    File(
                        getDbRootDir(context, userId) + File.separator + DB_NAME
                    )
                )
                // Retries below with a fresh file at the same path.
            }
            // The second build reuses the same factory and passphrase; the probe instance is
            // already closed, and callers receive this unopened instance.
            return Room.databaseBuilder(
                context, BrowserDatabase::class.java,
                getDbRootDir(context, userId) + File.separator + DB_NAME
            )
                .enableMultiInstanceInvalidation()
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .build()
        }

        /**
         * Returns <parent of filesDir>/<userId>/db and creates it when absent; a null userId is
         * concatenated as the text null.
         */
        private fun getDbRootDir(context: Context, userId: String?): String {
            return File(
                context.filesDir.parentFile,
                userId + File.separator + "db"
            ).also {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }.absolutePath
        }

        private fun validateDbFile(context: Context, dbName: String) {
            if (!DbPasswordProvider.validatePreferences(context)) {
                cleanDbFile(context, dbName)
            }
        }

        /**
         * Walks every directory beside filesDir, not only the current user's, and deletes
         * db/sdk-browser.db in each, since all of them used the passphrase that can no longer be
         * read.
         */
        private fun cleanDbFile(context: Context, dbName: String) {
            context.filesDir.parentFile.listFiles().forEach { folder ->
                if (!folder.isFile) {
                    SQLiteDatabase.deleteDatabase(
                        File(
                            folder,
                            "db" + File.separator + dbName
                        )
                    )
                }
            }
        }

        /**
         * Reading sqlite_master forces the open, decryption and any migration; any Exception is
         * logged and reported as false instead of propagating.
         */
        private fun tryDBAvailable(db: RoomDatabase): Boolean {
            return try {
                db.query("SELECT * FROM sqlite_master;", null).close()
                true
            } catch (ex: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：${ex.message}")
                false
            }
        }
    }
}
