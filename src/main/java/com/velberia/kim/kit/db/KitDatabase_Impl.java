/*
 * Sets up a Room database of sixteen SQLite tables and gives out a data-access object for each
 * table group. createOpenHelper wires a RoomOpenHelper delegate that builds the schema on a fresh
 * file and drops it on a destructive migration. On open, it checks every table's columns, keys,
 * defaults and unique indexes against the expected layout before any DAO runs a query. The open
 * callback stores the live database and starts the invalidation tracker. The tracker's table list,
 * from createInvalidationTracker, has to name the same tables that createAllTables creates.
 * clearAllTables empties every table in one transaction and keeps the schema, and each DAO getter
 * builds its DAO once and then keeps returning that instance.
 */
package com.velberia.kim.kit.db;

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

import com.velberia.kim.kit.db.dao.CategoryDao;
import com.velberia.kim.kit.db.dao.CategoryDao_Impl;
import com.velberia.kim.kit.db.dao.ChatDao;
import com.velberia.kim.kit.db.dao.ChatDao_Impl;
import com.velberia.kim.kit.db.dao.ChatDraftDao;
import com.velberia.kim.kit.db.dao.ChatDraftDao_Impl;
import com.velberia.kim.kit.db.dao.ChatTagDao;
import com.velberia.kim.kit.db.dao.ChatTagDao_Impl;
import com.velberia.kim.kit.db.dao.ChatTagRelationDao;
import com.velberia.kim.kit.db.dao.ChatTagRelationDao_Impl;
import com.velberia.kim.kit.db.dao.LocalReadDao;
import com.velberia.kim.kit.db.dao.LocalReadDao_Impl;
import com.velberia.kim.kit.db.dao.MemberDao;
import com.velberia.kim.kit.db.dao.MemberDao_Impl;
import com.velberia.kim.kit.db.dao.MentionDao;
import com.velberia.kim.kit.db.dao.MentionDao_Impl;
import com.velberia.kim.kit.db.dao.MessageContentDao;
import com.velberia.kim.kit.db.dao.MessageContentDao_Impl;
import com.velberia.kim.kit.db.dao.MessageDao;
import com.velberia.kim.kit.db.dao.MessageDao_Impl;
import com.velberia.kim.kit.db.dao.RecallMsgDao;
import com.velberia.kim.kit.db.dao.RecallMsgDao_Impl;
import com.velberia.kim.kit.db.dao.UserDao;
import com.velberia.kim.kit.db.dao.UserDao_Impl;
import com.velberia.kim.kit.db.dao.UserMappingDao;
import com.velberia.kim.kit.db.dao.UserMappingDao_Impl;
import com.velberia.kim.kit.db.dao.VoiceTextDao;
import com.velberia.kim.kit.db.dao.VoiceTextDao_Impl;
import com.velberia.kim.kit.db.dao.event.EventOffsetDao;
import com.velberia.kim.kit.db.dao.event.EventOffsetDao_Impl;
import com.velberia.kim.kit.db.dao.event.UnSupportEventDao;
import com.velberia.kim.kit.db.dao.event.UnSupportEventDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KitDatabase_Impl extends KitDatabase {
  // Each DAO field starts null and is set at most once by its getter while holding the lock on
  // this object. The field is volatile so that a thread taking the unlocked fast path in the
  // getter sees a fully built instance, not a half-published one.
  private volatile UserDao _userDao;

  private volatile ChatDao _chatDao;

  private volatile MentionDao _mentionDao;

  private volatile CategoryDao _categoryDao;

  private volatile ChatTagDao _chatTagDao;

  private volatile ChatTagRelationDao _chatTagRelationDao;

  private volatile MessageDao _messageDao;

  private volatile VoiceTextDao _voiceTextDao;

  private volatile ChatDraftDao _chatDraftDao;

  private volatile RecallMsgDao _recallMsgDao;

  private volatile LocalReadDao _localReadDao;

  private volatile MessageContentDao _messageContentDao;

  private volatile MemberDao _memberDao;

  // This field is filled by eventVersionDao, whose name does not follow the field name. Any search
  // for a getter named after EventOffsetDao will miss it.
  private volatile EventOffsetDao _eventOffsetDao;

  private volatile UnSupportEventDao _unSupportEventDao;

  private volatile UserMappingDao _userMappingDao;

  // Builds the open helper that Room uses for every connection. The delegate below holds all
  // schema-specific work, and this method only wraps it in a SupportSQLiteOpenHelper taken from
  // the configured factory.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 15 is the schema version that RoomOpenHelper compares with the file's stored version to
    // choose between create, upgrade, downgrade or plain open. The two hash strings passed after
    // the delegate are the identity hash that createAllTables writes and a legacy hash. When
    // opening, the helper accepts the stored hash only if it equals one of them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // IF NOT EXISTS on every statement makes a repeated call harmless. With AUTOINCREMENT, id
        // values keep rising and are never reused after deletes, because SQLite tracks the largest
        // id in its sqlite_sequence table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `nick_name` TEXT, `mark_name` TEXT, `extra` TEXT, `u_time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` TEXT, `work_status` TEXT, `is_external` INTEGER NOT NULL, `online_status` INTEGER NOT NULL, `departments` TEXT, `relation` TEXT)");
        // With this unique index, a second row with an existing uid breaks the constraint. How
        // that ends, failure or replacement, depends on the conflict strategy of the DAO that
        // inserts the row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `uid_index` ON `user_info` (`uid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `avatar_type` TEXT, `avatar` TEXT, `name` TEXT NOT NULL, `extra` TEXT, `u_time` INTEGER NOT NULL, `is_external` INTEGER NOT NULL, `help_desk_id` INTEGER NOT NULL, `is_help_desk_chat` INTEGER NOT NULL, `target_uid` TEXT, `unprocessed_count` INTEGER NOT NULL, `relation` TEXT)");
        // There is at most one chat_info row per chat_id. The autoincrement id is a local row key
        // only, and lookups by chat_id go through this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_id_index` ON `chat_info` (`chat_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voice_text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `text` TEXT NOT NULL)");
        // The index covers msg_id alone, not chat_id. So a given msg_id can have only one stored
        // text across all chats.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `voice_text_msg_index` ON `voice_text` (`msg_id`)");
        // ref_id, mention_data, type and extra may be NULL, while chat_id, content and time must
        // be set on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `content` TEXT NOT NULL, `ref_id` TEXT, `mention_data` TEXT, `type` TEXT, `extra` TEXT, `time` INTEGER NOT NULL)");
        // Only chat_id is indexed, so each chat holds at most one draft row. Saving a second draft
        // for the same chat conflicts with the first one.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_index` ON `chat_draft` (`chat_id`)");
        // Apart from id and ref_type, every column here is nullable, and ref_type must always be
        // given a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recall_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `chat_id` TEXT, `content` TEXT, `customize_type` TEXT, `sender_id` TEXT, `ref_msg_id` TEXT, `mention_data` TEXT, `ref_type` INTEGER NOT NULL)");
        // Both indexed columns are nullable, and SQLite treats NULLs in a unique index as distinct
        // from each other. For example, two rows with chat_id 'c1' and a NULL msg_id do not
        // collide, but two rows with chat_id 'c1' and msg_id 'm1' do.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `recall_messages_chat_id_msg_id` ON `recall_messages` (`chat_id`, `msg_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `local_id` TEXT NOT NULL, `thumbnail_path` TEXT, `res_path` TEXT NOT NULL)");
        // The key is the pair, so local_id 'L1' may appear once in chat 'A' and once more in chat
        // 'B', but not twice in chat 'A'.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `message_info_index` ON `message_info` (`chat_id`, `local_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_read` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // At most one local_read row per msg_id, whatever chat_id it carries.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `local_read_msg_index` ON `local_read` (`msg_id`)");
        // Here id is declared last, unlike the other tables. Validation compares columns by name
        // and by primary-key position, so column order in the statement does not matter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_content` (`chat_id` TEXT NOT NULL, `msg_id` TEXT NOT NULL, `content` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `message_content_index` ON `message_content` (`chat_id`, `msg_id`)");
        // All six columns are NOT NULL, and custom_data has no default. Every insert must
        // therefore supply a value, even an empty one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `utime` INTEGER NOT NULL, `custom_data` TEXT NOT NULL)");
        // One member row per (chat_id, user_id) pair, so the same user may belong to many chats.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `member_chatid_uid_index` ON `member` (`chat_id`, `user_id`)");
        // This table has no surrogate id. Its primary key is (event_type, chat_id), and assumer_id
        // sits outside the key. For example, (event_type 1, assumer_id 'a', chat_id 7) and
        // (event_type 1, assumer_id 'b', chat_id 7) collide. chat_id is INTEGER here but TEXT in
        // most other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_offset` (`event_type` INTEGER NOT NULL DEFAULT 0, `assumer_id` TEXT NOT NULL DEFAULT '', `chat_id` INTEGER NOT NULL DEFAULT 0, `last_offset` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`event_type`, `chat_id`))");
        // This uses the same (event_type, chat_id) key as event_offset, so each event type keeps
        // at most one row per chat. Every column has a default, so an insert naming only the key
        // columns still succeeds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `un_support_event` (`event_type` INTEGER NOT NULL DEFAULT 0, `chat_id` INTEGER NOT NULL DEFAULT 0, `assumer_id` TEXT NOT NULL DEFAULT '', `app_version` INTEGER NOT NULL DEFAULT 0, `offset` INTEGER NOT NULL DEFAULT 0, `data` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`event_type`, `chat_id`))");
        // id is a plain primary key without AUTOINCREMENT, so the values written for id decide row
        // identity. This table has no secondary index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `key` TEXT NOT NULL, `isShow` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The chat_id default is the text '0', not the integer 0. Without a unique index, several
        // mention rows may share one chat_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mention` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT NOT NULL DEFAULT '0', `read_seq` INTEGER NOT NULL DEFAULT 0)");
        // id defaults to 0 and has no AUTOINCREMENT. position and unread_count also default to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_tag` (`id` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `unread_count` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // The surrogate id is declared last. A tag and a chat are linked at most once through the
        // unique index created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_tag_relation` (`tag_id` INTEGER NOT NULL DEFAULT 0, `chat_id` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_tag_relation` ON `chat_tag_relation` (`tag_id`, `chat_id`)");
        // Both uid columns default to 0, and each has its own unique index below. So if two rows
        // are inserted without a wps_uid, both carry 0, and the second one violates wpsuid_index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wps_uid` INTEGER NOT NULL DEFAULT 0, `corp_id` INTEGER NOT NULL DEFAULT 0, `woa_uid` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `woauid_index` ON `user_mapping` (`woa_uid`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `wpsuid_index` ON `user_mapping` (`wps_uid`)");
        // Room keeps its bookkeeping in this table. It stays out of dropAllTables, clearAllTables
        // and the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Using a fixed id with INSERT OR REPLACE keeps exactly one hash row. The stored hash has
        // to equal one of the strings passed with the delegate, otherwise the next open reports
        // that the schema cannot be verified.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44e3df706bf624e95f06bc61038a8e6b')");
      }

      // Runs on a destructive migration. The helper then rebuilds the tables through
      // createAllTables, so existing rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Dropping a table also drops its indexes, so no DROP INDEX statements are needed.
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_info`");
        _db.execSQL("DROP TABLE IF EXISTS `voice_text`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_draft`");
        _db.execSQL("DROP TABLE IF EXISTS `recall_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `message_info`");
        _db.execSQL("DROP TABLE IF EXISTS `local_read`");
        _db.execSQL("DROP TABLE IF EXISTS `message_content`");
        _db.execSQL("DROP TABLE IF EXISTS `member`");
        _db.execSQL("DROP TABLE IF EXISTS `event_offset`");
        _db.execSQL("DROP TABLE IF EXISTS `un_support_event`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `mention`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_tag_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `user_mapping`");
        // Callbacks are told only after every table is gone, so they see the empty schema and can
        // log or reset cached state. mCallbacks may be null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called only when the database file was just created, after createAllTables, and not on
      // later opens. It forwards the event to each registered callback in registration order.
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
        // mDatabase is set before the tracker and the callbacks run, so code they trigger can
        // already query through this database object.
        mDatabase = _db;
        // The tracker needs the open connection to set up its change-tracking state. It has to run
        // before any callback that might read or write observed tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. Any full-text sync triggers are removed so that table
      // rewrites during migration do not fire them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No extra work is done after migration. The tracker is set up on the following onOpen.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Compares each of the sixteen tables with its expected definition, and the helper calls
      // this on open. It also runs after a migration to confirm the migrated schema.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. Column arguments are name, type affinity, NOT
        // NULL flag, primary-key position (0 means not in the key), the default as SQL text, and
        // where the expectation came from.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("mark_name", new TableInfo.Column("mark_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("u_time", new TableInfo.Column("u_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("work_status", new TableInfo.Column("work_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("is_external", new TableInfo.Column("is_external", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("departments", new TableInfo.Column("departments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(1);
        // The index is expected by its exact name, uniqueness and column list. Renaming uid_index
        // in createAllTables alone would make validation fail.
        _indicesUserInfo.add(new TableInfo.Index("uid_index", true, Arrays.asList("uid")));
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // Reads the table's actual columns, foreign keys and indexes from the open database, so
        // the comparison reflects the file on disk rather than the statements above.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        // Validation stops at the first table that differs and returns its Expected and Found
        // text. Tables after it are not checked in that run.
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.velberia.kim.kit.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Same check for chat_info: 13 columns, with avatar_type, avatar, extra, target_uid and
        // relation allowed to be NULL.
        final HashMap<String, TableInfo.Column> _columnsChatInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsChatInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("avatar_type", new TableInfo.Column("avatar_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("u_time", new TableInfo.Column("u_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("is_external", new TableInfo.Column("is_external", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("help_desk_id", new TableInfo.Column("help_desk_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("is_help_desk_chat", new TableInfo.Column("is_help_desk_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("target_uid", new TableInfo.Column("target_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("unprocessed_count", new TableInfo.Column("unprocessed_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatInfo = new HashSet<TableInfo.Index>(1);
        _indicesChatInfo.add(new TableInfo.Index("chat_id_index", true, Arrays.asList("chat_id")));
        final TableInfo _infoChatInfo = new TableInfo("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
        final TableInfo _existingChatInfo = TableInfo.read(_db, "chat_info");
        if (!_infoChatInfo.equals(_existingChatInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_info(com.velberia.kim.kit.db.entity.ChatEntity).\n"
                  + " Expected:\n" + _infoChatInfo + "\n"
                  + " Found:\n" + _existingChatInfo);
        }
        // voice_text expects all four columns NOT NULL and its single-column unique index on
        // msg_id.
        final HashMap<String, TableInfo.Column> _columnsVoiceText = new HashMap<String, TableInfo.Column>(4);
        _columnsVoiceText.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceText.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceText.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceText.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceText = new HashSet<TableInfo.Index>(1);
        _indicesVoiceText.add(new TableInfo.Index("voice_text_msg_index", true, Arrays.asList("msg_id")));
        final TableInfo _infoVoiceText = new TableInfo("voice_text", _columnsVoiceText, _foreignKeysVoiceText, _indicesVoiceText);
        final TableInfo _existingVoiceText = TableInfo.read(_db, "voice_text");
        if (!_infoVoiceText.equals(_existingVoiceText)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_text(com.velberia.kim.kit.db.entity.VoiceTextEntity).\n"
                  + " Expected:\n" + _infoVoiceText + "\n"
                  + " Found:\n" + _existingVoiceText);
        }
        // chat_draft expects the unique index chat_index on chat_id alone. Adding a second column
        // to that index would change this expectation.
        final HashMap<String, TableInfo.Column> _columnsChatDraft = new HashMap<String, TableInfo.Column>(8);
        _columnsChatDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("ref_id", new TableInfo.Column("ref_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("mention_data", new TableInfo.Column("mention_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatDraft.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatDraft = new HashSet<TableInfo.Index>(1);
        _indicesChatDraft.add(new TableInfo.Index("chat_index", true, Arrays.asList("chat_id")));
        final TableInfo _infoChatDraft = new TableInfo("chat_draft", _columnsChatDraft, _foreignKeysChatDraft, _indicesChatDraft);
        final TableInfo _existingChatDraft = TableInfo.read(_db, "chat_draft");
        if (!_infoChatDraft.equals(_existingChatDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_draft(com.velberia.kim.kit.db.entity.ChatDraftEntity).\n"
                  + " Expected:\n" + _infoChatDraft + "\n"
                  + " Found:\n" + _existingChatDraft);
        }
        // recall_messages has only id and ref_type as NOT NULL, matching the CREATE statement,
        // where every other column is nullable.
        final HashMap<String, TableInfo.Column> _columnsRecallMessages = new HashMap<String, TableInfo.Column>(9);
        _columnsRecallMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("customize_type", new TableInfo.Column("customize_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("ref_msg_id", new TableInfo.Column("ref_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("mention_data", new TableInfo.Column("mention_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecallMessages.put("ref_type", new TableInfo.Column("ref_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecallMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecallMessages = new HashSet<TableInfo.Index>(1);
        // Index column order is part of the comparison: ("chat_id", "msg_id") does not equal
        // ("msg_id", "chat_id").
        _indicesRecallMessages.add(new TableInfo.Index("recall_messages_chat_id_msg_id", true, Arrays.asList("chat_id", "msg_id")));
        final TableInfo _infoRecallMessages = new TableInfo("recall_messages", _columnsRecallMessages, _foreignKeysRecallMessages, _indicesRecallMessages);
        final TableInfo _existingRecallMessages = TableInfo.read(_db, "recall_messages");
        if (!_infoRecallMessages.equals(_existingRecallMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "recall_messages(com.velberia.kim.kit.db.entity.RecallMsgEntity).\n"
                  + " Expected:\n" + _infoRecallMessages + "\n"
                  + " Found:\n" + _existingRecallMessages);
        }
        // message_info expects thumbnail_path nullable and res_path required.
        final HashMap<String, TableInfo.Column> _columnsMessageInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("local_id", new TableInfo.Column("local_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("res_path", new TableInfo.Column("res_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageInfo = new HashSet<TableInfo.Index>(1);
        _indicesMessageInfo.add(new TableInfo.Index("message_info_index", true, Arrays.asList("chat_id", "local_id")));
        final TableInfo _infoMessageInfo = new TableInfo("message_info", _columnsMessageInfo, _foreignKeysMessageInfo, _indicesMessageInfo);
        final TableInfo _existingMessageInfo = TableInfo.read(_db, "message_info");
        if (!_infoMessageInfo.equals(_existingMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "message_info(com.velberia.kim.kit.db.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageInfo + "\n"
                  + " Found:\n" + _existingMessageInfo);
        }
        // local_read expects the unique msg_id index and four NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsLocalRead = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalRead.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRead.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRead.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRead.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalRead = new HashSet<TableInfo.Index>(1);
        _indicesLocalRead.add(new TableInfo.Index("local_read_msg_index", true, Arrays.asList("msg_id")));
        final TableInfo _infoLocalRead = new TableInfo("local_read", _columnsLocalRead, _foreignKeysLocalRead, _indicesLocalRead);
        final TableInfo _existingLocalRead = TableInfo.read(_db, "local_read");
        if (!_infoLocalRead.equals(_existingLocalRead)) {
          return new RoomOpenHelper.ValidationResult(false, "local_read(com.velberia.kim.kit.db.entity.LocalReadEntity).\n"
                  + " Expected:\n" + _infoLocalRead + "\n"
                  + " Found:\n" + _existingLocalRead);
        }
        // message_content lists id last but still gives it primary-key position 1, matching the
        // declaration order in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMessageContent = new HashMap<String, TableInfo.Column>(4);
        _columnsMessageContent.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageContent.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageContent.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageContent = new HashSet<TableInfo.Index>(1);
        _indicesMessageContent.add(new TableInfo.Index("message_content_index", true, Arrays.asList("chat_id", "msg_id")));
        final TableInfo _infoMessageContent = new TableInfo("message_content", _columnsMessageContent, _foreignKeysMessageContent, _indicesMessageContent);
        final TableInfo _existingMessageContent = TableInfo.read(_db, "message_content");
        if (!_infoMessageContent.equals(_existingMessageContent)) {
          return new RoomOpenHelper.ValidationResult(false, "message_content(com.velberia.kim.kit.db.entity.MessageContentEntity).\n"
                  + " Expected:\n" + _infoMessageContent + "\n"
                  + " Found:\n" + _existingMessageContent);
        }
        // member expects six NOT NULL columns and the composite unique index on chat_id and
        // user_id.
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(6);
        _columnsMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("custom_data", new TableInfo.Column("custom_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(1);
        _indicesMember.add(new TableInfo.Index("member_chatid_uid_index", true, Arrays.asList("chat_id", "user_id")));
        final TableInfo _infoMember = new TableInfo("member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "member");
        if (!_infoMember.equals(_existingMember)) {
          return new RoomOpenHelper.ValidationResult(false, "member(com.velberia.kim.kit.db.entity.MemberEntity).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        // The event tables carry defaults, so each Column here passes the default as SQL text, for
        // example "0", matching the DEFAULT clauses written in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsEventOffset = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 encode PRIMARY KEY(event_type, chat_id). If the key order were swapped
        // in the table definition, these positions would no longer match and the check would fail.
        _columnsEventOffset.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY));
        // The default for a text column is the quoted SQL literal '' written as text, not a Java
        // empty string.
        _columnsEventOffset.put("assumer_id", new TableInfo.Column("assumer_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOffset.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 2, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOffset.put("last_offset", new TableInfo.Column("last_offset", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventOffset = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 0: this table relies only on its composite primary key and expects no secondary
        // index.
        final HashSet<TableInfo.Index> _indicesEventOffset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventOffset = new TableInfo("event_offset", _columnsEventOffset, _foreignKeysEventOffset, _indicesEventOffset);
        final TableInfo _existingEventOffset = TableInfo.read(_db, "event_offset");
        if (!_infoEventOffset.equals(_existingEventOffset)) {
          return new RoomOpenHelper.ValidationResult(false, "event_offset(com.velberia.kim.kit.db.entity.event.EventOffsetEntity).\n"
                  + " Expected:\n" + _infoEventOffset + "\n"
                  + " Found:\n" + _existingEventOffset);
        }
        // un_support_event uses the same key positions as event_offset, event_type at 1 and
        // chat_id at 2.
        final HashMap<String, TableInfo.Column> _columnsUnSupportEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsUnSupportEvent.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSupportEvent.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 2, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSupportEvent.put("assumer_id", new TableInfo.Column("assumer_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSupportEvent.put("app_version", new TableInfo.Column("app_version", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnSupportEvent.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // data defaults to the quoted SQL literal '', like assumer_id.
        _columnsUnSupportEvent.put("data", new TableInfo.Column("data", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnSupportEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnSupportEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnSupportEvent = new TableInfo("un_support_event", _columnsUnSupportEvent, _foreignKeysUnSupportEvent, _indicesUnSupportEvent);
        final TableInfo _existingUnSupportEvent = TableInfo.read(_db, "un_support_event");
        if (!_infoUnSupportEvent.equals(_existingUnSupportEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "un_support_event(com.velberia.kim.kit.db.entity.event.UnSupportEventEntity).\n"
                  + " Expected:\n" + _infoUnSupportEvent + "\n"
                  + " Found:\n" + _existingUnSupportEvent);
        }
        // The category columns have no defaults, and id is primary-key position 1 without
        // AUTOINCREMENT in the definition.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.velberia.kim.kit.db.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // mention has only three columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsMention = new HashMap<String, TableInfo.Column>(3);
        _columnsMention.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The quoted "'0'" default reflects the TEXT literal '0'. The integer default on read_seq
        // at the next line is written as "0".
        _columnsMention.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsMention.put("read_seq", new TableInfo.Column("read_seq", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMention = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMention = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMention = new TableInfo("mention", _columnsMention, _foreignKeysMention, _indicesMention);
        final TableInfo _existingMention = TableInfo.read(_db, "mention");
        if (!_infoMention.equals(_existingMention)) {
          return new RoomOpenHelper.ValidationResult(false, "mention(com.velberia.kim.kit.db.entity.MentionEntity).\n"
                  + " Expected:\n" + _infoMention + "\n"
                  + " Found:\n" + _existingMention);
        }
        // chat_tag is the one table whose primary key itself carries a default, 0, matching its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsChatTag = new HashMap<String, TableInfo.Column>(4);
        _columnsChatTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTag.put("position", new TableInfo.Column("position", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTag.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatTag = new TableInfo("chat_tag", _columnsChatTag, _foreignKeysChatTag, _indicesChatTag);
        final TableInfo _existingChatTag = TableInfo.read(_db, "chat_tag");
        if (!_infoChatTag.equals(_existingChatTag)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_tag(com.velberia.kim.kit.db.entity.ChatTagEntity).\n"
                  + " Expected:\n" + _infoChatTag + "\n"
                  + " Found:\n" + _existingChatTag);
        }
        // chat_tag_relation declares id last, with key position 1. Both other columns are NOT NULL
        // with defaults.
        final HashMap<String, TableInfo.Column> _columnsChatTagRelation = new HashMap<String, TableInfo.Column>(3);
        _columnsChatTagRelation.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTagRelation.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatTagRelation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatTagRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatTagRelation = new HashSet<TableInfo.Index>(1);
        _indicesChatTagRelation.add(new TableInfo.Index("index_chat_tag_relation", true, Arrays.asList("tag_id", "chat_id")));
        final TableInfo _infoChatTagRelation = new TableInfo("chat_tag_relation", _columnsChatTagRelation, _foreignKeysChatTagRelation, _indicesChatTagRelation);
        final TableInfo _existingChatTagRelation = TableInfo.read(_db, "chat_tag_relation");
        if (!_infoChatTagRelation.equals(_existingChatTagRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_tag_relation(com.velberia.kim.kit.db.entity.ChatTagRelationEntity).\n"
                  + " Expected:\n" + _infoChatTagRelation + "\n"
                  + " Found:\n" + _existingChatTagRelation);
        }
        // user_mapping expects all three uid-type columns as NOT NULL INTEGER with default 0.
        final HashMap<String, TableInfo.Column> _columnsUserMapping = new HashMap<String, TableInfo.Column>(4);
        _columnsUserMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMapping.put("wps_uid", new TableInfo.Column("wps_uid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMapping.put("corp_id", new TableInfo.Column("corp_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMapping.put("woa_uid", new TableInfo.Column("woa_uid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMapping = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 2, because user_mapping is the only table here with two unique indexes, one per
        // uid column.
        final HashSet<TableInfo.Index> _indicesUserMapping = new HashSet<TableInfo.Index>(2);
        _indicesUserMapping.add(new TableInfo.Index("woauid_index", true, Arrays.asList("woa_uid")));
        _indicesUserMapping.add(new TableInfo.Index("wpsuid_index", true, Arrays.asList("wps_uid")));
        final TableInfo _infoUserMapping = new TableInfo("user_mapping", _columnsUserMapping, _foreignKeysUserMapping, _indicesUserMapping);
        final TableInfo _existingUserMapping = TableInfo.read(_db, "user_mapping");
        if (!_infoUserMapping.equals(_existingUserMapping)) {
          return new RoomOpenHelper.ValidationResult(false, "user_mapping(com.velberia.kim.kit.db.entity.UserMappingEntity).\n"
                  + " Expected:\n" + _infoUserMapping + "\n"
                  + " Found:\n" + _existingUserMapping);
        }
        // A successful result is returned only after all sixteen tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44e3df706bf624e95f06bc61038a8e6b", "a96fb9c064c44d98e7a00f8da18c2c56");
    // The database file name comes from the configuration, and a null name gives an in-memory
    // database. The callback built above is attached here, so every create, upgrade and open goes
    // through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The actual SQLite helper comes from the configured factory, so the storage layer can be
    // swapped without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that notifies observers when the listed tables change.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views to map
    // onto base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables. A table missing from this list would
    // never trigger change notifications for queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info","chat_info","voice_text","chat_draft","recall_messages","message_info","local_read","message_content","member","event_offset","un_support_event","category","mention","chat_tag","chat_tag_relation","user_mapping");
  }

  // Deletes every row of every table but keeps tables, indexes and the stored schema hash. The
  // database therefore stays valid for the next open.
  @Override
  public void clearAllTables() {
    // Clearing blocks on disk I/O, so calling it on the main thread is rejected up front, unless
    // the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running all sixteen deletes in one transaction means either every table is emptied or, if
      // a statement throws, none is.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters in sqlite_sequence. If user_info last issued
      // id 120, the next insert after clearing still gets 121.
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `chat_info`");
      _db.execSQL("DELETE FROM `voice_text`");
      _db.execSQL("DELETE FROM `chat_draft`");
      _db.execSQL("DELETE FROM `recall_messages`");
      _db.execSQL("DELETE FROM `message_info`");
      _db.execSQL("DELETE FROM `local_read`");
      _db.execSQL("DELETE FROM `message_content`");
      _db.execSQL("DELETE FROM `member`");
      _db.execSQL("DELETE FROM `event_offset`");
      _db.execSQL("DELETE FROM `un_support_event`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `mention`");
      _db.execSQL("DELETE FROM `chat_tag`");
      _db.execSQL("DELETE FROM `chat_tag_relation`");
      _db.execSQL("DELETE FROM `user_mapping`");
      // Without this mark, endTransaction in the finally block rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, committed or rolled back, even when
      // a DELETE throws.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller is still inside an outer
      // transaction, the file is left uncompacted instead of failing here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type-converter classes its implementation needs. At build time,
  // Room checks that converters supplied on the builder cover these lists.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // This map covers all sixteen DAO interfaces, one entry per DAO getter below.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MentionDao.class, MentionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatTagDao.class, ChatTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatTagRelationDao.class, ChatTagRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceTextDao.class, VoiceTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDraftDao.class, ChatDraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecallMsgDao.class, RecallMsgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalReadDao.class, LocalReadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageContentDao.class, MessageContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemberDao.class, MemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventOffsetDao.class, EventOffsetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnSupportEventDao.class, UnSupportEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserMappingDao.class, UserMappingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so Room receives an empty set and creates no spec
  // instances.
  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Schema upgrades get no automatic steps from here. Moving from an older version relies on
  // migrations given through the configuration or on its destructive fallback.
  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size empty list, so callers cannot add
    // migrations to it.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Every DAO getter below follows the same double-checked pattern. A non-null volatile read
  // returns immediately, and otherwise the field is checked again under the lock before one DAO is
  // built.
  @Override
  public UserDao userDao() {
    // Fast path: once the DAO exists, later calls return it without taking the lock.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Two threads may both miss the fast path. The lock plus the second null check ensure only
      // one of them builds the DAO.
      synchronized(this) {
        if(_userDao == null) {
          // The DAO gets this database, so all its queries share this instance's open helper,
          // transactions and invalidation tracker.
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Shares the lazy-init scheme of userDao, for the chat_info table's DAO.
  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Same lazy single-instance pattern, backing the mention table's DAO.
  @Override
  public MentionDao mentionDao() {
    if (_mentionDao != null) {
      return _mentionDao;
    } else {
      synchronized(this) {
        if(_mentionDao == null) {
          _mentionDao = new MentionDao_Impl(this);
        }
        return _mentionDao;
      }
    }
  }

  // Same pattern, for the category DAO.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same pattern, for the chat_tag DAO.
  @Override
  public ChatTagDao chatTagDao() {
    if (_chatTagDao != null) {
      return _chatTagDao;
    } else {
      synchronized(this) {
        if(_chatTagDao == null) {
          _chatTagDao = new ChatTagDao_Impl(this);
        }
        return _chatTagDao;
      }
    }
  }

  // Same pattern, for the DAO of the tag-to-chat link table.
  @Override
  public ChatTagRelationDao chatTagRelationDao() {
    if (_chatTagRelationDao != null) {
      return _chatTagRelationDao;
    } else {
      synchronized(this) {
        if(_chatTagRelationDao == null) {
          _chatTagRelationDao = new ChatTagRelationDao_Impl(this);
        }
        return _chatTagRelationDao;
      }
    }
  }

  // Same pattern, for the message DAO.
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Same pattern, for the voice_text DAO.
  @Override
  public VoiceTextDao voiceTextDao() {
    if (_voiceTextDao != null) {
      return _voiceTextDao;
    } else {
      synchronized(this) {
        if(_voiceTextDao == null) {
          _voiceTextDao = new VoiceTextDao_Impl(this);
        }
        return _voiceTextDao;
      }
    }
  }

  // Same pattern, for the chat_draft DAO.
  @Override
  public ChatDraftDao chatDraftDao() {
    if (_chatDraftDao != null) {
      return _chatDraftDao;
    } else {
      synchronized(this) {
        if(_chatDraftDao == null) {
          _chatDraftDao = new ChatDraftDao_Impl(this);
        }
        return _chatDraftDao;
      }
    }
  }

  // Same pattern, for the DAO over recall_messages.
  @Override
  public RecallMsgDao recallMsgDao() {
    if (_recallMsgDao != null) {
      return _recallMsgDao;
    } else {
      synchronized(this) {
        if(_recallMsgDao == null) {
          _recallMsgDao = new RecallMsgDao_Impl(this);
        }
        return _recallMsgDao;
      }
    }
  }

  // Same pattern, for the local_read DAO.
  @Override
  public LocalReadDao localReadDao() {
    if (_localReadDao != null) {
      return _localReadDao;
    } else {
      synchronized(this) {
        if(_localReadDao == null) {
          _localReadDao = new LocalReadDao_Impl(this);
        }
        return _localReadDao;
      }
    }
  }

  // Same pattern, for the message_content DAO.
  @Override
  public MessageContentDao messageContentDao() {
    if (_messageContentDao != null) {
      return _messageContentDao;
    } else {
      synchronized(this) {
        if(_messageContentDao == null) {
          _messageContentDao = new MessageContentDao_Impl(this);
        }
        return _messageContentDao;
      }
    }
  }

  // Same pattern, for the member DAO.
  @Override
  public MemberDao memberDao() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  // This getter is named eventVersionDao but creates and caches the EventOffsetDao instance held
  // in _eventOffsetDao, following the same locking steps.
  @Override
  public EventOffsetDao eventVersionDao() {
    if (_eventOffsetDao != null) {
      return _eventOffsetDao;
    } else {
      synchronized(this) {
        if(_eventOffsetDao == null) {
          _eventOffsetDao = new EventOffsetDao_Impl(this);
        }
        return _eventOffsetDao;
      }
    }
  }

  // Same pattern, for the un_support_event DAO.
  @Override
  public UnSupportEventDao unSupportEventDao() {
    if (_unSupportEventDao != null) {
      return _unSupportEventDao;
    } else {
      synchronized(this) {
        if(_unSupportEventDao == null) {
          _unSupportEventDao = new UnSupportEventDao_Impl(this);
        }
        return _unSupportEventDao;
      }
    }
  }

  // Same pattern, for the user_mapping DAO.
  @Override
  public UserMappingDao userMappingDao() {
    if (_userMappingDao != null) {
      return _userMappingDao;
    } else {
      synchronized(this) {
        if(_userMappingDao == null) {
          _userMappingDao = new UserMappingDao_Impl(this);
        }
        return _userMappingDao;
      }
    }
  }
}
