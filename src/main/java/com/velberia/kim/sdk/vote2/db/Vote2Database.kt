/*
 * Holds one process-wide encrypted Room database of vote choices, kept in a per-user folder and
 * keyed by a passphrase from Vote2DbPasswordProvider. Building first deletes files whose key is
 * gone, then opens the database through WCDB with WAL enabled, then probes it with a query. A
 * failed probe wipes the files and rebuilds once. onLogout closes and clears the cached instance
 * so the next getInstance reopens under the current userId.
 */
package com.velberia.kim.sdk.vote2.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velberia.kim.core.api.KIMCore
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

@Database(entities = [Vote2Entity::class], version = 1)
abstract class Vote2Database: RoomDatabase() {

    companion object {
        private const val TAG = "Vote2Database"
        private const val DB_NAME = "app-custom-vote2.db"

        // kdf 迭代次数
        private const val KDF_ITERATION_COUNT = 64000

        // conf 页大小
        private const val CONF_PAGE_SIZE = 4096

        /**
         * Volatile so that a thread reading outside the lock sees a fully built instance published
         * by another thread.
         */
        @Volatile
        private var instance: Vote2Database? = null

        /**
         * Double-checked locking: the second read inside the lock stops two threads that both saw
         * null from building two databases.
         */
        fun getInstance(context: Context): Vote2Database {
            var current = instance
            if (current == null) {
                synchronized(Vote2Database::class.java) {
                    current = instance
                    if (current == null) {
                        current = buildDatabase(context.applicationContext)
                        instance = current
                    }
                }
            }
            return current!!
        }

        /**
         * retry is true only on the first call and the recursive call passes false, so a second
         * probe failure makes check throw IllegalStateException instead of looping.
         */
        private fun buildDatabase(context: Context, retry: Boolean = true): Vote2Database {
            // 密码配置无效时先删除旧的数据库文件
            validateDbFile(context, DB_NAME)
            val cipherSpec: SQLiteCipherSpec =
                SQLiteCipherSpec()
                    .setPageSize(CONF_PAGE_SIZE)
                    .setKDFIteration(KDF_ITERATION_COUNT)
            val factory = WCDBOpenHelperFactory()
                .passphrase(Vote2DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true)

            // fallbackToDestructiveMigration lets Room drop and recreate tables when the version
            // changes without a migration, so stored votes are lost on such an upgrade.
            return Room.databaseBuilder(
                context,
                Vote2Database::class.java,
                getDatabasePath(context, DB_NAME)
            )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .build()
                .apply {
                    if (!tryDBAvailable(this)) {
                        close()
                        check(retry) { "database unusable after rebuild" }
                        cleanDbFile(context, DB_NAME)
                        return buildDatabase(context, false)
                    }
                }
        }

        private fun getDbRootDir(context: Context): String {
            val appRootDir: File? = context.filesDir.parentFile
            // The folder is the parent of filesDir, then userId, then db, so each signed-in user
            // gets a separate file; for example, userId 42 gives <app
            // dir>/42/db/app-custom-vote2.db.
            val dbDir = File(appRootDir, KIMCore.instance().userId + File.separator + "db")
            if (!dbDir.exists()) {
                dbDir.mkdirs()
            }

            return dbDir.absolutePath
        }

        private fun getDatabasePath(context: Context, databaseName: String): String {
            return getDbRootDir(context) + File.separator + databaseName
        }

        private fun validateDbFile(context: Context, dbName: String) {
            if (!Vote2DbPasswordProvider.validatePreferences(context)) {
                // key值不存在，为非法文件，删除
                WLog.log(TAG, "delete invalidate db file, dbName = $dbName")
                cleanDbFile(context, dbName)
            }
        }

        /**
         * Removes the main file along with its -shm and -wal companions, because WAL mode is on
         * and leftover log files would belong to the deleted database.
         */
        private fun cleanDbFile(context: Context, dbName: String) {
            val dbPath = getDatabasePath(context, dbName)
            val dbFile = File(dbPath)
            if (!dbFile.exists()) {
                return
            }
            WLog.log(TAG, "begin clean db, path = $dbPath")

            // delete db
            dbFile.delete()

            // delete shm file
            val shmFile = File("${dbFile.absolutePath}-shm")
            if (shmFile.exists()) {
                shmFile.delete()
            }

            // delete wal file
            val walFile = File("${dbFile.absolutePath}-wal")
            if (walFile.exists()) {
                walFile.delete()
            }

            WLog.log(TAG, "end clean db")
        }

        private fun tryDBAvailable(db: Vote2Database): Boolean {
            // 触发一次查询, 验证数据库文件是否可用
            try {
                // Reading sqlite_master forces the file to be opened and decrypted, so a wrong
                // passphrase or a damaged file shows up here as an exception rather than on a
                // later DAO call.
                db.query("SELECT * FROM sqlite_master;", null).close()
            } catch (e: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：" + e.message)
                return false
            }
            return true
        }
    }

    abstract fun vote2Dao(): Vote2Dao

    /**
     * Acts on the shared companion instance, not on this object, so calling it through any
     * reference closes the singleton.
     */
    fun onLogout() {
        if (instance != null) {
            instance!!.close()
            instance = null
        }
        WLog.log(TAG, "[Database], Vote2Database onLogout!")
    }
}
