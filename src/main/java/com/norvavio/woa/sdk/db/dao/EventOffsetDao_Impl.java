/*
 * Writes and looks up per-event offset rows in the event_offset table through Room. The
 * constructor builds one insertion adapter, and insert runs it inside a transaction. The two find
 * methods bind their arguments to a pooled query, map at most the first matching row to a new
 * EventOffsetEntity, and return null when no row matches. The lookups differ only in chat_id: it
 * is fixed at 0 in one and given by the caller in the other.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.EventOffsetEntity;

public final class EventOffsetDao_Impl implements EventOffsetDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventOffsetEntity> __insertionAdapterOfEventOffsetEntity;

    public EventOffsetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventOffsetEntity = new EntityInsertionAdapter<EventOffsetEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique or primary key of event_offset
                // give way to the new one, so writing the same key again keeps the latest
                // last_offset.
                return "INSERT OR REPLACE INTO `event_offset` (`mid`,`event_type`,`chat_id`,`last_offset`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventOffsetEntity value) {
                // Positions 1 to 4 must follow the column order in the INSERT text; a mismatch
                // stores values in the wrong columns without any error.
                stmt.bindLong(1, value.getMid());
                stmt.bindLong(2, value.getEventType());
                stmt.bindLong(3, value.getChatId());
                stmt.bindLong(4, value.getLastOffset());
            }
        };
    }

    @Override
    public void insert(final EventOffsetEntity eventOffsetEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back; otherwise endTransaction commits it.
        try {
            __insertionAdapterOfEventOffsetEntity.insert(eventOffsetEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EventOffsetEntity findPersonEventVersion(final long mid, final int eventType) {
        // chat_id is fixed at 0 here, so a row with the same mid and event type but any other chat
        // id can only be reached through findChatEventVersion.
        final String _sql = "select * FROM event_offset WHERE mid = ? and event_type =? and chat_id=0";
        // The statement comes from a shared pool sized for two arguments and goes back through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, eventType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfLastOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "last_offset");
            final EventOffsetEntity _result;
            // Only the first matching row is read, and no match yields null, so callers must check
            // for it.
            if (_cursor.moveToFirst()) {
                _result = new EventOffsetEntity();
                _result.setMid(_cursor.getLong(_cursorIndexOfMid));
                _result.setEventType(_cursor.getInt(_cursorIndexOfEventType));
                _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
                _result.setLastOffset(_cursor.getLong(_cursorIndexOfLastOffset));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public EventOffsetEntity findChatEventVersion(final long mid, final int eventType, final long chatId) {
        // Passing chatId 0 here matches the same rows as findPersonEventVersion.
        final String _sql = "select * FROM event_offset WHERE mid = ? and event_type =? and chat_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, eventType);
        _argIndex = 3;
        _statement.bindLong(_argIndex, chatId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfLastOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "last_offset");
            final EventOffsetEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new EventOffsetEntity();
                _result.setMid(_cursor.getLong(_cursorIndexOfMid));
                _result.setEventType(_cursor.getInt(_cursorIndexOfEventType));
                _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
                _result.setLastOffset(_cursor.getLong(_cursorIndexOfLastOffset));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
