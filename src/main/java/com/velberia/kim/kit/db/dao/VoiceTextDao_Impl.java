/*
 * Stores and reads voice_text rows, each holding an id, a chat id, a message id and a text string.
 * Writes go through one insert-or-replace statement inside a transaction. find returns the first
 * row for a message id as a blocking call, while getVoiceText returns LiveData that reruns its
 * query whenever the voice_text table changes. Nullable string fields are written and read back as
 * SQL NULL when absent.
 */
package com.velberia.kim.kit.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.VoiceTextEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class VoiceTextDao_Impl implements VoiceTextDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<VoiceTextEntity> insertionAdapter;

  public VoiceTextDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<VoiceTextEntity>(db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity built with id 0 leaves the key to the
        // table, while a row whose key conflicts with an existing one replaces it under OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `voice_text` (`id`,`chat_id`,`msg_id`,`text`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceTextEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgId());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
  }

  @Override
  public void insert(final VoiceTextEntity entity) {
    // Throws if this blocking call is made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public VoiceTextEntity find(final String msgId) {
    final String _sql = "SELECT * FROM voice_text WHERE msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // msg_id = NULL is never true in SQL, so a null msgId finds no row and the method returns
    // null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final VoiceTextEntity _result;
      // Only the first matching row is read; if several rows share the msg_id the rest are
      // ignored, and with no match the result is null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _result = new VoiceTextEntity(_tmpId,_tmpChatId,_tmpMsgId,_tmpText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<VoiceTextEntity>> getVoiceText(final String chatId, final int limit) {
    // Rows come newest id first and LIMIT caps the count: with 50 rows for a chat and limit 20,
    // the 20 rows with the highest ids are returned, and in SQLite a negative limit applies no
    // cap.
    final String _sql = "SELECT * FROM voice_text WHERE chat_id = ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 2;
    // Arguments are bound once here, so the LiveData keeps querying the same chat and limit; a
    // different chat or limit needs a new call.
    _statement.bindLong(_argIndex, limit);
    // The tracker reruns call() when a write invalidates voice_text and emits the fresh list to
    // active observers; false means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"voice_text"}, false, new Callable<List<VoiceTextEntity>>() {
      @Override
      protected void finalize() {
        // Every rerun of call() reuses this statement, so it is released when the callable is
        // collected, not after each query.
        _statement.release();
      }

      @Override
      public List<VoiceTextEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // The list is presized from the cursor count, and an empty result yields an empty list
          // rather than null.
          final List<VoiceTextEntity> _result = new ArrayList<VoiceTextEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VoiceTextEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChatId;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChatId = null;
            } else {
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
            }
            final String _tmpMsgId;
            if (_cursor.isNull(_cursorIndexOfMsgId)) {
              _tmpMsgId = null;
            } else {
              _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            _item = new VoiceTextEntity(_tmpId,_tmpChatId,_tmpMsgId,_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
