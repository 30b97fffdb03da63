/*
 * Keeps the user's chat tags in the chat_tag table through Room: saving one or many, renaming,
 * updating unread counts, deleting, and reading them back. The constructor compiles one insertion
 * adapter and four shared statements. The write methods acquire one of these, bind it, run it
 * inside a transaction and release it. Reads come in two forms: blocking lists returned on the
 * calling thread, and LiveData that Room re-queries whenever chat_tag changes. Tags are keyed by
 * id, and only getTagsSync filters or sorts them.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.ChatTagEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the chat_tag table (the user's chat tags, ordered by position).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatTagDao_Impl implements ChatTagDao {
  // Database behind every statement, cursor, transaction and LiveData in this class.
  private final RoomDatabase __db;

  // Writes whole tag rows with INSERT OR REPLACE for both saveTags and saveTag.
  private final EntityInsertionAdapter<ChatTagEntity> __insertionAdapterOfChatTagEntity;

  // Compiled statements reused across calls; each write method acquires its own, binds it and
  // releases it in finally after the transaction ends.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTagName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatTagDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatTagEntity = new EntityInsertionAdapter<ChatTagEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is bound exactly as given, with no mapping of 0 to NULL, so an id of 0 is stored
        // as 0. Saving a tag whose id already exists replaces the whole row, so name, position and
        // unread count all take the new values.
        return "INSERT OR REPLACE INTO `chat_tag` (`id`,`name`,`position`,`unread_count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatTagEntity value) {
        // Indexes follow the column list: 1 is id, 2 is name, 3 is position and 4 is unread_count.
        // Only name can be bound as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPosition());
        stmt.bindLong(4, value.getUnreadCount());
      }
    };
    this.__preparedStmtOfDeleteTag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from chat_tag where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTagName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_tag set name = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update chat_tag set unread_count = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_tag";
        return _query;
      }
    };
  }

  @Override
  public void saveTags(final List<ChatTagEntity> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception part way through rolls back
      // every tag in it; an empty list writes nothing.
      __insertionAdapterOfChatTagEntity.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ChatTagEntity>> getAllTags() {
    // There is no ORDER BY and no position filter, so every tag comes back, including those at
    // position 0, in whatever order SQLite returns.
    final String _sql = "SELECT * from chat_tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The callable re-runs on Room's background executor each time chat_tag is invalidated while
    // the LiveData has observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag"}, false, new Callable<List<ChatTagEntity>>() {
      @Override
      public List<ChatTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
        final List<ChatTagEntity> _result = new ArrayList<ChatTagEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ChatTagEntity _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _item = new ChatTagEntity(_tmpId,_tmpName,_tmpPosition,_tmpUnreadCount);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run reuses the same query, so it is released only when the callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ChatTagEntity> getAllTagsSync() {
    // Same rows and unspecified order as getAllTags, but read once and blocking on the calling
    // thread.
    final String _sql = "SELECT * from chat_tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      // The capacity comes from the row count; an empty table gives an empty list rather than
      // null.
      final List<ChatTagEntity> _result = new ArrayList<ChatTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatTagEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item = new ChatTagEntity(_tmpId,_tmpName,_tmpPosition,_tmpUnreadCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatTagEntity> getTagsSync() {
    // Tags at position 0 or below are left out and the rest are sorted ascending. Example: stored
    // positions 0, 3 and 1 return the tag at 1 and then the tag at 3.
    final String _sql = "SELECT * from chat_tag where position > 0 order by position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final List<ChatTagEntity> _result = new ArrayList<ChatTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatTagEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item = new ChatTagEntity(_tmpId,_tmpName,_tmpPosition,_tmpUnreadCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveTag(final ChatTagEntity tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single-row write in its own transaction; if it throws, endTransaction rolls it back.
      __insertionAdapterOfChatTagEntity.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTag(final long tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTag.acquire();
    int _argIndex = 1;
    // A tagId with no row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTag.release(_stmt);
    }
  }

  @Override
  public void updateTagName(final long id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTagName.acquire();
    int _argIndex = 1;
    // A null name stores SQL NULL, which getTagName later reports as null, the same as for a
    // missing tag.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // Placeholders are bound in SQL order, name first and then id. Binding them the other way
    // round would compare id against the name and write the id into name. An unknown id updates
    // zero rows.
    _argIndex++;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTagName.release(_stmt);
    }
  }

  @Override
  public void updateUnreadCount(final long tagId, final int unreadCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    int _argIndex = 1;
    // unreadCount fills the first placeholder and tagId the second, following the SQL text; an
    // unknown tagId updates zero rows without error.
    _stmt.bindLong(_argIndex, unreadCount);
    _argIndex++;
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  @Override
  public LiveData<Boolean> isTagExist(final long tagId) {
    // EXISTS yields one row holding 1 or 0, so observers get true while a tag with tagId is stored
    // and false otherwise, refreshed whenever chat_tag changes.
    final String _sql = "select exists(select 1 from chat_tag where id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final Boolean _result;
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getInt(0) != 0;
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<String> getTagName(final long id) {
    // Emits null both when no tag has this id and when the tag's name is NULL, so observers cannot
    // tell the two cases apart from the value alone.
    final String _sql = "select name from chat_tag where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final String _result;
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getString(0);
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
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every tag in one statement and one transaction. The LiveData queries on chat_tag are
    // then invalidated and emit an empty list, false, or null.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No type converters are needed because every column maps directly to a long, an int or a
  // String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
