/*
 * Keeps one sync timestamp per (chat_id, mid) pair in the chat_user_sync table and reads it back
 * through Room's SQLite layer. A row is written either whole by the insertion adapter, which
 * replaces any conflicting row, or by updating last_sync_time on an existing pair. find and
 * findLastSyncTime look rows up by that same pair. Each write runs in its own transaction. Every
 * pooled statement or query is released in a finally block, so a throwing statement leaves neither
 * an open transaction nor a held statement.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.ChatUserSyncEntity;

public final class ChatUserSyncDao_Impl implements ChatUserSyncDao {
    /**
     * The database that every statement in this class runs against; its begin/end transaction
     * calls wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Turns one ChatUserSyncEntity into a bound INSERT OR REPLACE; used only by insert.
     */
    private final EntityInsertionAdapter<ChatUserSyncEntity> __insertionAdapterOfChatUserSyncEntity;

    /**
     * Compiled once and reused across calls; each use must be bracketed by acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastSyncTime;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ChatUserSyncDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatUserSyncEntity = new EntityInsertionAdapter<ChatUserSyncEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that conflicts on a unique or primary key, then
                // inserts the new one. nullif(?, 0) stores an id of 0 as NULL, so an entity whose
                // id is still 0 does not collide on key 0; for an INTEGER PRIMARY KEY column,
                // SQLite then chooses the key.
                return "INSERT OR REPLACE INTO `chat_user_sync` (`id`,`chat_id`,`mid`,`last_sync_time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatUserSyncEntity value) {
                // Bind indexes 1–4 follow the column list in createQuery; reordering one without
                // the other writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getChatId());
                stmt.bindLong(3, value.getMid());
                stmt.bindLong(4, value.getLastSyncTime());
            }
        };
        this.__preparedStmtOfUpdateLastSyncTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders are new time, chat_id, mid, in that order. A pair with no row
                // is left untouched and no row is created.
                final String _query = "UPDATE chat_user_sync SET last_sync_time = ? WHERE chat_id = ? AND mid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chat_user_sync WHERE chat_id = ? AND mid = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ChatUserSyncEntity chatUserSyncEntity) {
        // Room's guard that rejects this blocking call while a suspending transaction is active.
        __db.assertNotSuspendingTransaction();
        // Commits only if the insert returns normally: an exception skips
        // setTransactionSuccessful, so endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatUserSyncEntity.insert(chatUserSyncEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateLastSyncTime(final long chatId, final long mid, final long lastSyncTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSyncTime.acquire();
        int _argIndex = 1;
        // Slot 1 is the SET value and slots 2 and 3 are the WHERE pair, although the method
        // receives chatId, mid, lastSyncTime.
        _stmt.bindLong(_argIndex, lastSyncTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chatId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, mid);
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell whether the pair
            // existed. A row must be inserted first for an update to have any effect.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Runs in finally after endTransaction, so the shared statement goes back to its
            // holder for reuse even when the update throws.
            __preparedStmtOfUpdateLastSyncTime.release(_stmt);
        }
    }

    @Override
    public void delete(final long chatId, final long mid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, mid);
        __db.beginTransaction();
        try {
            // Removes every row matching the pair; no matching row is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public ChatUserSyncEntity find(final long chatId, final long mid) {
        // Names the four columns explicitly, matching the four setters used below.
        final String _sql = "SELECT id, chat_id, mid, last_sync_time FROM chat_user_sync WHERE chat_id = ? AND mid = ?";
        // Takes a pooled query with two bind slots; it is returned to the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, mid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before reading; a missing column throws instead
            // of yielding wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
            final ChatUserSyncEntity _result;
            // Only the first row is read. The query has no ORDER BY, so if several rows matched,
            // which one is returned is not fixed.
            if(_cursor.moveToFirst()) {
                _result = new ChatUserSyncEntity();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
                _result.setMid(_cursor.getLong(_cursorIndexOfMid));
                _result.setLastSyncTime(_cursor.getLong(_cursorIndexOfLastSyncTime));
            } else {
                // Null means no row for the pair, so callers must check before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long findLastSyncTime(final long chatId, final long mid) {
        final String _sql = "SELECT last_sync_time FROM chat_user_sync WHERE chat_id = ? AND mid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, mid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                // Index 0 because the query selects only last_sync_time.
                _result = _cursor.getLong(0);
            } else {
                // A missing row yields 0, the same as a stored time of 0, so this return alone
                // cannot show whether the pair exists; find can.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
