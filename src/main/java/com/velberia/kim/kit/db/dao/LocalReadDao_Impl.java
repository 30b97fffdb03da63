/*
 * Records which messages have been read locally, one LocalReadEntity per row of local_read,
 * through the RoomDatabase given to the constructor. Single and batch inserts share one insertion
 * adapter. Each insert call is wrapped in a transaction that rolls back if the insert throws. find
 * returns LiveData that re-reads the first row matching a message id whenever local_read changes.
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

import com.velberia.kim.kit.db.entity.LocalReadEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the local_read table: the messages read on this device, one row per msg_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalReadDao_Impl implements LocalReadDao {
  private final RoomDatabase __db;

  // Binds id, chat_id, msg_id and time in that order. nullif maps an id of 0 to NULL, so new
  // entities are not saved with id 0. A row that conflicts on a unique constraint is replaced.
  private final EntityInsertionAdapter<LocalReadEntity> __insertionAdapterOfLocalReadEntity;

  public LocalReadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalReadEntity = new EntityInsertionAdapter<LocalReadEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_read` (`id`,`chat_id`,`msg_id`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final LocalReadEntity value) {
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
        stmt.bindLong(4, value.getTime());
      }
    };
  }

  @Override
  public void insert(final LocalReadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalReadEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go in one transaction, so a failed insert leaves the table as it was before the
  // call.
  @Override
  public void insertAll(final List<LocalReadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalReadEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the first local_read row whose msg_id equals msgId, or null when there is none. A null
  // msgId binds NULL and so never matches.
  @Override
  public LiveData<LocalReadEntity> find(final String msgId) {
    final String _sql = "SELECT * FROM local_read where msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    // Re-runs the query on every change to local_read. The acquired statement is kept for the
    // LiveData's lifetime and released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_read"}, false, new Callable<LocalReadEntity>() {
      @Override
      public LocalReadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        // Columns are looked up by name because the query uses SELECT *. A missing column throws
        // instead of filling the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final LocalReadEntity _result;
        // Only the first row is used; if several rows share the msg_id, the rest are ignored.
        if (_cursor.moveToFirst()) {
          final LocalReadEntity _item;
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
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _item = new LocalReadEntity(_tmpId,_tmpChatId,_tmpMsgId,_tmpTime);
          _result = _item;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
