/*
 * Reads and writes rows of the chat_info table on the caller's thread through Room's blocking
 * APIs, plus one LiveData query. Whole entities go in through a single INSERT OR REPLACE adapter,
 * while single columns (unprocessed count, name, avatar, relation, external flag) change through
 * reusable UPDATE statements keyed by chat_id. Each one-shot read binds its arguments, runs the
 * query, maps every row into a ChatEntity by column name, then closes the cursor and returns the
 * query object to its pool. Every write checks first that it is not inside a suspending
 * transaction, then runs inside its own transaction. The constructor prepares all statements
 * against the database it is given.
 */
package com.velberia.kim.kit.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.ChatEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the chat_info table: one row per chat_id (unique index), written with REPLACE.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  // The database every statement and query runs against; its transactions back the writes and its
  // invalidation tracker drives the LiveData query.
  private final RoomDatabase __db;

  // Compiled once and shared by both insertChat overloads; it binds a ChatEntity into the
  // 13-column INSERT OR REPLACE below.
  private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  // Each update statement below is prepared once and shared between calls. acquire hands it out
  // and release returns it for the next call, so every acquire is paired with a release in
  // finally.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnprocessedCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRelation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExternalLabel;

  // Only builds the statement holders here. No SQL is compiled until a statement is first
  // acquired, because createQuery is called at that point.
  public ChatDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With REPLACE, a row whose chat_id already exists (the unique index) is deleted and
        // rewritten from this entity, so every column is overwritten. For example, if chat "c1"
        // has unprocessed_count 5 stored, inserting an entity for "c1" that carries 0 leaves 0.
        // nullif(?, 0) turns an id of 0 into NULL, so an entity not yet saved does not write a
        // literal 0 id; a non-zero id is written as given.
        return "INSERT OR REPLACE INTO `chat_info` (`id`,`chat_id`,`avatar_type`,`avatar`,`name`,`extra`,`u_time`,`is_external`,`help_desk_id`,`is_help_desk_chat`,`target_uid`,`unprocessed_count`,`relation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatEntity value) {
        // Bind positions 1 to 13 follow the column list in the query above, so adding or
        // reordering a column means changing both. Nullable strings are bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getAvatarType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarType());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtra());
        }
        stmt.bindLong(7, value.getUTime());
        // Booleans are stored as 1 or 0; the readers below treat any non-zero value as true.
        final int _tmp8 = value.isExternal() ? 1 : 0;
        stmt.bindLong(8, _tmp8);
        stmt.bindLong(9, value.getHelpDeskId());
        final int _tmp10 = value.isHelpDeskChat() ? 1 : 0;
        stmt.bindLong(10, _tmp10);
        if (value.getTargetUid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTargetUid());
        }
        // unprocessed_count, u_time and help_desk_id are primitives on the entity, so they are
        // always bound as numbers and never as NULL.
        stmt.bindLong(12, value.getUnprocessedCount());
        if (value.getRelation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRelation());
        }
      }
    };
    // One statement per updatable column. Each is keyed on chat_id, so it changes at most the
    // single row for that chat, and no row when the chat is unknown.
    this.__preparedStmtOfUpdateUnprocessedCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_info set unprocessed_count = ? where chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_info set name = ? where chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_info set avatar = ? where chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRelation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_info set relation = ? where chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExternalLabel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_info set is_external = ? where chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertChat(final ChatEntity chat) {
    // Throws if called from inside a suspending Room transaction, because this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction commits only if setTransactionSuccessful is reached. An exception from the
      // insert skips that call, and endTransaction then rolls back.
      __insertionAdapterOfChatEntity.insert(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChat(final List<ChatEntity> chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row fails, none of the list is kept.
      // When the list repeats a chat_id, only the last entity survives, because each later REPLACE
      // overwrites the earlier row.
      __insertionAdapterOfChatEntity.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatEntity findChat(final String chatId) {
    // Returns the matching row or null. A null chatId binds SQL NULL, and "chat_id = NULL" is
    // never true, so that case also returns null.
    final String _sql = "select * from chat_info where chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. false skips copying the cursor, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter. A column
      // missing from the result throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfHelpDeskId = CursorUtil.getColumnIndexOrThrow(_cursor, "help_desk_id");
      final int _cursorIndexOfIsHelpDeskChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_help_desk_chat");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final ChatEntity _result;
      // Only the first row is read; with chat_id unique there is at most one.
      if (_cursor.moveToFirst()) {
        final ChatEntity _item;
        final long _tmpId;
        // id, u_time, help_desk_id and unprocessed_count are read without a null check because
        // ChatEntity holds them as primitives.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAvatarType;
        if (_cursor.isNull(_cursorIndexOfAvatarType)) {
          _tmpAvatarType = null;
        } else {
          _tmpAvatarType = _cursor.getString(_cursorIndexOfAvatarType);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        final boolean _tmpIsExternal;
        final int _tmp_isExternal;
        _tmp_isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        // Any non-zero stored value reads as true, which matches the 1/0 written by the insert
        // adapter and updateExternalLabel.
        _tmpIsExternal = _tmp_isExternal != 0;
        final long _tmpHelpDeskId;
        _tmpHelpDeskId = _cursor.getLong(_cursorIndexOfHelpDeskId);
        final boolean _tmpIsHelpDeskChat;
        final int _tmp_isHelpDeskChat;
        _tmp_isHelpDeskChat = _cursor.getInt(_cursorIndexOfIsHelpDeskChat);
        _tmpIsHelpDeskChat = _tmp_isHelpDeskChat != 0;
        final String _tmpTargetUid;
        if (_cursor.isNull(_cursorIndexOfTargetUid)) {
          _tmpTargetUid = null;
        } else {
          _tmpTargetUid = _cursor.getString(_cursorIndexOfTargetUid);
        }
        final int _tmpUnprocessedCount;
        _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        // The arguments follow ChatEntity's constructor order. The same mapping is repeated in
        // both list queries below, so a new column has to be added in all three places.
        _item = new ChatEntity(_tmpId,_tmpChatId,_tmpAvatarType,_tmpAvatar,_tmpName,_tmpExtra,_tmpUTime,_tmpIsExternal,_tmpHelpDeskId,_tmpIsHelpDeskChat,_tmpTargetUid,_tmpUnprocessedCount,_tmpRelation);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so the pooled RoomSQLiteQuery
      // goes back even when mapping throws; _statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose chat_id is in chatIds, in no guaranteed order because the query has no
  // ORDER BY. Ids without a row are simply absent, and an id repeated in the list still yields its
  // row once.
  @Override
  public List<ChatEntity> findChat(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from chat_info where chat_id in ");
    _stringBuilder.append("(");
    // chatIds must be non-null, since size() is called on it. One placeholder is appended per id,
    // so three ids give "in (?,?,?)" and _argCount 3. An empty list gives "in ()", which SQLite
    // accepts and which matches nothing, so the result is empty.
    final int _inputSizeChatIds = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeChatIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeChatIds;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind in list order to positions 1..n, matching the placeholders. A null element binds
    // NULL, which IN never matches.
    for (String _item : chatIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfHelpDeskId = CursorUtil.getColumnIndexOrThrow(_cursor, "help_desk_id");
      final int _cursorIndexOfIsHelpDeskChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_help_desk_chat");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      // Sized to the cursor's row count up front; each row becomes one ChatEntity, mapped as in
      // findChat(String).
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAvatarType;
        if (_cursor.isNull(_cursorIndexOfAvatarType)) {
          _tmpAvatarType = null;
        } else {
          _tmpAvatarType = _cursor.getString(_cursorIndexOfAvatarType);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        final boolean _tmpIsExternal;
        final int _tmp_isExternal;
        _tmp_isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        _tmpIsExternal = _tmp_isExternal != 0;
        final long _tmpHelpDeskId;
        _tmpHelpDeskId = _cursor.getLong(_cursorIndexOfHelpDeskId);
        final boolean _tmpIsHelpDeskChat;
        final int _tmp_isHelpDeskChat;
        _tmp_isHelpDeskChat = _cursor.getInt(_cursorIndexOfIsHelpDeskChat);
        _tmpIsHelpDeskChat = _tmp_isHelpDeskChat != 0;
        final String _tmpTargetUid;
        if (_cursor.isNull(_cursorIndexOfTargetUid)) {
          _tmpTargetUid = null;
        } else {
          _tmpTargetUid = _cursor.getString(_cursorIndexOfTargetUid);
        }
        final int _tmpUnprocessedCount;
        _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _item = new ChatEntity(_tmpId,_tmpChatId,_tmpAvatarType,_tmpAvatar,_tmpName,_tmpExtra,_tmpUTime,_tmpIsExternal,_tmpHelpDeskId,_tmpIsHelpDeskChat,_tmpTargetUid,_tmpUnprocessedCount,_tmpRelation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to count chats, newest u_time first: with 50 rows and count 20, it returns the 20
  // largest u_time values. Rows tied on u_time come back in no fixed order. A count of 0 gives an
  // empty list, and SQLite reads a negative LIMIT as no limit, so every row comes back.
  @Override
  public List<ChatEntity> findLatestUpdate(final int count) {
    final String _sql = "select * from chat_info order by u_time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfHelpDeskId = CursorUtil.getColumnIndexOrThrow(_cursor, "help_desk_id");
      final int _cursorIndexOfIsHelpDeskChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_help_desk_chat");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAvatarType;
        if (_cursor.isNull(_cursorIndexOfAvatarType)) {
          _tmpAvatarType = null;
        } else {
          _tmpAvatarType = _cursor.getString(_cursorIndexOfAvatarType);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        final boolean _tmpIsExternal;
        final int _tmp_isExternal;
        _tmp_isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        _tmpIsExternal = _tmp_isExternal != 0;
        final long _tmpHelpDeskId;
        _tmpHelpDeskId = _cursor.getLong(_cursorIndexOfHelpDeskId);
        final boolean _tmpIsHelpDeskChat;
        final int _tmp_isHelpDeskChat;
        _tmp_isHelpDeskChat = _cursor.getInt(_cursorIndexOfIsHelpDeskChat);
        _tmpIsHelpDeskChat = _tmp_isHelpDeskChat != 0;
        final String _tmpTargetUid;
        if (_cursor.isNull(_cursorIndexOfTargetUid)) {
          _tmpTargetUid = null;
        } else {
          _tmpTargetUid = _cursor.getString(_cursorIndexOfTargetUid);
        }
        final int _tmpUnprocessedCount;
        _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _item = new ChatEntity(_tmpId,_tmpChatId,_tmpAvatarType,_tmpAvatar,_tmpName,_tmpExtra,_tmpUTime,_tmpIsExternal,_tmpHelpDeskId,_tmpIsHelpDeskChat,_tmpTargetUid,_tmpUnprocessedCount,_tmpRelation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the unprocessed_count column. No matching row, including a null chatId, yields 0,
  // which callers cannot tell apart from a stored count of 0.
  @Override
  public int findUnprocessedCount(final String chatId) {
    final String _sql = "select unprocessed_count from chat_info where chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The query selects a single column, so index 0 is that column.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Changes only unprocessed_count. An unknown chatId updates no row and inserts nothing, so the
  // chat has to exist already, for example from insertChat.
  @Override
  public void updateUnprocessedCount(final String chatId, final int unprocessedCount) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. Position 1 is the new value and position 2
    // the chat_id, which matches the SET-then-WHERE order of the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnprocessedCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unprocessedCount);
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers get no signal of whether a
      // row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, in finally, so the shared statement goes back even if the
      // update throws.
      __preparedStmtOfUpdateUnprocessedCount.release(_stmt);
    }
  }

  // Same pattern as updateUnprocessedCount: the name binds first and chat_id second, and a null
  // name stores SQL NULL.
  @Override
  public void updateName(final String chatId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  // Same pattern as updateName, for the avatar column; a null avatar sets it to NULL.
  @Override
  public void updateAvatar(final String chatId, final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAvatar.release(_stmt);
    }
  }

  // Same pattern as updateName, for the relation column; a null relation stores NULL.
  @Override
  public void updateRelation(final String chatId, final String relation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRelation.acquire();
    int _argIndex = 1;
    if (relation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, relation);
    }
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRelation.release(_stmt);
    }
  }

  // Writes is_external as 1 or 0, the same encoding the insert adapter uses, so findChat reads
  // back the boolean passed here.
  @Override
  public void updateExternalLabel(final String chatId, final boolean is_external) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExternalLabel.acquire();
    int _argIndex = 1;
    final int _tmpIs_external = is_external ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmpIs_external);
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExternalLabel.release(_stmt);
    }
  }

  // Returns LiveData that re-runs the count query whenever Room's invalidation tracker sees a
  // write to chat_info. That includes writes to other chats, so observers may receive the same
  // value again. Unlike findUnprocessedCount, a missing row or a NULL column gives null, not 0.
  @Override
  public LiveData<Integer> findUnprocessedCountLiveData(final String chatId) {
    final String _sql = "select unprocessed_count from chat_info where chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // The table list decides which writes trigger a refresh. false means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_info"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final Integer _result;
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getInt(0);
          }
        } else {
          _result = null;
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is reused on every refresh. It is therefore released only when this
        // callable is garbage-collected, not after each query.
        _statement.release();
      }
    });
  }

  // No type converters are needed, since every column maps to a long, int, boolean or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
