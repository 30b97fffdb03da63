/*
 * Persists and looks up offset records in event_offset, which the queries select by event type,
 * chat id and an assumer id string, each record carrying a last_offset value. insert writes
 * through insert-or-replace inside a transaction, so a record whose key columns match an existing
 * row overwrites it when the table declares such a key. The two finders return the first matching
 * row as an entity filled through setters, or null when nothing matches. A chat id of 0 marks the
 * records read by findPersonEventVersion.
 */
package com.velberia.kim.kit.db.dao.event;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.event.EventOffsetEntity;

import java.util.Collections;
import java.util.List;

public final class EventOffsetDao_Impl implements EventOffsetDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<EventOffsetEntity> insertionAdapter;

  public EventOffsetDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<EventOffsetEntity>(db) {
      @Override
      public String createQuery() {
        // Every column is bound as given, with no nullif, so a chat id of 0 is stored as 0, and
        // those rows are the ones findPersonEventVersion reads.
        return "INSERT OR REPLACE INTO `event_offset` (`event_type`,`assumer_id`,`chat_id`,`last_offset`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventOffsetEntity value) {
        stmt.bindLong(1, value.getEventType());
        if (value.getAssumerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssumerId());
        }
        stmt.bindLong(3, value.getChatId());
        stmt.bindLong(4, value.getLastOffset());
      }
    };
  }

  @Override
  public void insert(final EventOffsetEntity eventOffsetEntity) {
    // Throws if this blocking call runs inside a suspending transaction; a failing insert skips
    // setTransactionSuccessful and endTransaction rolls it back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(eventOffsetEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public EventOffsetEntity findPersonEventVersion(final int eventType) {
    // Matches rows with chat_id 0 for the event type without filtering on assumer_id, so if
    // several assumers have such a row, whichever comes first in the cursor is returned.
    final String _sql = "SELECT * FROM event_offset WHERE event_type =? AND chat_id=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventType);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfAssumerId = CursorUtil.getColumnIndexOrThrow(_cursor, "assumer_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLastOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "last_offset");
      final EventOffsetEntity _result;
      // moveToFirst is false on an empty cursor, which yields null rather than an entity with
      // default field values.
      if(_cursor.moveToFirst()) {
        _result = new EventOffsetEntity();
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        _result.setEventType(_tmpEventType);
        final String _tmpAssumerId;
        if (_cursor.isNull(_cursorIndexOfAssumerId)) {
          _tmpAssumerId = null;
        } else {
          _tmpAssumerId = _cursor.getString(_cursorIndexOfAssumerId);
        }
        _result.setAssumerId(_tmpAssumerId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final long _tmpLastOffset;
        _tmpLastOffset = _cursor.getLong(_cursorIndexOfLastOffset);
        _result.setLastOffset(_tmpLastOffset);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled statement are freed in finally, so an exception while reading
      // columns does not leak them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventOffsetEntity findChatEventVersion(final int eventType, final long chatId,
      final String assumerId) {
    // assumer_id = NULL never matches in SQL, so a null assumerId returns null even when a row was
    // stored with a NULL assumer_id.
    final String _sql = "SELECT * FROM event_offset WHERE event_type =? AND chat_id=? AND assumer_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    if (assumerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assumerId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfAssumerId = CursorUtil.getColumnIndexOrThrow(_cursor, "assumer_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLastOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "last_offset");
      final EventOffsetEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new EventOffsetEntity();
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        _result.setEventType(_tmpEventType);
        final String _tmpAssumerId;
        if (_cursor.isNull(_cursorIndexOfAssumerId)) {
          _tmpAssumerId = null;
        } else {
          _tmpAssumerId = _cursor.getString(_cursorIndexOfAssumerId);
        }
        _result.setAssumerId(_tmpAssumerId);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final long _tmpLastOffset;
        _tmpLastOffset = _cursor.getLong(_cursorIndexOfLastOffset);
        _result.setLastOffset(_tmpLastOffset);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
