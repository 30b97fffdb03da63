/*
 * Writes and reads event_msg rows, each tying an event id to a chat id and a message id, through
 * Room. The constructor builds one insertion adapter that holds the insert SQL and binds an
 * EventMsgEntity to it. insert runs that adapter over a whole list inside one transaction.
 * findRelations queries by event id and turns each cursor row back into an entity.
 */
package com.velberia.kim.calendar.database.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.calendar.database.entity.EventMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the event_msg table: the chat messages each calendar event links to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventMsgEntity> __insertionAdapterOfEventMsgEntity;

  public EventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventMsgEntity = new EntityInsertionAdapter<EventMsgEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key replace it instead of
        // failing the batch; nullif(?, 0) writes an id of 0 as NULL rather than 0.
        return "INSERT OR REPLACE INTO `event_msg` (`event_id`,`chat_id`,`msg_id`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final EventMsgEntity value) {
        // Placeholders follow the column list above: 1 event_id, 2 chat_id, 3 msg_id, 4 id, the
        // one wrapped in nullif.
        stmt.bindLong(1, value.getEventId());
        stmt.bindString(2, value.getChatId());
        stmt.bindString(3, value.getMsgId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(final List<EventMsgEntity> events) {
    __db.assertNotSuspendingTransaction();
    // All rows commit together: if any insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the whole list back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventMsgEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EventMsgEntity> findRelations(final long eventId) {
    // Taken from Room's statement pool with one argument slot; the finally block hands it back
    // through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from event_msg where event_id=?", 1);
    _statement.bindLong(1, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _indexEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _indexChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _indexMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _indexId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; with no matching rows the loop never runs and an empty list, not
      // null, is returned.
      final List<EventMsgEntity> _result = new ArrayList<EventMsgEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventMsgEntity _item = new EventMsgEntity(_cursor.getLong(_indexEventId), _cursor.getString(_indexChatId), _cursor.getString(_indexMsgId));
        // id is not a constructor argument, so it is set on the entity after it is built.
        _item.setId(_cursor.getLong(_indexId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
