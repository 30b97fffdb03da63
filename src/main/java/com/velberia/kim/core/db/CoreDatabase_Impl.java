/*
 * Builds and opens the app's SQLite database through Room. createOpenHelper hands a RoomOpenHelper
 * delegate to the configured SQLite helper factory. The delegate creates the schema from
 * CREATE_STATEMENTS, drops it by TABLE_NAMES and, after migrations, checks it against
 * TABLE_COLUMNS. The three arrays must agree: a table left out of TABLE_NAMES is never dropped,
 * cleared or watched for changes, and a column left out of TABLE_COLUMNS is never checked. Each
 * DAO getter creates its object on first use and returns that same object afterwards, and
 * clearAllTables empties every listed table in one transaction.
 */
package com.velberia.kim.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.core.db.dao.BoxDao;
import com.velberia.kim.core.db.dao.BoxDao_Impl;
import com.velberia.kim.core.db.dao.ChatDao;
import com.velberia.kim.core.db.dao.ChatDao_Impl;
import com.velberia.kim.core.db.dao.ChatMemberDao;
import com.velberia.kim.core.db.dao.ChatMemberDao_Impl;
import com.velberia.kim.core.db.dao.ChatPosDao;
import com.velberia.kim.core.db.dao.ChatPosDao_Impl;
import com.velberia.kim.core.db.dao.ChatSyncInfoDao;
import com.velberia.kim.core.db.dao.ChatSyncInfoDao_Impl;
import com.velberia.kim.core.db.dao.DraftsDao;
import com.velberia.kim.core.db.dao.DraftsDao_Impl;
import com.velberia.kim.core.db.dao.EventOffsetDao;
import com.velberia.kim.core.db.dao.EventOffsetDao_Impl;
import com.velberia.kim.core.db.dao.JobConstraintsDao;
import com.velberia.kim.core.db.dao.JobConstraintsDao_Impl;
import com.velberia.kim.core.db.dao.JobDao;
import com.velberia.kim.core.db.dao.JobDao_Impl;
import com.velberia.kim.core.db.dao.JobDependenciesDao;
import com.velberia.kim.core.db.dao.JobDependenciesDao_Impl;
import com.velberia.kim.core.db.dao.MsgDao;
import com.velberia.kim.core.db.dao.MsgDao_Impl;
import com.velberia.kim.core.db.dao.MsgStatusDao;
import com.velberia.kim.core.db.dao.MsgStatusDao_Impl;
import com.velberia.kim.core.db.dao.PartUploadDao;
import com.velberia.kim.core.db.dao.PartUploadDao_Impl;
import com.velberia.kim.core.db.dao.SingleChatFraudDao;
import com.velberia.kim.core.db.dao.SingleChatFraudDao_Impl;
import com.velberia.kim.core.db.dao.StrongHitDao;
import com.velberia.kim.core.db.dao.StrongHitDao_Impl;
import com.velberia.kim.core.db.dao.SyncDao;
import com.velberia.kim.core.db.dao.SyncDao_Impl;
import com.velberia.kim.core.db.dao.TaskJobDao;
import com.velberia.kim.core.db.dao.TaskJobDao_Impl;
import com.velberia.kim.core.db.dao.UploadAttachmentDao;
import com.velberia.kim.core.db.dao.UploadAttachmentDao_Impl;
import com.velberia.kim.core.db.dao.UploadMediaUrlDao;
import com.velberia.kim.core.db.dao.UploadMediaUrlDao_Impl;
import com.velberia.kim.core.db.dao.UploadPartsInfoDao;
import com.velberia.kim.core.db.dao.UploadPartsInfoDao_Impl;
import com.velberia.kim.core.db.dao.UploadStatusDao;
import com.velberia.kim.core.db.dao.UploadStatusDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of CoreDatabase, schema version 18. The chats, chat_pos, event_offset,
 * drafts, strong_hit, box_info, single_chat_fraud_table and upload tables follow the statements
 * of CoreDatabase's migrations; the other tables hold the remaining entities column by column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
    // This value is written into room_master_table when tables are created and passed to
    // RoomOpenHelper as the expected hash. On open, Room compares the stored value with this one
    // and with the legacy hash passed after the delegate, and throws when neither matches. This
    // string and the stored row therefore have to change together.
    private static final String IDENTITY_HASH = "6b1f0c2d9e8a47c3b5d4e2f1a0c9b8d7";

    // One list drives dropAllTables, clearAllTables and the invalidation tracker. It holds 22
    // names, one per table in CREATE_STATEMENTS and per row of TABLE_COLUMNS. No table declares a
    // foreign key, so the order of drops and deletes does not matter.
    private static final String[] TABLE_NAMES = {"messages", "chats", "chat_pos", "event_offset", "drafts",
            "msg_status", "sync", "strong_hit", "box_info", "single_chat_fraud_table", "upload_parts_info",
            "upload_part_entity", "task_job_ids", "job_spec", "constraint_spec", "dependency_spec",
            "chat_members", "chat_meta", "chat_sync_info", "upload_attachment", "media_upload_url",
            "upload_status"};

    // createAllTables runs these in array order, so each index must come after its table, because
    // SQLite rejects an index on a table that does not exist yet. IF NOT EXISTS leaves an existing
    // table as it is, even with older columns, so only a later onValidateSchema run notices the
    // gap. In unique indexes SQLite treats NULLs as distinct: two messages rows with the same
    // chat_id and sender_id but a NULL local_id do not conflict. Chats rows written without
    // assumer_id all share '', so each chat_id fits once among them.
    private static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `chat_id` TEXT, `sender_id` TEXT, `local_id` TEXT, `seq` INTEGER NOT NULL, `server_seq` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `pre_pos` INTEGER NOT NULL DEFAULT 0, `msg_version` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0, `ext_seq` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `content` TEXT, `is_local_msg` INTEGER NOT NULL, `is_recall` INTEGER NOT NULL, `recall_operator` TEXT, `ref_msg_id` TEXT, `read_status` TEXT, `quick_reply` TEXT, `streaming` TEXT, `delete_info` TEXT, `sender_identity` TEXT, `extra` TEXT, `ext_attrs` TEXT, `msg_notices` TEXT, `push_config` TEXT, `mark_unread` INTEGER NOT NULL, `mark_recent_chat` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `status` INTEGER NOT NULL, `payload` BLOB, `file_name` TEXT, `is_from_chat_last_msg` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS chat_id_create_time_idx ON messages(chat_id, create_time)",
            "CREATE INDEX IF NOT EXISTS local_id_is_local_msg_idx ON messages(local_id, is_local_msg)",
            "CREATE INDEX IF NOT EXISTS is_local_msg_idx ON messages(is_local_msg)",
            "CREATE INDEX IF NOT EXISTS m_chat_id_pos_idx ON messages(chat_id, pos)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `chat_id_sender_id_local_id_idx` ON `messages` (`chat_id`,`sender_id`,`local_id`)",
            "CREATE TABLE IF NOT EXISTS `chats` (`assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `chat_type` INTEGER NOT NULL, `chat_name` TEXT, `unread_count` INTEGER NOT NULL, `latest_read_seq` INTEGER NOT NULL, `latest_seq` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `latest_msg_id` TEXT, `role` INTEGER NOT NULL, `target_uid` TEXT, `is_dismissed` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_stickied` INTEGER NOT NULL, `is_no_disturb` INTEGER NOT NULL, `is_at_all_no_disturb` INTEGER NOT NULL, `read_state` INTEGER NOT NULL, `raw` BLOB, `ext1` BLOB, `ext2` TEXT, `box_type` INTEGER NOT NULL, `chat_custom_data` TEXT DEFAULT '', `chat_biz_data` TEXT DEFAULT '', `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `chat_id_assumer_id_idx` ON `chats` (`chat_id`, `assumer_id`)",
            "CREATE INDEX IF NOT EXISTS `assumer_id_idx` ON `chats` (`assumer_id`)",
            "CREATE INDEX IF NOT EXISTS `box_type_idx` ON `chats` (`box_type`)",
            "CREATE INDEX IF NOT EXISTS `is_dismissed_is_deleted_is_no_disturb_chat_type_idx` ON `chats` (`is_dismissed`, `is_deleted`, `is_no_disturb`, `chat_type`)",
            "CREATE INDEX IF NOT EXISTS `box_type_assumer_id_chat_type_idx` ON `chats` (`box_type`, `assumer_id`, `chat_type`)",
            "CREATE INDEX IF NOT EXISTS `is_dismissed_is_deleted_chat_type_idx` ON `chats` (`is_dismissed`, `is_deleted`, `chat_type`)",
            "CREATE INDEX IF NOT EXISTS `assumer_id_is_stickied_update_time_idx` ON `chats` (`assumer_id`, `is_stickied`, `update_time`)",
            "CREATE INDEX IF NOT EXISTS `assumer_id_is_stickied_latest_seq_idx` ON `chats` (`assumer_id`, `is_stickied`, `latest_seq`)",
            "CREATE INDEX IF NOT EXISTS `box_type_is_stickied_last_seq_idx` ON `chats` (`box_type`, `is_stickied`, `latest_seq`)",
            "CREATE TABLE IF NOT EXISTS `chat_pos` (`assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `pos` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `chat_pos_chat_id_assumer_id_idx` ON `chat_pos` (`chat_id`, `assumer_id`)",
            "CREATE TABLE IF NOT EXISTS `event_offset` (`assumer_id` TEXT NOT NULL DEFAULT '', `event_type` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `last_offset` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)",
            "CREATE INDEX IF NOT EXISTS `event_event_type_idx` ON `event_offset` (`event_type`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `event_event_type_chat_id_assumer_id_idx` ON `event_offset` (`event_type`, `chat_id`, `assumer_id`)",
            "CREATE TABLE IF NOT EXISTS `drafts` (`assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `content` TEXT, `update_time` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0 PRIMARY KEY autoincrement)",
            "CREATE INDEX IF NOT EXISTS `drafts_assumer_id_idx` ON `drafts` (`assumer_id`)",
            "CREATE INDEX IF NOT EXISTS `drafts_chat_id_idx` ON `drafts` (`chat_id`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `drafts_chat_id_assumer_id_idx` ON `drafts` (`chat_id`, `assumer_id`)",
            "CREATE TABLE IF NOT EXISTS `msg_status` (`id` INTEGER PRIMARY KEY NOT NULL, `chat_id` TEXT, `assumer_id` TEXT NOT NULL DEFAULT '', `message_status` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `ms_assumer_id_idx` ON `msg_status` (`assumer_id`)",
            "CREATE TABLE IF NOT EXISTS `sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `assumer_id` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `synced` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `sync_chat_id_assumer_id_type_idx` ON `sync` (`chat_id`,`assumer_id`,`type`)",
            "CREATE TABLE IF NOT EXISTS `strong_hit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `chat_id` TEXT NOT NULL, `assumer_id` TEXT NOT NULL DEFAULT '', `chat_type` INTEGER NOT NULL, `hit_type` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `notice_target` INTEGER NOT NULL, `seq` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `sh_idx` ON `strong_hit` (`assumer_id`, `chat_id`, `msg_id`, `hit_type`, `notice_target`, `seq`)",
            "CREATE INDEX IF NOT EXISTS `sh_hit_type_notice_target_idx` ON `strong_hit` (`hit_type`, `notice_target`)",
            "CREATE INDEX IF NOT EXISTS `hit_type_idx` ON `strong_hit` (`hit_type`)",
            "CREATE INDEX IF NOT EXISTS `notice_target_idx` ON `strong_hit` (`notice_target`)",
            "CREATE TABLE IF NOT EXISTS box_info (box_id INTEGER NOT NULL,box_type INTEGER NOT NULL,avatar TEXT,name TEXT,last_seq INTEGER NOT NULL,last_read_seq INTEGER NOT NULL,stickied INTEGER NOT NULL,deleted INTEGER NOT NULL,unread_count INTEGER NOT NULL,biz_info TEXT,disable INTEGER NOT NULL,open_type INTEGER NOT NULL DEFAULT 0,abstract_content TEXT,home_page TEXT,PRIMARY KEY(box_id))",
            "CREATE TABLE IF NOT EXISTS  `single_chat_fraud_table`(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`uniqueId` TEXT NOT NULL,`chat_id` TEXT NOT NULL,`target_biz_uid` TEXT NOT NULL,`fraudType` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `upload_parts_info` (`req_id` TEXT PRIMARY KEY NOT NULL, `so_far` INTEGER NOT NULL DEFAULT 0, `total` INTEGER NOT NULL DEFAULT 0, `part_count` INTEGER NOT NULL DEFAULT 0, `key` TEXT NOT NULL, `upload_id` TEXT NOT NULL, `parts` TEXT, `storage` TEXT)",
            "CREATE TABLE IF NOT EXISTS `upload_part_entity` (`req_id` TEXT NOT NULL, `part_number` INTEGER NOT NULL, `start_offset` INTEGER NOT NULL, `current_offset` INTEGER NOT NULL, `end_offset` INTEGER NOT NULL, PRIMARY KEY(`req_id`, `part_number`))",
            "CREATE TABLE IF NOT EXISTS `task_job_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` TEXT, `job_ids` TEXT)",
            "CREATE INDEX IF NOT EXISTS `task_job_ids_task_id_idx` ON `task_job_ids` (`task_id`)",
            "CREATE TABLE IF NOT EXISTS `job_spec` (`id` TEXT PRIMARY KEY NOT NULL, `factory_key` TEXT NOT NULL, `queue_key` TEXT, `create_time` INTEGER NOT NULL, `next_run_attempt_time` INTEGER NOT NULL, `run_attempt` INTEGER NOT NULL, `max_attempts` INTEGER NOT NULL, `max_backoff` INTEGER NOT NULL, `lifespan` INTEGER NOT NULL, `max_instances` INTEGER NOT NULL, `serialized_data` TEXT NOT NULL, `serialized_input_data` TEXT, `is_running` INTEGER NOT NULL, `memory_only` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `constraint_spec` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_spec_id` TEXT NOT NULL, `factory_key` TEXT NOT NULL, `memory_only` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `constraint_spec_job_spec_id_factory_key_idx` ON `constraint_spec` (`job_spec_id`, `factory_key`)",
            "CREATE TABLE IF NOT EXISTS `dependency_spec` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_spec_id` TEXT NOT NULL, `depends_on_job_spec_id` TEXT NOT NULL, `memory_only` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `dependency_spec_job_spec_id_depends_on_idx` ON `dependency_spec` (`job_spec_id`, `depends_on_job_spec_id`)",
            "CREATE TABLE IF NOT EXISTS `chat_members` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `nickname` TEXT, `avatar` TEXT, `role` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `custom_data` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `chat_members_chat_id_member_id_idx` ON `chat_members` (`chat_id`, `member_id`)",
            "CREATE TABLE IF NOT EXISTS `chat_meta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` TEXT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, `target_biz_uid` TEXT, `member_count` INTEGER NOT NULL, `is_disable_all` INTEGER NOT NULL, `is_forbid` INTEGER NOT NULL, `join_approve` INTEGER NOT NULL, `admin_add_only` INTEGER NOT NULL, `change_chat_info` INTEGER NOT NULL, `forbid_end_time` INTEGER NOT NULL, `custom_data` TEXT, `admins` TEXT, `owner` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `chat_meta_chat_id_assumer_id_idx` ON `chat_meta` (`chat_id`, `assumer_id`)",
            "CREATE TABLE IF NOT EXISTS `chat_sync_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `biz_uid` TEXT NOT NULL, `sync_time` INTEGER NOT NULL, `sync_version` INTEGER NOT NULL, `finished` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `chat_sync_info_biz_uid_idx` ON `chat_sync_info` (`biz_uid`)",
            "CREATE TABLE IF NOT EXISTS `upload_attachment` (`msg_id` INTEGER PRIMARY KEY NOT NULL, `cover_path` TEXT NOT NULL, `local_path` TEXT NOT NULL, `store_key` TEXT NOT NULL, `size` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `media_upload_url` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `req_id` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `result_json` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `media_upload_url_req_id_msg_id_idx` ON `media_upload_url` (`req_id`, `msg_id`)",
            "CREATE TABLE IF NOT EXISTS `upload_status` (`req_id` TEXT PRIMARY KEY NOT NULL, `msg_id` TEXT NOT NULL, `local_path` TEXT NOT NULL, `source_size` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `req_ids` TEXT)",
            "CREATE INDEX IF NOT EXISTS `upload_status_msg_id_idx` ON `upload_status` (`msg_id`)"
    };

    /**
     * The columns each table must hold after a create or a migration; validation fails on the first
     * one missing.
     */
    private static final String[][] TABLE_COLUMNS = {
            {"messages", "id", "msg_id", "chat_id", "sender_id", "local_id", "seq", "server_seq", "pos", "pre_pos", "msg_version", "update_time", "ext_seq", "msg_type", "content", "is_local_msg", "is_recall", "recall_operator", "ref_msg_id", "read_status", "quick_reply", "streaming", "delete_info", "sender_identity", "extra", "ext_attrs", "msg_notices", "push_config", "mark_unread", "mark_recent_chat", "visible", "pending", "is_deleted", "pinned", "status", "payload", "file_name", "is_from_chat_last_msg", "create_time"},
            {"chats", "assumer_id", "chat_id", "chat_type", "chat_name", "unread_count", "latest_read_seq", "latest_seq", "update_time", "create_time", "latest_msg_id", "role", "target_uid", "is_dismissed", "is_deleted", "is_stickied", "is_no_disturb", "is_at_all_no_disturb", "read_state", "raw", "ext1", "ext2", "box_type", "chat_custom_data", "chat_biz_data", "id"},
            {"chat_pos", "assumer_id", "chat_id", "pos", "id"},
            {"event_offset", "assumer_id", "event_type", "chat_id", "last_offset", "id"},
            {"drafts", "assumer_id", "chat_id", "content", "update_time", "id"},
            {"msg_status", "id", "chat_id", "assumer_id", "message_status", "progress", "create_time"},
            {"sync", "id", "chat_id", "assumer_id", "type", "seq", "synced"},
            {"strong_hit", "id", "chat_id", "assumer_id", "chat_type", "hit_type", "msg_id", "notice_target", "seq"},
            {"box_info", "box_id", "box_type", "avatar", "name", "last_seq", "last_read_seq", "stickied", "deleted", "unread_count", "biz_info", "disable", "open_type", "abstract_content", "home_page"},
            {"single_chat_fraud_table", "id", "uniqueId", "chat_id", "target_biz_uid", "fraudType"},
            {"upload_parts_info", "req_id", "so_far", "total", "part_count", "key", "upload_id", "parts", "storage"},
            {"upload_part_entity", "req_id", "part_number", "start_offset", "current_offset", "end_offset"},
            {"task_job_ids", "id", "task_id", "job_ids"},
            {"job_spec", "id", "factory_key", "queue_key", "create_time", "next_run_attempt_time", "run_attempt", "max_attempts", "max_backoff", "lifespan", "max_instances", "serialized_data", "serialized_input_data", "is_running", "memory_only"},
            {"constraint_spec", "id", "job_spec_id", "factory_key", "memory_only"},
            {"dependency_spec", "id", "job_spec_id", "depends_on_job_spec_id", "memory_only"},
            {"chat_members", "id", "chat_id", "member_id", "nickname", "avatar", "role", "join_time", "status", "seq", "custom_data"},
            {"chat_meta", "id", "assumer_id", "chat_id", "name", "type", "ctime", "target_biz_uid", "member_count", "is_disable_all", "is_forbid", "join_approve", "admin_add_only", "change_chat_info", "forbid_end_time", "custom_data", "admins", "owner"},
            {"chat_sync_info", "id", "biz_uid", "sync_time", "sync_version", "finished"},
            {"upload_attachment", "msg_id", "cover_path", "local_path", "store_key", "size"},
            {"media_upload_url", "id", "req_id", "msg_id", "result_json"},
            {"upload_status", "req_id", "msg_id", "local_path", "source_size", "progress", "req_ids"}
    };

    // Each of the 21 DAO fields is volatile and starts null, and its getter below fills it once.
    // Because the field is volatile, a thread that reads a non-null reference also sees the fully
    // built DAO.
    private volatile BoxDao _boxDao;

    private volatile ChatDao _chatDao;

    private volatile ChatMemberDao _chatMemberDao;

    private volatile ChatPosDao _chatPosDao;

    private volatile ChatSyncInfoDao _chatSyncInfoDao;

    private volatile DraftsDao _draftsDao;

    private volatile EventOffsetDao _eventOffsetDao;

    private volatile MsgDao _msgDao;

    private volatile MsgStatusDao _msgStatusDao;

    private volatile StrongHitDao _strongHitDao;

    private volatile JobDao _jobDao;

    private volatile JobConstraintsDao _jobConstraintsDao;

    private volatile JobDependenciesDao _jobDependenciesDao;

    private volatile TaskJobDao _taskJobDao;

    private volatile SingleChatFraudDao _singleChatFraudDao;

    private volatile UploadMediaUrlDao _uploadMediaUrlDao;

    private volatile PartUploadDao _partUploadDao;

    private volatile UploadPartsInfoDao _uploadPartsInfoDao;

    private volatile UploadAttachmentDao _uploadAttachmentDao;

    private volatile UploadStatusDao _uploadStatusDao;

    private volatile SyncDao _syncDao;

    // Room calls this while building the database. The callback inside the returned helper runs
    // the delegate methods below when the file is created, upgraded or opened.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // When the file's stored version differs from 18, Room's open helper runs the migrations
        // from config. If none covers the gap and destructive fallback is enabled, it runs
        // dropAllTables and then createAllTables; with neither, it throws.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // Array order matters here; each index statement relies on its table created just
                // before.
                for (String _sql : CREATE_STATEMENTS) {
                    _db.execSQL(_sql);
                }
                // This is Room's own bookkeeping table with a single row. It is not in
                // TABLE_NAMES, so dropAllTables and clearAllTables leave it and its hash in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, so running creation again
                // overwrites the hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            // This is reached on destructive fallback, after which Room calls createAllTables. A
            // table not listed in TABLE_NAMES escapes the drop, and IF NOT EXISTS then keeps it
            // with its old rows and columns.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
                for (String _table : TABLE_NAMES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
                // Builder callbacks hear of the destructive migration only after every listed
                // table is gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // This runs after createAllTables, so builder callbacks can already insert initial
            // rows here.
            @Override
            protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
                // mDatabase is stored first so that isOpen and the other RoomDatabase methods see
                // this connection. The invalidation tracker is then set up on it before any
                // builder callback runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
                // This removes Room's FTS sync triggers before any migration step; this schema
                // declares no FTS tables of its own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing needs restoring after a migration, since the schema has no FTS tables or
            // views.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
                // Only the presence of columns is checked; types, nullability, defaults, indexes
                // and extra columns pass unnoticed. Room's open helper calls this after
                // migrations, and a false result stops the open with an exception carrying the
                // message built below.
                for (String[] _table : TABLE_COLUMNS) {
                    final TableInfo _existing = TableInfo.read(_db, _table[0]);
                    // Index 0 holds the table name and columns start at 1. For example, the row
                    // {"chat_pos", "assumer_id", "chat_id", "pos", "id"} makes the loop check four
                    // names.
                    for (int _i = 1; _i < _table.length; _i++) {
                        if (!_existing.columns.containsKey(_table[_i])) {
                            // For example, this gives "chat_pos lacks column pos." followed by the
                            // columns actually found.
                            return new RoomOpenHelper.ValidationResult(false, _table[0] + " lacks column " + _table[_i] + ".\n"
                                    + " Found:\n" + _existing);
                        }
                    }
                }
                // This is reached only when every listed column of all 22 tables exists.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "0c7e5a3f91d24b68a2e6f0b7c4d9e1a3");
        // A null config.name makes the helper open an in-memory database. The factory comes from
        // the builder, so it decides which SQLite implementation is used.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and the tracker
        // watches exactly the tables in TABLE_NAMES. Writes to any other table notify no
        // observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE_NAMES);
    }

    @Override
    public void clearAllTables() {
        // This throws when called on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back every table, so nothing is left half cleared.
            super.beginTransaction();
            for (String _table : TABLE_NAMES) {
                // DELETE removes rows but keeps sqlite_sequence, so AUTOINCREMENT ids such as
                // messages.id continue after the old maximum instead of restarting at 1.
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM below sit in finally, so they run even after a failed
            // clear.
            super.endTransaction();
            // A FULL checkpoint moves the write-ahead log's pages back into the main file, so the
            // VACUUM that follows can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within a
            // caller's transaction, the nested end leaves that transaction open, so VACUUM is
            // skipped and the file keeps its size.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // This maps each DAO interface to the converter classes its implementation needs. Room
        // compares these with the converter instances added on the builder and fails to build when
        // a needed one is absent.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BoxDao.class, BoxDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatMemberDao.class, ChatMemberDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatPosDao.class, ChatPosDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatSyncInfoDao.class, ChatSyncInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DraftsDao.class, DraftsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EventOffsetDao.class, EventOffsetDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MsgDao.class, MsgDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MsgStatusDao.class, MsgStatusDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StrongHitDao.class, StrongHitDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(JobDao.class, JobDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(JobConstraintsDao.class, JobConstraintsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(JobDependenciesDao.class, JobDependenciesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TaskJobDao.class, TaskJobDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SingleChatFraudDao.class, SingleChatFraudDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UploadMediaUrlDao.class, UploadMediaUrlDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PartUploadDao.class, PartUploadDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UploadPartsInfoDao.class, UploadPartsInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UploadAttachmentDao.class, UploadAttachmentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UploadStatusDao.class, UploadStatusDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SyncDao.class, SyncDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty because no automatic migration needs a spec object.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no automatic migrations; every version step comes from the migrations supplied
        // with the configuration.
        return Arrays.asList(new Migration[0]);
    }

    // This is double-checked lazy creation. Once the DAO exists, the unlocked read returns it at
    // once. Otherwise the lock on this database and the second null check let only the first
    // caller build BoxDao_Impl, and every caller gets that one object.
    @Override
    public BoxDao getBoxDao() {
        if (_boxDao != null) {
            return _boxDao;
        } else {
            // All 21 getters lock the same monitor, this database, so building one DAO briefly
            // holds up first calls to the others.
            synchronized (this) {
                if (_boxDao == null) {
                    _boxDao = new BoxDao_Impl(this);
                }
                // The value is returned inside the lock, so the caller that built the DAO and one
                // that waited both return the stored field.
                return _boxDao;
            }
        }
    }

    // This follows the same pattern as getBoxDao; at most one ChatDao_Impl exists per database
    // object.
    @Override
    public ChatDao getChatDao() {
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized (this) {
                if (_chatDao == null) {
                    _chatDao = new ChatDao_Impl(this);
                }
                return _chatDao;
            }
        }
    }

    @Override
    public ChatMemberDao getChatMemberDao() {
        if (_chatMemberDao != null) {
            return _chatMemberDao;
        } else {
            synchronized (this) {
                if (_chatMemberDao == null) {
                    _chatMemberDao = new ChatMemberDao_Impl(this);
                }
                return _chatMemberDao;
            }
        }
    }

    @Override
    public ChatPosDao getChatPosDao() {
        if (_chatPosDao != null) {
            return _chatPosDao;
        } else {
            synchronized (this) {
                if (_chatPosDao == null) {
                    _chatPosDao = new ChatPosDao_Impl(this);
                }
                return _chatPosDao;
            }
        }
    }

    @Override
    public ChatSyncInfoDao getChatSyncInfoDao() {
        if (_chatSyncInfoDao != null) {
            return _chatSyncInfoDao;
        } else {
            synchronized (this) {
                if (_chatSyncInfoDao == null) {
                    _chatSyncInfoDao = new ChatSyncInfoDao_Impl(this);
                }
                return _chatSyncInfoDao;
            }
        }
    }

    @Override
    public DraftsDao getDraftsDao() {
        if (_draftsDao != null) {
            return _draftsDao;
        } else {
            synchronized (this) {
                if (_draftsDao == null) {
                    _draftsDao = new DraftsDao_Impl(this);
                }
                return _draftsDao;
            }
        }
    }

    @Override
    public EventOffsetDao getEventOffsetDao() {
        if (_eventOffsetDao != null) {
            return _eventOffsetDao;
        } else {
            synchronized (this) {
                if (_eventOffsetDao == null) {
                    _eventOffsetDao = new EventOffsetDao_Impl(this);
                }
                return _eventOffsetDao;
            }
        }
    }

    // Like the other getters, this passes this database to MsgDao_Impl, so the DAO works on this
    // instance and not on another open database.
    @Override
    public MsgDao getMsgDao() {
        if (_msgDao != null) {
            return _msgDao;
        } else {
            synchronized (this) {
                if (_msgDao == null) {
                    _msgDao = new MsgDao_Impl(this);
                }
                return _msgDao;
            }
        }
    }

    @Override
    public MsgStatusDao getMsgStatusDao() {
        if (_msgStatusDao != null) {
            return _msgStatusDao;
        } else {
            synchronized (this) {
                if (_msgStatusDao == null) {
                    _msgStatusDao = new MsgStatusDao_Impl(this);
                }
                return _msgStatusDao;
            }
        }
    }

    @Override
    public StrongHitDao getStrongHitDao() {
        if (_strongHitDao != null) {
            return _strongHitDao;
        } else {
            synchronized (this) {
                if (_strongHitDao == null) {
                    _strongHitDao = new StrongHitDao_Impl(this);
                }
                return _strongHitDao;
            }
        }
    }

    // The lazy creation matches getBoxDao; a getter that is never called never builds its DAO.
    @Override
    public JobDao getJobDao() {
        if (_jobDao != null) {
            return _jobDao;
        } else {
            synchronized (this) {
                if (_jobDao == null) {
                    _jobDao = new JobDao_Impl(this);
                }
                return _jobDao;
            }
        }
    }

    @Override
    public JobConstraintsDao getJobConstraintsDao() {
        if (_jobConstraintsDao != null) {
            return _jobConstraintsDao;
        } else {
            synchronized (this) {
                if (_jobConstraintsDao == null) {
                    _jobConstraintsDao = new JobConstraintsDao_Impl(this);
                }
                return _jobConstraintsDao;
            }
        }
    }

    @Override
    public JobDependenciesDao getJobDependenciesDao() {
        if (_jobDependenciesDao != null) {
            return _jobDependenciesDao;
        } else {
            synchronized (this) {
                if (_jobDependenciesDao == null) {
                    _jobDependenciesDao = new JobDependenciesDao_Impl(this);
                }
                return _jobDependenciesDao;
            }
        }
    }

    @Override
    public TaskJobDao getTaskJobDao() {
        if (_taskJobDao != null) {
            return _taskJobDao;
        } else {
            synchronized (this) {
                if (_taskJobDao == null) {
                    _taskJobDao = new TaskJobDao_Impl(this);
                }
                return _taskJobDao;
            }
        }
    }

    @Override
    public SingleChatFraudDao getSingleChatFraudDao() {
        if (_singleChatFraudDao != null) {
            return _singleChatFraudDao;
        } else {
            synchronized (this) {
                if (_singleChatFraudDao == null) {
                    _singleChatFraudDao = new SingleChatFraudDao_Impl(this);
                }
                return _singleChatFraudDao;
            }
        }
    }

    // The second null check inside the lock is what stops two racing first callers from each
    // building an UploadMediaUrlDao_Impl.
    @Override
    public UploadMediaUrlDao getUploadMediaUrlDao() {
        if (_uploadMediaUrlDao != null) {
            return _uploadMediaUrlDao;
        } else {
            synchronized (this) {
                if (_uploadMediaUrlDao == null) {
                    _uploadMediaUrlDao = new UploadMediaUrlDao_Impl(this);
                }
                return _uploadMediaUrlDao;
            }
        }
    }

    @Override
    public PartUploadDao getPartUploadDao() {
        if (_partUploadDao != null) {
            return _partUploadDao;
        } else {
            synchronized (this) {
                if (_partUploadDao == null) {
                    _partUploadDao = new PartUploadDao_Impl(this);
                }
                return _partUploadDao;
            }
        }
    }

    @Override
    public UploadPartsInfoDao getUploadPartsInfoDao() {
        if (_uploadPartsInfoDao != null) {
            return _uploadPartsInfoDao;
        } else {
            synchronized (this) {
                if (_uploadPartsInfoDao == null) {
                    _uploadPartsInfoDao = new UploadPartsInfoDao_Impl(this);
                }
                return _uploadPartsInfoDao;
            }
        }
    }

    @Override
    public UploadAttachmentDao getUploadAttachmentDao() {
        if (_uploadAttachmentDao != null) {
            return _uploadAttachmentDao;
        } else {
            synchronized (this) {
                if (_uploadAttachmentDao == null) {
                    _uploadAttachmentDao = new UploadAttachmentDao_Impl(this);
                }
                return _uploadAttachmentDao;
            }
        }
    }

    // This uses the same pattern, so repeated calls return the identical UploadStatusDao object.
    @Override
    public UploadStatusDao getUploadStatusDao() {
        if (_uploadStatusDao != null) {
            return _uploadStatusDao;
        } else {
            synchronized (this) {
                if (_uploadStatusDao == null) {
                    _uploadStatusDao = new UploadStatusDao_Impl(this);
                }
                return _uploadStatusDao;
            }
        }
    }

    // This is the last of the 21 lazy getters. A new DAO needs its own volatile field, its getter
    // in this shape and an entry in getRequiredTypeConverters.
    @Override
    public SyncDao getSyncDao() {
        if (_syncDao != null) {
            return _syncDao;
        } else {
            synchronized (this) {
                if (_syncDao == null) {
                    _syncDao = new SyncDao_Impl(this);
                }
                return _syncDao;
            }
        }
    }
}
