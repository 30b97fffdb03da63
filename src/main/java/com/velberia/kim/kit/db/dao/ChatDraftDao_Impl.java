/*
 * Stores, looks up, deletes and observes chat drafts in the chat_draft table through Room. The
 * constructor prepares one insertion adapter and one shared delete statement that later calls
 * reuse, and insert and delete each wrap their single statement in a transaction on the same
 * RoomDatabase. find reads one row synchronously by chat id. queryAll instead returns LiveData
 * that re-runs its query whenever Room reports that chat_draft changed. Every read maps columns by
 * name into ChatDraftEntity, keeping SQL NULL as Java null.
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

import com.velberia.kim.kit.db.entity.ChatDraftEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the chat_draft table: at most one draft per chat_id (unique index).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDraftDao_Impl implements ChatDraftDao {
  // Database that every statement, cursor and transaction in this class runs against; the
  // invalidation tracker behind queryAll also comes from it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by insert; the compiled statement is
  // reused, so bind has to fill all eight parameters on every call.
  private final EntityInsertionAdapter<ChatDraftEntity> __insertionAdapterOfChatDraftEntity;

  // Shared compiled DELETE used by delete; it is acquired and released around each use so one
  // caller's bound argument never leaks into another call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ChatDraftDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatDraftEntity = new EntityInsertionAdapter<ChatDraftEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is not written with the
        // literal key 0, while any other id is kept as given. OR REPLACE removes whichever
        // existing row collides on a key or unique constraint before inserting. Example: id 0
        // binds NULL as the id, while id 7 overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `chat_draft` (`id`,`chat_id`,`content`,`ref_id`,`mention_data`,`type`,`extra`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Parameter indexes follow the column list in createQuery: 1 is id, 2 to 7 are chat_id to
      // extra, and 8 is time. Each null string is bound with bindNull so the column stores SQL
      // NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatDraftEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRefId());
        }
        if (value.getMentionData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMentionData());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtra());
        }
        stmt.bindLong(8, value.getTime());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_draft where chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChatDraftEntity entity) {
    // Room's guard against running this blocking method inside a suspending (coroutine)
    // transaction; it throws in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the write back.
      __insertionAdapterOfChatDraftEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatDraftEntity find(final String chatId) {
    // Only the first matching row is read. A null chatId binds NULL, and chat_id = NULL is never
    // true in SQL, so that case returns null.
    final String _sql = "SELECT * from chat_draft where chat_id = ?";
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
      // Columns are resolved by name, so a column missing from the table throws here instead of
      // silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfMentionData = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_data");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final ChatDraftEntity _result;
      // No row for the chat gives null rather than an empty entity.
      if (_cursor.moveToFirst()) {
        final ChatDraftEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        final String _tmpMentionData;
        if (_cursor.isNull(_cursorIndexOfMentionData)) {
          _tmpMentionData = null;
        } else {
          _tmpMentionData = _cursor.getString(_cursorIndexOfMentionData);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // Constructor arguments follow the column order id, chat_id, content, ref_id,
        // mention_data, type, extra, time.
        _item = new ChatDraftEntity(_tmpId,_tmpChatId,_tmpContent,_tmpRefId,_tmpMentionData,_tmpType,_tmpExtra,_tmpTime);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final String chatId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released in finally after it
    // ends, so it goes back for reuse on failure too.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      // Deleting a chat that has no draft changes zero rows and raises no error; a null chatId
      // likewise matches nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ChatDraftEntity>> queryAll() {
    final String _sql = "SELECT * from chat_draft";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The callable runs again on Room's background executor each time chat_draft is invalidated
    // while the LiveData is observed. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_draft"}, false, new Callable<List<ChatDraftEntity>>() {
      @Override
      public List<ChatDraftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
        final int _cursorIndexOfMentionData = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_data");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        // An empty table yields an empty list, never null; the capacity is the row count, so the
        // list never has to grow.
        final List<ChatDraftEntity> _result = new ArrayList<ChatDraftEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ChatDraftEntity _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpChatId;
          if (_cursor.isNull(_cursorIndexOfChatId)) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
          }
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final String _tmpRefId;
          if (_cursor.isNull(_cursorIndexOfRefId)) {
            _tmpRefId = null;
          } else {
            _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
          }
          final String _tmpMentionData;
          if (_cursor.isNull(_cursorIndexOfMentionData)) {
            _tmpMentionData = null;
          } else {
            _tmpMentionData = _cursor.getString(_cursorIndexOfMentionData);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _item = new ChatDraftEntity(_tmpId,_tmpChatId,_tmpContent,_tmpRefId,_tmpMentionData,_tmpType,_tmpExtra,_tmpTime);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run reuses the same query object, so it is returned to Room's pool only when this
      // callable is garbage-collected, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed because every column maps directly to a long or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
