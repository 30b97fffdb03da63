package com.velberia.kim.sdk.webapp.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.sdk.webapp.db.dao.AppChatDao
import com.velberia.kim.sdk.webapp.db.dao.AppDao
import com.velberia.kim.sdk.webapp.db.dao.InkDao
import com.velberia.kim.sdk.webapp.db.dao.MainTabBarDao
import com.velberia.kim.sdk.webapp.db.dao.OrderDao
import com.velberia.kim.sdk.webapp.db.dao.WorkSpaceDao
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.room.db.WCDBDatabase
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * One WCDB-encrypted Room file per user, keyed by the passphrase from DbPasswordProvider.
 */
abstract class WebAppDatabase : RoomDatabase() {

    abstract fun appDao(): AppDao
    abstract fun chatDao(): AppChatDao
    abstract fun workBenchDao(): WorkSpaceDao
    abstract fun orderDao(): OrderDao
    abstract fun inkDao(): InkDao
    abstract fun mainTabBarDao(): MainTabBarDao

    companion object {

        private val TAG = javaClass.simpleName

        /**
         * Page size and KDF iterations are part of the cipher spec; changing either makes existing
         * files unreadable with the same passphrase.
         */
        private const val CONF_PAGE_SIZE = 4096
        private const val KDF_ITERATION_COUNT = 64000

        @Volatile
        private var instance: WebAppDatabase? = null

        fun getInstance(): WebAppDatabase {
            var current = instance
            if (current == null) {
                synchronized(WebAppDatabase::class.java) {
                    current = instance
                    if (current == null) {
                        current = buildDatabase(WAppRuntime.getApplication())
                        instance = current
                    }
                }
            }
            return current!!
        }

        /**
         * Only drops the cached reference; the next getInstance() builds again, using the user id
         * current at that time.
         */
        fun clear() {
            instance = null
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE app_info ADD COLUMN badge_count INT DEFAULT 0")
            }
        }

        /**
         * Columns must match the main_tab_bar entity exactly, or Room's schema check fails after
         * migrating.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlStatement = "CREATE TABLE IF NOT EXISTS `main_tab_bar` (`id` INTEGER NOT NULL" +
                        ", `type` TEXT NOT NULL" +
                        ", `item_key` TEXT NOT NULL" +
                        ", `operation_setting` INTEGER NOT NULL" +
                        ", `name` TEXT" +
                        ", `icon` TEXT" +
                        ", `area` TEXT NOT NULL" +
                        ", `order_num` INTEGER NOT NULL" +
                        ", PRIMARY KEY(`id`))"
                database.execSQL(sqlStatement)
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlStatement = "ALTER TABLE app_info ADD COLUMN package_switch INT DEFAULT 0"
                database.execSQL(sqlStatement)
            }
        }

        private fun buildDatabase(context: Context, retry: Boolean = true): WebAppDatabase {

            val dbName = getDBName()

            // 判断db文件是否符合预期，否则清空db文件
            validateDbFile(context, dbName)

            // 使用wcdb加密数据库
            val cipherSpec = SQLiteCipherSpec()
                .setPageSize(CONF_PAGE_SIZE)
                .setKDFIteration(KDF_ITERATION_COUNT)
            // Async checkpointing stays off while opening and is switched on in onOpen.
            val supportFactory = WCDBOpenHelperFactory()
                .passphrase(DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(false)

            // Migrations chain 1→2→3→4; other version gaps fall back to destructive migration,
            // dropping all tables.
            val roomBuilder =
                Room.databaseBuilder(context, WebAppDatabase::class.java, dbName)
                    .enableMultiInstanceInvalidation()
                    .openHelperFactory(supportFactory)
                    .addCallback(object : Callback() {
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                            (db as? WCDBDatabase)?.innerDatabase?.setAsyncCheckpointEnabled(true)
                        }
                    })
                    .fallbackToDestructiveMigration()
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4
                    )

            // 打开数据库
            val db = roomBuilder.build()

            // 校验数据库是否可用（加解密是在数据库第一次被查询时执行，存在抛异常的可能，需做catch处理）
            if (!tryDBAvailable(db)) {
                db.close()
                check(retry) { "database unusable after rebuild" }
                // The file was written with another key or is corrupt; deleting it lets the
                // rebuild create an empty database under the current passphrase.
                cleanDbFile(context, dbName)
                return buildDatabase(context, false)
            }

            return db
        }

        // 一用户一库
        private fun getDBName(): String {
            // The user id is read only at build time, so a user switch needs clear() first.
            return "kim_webapp_" + KIMCore.instance().userId + ".db"
        }

        private fun validateDbFile(context: Context, databaseName: String) {
            // A failed check wipes the password store, so a new password will be generated; the
            // old file could not be opened and is deleted.
            if (!DbPasswordProvider.validatePreferences(context)) {
                cleanDbFile(context, databaseName)
            }
        }

        private fun cleanDbFile(context: Context, dbName: String) {
            SQLiteDatabase.deleteDatabase(context.getDatabasePath(dbName))
        }

        private fun tryDBAvailable(webAppDatabase: RoomDatabase): Boolean {
            var isAvailable = true
            try {
                // Decryption happens on the first query, so reading sqlite_master surfaces a wrong
                // key here instead of later.
                webAppDatabase.query("SELECT * FROM sqlite_master;", null).close()
            } catch (e: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：" + e.message)
                isAvailable = false
            }
            return isAvailable
        }
    }
}
