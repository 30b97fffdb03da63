package com.velberia.kim.sdk.docs.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.sdk.docs.db.dao.DocsDao
import com.velberia.kim.sdk.docs.db.dao.UploadCloudDao
import com.velberia.kim.sdk.note.db.NoteDao
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBDatabase
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * Room database for notes, docs and upload status, encrypted through WCDB and kept under a
 * per-user directory.
 */
abstract class KDocsDatabase : RoomDatabase() {

    abstract fun noteDao(): NoteDao

    abstract fun docsDao(): DocsDao

    abstract fun uploadCloudStatusDao(): UploadCloudDao

    /**
     * Closes and clears the shared companion instance. The next getInstance builds a new one under
     * the userId current at that time.
     */
    fun onLogout() {
        instance?.close()
        instance = null
        WLog.log("[Database], DocsDatabase onLogout!")
    }

    companion object {
        @Volatile
        private var instance: KDocsDatabase? = null
        private const val CONF_PAGE_SIZE = 4096
        private const val KDF_ITERATION_COUNT = 64000
        private const val TAG = "KDocsDatabase"

        fun getInstance(context: Context): KDocsDatabase {
            var current = instance
            if (current == null) {
                synchronized(KDocsDatabase::class.java) {
                    current = instance
                    if (current == null) {
                        current = buildDatabase(context.applicationContext)
                        instance = current
                    }
                }
            }
            return current!!
        }

        private fun buildDatabase(context: Context, retry: Boolean = true): KDocsDatabase {
            val dbName = "kim_docs.db"

            // Must run before getPassword. If the password store is unreadable or empty, a new
            // password would be generated that cannot open the old file, so that file is deleted
            // first.
            validateDbFile(context, dbName)

            // Page size and KDF iteration count must match the values an existing file was created
            // with, or it cannot be opened.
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
                KDocsDatabase::class.java,
                getDatabasePath(context, dbName)
            )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .addCallback(object : Callback() {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        // Only acts when the opened database is a WCDBDatabase.
                        val wcDatabase = db as? WCDBDatabase
                        wcDatabase?.getInnerDatabase()?.setAsyncCheckpointEnabled(true)
                    }
                })
                .build()
            // This query is the first real open, so a wrong key or a corrupt file shows up here.
            // The files are then deleted and the whole build is repeated.
            if (!tryDBAvailable(db)) {
                db.close()
                check(retry) { "database unusable after rebuild" }
                cleanDbFile(context, dbName)
                return buildDatabase(context, false)
            }
            return db
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 新增字段
                database.execSQL("ALTER TABLE chat_docs_info ADD COLUMN sender_id INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE chat_docs_info ADD COLUMN new_share_info TEXT DEFAULT ''")
            }
        }

        private fun getDatabasePath(context: Context, databaseName: String): String {
            return getDbRootDir(context) + File.separator + databaseName
        }

        /**
         * Resolves to <data dir>/<userId>/db and creates it if missing. The path depends on the
         * user logged in at call time.
         */
        private fun getDbRootDir(context: Context): String {
            val parentFile = context.filesDir.parentFile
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
                db.query("SELECT * FROM sqlite_master;", null).close()
            } catch (e: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：${e.message}")
                return false
            }
            return true
        }

        /**
         * The -shm and -wal files belong to the deleted database, since WAL is enabled. They are
         * only removed when the main file exists.
         */
        private fun cleanDbFile(context: Context, dbName: String) {
            val path = getDatabasePath(context, dbName)
            val file = File(path)
            if (file.exists()) {
                WLog.log(TAG, "begin clean db, path = $path")
                file.delete()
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
