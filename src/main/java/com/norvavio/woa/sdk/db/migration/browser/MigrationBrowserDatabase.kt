/*
 * Room database over FloatingEntity and DownloadEntity, encrypted through WCDB with the passphrase
 * from DbPasswordProvider. Only one instance is cached at a time, tied to the user id it was built
 * for, and its file lives at `<app data dir>/<userId>/db/sdk-browser.db`. Before each build the
 * password store is checked. If it is invalid, `sdk-browser.db` is deleted from every subdirectory
 * of the data dir, since those files were encrypted with a passphrase that can no longer be read.
 */
package com.norvavio.woa.sdk.db.migration.browser

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.db.migration.browser.dao.DownloadDao
import com.norvavio.woa.sdk.db.migration.browser.dao.FloatingDao
import com.norvavio.woa.sdk.db.migration.browser.entity.DownloadEntity
import com.norvavio.woa.sdk.db.migration.browser.entity.FloatingEntity
import java.io.File

/**
 * 浏览器旧数据库
 * 仅用于迁移
 */
@Database(
    entities = [FloatingEntity::class, DownloadEntity::class],
    version = 1,
)
internal abstract class MigrationBrowserDatabase : RoomDatabase() {

    abstract fun floatingDao(): FloatingDao
    abstract fun downloadDao(): DownloadDao

    companion object {

        private const val DB_NAME = "sdk-browser.db"

        private const val CONF_PAGE_SIZE = 4096

        private const val KDF_ITERATION_COUNT = 64000

        /**
         * The user id of the cached instance, compared on every `getInstance` call.
         */
        private var sUserId: String? = null

        @Volatile
        private var sInstance: MigrationBrowserDatabase? = null

        /**
         * Holds the class lock while checking and building. A call with a different userId
         * replaces the cached instance, so alternating users rebuild the database each time.
         */
        fun getInstance(userId: String): MigrationBrowserDatabase {
            /* 用户不同时重新创建实例 */
            synchronized(MigrationBrowserDatabase::class.java) {
                if (sInstance == null || sUserId != userId) {
                    val context = WAppRuntime.getApplication()
                    sInstance = buildDatabase(context, userId)
                    sUserId = userId
                }
                return sInstance!!
            }
        }

        private fun buildDatabase(context: Context, userId: String): MigrationBrowserDatabase {
            // This must run before `getPassword` below. An unreadable store is deleted here and a
            // fresh key is then generated, and old files under the lost key are removed first.
            validateDbFile(context, DB_NAME)
            // Page size and KDF iteration count are part of the cipher settings the file is opened
            // with, so they have to stay equal to those used when the file was created.
            val cipherSpec = SQLiteCipherSpec()
                .setPageSize(CONF_PAGE_SIZE)
                .setKDFIteration(KDF_ITERATION_COUNT)
            val openHelperFactory: SupportSQLiteOpenHelper.Factory = WCDBOpenHelperFactory()
                .passphrase(DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true)

            // No migrations are registered, so `fallbackToDestructiveMigration` recreates the
            // tables on any schema version change instead of failing to open.
            return Room.databaseBuilder(
                context,
                MigrationBrowserDatabase::class.java,
                getDbRootDir(context, userId) + File.separator + DB_NAME
            )
                .enableMultiInstanceInvalidation()
                .openHelperFactory(openHelperFactory)
                .fallbackToDestructiveMigration()
                .addMigrations()
                .build()
        }

        private fun getDbRootDir(context: Context, userId: String): String {
            val dataDir = context.filesDir.parentFile
            // For user "7" this is `<app data dir>/7/db`, created on demand.
            val dbDir = File(dataDir, "$userId${File.separator}db")
            if (!dbDir.exists()) {
                dbDir.mkdirs()
            }
            return dbDir.absolutePath
        }

        private fun validateDbFile(context: Context, databaseName: String) {
            /* 密码配置无效时，删除掉残余数据 */
            if (!DbPasswordProvider.validatePreferences(context)) {
                cleanDbFile(context, databaseName)
            }
        }

        /**
         * 清理 db 文件
         */
        private fun cleanDbFile(context: Context, dbName: String) {
            val dataDir = context.filesDir.parentFile

            val dataDirfiles = dataDir.listFiles()
            // Every directory directly under the data dir is treated as a possible user folder.
            // Plain files are skipped, and each `<dir>/db/sdk-browser.db` is deleted through WCDB.
            for (file in dataDirfiles) {
                if (file.isFile) continue
                val targetDbFile = File(file, "db${File.separator}$dbName")
                SQLiteDatabase.deleteDatabase(targetDbFile)
            }
        }
    }
}
