/*
 * Builds and hands out one encrypted Room database per process, stored as a file under a directory
 * named after the current user, and defines the handwritten schema steps from version 1 to 15.
 * getInstance creates the database under the class lock through buildDatabase. buildDatabase first
 * deletes the file if DbPasswordProvider rejects its stored state, then opens the file through
 * WCDB with a passphrase and cipher spec, and probes it with a query. If the probe fails, it
 * deletes the file and its WAL sidecars and rebuilds once. onLogout closes the shared instance and
 * clears it, so the next getInstance call reads the user id again and opens that user's file.
 */
package com.velberia.kim.kit.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.db.dao.CategoryDao
import com.velberia.kim.kit.db.dao.ChatDao
import com.velberia.kim.kit.db.dao.ChatDraftDao
import com.velberia.kim.kit.db.dao.ChatTagDao
import com.velberia.kim.kit.db.dao.ChatTagRelationDao
import com.velberia.kim.kit.db.dao.LocalReadDao
import com.velberia.kim.kit.db.dao.MemberDao
import com.velberia.kim.kit.db.dao.MentionDao
import com.velberia.kim.kit.db.dao.MessageContentDao
import com.velberia.kim.kit.db.dao.MessageDao
import com.velberia.kim.kit.db.dao.RecallMsgDao
import com.velberia.kim.kit.db.dao.UserDao
import com.velberia.kim.kit.db.dao.UserMappingDao
import com.velberia.kim.kit.db.dao.VoiceTextDao
import com.velberia.kim.kit.db.dao.event.EventOffsetDao
import com.velberia.kim.kit.db.dao.event.UnSupportEventDao
import com.velberia.kim.kit.db.entity.CategoryEntity
import com.velberia.kim.kit.db.entity.ChatDraftEntity
import com.velberia.kim.kit.db.entity.ChatEntity
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.db.entity.LocalReadEntity
import com.velberia.kim.kit.db.entity.MemberEntity
import com.velberia.kim.kit.db.entity.MentionEntity
import com.velberia.kim.kit.db.entity.MessageContentEntity
import com.velberia.kim.kit.db.entity.MessageEntity
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.db.entity.UserEntity
import com.velberia.kim.kit.db.entity.UserMappingEntity
import com.velberia.kim.kit.db.entity.VoiceTextEntity
import com.velberia.kim.kit.db.entity.converter.DepartmentListConverter
import com.velberia.kim.kit.db.entity.converter.StringListConverter
import com.velberia.kim.kit.db.entity.converter.WorkStatusConverter
import com.velberia.kim.kit.db.entity.event.EventOffsetEntity
import com.velberia.kim.kit.db.entity.event.UnSupportEventEntity
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.room.db.WCDBDatabase
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * Version 15 is the end of the last registered step (14 to 15), and autoMigrations is empty, so
 * every schema change needs a handwritten Migration. The SQL in each step must produce the tables,
 * columns, nullability, defaults and index names that Room expects from these entities, or Room's
 * check after migrating throws. The group_robot table is not listed here: it only exists between
 * the 10 to 11 and 11 to 12 steps.
 */
@Database(
    entities = [MessageEntity::class, ChatEntity::class, UserEntity::class,
        RecallMsgEntity::class, VoiceTextEntity::class,
        ChatDraftEntity::class, LocalReadEntity::class, EventOffsetEntity::class,
        UnSupportEventEntity::class, MessageContentEntity::class, MemberEntity::class, CategoryEntity::class,
        MentionEntity::class, ChatTagEntity::class, ChatTagRelationEntity::class, UserMappingEntity::class],
    version = 15,
    autoMigrations = []
)
/**
 * These converters are registered for every entity and DAO of this database; what they map is
 * defined in their own classes.
 */
@TypeConverters(StringListConverter::class, WorkStatusConverter::class, DepartmentListConverter::class)
abstract class KitDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these abstract accessors, and each DAO runs against this same
     * open database.
     */
    abstract fun messageDao(): MessageDao

    abstract fun chatDao(): ChatDao

    abstract fun userDao(): UserDao

    abstract fun recallMsgDao(): RecallMsgDao

    abstract fun voiceTextDao(): VoiceTextDao

    abstract fun chatDraftDao(): ChatDraftDao

    abstract fun localReadDao(): LocalReadDao

    abstract fun unSupportEventDao(): UnSupportEventDao

    abstract fun eventVersionDao(): EventOffsetDao

    abstract fun messageContentDao(): MessageContentDao

    abstract fun memberDao(): MemberDao

    abstract fun categoryDao(): CategoryDao

    abstract fun mentionDao(): MentionDao

    abstract fun chatTagDao(): ChatTagDao

    abstract fun chatTagRelationDao(): ChatTagRelationDao

    abstract fun userMappingDao(): UserMappingDao

    /**
     * This acts on the shared companion instance, not on this object, so a caller still holding
     * the old reference afterwards has a closed database.
     */
    fun onLogout() {
        // This takes the same class lock as getInstance, so a logout cannot interleave with a
        // build that is in progress.
        synchronized(KitDatabase::class.java) {
            instance?.close()
            instance = null
        }
        WLog.log(TAG, "[Database], KitDatabase onLogout!")
    }

    companion object {
        private const val TAG = "KitDatabase"
        /**
         * The -shm and -wal sidecar names in cleanDbFile are derived from this name.
         */
        private const val DB_NAME = "kim-kit.db"
        /**
         * The page size in bytes and the key-derivation iteration count go into the
         * SQLiteCipherSpec, so a file has to be opened with the same values it was written with.
         */
        private const val CONF_PAGE_SIZE = 4096
        private const val KDF_ITERATION_COUNT = 64000

        /**
         * Volatile lets the unlocked read in getInstance see an instance that another thread has
         * fully assigned.
         */
        @Volatile
        private var instance: KitDatabase? = null

        /**
         * Uses double-checked locking. The first caller builds the database, and that work
         * includes the probe, any migrations and a possible rebuild. Callers that arrive during
         * the build wait on the class lock, then reuse the result. The applicationContext is
         * passed down so that no Activity is held by the singleton.
         */
        fun getInstance(context: Context): KitDatabase {
            var current = instance
            if (current == null) {
                synchronized(KitDatabase::class.java) {
                    // The field is read again under the lock, because another thread may have
                    // finished a build between the first check and getting the lock.
                    current = instance
                    if (current == null) {
                        current = buildDatabase(context.applicationContext)
                        instance = current
                    }
                }
            }
            // current cannot be null here: either the first read saw an instance, or the locked
            // block assigned one.
            return current!!
        }

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given,
                // so existing chats get '' as their name.
                database.execSQL(
                    "ALTER TABLE chat_info ADD COLUMN name TEXT NOT NULL DEFAULT ''"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `message_content` " +
                            "(`id` INTEGER NOT NULL DEFAULT 0, " +
                            "`chat_id` TEXT NOT NULL, " +
                            "`msg_id` TEXT NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "PRIMARY KEY(id))"
                )
                // The unique index allows at most one content row for each (chat_id, msg_id) pair.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `message_content_index` " +
                            "ON `message_content`" +
                            "(`chat_id`, " +
                            "`msg_id`)"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `member` " +
                            "(`id` INTEGER NOT NULL DEFAULT 0, " +
                            "`chat_id` TEXT NOT NULL, " +
                            "`user_id` TEXT NOT NULL, " +
                            "`nick_name` TEXT NOT NULL, " +
                            "`utime` INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(id))"
                )
                // The unique index allows at most one member row for each (chat_id, user_id) pair.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `member_chatid_uid_index` " +
                            "ON `member`" +
                            "(`chat_id`, " +
                            "`user_id`)"
                )
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with no default, so recalls stored before version 3 read
                // NULL here.
                database.execSQL(
                    "ALTER TABLE recall_messages ADD COLUMN customize_type TEXT"
                )
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE user_info ADD COLUMN type INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The primary key is the pair (event_type, chat_id), so a chat keeps one offset
                // row for each event type. chat_id is INTEGER in this table, while the chat tables
                // use TEXT.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `event_offset` " +
                            "(`event_type` INTEGER NOT NULL DEFAULT 0, " +
                            "`chat_id` INTEGER NOT NULL DEFAULT 0, " +
                            "`last_offset` INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(event_type, " +
                            "chat_id))"
                )

                // This table uses the same composite key as event_offset, so it holds one stored
                // row for each event type and chat.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `un_support_event` " +
                            "(`event_type` INTEGER NOT NULL DEFAULT 0, " +
                            "`chat_id` INTEGER NOT NULL DEFAULT 0, " +
                            "`app_version` INTEGER NOT NULL DEFAULT 0, " +
                            "`offset` INTEGER NOT NULL DEFAULT 0, " +
                            "`data` TEXT NOT NULL DEFAULT '', " +
                            "PRIMARY KEY(event_type, " +
                            "chat_id))"
                )
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `category` " +
                            "(`id` INTEGER NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`key` TEXT NOT NULL, " +
                            "`isShow` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                )

                // mention uses an AUTOINCREMENT id. Its chat_id default is the text '0', not a
                // number.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `mention` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`chat_id` TEXT NOT NULL DEFAULT '0', " +
                            "`read_seq` INTEGER NOT NULL DEFAULT 0)"
                )

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `chat_tag` " +
                            "(`id` INTEGER NOT NULL DEFAULT 0, " +
                            "`name` TEXT NOT NULL, " +
                            "`position` INTEGER NOT NULL DEFAULT 0, " +
                            "`unread_count` INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(`id`))"
                )

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `chat_tag_relation` " +
                            "(`tag_id` INTEGER NOT NULL DEFAULT 0, " +
                            "`chat_id` TEXT NOT NULL DEFAULT '', " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
                // Together with the AUTOINCREMENT id, this index stops a chat from being attached
                // to the same tag twice.
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_tag_relation` " +
                            "ON `chat_tag_relation` " +
                            "(`tag_id`, " +
                            "`chat_id`)"
                )
            }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All three flags default to 0, so chats stored before version 7 read as not
                // external and not help-desk chats.
                database.execSQL(
                    "ALTER TABLE chat_info ADD COLUMN " +
                            "is_external INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE chat_info ADD COLUMN " +
                            "help_desk_id INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE chat_info ADD COLUMN " +
                            "is_help_desk_chat INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both columns are nullable with no default, so existing rows get NULL.
                database.execSQL(
                    "ALTER TABLE user_info ADD COLUMN " +
                            "status TEXT"
                )
                database.execSQL(
                    "ALTER TABLE chat_info ADD COLUMN " +
                            "target_uid TEXT"
                )
            }
        }

        private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE user_info ADD COLUMN " +
                            "work_status TEXT"
                )
                database.execSQL(
                    "ALTER TABLE user_info ADD COLUMN " +
                            "is_external INTEGER NOT NULL DEFAULT 0"
                )
                // Existing users get -1 here instead of 0, unlike the other integer columns added
                // in this step.
                database.execSQL(
                    "ALTER TABLE user_info ADD COLUMN " +
                            "online_status INTEGER NOT NULL DEFAULT -1"
                )
                database.execSQL(
                    "ALTER TABLE user_info ADD COLUMN " +
                            "departments TEXT"
                )
                database.execSQL(
                    "ALTER TABLE recall_messages ADD COLUMN " +
                            "mention_data TEXT "
                )
                database.execSQL(
                    "ALTER TABLE recall_messages ADD COLUMN " +
                            "ref_type INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL(
                    "ALTER TABLE chat_info ADD COLUMN " +
                            "unprocessed_count INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table starts empty. Its two unique indexes below allow at most one row per
                // woa_uid and at most one per wps_uid, so a second row that reuses either value
                // conflicts.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `user_mapping` " +
                            "(`id` INTEGER NOT NULL DEFAULT 0, " +
                            "`wps_uid` INTEGER NOT NULL DEFAULT 0, " +
                            "`corp_id` INTEGER NOT NULL DEFAULT 0, " +
                            "`woa_uid` INTEGER NOT NULL DEFAULT 0, " +
                            "PRIMARY KEY(`id`))"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `woauid_index` " +
                            "ON `user_mapping` (`woa_uid`)"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `wpsuid_index` " +
                            "ON `user_mapping` (`wps_uid`)"
                )
            }
        }

        private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A database that upgrades from 10 to 15 in one go creates this table and then
                // drops it in the next step. 11 to 12 runs DROP TABLE with no IF EXISTS, so it
                // needs the table that this step creates.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `group_robot` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`chat_id` TEXT NOT NULL DEFAULT '0', " +
                            "`robot_id` INTEGER NOT NULL DEFAULT 0, " +
                            "`name` TEXT, " +
                            "`avatar` TEXT, " +
                            "`type` INTEGER NOT NULL DEFAULT 0, " +
                            "`desc` TEXT, " +
                            "`creator_id` INTEGER NOT NULL DEFAULT 0, " +
                            "`creator` TEXT, " +
                            "`enabled` INTEGER NOT NULL DEFAULT 0, " +
                            "`extra_info` TEXT, " +
                            "`security_config` TEXT, " +
                            "`privileged` INTEGER NOT NULL DEFAULT 0, " +
                            "`deleted` INTEGER NOT NULL DEFAULT 0, " +
                            "`partner_app` INTEGER NOT NULL DEFAULT 0)"
                )
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "DROP TABLE `group_robot`"
                )
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The default '' fills custom_data for members stored before version 13, which
                // satisfies NOT NULL.
                database.execSQL(
                    "ALTER TABLE member " +
                            "ADD COLUMN custom_data TEXT NOT NULL DEFAULT ''"
                )
            }

        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The enter and exit log lines bracket the two ALTER statements, so a failure
                // between them shows up as an enter line with no matching exit line.
                WLog.log(TAG, "enter MIGRATION_13_14")
                database.execSQL(
                    "ALTER TABLE user_info " +
                            "ADD COLUMN `relation` TEXT"
                )
                database.execSQL(
                    "ALTER TABLE chat_info " +
                            "ADD COLUMN `relation` TEXT"
                )
                WLog.log(TAG, "exit MIGRATION_13_14")
            }

        }

        /**
         * ALTER TABLE cannot change a primary key, so on upgraded files both event tables keep
         * (event_type, chat_id) as their key, as created in 4 to 5.
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The same assumer_id column is added to both event tables, so rows from before
                // version 15 hold '' there.
                database.execSQL(
                    "ALTER TABLE event_offset " +
                            "ADD COLUMN assumer_id TEXT NOT NULL DEFAULT ''"
                )
                database.execSQL(
                    "ALTER TABLE un_support_event " +
                            "ADD COLUMN assumer_id TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        /**
         * The order matters. A rejected file is removed before anything opens it, the passphrase
         * and cipher spec are set on the WCDB factory, and Room then opens the per-user path. The
         * probe afterwards forces the real open, and with it any decryption or migration errors.
         * retry limits the rebuild to one attempt.
         */
        private fun buildDatabase(context: Context, retry: Boolean = true): KitDatabase {
            //校验数据库文件是否有效，如果无效则删除数据库文件
            validateDbFile(context, DB_NAME)

            val cipherSpec = SQLiteCipherSpec()
                .setPageSize(CONF_PAGE_SIZE)
                .setKDFIteration(KDF_ITERATION_COUNT)

            // The factory turns WAL on and async checkpointing off. The onOpen callback below
            // turns async checkpointing on once the database has finished opening.
            val factory = WCDBOpenHelperFactory()
                .passphrase(DbPasswordProvider.getPassword(context).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(false)

            val dbPath = getDatabasePath(context, DB_NAME)
            WLog.log(TAG, "dbPath=$dbPath")

            // The full path is passed as the name, so the file is stored in the per-user directory
            // instead of the app's default database folder.
            val db = Room.databaseBuilder(context, KitDatabase::class.java, dbPath)
                .openHelperFactory(factory)
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        // onOpen runs after any migrations. If the helper is not a WCDBDatabase,
                        // the safe cast gives null and the checkpoint setting is left as it is.
                        val wcdbDatabase = db as? WCDBDatabase
                        val sqliteDatabase: SQLiteDatabase? = wcdbDatabase?.innerDatabase
                        sqliteDatabase?.setAsyncCheckpointEnabled(true)
                    }
                })
                .fallbackToDestructiveMigration()
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_10_11,
                    MIGRATION_11_12,
                    MIGRATION_12_13,
                    MIGRATION_13_14,
                    MIGRATION_14_15,
                )
                .build()

            // Room opens the file lazily, so this probe is the first real open. A wrong key, a
            // wrong cipher spec or a failed migration shows up here as a false result.
            if (!tryDBAvailable(db)) {
                // The failed handle is closed before the file is deleted or an exception is
                // thrown.
                db.close()
                // On the first call, retry is true: the file is deleted and a second build runs
                // with retry false. If that second build also fails the probe, check throws an
                // IllegalStateException with this message.
                check(retry) { "database unusable after rebuild" }
                cleanDbFile(context, DB_NAME)
                return buildDatabase(context, false)
            }

            return db
        }

        private fun getDbRootDir(context: Context): String {
            val parent = context.filesDir.parentFile
            // The path depends on KIMCore's userId at the time of the call. For example, userId 42
            // gives <app data dir>/42/db, so each user has a separate file. This is why the
            // instance has to be cleared before another user's database can be built.
            val dbRootDir = KIMCore.instance().userId + File.separator + "db"
            val dbRootFile = File(parent, dbRootDir)
            // mkdirs creates any missing parent directories, and its result is not checked.
            if (!dbRootFile.exists()) {
                dbRootFile.mkdirs()
            }
            return dbRootFile.absolutePath
        }

        private fun getDatabasePath(context: Context, databaseName: String): String {
            return getDbRootDir(context) + File.separator + databaseName
        }

        private fun validateDbFile(context: Context, databaseName: String) {
            // What validatePreferences checks is defined in DbPasswordProvider. Here, a false
            // result only leads to deleting the existing file, so that Room creates a fresh one
            // with the current passphrase.
            if (!DbPasswordProvider.validatePreferences(context)) {
                //无效删除数据库文件
                WLog.log(TAG, "delete invalidate db file, dbName = $databaseName")
                cleanDbFile(context, databaseName)
            }
        }

        private fun cleanDbFile(context: Context, dbName: String) {
            val path = getDatabasePath(context, dbName)
            WLog.log(TAG, "cleanDbFile, path = $path")
            val dbPath = File(path)
            // The sidecars are only removed when the main file exists. None of the delete results
            // are checked, so a file that cannot be deleted stays in place and the log lines still
            // show the clean as complete.
            if (dbPath.exists()) {
                WLog.log(TAG, "begin clean db, path = $path")
                dbPath.delete()
                // The shared-memory and write-ahead log files are removed along with the main
                // file, so a new file does not start beside a log left from the old one.
                File("${dbPath.absolutePath}-shm").let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
                File("${dbPath.absolutePath}-wal").let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
                WLog.log(TAG, "end clean db")
            }
        }

        /**
         * Every SQLite database has sqlite_master, so reading it succeeds only if the file could
         * be opened, decrypted and migrated. The cursor is closed straight away.
         */
        private fun tryDBAvailable(db: KitDatabase): Boolean {
            return try {
                db.query("SELECT * FROM sqlite_master;", null).close()
                true
            } catch (e: Exception) {
                WLog.log(TAG, "验证数据库是否可用时异常：${e.message}")
                false
            }
        }
    }
}
