/*
 * Room database for the collect module with three tables, reached through one process-wide
 * instance that is built lazily. getInstance uses double-checked locking on a volatile field, so
 * only one instance is built. It passes the application context, an encryption config naming a
 * preferences file and key, and a migration from version 1 to 2. onLogout closes and clears that
 * instance, and the next getInstance call builds a new one.
 */
package com.velberia.kim.sdk.collect.db

import android.content.Context
import androidx.room.Database
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velberia.kim.kit.db.base.KIMDataBase
import com.velberia.kim.kit.db.base.KIMDatabaseEncryptConfig
import com.velberia.kim.sdk.collect.db.dao.BookMarkDao
import com.velberia.kim.sdk.collect.db.dao.CollectDao
import com.velberia.kim.sdk.collect.db.dao.StickDao
import com.velberia.kim.sdk.collect.db.entity.BookMarkEntity
import com.velberia.kim.sdk.collect.db.entity.CollectEntity
import com.velberia.kim.sdk.collect.db.entity.StickEntity
import com.norvavio.woa.lib.wlog.WLog

/**
 * Raising version needs a matching Migration added in getInstance; exportSchema is off, so no
 * schema file is written.
 */
@Database(
    entities = [
        // 收藏列表
        CollectEntity::class,
        // 标星
        StickEntity::class,
        // 精华消息
        BookMarkEntity::class,
    ],
    version = 2,
    exportSchema = false
)
abstract class KIMCollectDatabase : KIMDataBase() {

    abstract fun collectDao(): CollectDao

    abstract fun stickDao(): StickDao

    abstract fun bookmarkDao(): BookMarkDao

    /**
     * Closes the shared companion instance, not necessarily this receiver; DAOs taken from the old
     * instance must not be used afterward.
     */
    fun onLogout() {
        instance?.close()
        instance = null
        WLog.log("[Database], KIMCollectDatabase onLogout!")
    }

    companion object {

        private const val DB_NAME = "kim_collect.db"

        @Volatile
        private var instance: KIMCollectDatabase? = null

        fun getInstance(context: Context): KIMCollectDatabase {
            // The volatile field is read once into a local, so the fast path takes no lock.
            var current = instance
            if (current == null) {
                synchronized(KIMCollectDatabase::class.java) {
                    // Read again inside the lock, because another thread may have built the
                    // instance while this one waited.
                    current = instance
                    if (current == null) {
                        // The encryption config names the same preferences file and key strings
                        // that DbPasswordProvider uses.
                        current = buildDatabase(
                            context.applicationContext,
                            DB_NAME,
                            KIMCollectDatabase::class.java,
                            KIMDatabaseEncryptConfig(
                                "k-collect-wcdb-conf",
                                "k-collect-password"
                            ), {
                                // Registers the single upgrade path, from version 1 to version 2.
                                it.addMigrations(MIGRATION_1_2)
                            }
                        )
                        instance = current
                    }
                }
            }
            // Non-null here: either the fast-path read or the locked block has set it.
            return current!!
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the migration run when a table is already present; column
                // types, NOT NULL flags and defaults must match the entities, or Room's schema
                // check after migrating fails.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `chat_book_mark` (" +
                            "`chat_id` TEXT PRIMARY KEY NOT NULL," +
                            "`result` TEXT)"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `stick` (" +
                            "`id` INTEGER PRIMARY KEY NOT NULL," +
                            "`chat_id` TEXT NOT NULL DEFAULT '0'," +
                            "`msg_id` TEXT NOT NULL DEFAULT '0'," +
                            "`msg` TEXT NOT NULL DEFAULT ''," +
                            "`file_id` INTEGER NOT NULL DEFAULT 0," +
                            "`operator` INTEGER NOT NULL DEFAULT 0," +
                            "`ctime` INTEGER NOT NULL DEFAULT 0" +
                            ")"
                )
            }
        }

    }
}
