/*
 * Builds and hands out one process-wide Room database on WCDB's encrypted open helper, kept per
 * login at <app data dir>/<login uuid>/db/main/core.db. getInstance and getOrRecreateInstance
 * share the volatile instance field and the class lock, and both create stores only through
 * buildDatabase. buildDatabase drops files that fail DbPasswordProvider's check, sets the cipher
 * and WAL options, registers the schema steps from 1 to 18, then probes the store with a query. A
 * failed probe deletes the files and builds once more. A forced call to getOrRecreateInstance
 * replaces the store when the login's path differs from the open one.
 */
package com.velberia.kim.core.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.core.KIMLoginDataCache;
import com.velberia.kim.core.db.dao.BoxDao;
import com.velberia.kim.core.db.dao.ChatDao;
import com.velberia.kim.core.db.dao.ChatMemberDao;
import com.velberia.kim.core.db.dao.ChatPosDao;
import com.velberia.kim.core.db.dao.ChatSyncInfoDao;
import com.velberia.kim.core.db.dao.DraftsDao;
import com.velberia.kim.core.db.dao.EventOffsetDao;
import com.velberia.kim.core.db.dao.JobConstraintsDao;
import com.velberia.kim.core.db.dao.JobDao;
import com.velberia.kim.core.db.dao.JobDependenciesDao;
import com.velberia.kim.core.db.dao.MsgDao;
import com.velberia.kim.core.db.dao.MsgStatusDao;
import com.velberia.kim.core.db.dao.PartUploadDao;
import com.velberia.kim.core.db.dao.SingleChatFraudDao;
import com.velberia.kim.core.db.dao.StrongHitDao;
import com.velberia.kim.core.db.dao.SyncDao;
import com.velberia.kim.core.db.dao.TaskJobDao;
import com.velberia.kim.core.db.dao.UploadAttachmentDao;
import com.velberia.kim.core.db.dao.UploadMediaUrlDao;
import com.velberia.kim.core.db.dao.UploadPartsInfoDao;
import com.velberia.kim.core.db.dao.UploadStatusDao;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDiskIOException;
import com.tencent.wcdb.database.SQLiteFullException;
import com.tencent.wcdb.room.db.TraceOpenHelperFactory;
import com.tencent.wcdb.room.db.WCDBDatabase;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;

/**
 * Room generates the concrete subclass and the DAO implementations behind the abstract getters.
 * Every object held in instance comes from Room.databaseBuilder in buildDatabase.
 */
public abstract class CoreDatabase extends RoomDatabase {
    /**
     * Volatile so the unlocked null checks in getInstance and getOrRecreateInstance see either
     * null or a fully built database, never a half-published one, under double-checked locking.
     */
    private static volatile CoreDatabase instance;

    /**
     * Room implements each getter, and DAOs obtained from one instance all run against that
     * instance's file, so callers should fetch them from the current instance after a path change.
     */
    public abstract BoxDao getBoxDao();
    public abstract ChatDao getChatDao();
    public abstract ChatMemberDao getChatMemberDao();
    public abstract ChatPosDao getChatPosDao();
    public abstract ChatSyncInfoDao getChatSyncInfoDao();
    public abstract DraftsDao getDraftsDao();
    public abstract EventOffsetDao getEventOffsetDao();
    public abstract MsgDao getMsgDao();
    public abstract MsgStatusDao getMsgStatusDao();
    public abstract StrongHitDao getStrongHitDao();
    public abstract JobDao getJobDao();
    public abstract JobConstraintsDao getJobConstraintsDao();
    public abstract JobDependenciesDao getJobDependenciesDao();
    public abstract TaskJobDao getTaskJobDao();
    public abstract SingleChatFraudDao getSingleChatFraudDao();
    public abstract UploadMediaUrlDao getUploadMediaUrlDao();
    public abstract PartUploadDao getPartUploadDao();
    public abstract UploadPartsInfoDao getUploadPartsInfoDao();
    public abstract UploadAttachmentDao getUploadAttachmentDao();
    public abstract UploadStatusDao getUploadStatusDao();
    public abstract SyncDao getSyncDao();

    /**
     * Each MigrationXToY runs only when Room finds a file at version X. Room chains them, so a
     * file at 15 runs 15→16, 16→17 and 17→18 in that order.
     */
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each step logs the running thread at the start and, at the end, the elapsed
            // wall-clock milliseconds taken from currentTimeMillis.
            WLog.log("CoreDatabase", "MIGRATION_1_2 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // The new column is nullable with no default, so rows that already exist read NULL for
            // quick_reply.
            database.execSQL("ALTER TABLE messages ADD COLUMN quick_reply TEXT");
            // IF NOT EXISTS keeps the step harmless if the table is already there. The NOT NULL
            // DEFAULT 0 counters start at zero for every inserted row that omits them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_parts_info` (`reqId` TEXT PRIMARY KEY not null, " +
                    "`so_far` INTEGER not null default 0, `total` INTEGER not null default 0, " +
                    "`part_count` INTEGER not null default 0, `key` TEXT not null," +
                    "`upload_id` TEXT not null, `parts` TEXT, `storage` TEXT)");
            // req_id alone is the primary key, so this table holds at most one part row per
            // request id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_part_entity` ("+
                    "`req_id`TEXT PRIMARY KEY not null, `part_number` INTEGER not null, "+
                    "`start_offset` INTEGER not null, `current_offset` INTEGER not null, "+
                    "`end_offset` INTEGER not null)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_1_2 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_2_3 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Composite indexes let SQLite match equality on the leading column and order or range
            // on the next, for example chat_id plus create_time. Every index here is IF NOT
            // EXISTS, so rerunning the step adds nothing.
            database.execSQL("CREATE INDEX IF NOT EXISTS chat_id_create_time_idx ON messages(chat_id, create_time)");
            database.execSQL("CREATE INDEX IF NOT EXISTS local_id_is_local_msg_idx ON messages(local_id, is_local_msg)");
            database.execSQL("CREATE INDEX IF NOT EXISTS local_id_idx ON messages(local_id)");
            database.execSQL("CREATE INDEX IF NOT EXISTS is_local_msg_idx ON messages(is_local_msg)");
            database.execSQL("CREATE INDEX IF NOT EXISTS is_deleted_is_stickied_last_seq_idx ON chats(is_deleted, is_stickied, latest_seq)");
            database.execSQL("CREATE INDEX IF NOT EXISTS is_deleted_box_type_is_stickied_last_seq_idx ON chats(is_deleted, box_type, is_stickied, latest_seq)");
            database.execSQL("CREATE INDEX IF NOT EXISTS is_deleted_chat_type_is_stickied_last_seq_idx ON chats(is_deleted, chat_type, is_stickied, latest_seq)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_2_3 end cost:" + (endTime - startTime));
        }
    };

    /**
     * Replaces the three chats indexes that began with is_deleted with shorter ones that start at
     * is_stickied, box_type or chat_type. Queries that filter on is_deleted lose the leading
     * match.
     */
    static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_3_4 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // The drops come before the creates. The new indexes have different names, so both
            // sets would otherwise remain and slow every write to chats.
            database.execSQL("DROP INDEX IF EXISTS is_deleted_is_stickied_last_seq_idx");
            database.execSQL("DROP INDEX IF EXISTS is_deleted_box_type_is_stickied_last_seq_idx");
            database.execSQL("DROP INDEX IF EXISTS is_deleted_chat_type_is_stickied_last_seq_idx");
            database.execSQL("CREATE INDEX IF NOT EXISTS is_stickied_last_seq_idx ON chats(is_stickied, latest_seq)");
            database.execSQL("CREATE INDEX IF NOT EXISTS box_type_is_stickied_last_seq_idx ON chats(box_type, is_stickied, latest_seq)");
            database.execSQL("CREATE INDEX IF NOT EXISTS chat_type_is_stickied_last_seq_idx ON chats(chat_type, is_stickied, latest_seq)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_3_4 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_4_5 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given.
            // Existing chats get 0 here.
            database.execSQL("ALTER TABLE chats ADD COLUMN is_at_all_no_disturb INTEGER NOT NULL DEFAULT 0");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_4_5 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_5_6 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // As above, the DEFAULT 0 is what lets this NOT NULL column be added to rows that
            // already exist.
            database.execSQL("ALTER TABLE box_info ADD COLUMN disable INTEGER NOT NULL DEFAULT 0");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_5_6 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_6_7 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // These two indexes live only until step 11→12, which drops strong_hit and with it
            // every index on that table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `hit_type_idx` ON `strong_hit` (`hit_type`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `notice_target_idx` ON `strong_hit` (`notice_target`)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_6_7 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_7_8 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // The three new NOT NULL columns read 0 on existing messages until rewritten.
            database.execSQL("ALTER TABLE messages ADD COLUMN msg_version INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE messages ADD COLUMN pre_pos INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE messages ADD COLUMN update_time INTEGER NOT NULL DEFAULT 0");
            // Adds a (chat_id, pos) lookup path alongside the (chat_id, create_time) index from
            // step 2→3.
            database.execSQL("CREATE INDEX IF NOT EXISTS m_chat_id_pos_idx ON messages(chat_id, pos)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_7_8 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_8_9 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // The plain local_id_idx from step 2→3 must be dropped first. The name is taken, so
            // the following IF NOT EXISTS would otherwise skip creating the unique one.
            database.execSQL("DROP INDEX IF EXISTS local_id_idx");
            // Creating a unique index fails when existing rows share a local_id. That failure
            // surfaces from the open inside isDatabaseUsable, whose catch-all then leads to the
            // files being deleted and rebuilt.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS local_id_idx ON messages(local_id)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_8_9 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_9_10 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Nullable and with no default, so old messages read NULL for streaming.
            database.execSQL("ALTER TABLE messages ADD COLUMN streaming TEXT");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_9_10 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_10_11 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Existing messages read 0 for is_from_chat_last_msg.
            database.execSQL("ALTER TABLE messages ADD COLUMN is_from_chat_last_msg INTEGER NOT NULL DEFAULT 0");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_10_11 end cost:" + (endTime - startTime));
        }
    };

    /**
     * Reshapes several tables around assumer_id. chats, chat_pos, event_offset and strong_hit are
     * dropped and recreated empty, so their rows are lost. drafts is copied into a new shape,
     * while msg_status and sync only gain a column.
     */
    static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_11_12 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Dropping chats also drops every index on it, including those made in steps 2→3 and
            // 3→4. That is why step 14→15 can recreate box_type_is_stickied_last_seq_idx.
            database.execSQL("DROP table if exists chats");
            // Uniqueness of a chat is now per (chat_id, assumer_id), as the next unique index
            // enforces. The same chat_id may appear once per assumer_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `chat_type` INTEGER NOT NULL, `chat_name` TEXT, `unread_count` INTEGER NOT NULL, `latest_read_seq` INTEGER NOT NULL, `latest_seq` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `latest_msg_id` TEXT, `role` INTEGER NOT NULL, `target_uid` TEXT, `is_dismissed` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_stickied` INTEGER NOT NULL, `is_no_disturb` INTEGER NOT NULL, `is_at_all_no_disturb` INTEGER NOT NULL, `read_state` INTEGER NOT NULL, `raw` BLOB, `ext1` BLOB, `ext2` TEXT, `box_type` INTEGER NOT NULL, `chat_custom_data` TEXT DEFAULT '', `chat_biz_data` TEXT DEFAULT '', `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_id_assumer_id_idx` ON `chats` (`chat_id`, `assumer_id`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `assumer_id_idx` ON `chats` (`assumer_id`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `box_type_idx` ON `chats` (`box_type`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `is_dismissed_is_deleted_is_no_disturb_chat_type_idx` ON `chats` (`is_dismissed`, `is_deleted`, `is_no_disturb`, `chat_type`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `box_type_assumer_id_chat_type_idx` ON `chats` (`box_type`, `assumer_id`, `chat_type`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `is_dismissed_is_deleted_chat_type_idx` ON `chats` (`is_dismissed`, `is_deleted`, `chat_type`)");

            database.execSQL("DROP table if exists chat_pos");
            // chat_pos is likewise keyed by (chat_id, assumer_id) through its unique index, and
            // its old rows are discarded.
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_pos` (`assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `pos` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_pos_chat_id_assumer_id_idx` ON `chat_pos` (`chat_id`, `assumer_id`)");

            database.execSQL("DROP table if exists event_offset");
            // The unique index on (event_type, chat_id, assumer_id) allows one offset row per
            // event type, chat and assumer_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `event_offset` (`assumer_id` TEXT NOT NULL DEFAULT '', `event_type` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `last_offset` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `event_event_type_idx` ON `event_offset` (`event_type`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `event_event_type_chat_id_assumer_id_idx` ON `event_offset` (`event_type`, `chat_id`, `assumer_id`)");

            // drafts is rebuilt through a temp table because SQLite's ALTER TABLE cannot add a
            // primary key or change constraints in place.
            database.execSQL("CREATE TABLE IF NOT EXISTS `drafts_temp` (`assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `content` TEXT, `update_time` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)");
            // Only chat_id, content and update_time are copied. Each copied row gets assumer_id ''
            // from its default and a fresh autoincrement id, so a draft for chat c ends up as
            // (assumer_id '', chat_id c).
            database.execSQL("INSERT INTO drafts_temp (chat_id, content, update_time) SELECT chat_id, content, update_time from drafts");
            // The old table is dropped before the rename because the rename target name must be
            // free.
            database.execSQL("DROP TABLE drafts");
            database.execSQL("ALTER TABLE drafts_temp RENAME TO drafts");
            database.execSQL("CREATE INDEX IF NOT EXISTS `drafts_assumer_id_idx` ON `drafts` (`assumer_id`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `drafts_chat_id_idx` ON `drafts` (`chat_id`)");
            // If the old drafts table held two rows with the same chat_id, both now carry
            // assumer_id '', and this unique index cannot be built.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `drafts_chat_id_assumer_id_idx` ON `drafts` (`chat_id`, `assumer_id`)");

            // Existing status rows and sync rows get assumer_id '' from the default.
            database.execSQL("ALTER TABLE msg_status ADD COLUMN assumer_id TEXT NOT NULL DEFAULT ''");
            database.execSQL("CREATE INDEX IF NOT EXISTS `ms_assumer_id_idx` ON `msg_status` (`assumer_id`)");

            database.execSQL("ALTER TABLE sync ADD COLUMN assumer_id TEXT NOT NULL DEFAULT ''");
            // The old unique key on sync, with chat_id and type, is replaced by one that also
            // includes assumer_id. The same chat and type may then repeat across assumer_id
            // values.
            database.execSQL("DROP INDEX IF EXISTS sync_chat_id_type_idx");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sync_chat_id_assumer_id_type_idx` ON `sync` (`chat_id`,`assumer_id`,`type`)");

            database.execSQL("DROP table if exists strong_hit");
            // strong_hit is recreated empty with assumer_id added. The sh_idx unique key covers
            // all six identifying columns, so only exact repeats are rejected.
            database.execSQL("CREATE TABLE IF NOT EXISTS `strong_hit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `chat_id` TEXT NOT NULL, `assumer_id` TEXT NOT NULL DEFAULT '', `chat_type` INTEGER NOT NULL, `hit_type` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `notice_target` INTEGER NOT NULL, `seq` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sh_idx` ON `strong_hit` (`assumer_id`, `chat_id`, `msg_id`, `hit_type`, `notice_target`, `seq`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `sh_hit_type_notice_target_idx` ON `strong_hit` (`hit_type`, `notice_target`)");

            database.execSQL("ALTER TABLE `messages` ADD COLUMN sender_identity TEXT");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_11_12 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_12_13 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // box_info is recreated through a temp table, but no rows are copied. After the rename
            // the table is empty and carries the new open_type, abstract_content and home_page
            // columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS box_info_temp (box_id INTEGER NOT NULL,box_type INTEGER NOT NULL,avatar TEXT,name TEXT,last_seq INTEGER NOT NULL,last_read_seq INTEGER NOT NULL,stickied INTEGER NOT NULL,deleted INTEGER NOT NULL,unread_count INTEGER NOT NULL,biz_info TEXT,disable INTEGER NOT NULL,open_type INTEGER NOT NULL DEFAULT 0,abstract_content TEXT,home_page TEXT,PRIMARY KEY(box_id))");
            // The drop must come before the rename, since box_info_temp cannot take a name that is
            // still in use.
            database.execSQL("DROP TABLE box_info");
            database.execSQL("ALTER TABLE box_info_temp RENAME TO box_info");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_12_13 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_13_14 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Clears every row of box_info. For a file that ran step 12→13, the table is already
            // empty at this point.
            database.execSQL("DELETE FROM box_info");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_13_14 end cost:" + (endTime - startTime));
        }
    };

    /**
     * Unlike the other steps, this one writes no timing log.
     */
    static final Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE INDEX IF NOT EXISTS `assumer_id_is_stickied_update_time_idx` ON `chats` (`assumer_id`, `is_stickied`, `update_time`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `assumer_id_is_stickied_latest_seq_idx` ON `chats` (`assumer_id`, `is_stickied`, `latest_seq`)");
            // This name was created in step 3→4, but the chats drop in step 11→12 removed it, so
            // IF NOT EXISTS builds it again here.
            database.execSQL("CREATE INDEX IF NOT EXISTS `box_type_is_stickied_last_seq_idx` ON `chats` (`box_type`, `is_stickied`, `latest_seq`)");
        }
    };

    static final Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_15_16 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Removes the unique local_id index from step 8→9. From here on, local_id only has to
            // be unique within one chat_id and sender_id pair.
            database.execSQL("DROP INDEX IF EXISTS local_id_idx");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_id_sender_id_local_id_idx` ON `messages` (`chat_id`,`sender_id`,`local_id`)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_15_16 end cost:" + (endTime - startTime));
        }
    };

    static final Migration migration16To17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_16_17 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // A new table, so no existing data is touched. uniqueId carries no unique constraint
            // here.
            database.execSQL("CREATE TABLE IF NOT EXISTS  `single_chat_fraud_table`(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`uniqueId` TEXT NOT NULL,`chat_id` TEXT NOT NULL,`target_biz_uid` TEXT NOT NULL,`fraudType` TEXT NOT NULL)");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_16_17 end cost:" + (endTime - startTime));
        }
    };

    // 17 -> 18 增加 delete_info
    static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            WLog.log("CoreDatabase", "MIGRATION_17_18 begin thread:" + Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // Nullable with no default, so messages written before this step read NULL for
            // delete_info.
            database.execSQL("ALTER TABLE `messages` ADD COLUMN delete_info TEXT");
            long endTime = System.currentTimeMillis();
            WLog.log("CoreDatabase", "MIGRATION_17_18 end cost:" + (endTime - startTime));
        }
    };


    /**
     * 配置数据库 pragma
     *
     * @param db 数据库
     */
    private static void configurePragmas(SupportSQLiteDatabase db) {
        // The two settings are bracketed by DBDebugHelper.dumpPragmas calls, so values before and
        // after can be compared in its output.
        DBDebugHelper.dumpPragmas(db);
        // mmap_size is in bytes, so 536870912 = 512 × 1024 × 1024, allowing up to 512 MiB of the
        // file to be memory-mapped.
        db.execSQL("PRAGMA mmap_size=536870912;");
        db.execSQL("PRAGMA cache_size=-20000;");
        DBDebugHelper.dumpPragmas(db);
    }

    private static String getDbPath(Context context) {
        // For login id u and a data dir /data/data/pkg, this yields
        // /data/data/pkg/u/db/main/core.db. A new login id therefore gives a new path.
        return getDbDirectory(context) + File.separator + "main" + File.separator + "core.db";
    }

    private static String getDbDirectory(Context context) {
        // The parent of getFilesDir() is the app's data directory, so the store sits beside files
        // rather than inside it.
        File filesDir = context.getFilesDir();
        File parentFile = filesDir.getParentFile();
        // The directory is keyed by KIMLoginDataCache.getLoginUuid(), so it must be read after
        // that id is set for the current login.
        String kimDbDirectory = KIMLoginDataCache.getLoginUuid() + File.separator + "db";
        File file = new File(parentFile, kimDbDirectory);
        if (!file.exists()) {
            // mkdirs creates only <uuid>/db. Its boolean result is ignored, and an existing
            // directory is left as is.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Called only from getOrRecreateInstance. The caller ignores the return value and reads
     * instance again afterward.
     */
    private static CoreDatabase reopenIfPathChanged(Context context) {
        synchronized (CoreDatabase.class) {
            // curPath is "" when no store is open. Since getDbPath never returns "", this forces a
            // build in that case.
            String curPath = getCurrentDbPath();
            String coreDB = getDbPath(context);
            // Room reports as the database name the absolute path passed to databaseBuilder, so
            // this is a plain string comparison of two full paths.
            if (curPath.equals(coreDB)) {
                WLog.log("CoreDatabase", "has same path ,no need new");
                return instance;
            }
            WLog.log("CoreDatabase", "curInstancePath:" + curPath + " coreDB:" + coreDB);
            //库 路径有变化重写创建
            instance = buildDatabase(context.getApplicationContext());

        }
        return instance;
    }

    /**
     * 删除无效的数据库文件
     */
    private static void deleteInvalidDbFile(Context context) {
        // The files are removed before getOrCreatePassword runs in buildDatabase, so a new
        // password never meets an old file.
        if (!DbPasswordProvider.validatePreferences(context)) {
            WLog.log("CoreDatabase", "delete invalidate db file");
            deleteDbFiles(context);
        }
    }

    /**
     * With forceNew false, this returns any existing instance without checking the path. With
     * forceNew true and an instance present, it calls reopenIfPathChanged, which builds a new
     * store only when the login's path has changed.
     */
    public static CoreDatabase getOrRecreateInstance(Context context, boolean forceNew) {
        WLog.log("CoreDatabase", "new instance forceNew:" + forceNew);
        if (instance == null) {
            synchronized (CoreDatabase.class) {
                WLog.log("CoreDatabase", "new instance :" + (instance == null));
                // When instance is still null under the lock, a fresh build already uses the
                // current path, so forceNew needs no separate handling here.
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext());
                } else if (forceNew) {
                    //确认能不能使用这个instance
                    reopenIfPathChanged(context);
                }
            }
        } else {
            // This path takes the class lock only inside reopenIfPathChanged, so concurrent forced
            // callers are serialized there.
            if (forceNew) {
                WLog.log("CoreDatabase", "new instance not null");
                //确认能不能使用这个instance
                reopenIfPathChanged(context);
            }
        }
        return instance;
    }

    /**
     * Builds at most once per process. It never looks at the login path, so after a login change
     * only getOrRecreateInstance with forceNew true moves to the new file.
     */
    public static CoreDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CoreDatabase.class) {
                if (instance == null) {
                    WLog.log("CoreDatabase", "new instance thread:" + Thread.currentThread().getName());
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads instance without the lock. Its callers run inside the class lock, so no build can
     * replace instance during the comparison.
     */
    private static String getCurrentDbPath() {
        if (instance == null) {
            return "";
        }
        SupportSQLiteOpenHelper openHelper = instance.getOpenHelper();
        if (openHelper == null) {
            return "";
        }

        return openHelper.getDatabaseName();
    }

    /**
     * The -shm and -wal companions exist because WAL mode is on. They are removed together with
     * the main file, but only when core.db itself exists.
     */
    private static void deleteDbFiles(Context context) {
        String dbPath = getDbPath(context);
        File dbFile = new File(dbPath);
        if (dbFile.exists()) {
            dbFile.delete();
            File shmFile = new File(dbFile.getAbsolutePath() + "-shm");
            if (shmFile.exists()) shmFile.delete();
            File walFile = new File(dbFile.getAbsolutePath() + "-wal");
            if (walFile.exists()) walFile.delete();
        }
    }

    /**
     * Opens the encrypted store at the path for the current login. If the probe below fails for
     * any reason other than a full disk or an I/O error, the files are deleted and the build
     * starts over once on an empty file, so all local rows are lost; a second failure throws
     * IllegalStateException.
     */
    private static CoreDatabase buildDatabase(Context context) {
        return buildDatabase(context, true);
    }

    /**
     * rebuildOnFailure is true on the first attempt and false on the retry. The retry cannot loop:
     * a second failure throws instead of recursing again.
     */
    private static CoreDatabase buildDatabase(Context context, boolean rebuildOnFailure) {
        deleteInvalidDbFile(context);
        // An existing file is keyed with this page size and KDF iteration count. With different
        // values it fails to open, the probe returns false, and the file is deleted.
        SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(4096).setKDFIteration(64000);
        // getBytes uses the platform default charset, UTF-8 on Android, so the same password
        // string always gives the same key bytes.
        byte[] password = DbPasswordProvider.getOrCreatePassword(context).getBytes();
        // The async checkpoint is off while Room opens and migrates the file. onOpen turns it on
        // for the inner WCDB database once the file is open.
        TraceOpenHelperFactory factory = new TraceOpenHelperFactory()
                .passphrase(password)
                .cipherSpec(cipher)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(false);
        String dbPath = getDbPath(context);
        WLog.log("CoreDatabase", "dbPath:" + dbPath);
        // build() does not open the file. Opening, migration and the callbacks first run on the
        // probe query in isDatabaseUsable.
        CoreDatabase db = Room.databaseBuilder(context, CoreDatabase.class, dbPath)
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        WLog.log("CoreDatabase", "onCreate thread:" + Thread.currentThread().getName());
                        super.onCreate(db);

                    }

                    @Override
                    public void onDestructiveMigration(SupportSQLiteDatabase db) {
                        WLog.log("CoreDatabase", "onDestructiveMigration thread:" + Thread.currentThread().getName());
                        super.onDestructiveMigration(db);
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        WLog.log("CoreDatabase", "onOpen thread:" + Thread.currentThread().getName());
                        super.onOpen(db);
                        configurePragmas(db);
                        if (db instanceof WCDBDatabase) {
                            WLog.log("CoreDatabase", "setAsyncCheckpointEnabled true");
                            //将异步 checkpoint 打开
                           ((WCDBDatabase) db).getInnerDatabase().setAsyncCheckpointEnabled(true);
                        }
                        DBDebugHelper.setDebugTraceCallback((WCDBDatabase) db);
                        WLog.log("CoreDatabase", "onOpen finish");
                    }
                })
                .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7, migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13, migration13To14, migration14To15, migration15To16,migration16To17,migration17To18)
                .build();

        // The query inside isDatabaseUsable is where opening, decryption and migration actually
        // happen. A full disk or I/O error propagates out of buildDatabase without deleting
        // anything.
        if (!isDatabaseUsable(db)) {
            db.close();
            if (!rebuildOnFailure) {
                WLog.logError("CoreDatabase", "tryDBAvailable error after rebuild");
                throw new IllegalStateException("core database unusable after rebuild");
            }
            //tryDBAvailable拿到异常 做一次文件删除，重新拉取。
            WLog.logError("CoreDatabase", "tryDBAvailable error, begin cleanDbFile");
            deleteDbFiles(context);
            // The retry runs deleteInvalidDbFile and the password step again and then opens an
            // empty file, so Room creates the current schema from scratch.
            return buildDatabase(context, false);
        }
        WLog.log("CoreDatabase", "build db suss thread:" + Thread.currentThread().getName());
        return db;
    }

    /**
     * Returns true when reading sqlite_master succeeds. It returns false for failures that wiping
     * the file may cure, such as a wrong key, corruption or a failed migration.
     */
    private static boolean isDatabaseUsable(CoreDatabase db) {
        try {
            //检查能不能使用数据库
            db.query("SELECT * FROM sqlite_master;", null).close();
            return true;
        } catch (SQLiteFullException e) {
            WLog.logError("CoreDatabase", "tryDBAvailable error = " + KIMExpUtil.getStackTraceString(e));
            throw e;
        } catch (SQLiteDiskIOException e) {
            WLog.logError("CoreDatabase", "tryDBAvailable error = " + KIMExpUtil.getStackTraceString(e));
            throw e;
        } catch (Exception e) {
            WLog.logError("CoreDatabase", "验证数据库是否可用时异常：" + KIMExpUtil.getStackTraceString(e));
            return false;
        }
    }
}
