/*
 * Opens a per-user, WCDB-encrypted Room database for any RoomDatabase subclass. buildDatabase
 * resolves the file path, checks that the encrypted preferences still hold the password and
 * deletes the file if they do not, then builds Room on a WCDB open-helper keyed with that
 * password. It then runs a probe query. If the probe fails, the database is closed, its file is
 * deleted and the whole build starts again.
 */
package com.velberia.kim.kit.db.base

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velberia.kim.core.api.KIMCore
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * @description IM 数据库基类，子类需要结合 @Database 指定 entities 和 version
 */
abstract class KIMDataBase: RoomDatabase() {
    companion object {

        private const val TAG = "KIM-Database"

        /**
         * Passed to SQLiteCipherSpec as the page size and key-derivation iteration count for every
         * database built here.
         */
        private const val CONF_PAGE_SIZE = 4096
        private const val KDF_ITERATION_COUNT = 64000

        fun <T : RoomDatabase> buildDatabase(
            context: Context,
            dbName: String,
            dbClass: Class<T>,
            encrypt: KIMDatabaseEncryptConfig,
            callback: (RoomDatabase.Builder<T>) -> Unit,
        ): T {
            val databasePath: String = getDatabasePath(context, dbName)
            WLog.log(TAG, "build database $databasePath")

            val passwordProvider = KIMDatabasePasswordProvider(context, encrypt.spName, encrypt.passwordKey)
            // validate must run before get, because get stores a new password when none exists and
            // validate would then report true. A false result means the stored password is gone,
            // so the old file is deleted before a new password is made.
            if (!passwordProvider.validate()) {
                WLog.log(TAG, "delete invalidate db file, db = $databasePath")
                cleanDbFile(context, databasePath)
            }
            val cipherSpec: SQLiteCipherSpec? =
                SQLiteCipherSpec().setPageSize(CONF_PAGE_SIZE).setKDFIteration(KDF_ITERATION_COUNT)
            val factory: WCDBOpenHelperFactory? =
                WCDBOpenHelperFactory().passphrase(passwordProvider.get().toByteArray())
                    .cipherSpec(cipherSpec)
                    .writeAheadLoggingEnabled(true)
                    .asyncCheckpointEnabled(true);
            val builder = Room.databaseBuilder<T>(context, dbClass, databasePath)
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
            // Runs before build so the caller can still add entries such as callbacks or
            // migrations to the builder.
            callback.invoke(builder)
            val database = builder.build()

            // The query forces the database to open with the passphrase. On failure, the retry
            // calls validate and get again, so it uses whatever password is then stored.
            if (!tryDBAvailable(databasePath, database)) {
                database.close()
                cleanDbFile(context, databasePath)
                return buildDatabase(context, dbName, dbClass, encrypt, callback)
            }
            return database
        }

        private fun getDatabasePath(context: Context, databaseName: String): String {
            if (WAppRuntime.isDebugable()) {
                val userId: String = KIMCore.instance().userId
                userId.length
            }
            // For example, userId 42 and dbName im.db give <app data dir>/42/db/im.db, so each
            // user gets a separate directory.
            return getDbRootDir(context) + File.separator + databaseName
        }

        private fun getDbRootDir(context: Context): String {
            val file = File(context.filesDir.parentFile, "${KIMCore.instance().userId}${File.separator}db")
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

        private fun cleanDbFile(context: Context, dbPath: String) {
            WLog.log(TAG, "begin clean db, path = $dbPath")
            val file = File(dbPath)
            WLog.log(TAG, "end clean db, result:${SQLiteDatabase.deleteDatabase(file)}")
        }

        private fun tryDBAvailable(dbPath: String, database: RoomDatabase): Boolean {
            return try {
                database.query("SELECT * FROM sqlite_master;", null).close()
                true
            } catch (e: Exception) {
                WLog.log(TAG, "$dbPath check error:${e.message}")
                false
            }
        }
    }
}
