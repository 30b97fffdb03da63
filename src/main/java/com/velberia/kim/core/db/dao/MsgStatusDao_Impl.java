/*
 * Stores and reads per-message status rows in the msg_status table through the RoomDatabase passed
 * to the constructor. The constructor prepares one insert adapter and three reusable statements:
 * one that updates progress and status, one that updates progress alone, and one that deletes.
 * Each write method binds its arguments, runs in its own transaction and hands its statement back
 * for reuse. getById builds a one-off query and maps the first matching row back to a
 * MsgStatusEntity. Entity fields map to columns by position, not by name: msgSeq to id, deviceId
 * to chat_id, userId to assumer_id, state to message_status, errorCode to progress and updateTime
 * to create_time.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.MsgStatusEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MsgStatusDao_Impl implements MsgStatusDao {
    private final RoomDatabase database;

    // Holds the INSERT OR REPLACE template and the binder that fills it from a MsgStatusEntity. A
    // row that clashes with an existing key replaces the old row instead of raising a constraint
    // error.
    private final EntityInsertionAdapter<MsgStatusEntity> insertionAdapter;

    // Each SharedSQLiteStatement compiles its SQL once and is lent out through acquire and
    // release, so repeated calls reuse the compiled statement instead of recompiling it.
    private final SharedSQLiteStatement updateProgressAndStatusStatement;

    private final SharedSQLiteStatement updateProgressStatement;

    private final SharedSQLiteStatement deleteStatement;

    public MsgStatusDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MsgStatusEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `msg_status` (`id`,`chat_id`,`assumer_id`,`message_status`,`progress`,`create_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MsgStatusEntity value) {
                statement.bindLong(1, value.msgSeq);
                // Nullable strings are bound with bindNull because the platform's bindString
                // rejects a null value; a null deviceId or userId is stored as SQL NULL.
                if (value.deviceId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.deviceId);
                }
                if (value.userId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.userId);
                }
                // The numeric fields fill placeholders 4 to 6 in the order of the INSERT column
                // list. Swapping two binds would store the values in the wrong columns without any
                // error.
                statement.bindLong(4, value.state);
                statement.bindLong(5, value.errorCode);
                statement.bindLong(6, value.updateTime);
            }
        };
        this.updateProgressAndStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE msg_status SET progress =?, message_status =? WHERE id=?";
                return _query;
            }
        };
        this.updateProgressStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Touches the row only while its message_status is 1. For example,
                // updateProgress(42, 55) sets progress to 55 on row 42 only if that row's status
                // is 1; otherwise the call changes nothing and raises no error.
                final String _query = "UPDATE msg_status SET progress =? WHERE id=? AND message_status = 1";
                return _query;
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM msg_status WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(MsgStatusEntity message) {
        // Throws if a suspending transaction is in progress and this thread is not inside it,
        // rather than running this blocking call alongside it.
        database.assertNotSuspendingTransaction();
        // If anything throws before setTransactionSuccessful, endTransaction rolls the insert
        // back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long msgSeq) {
        database.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a fresh one if another caller holds
        // it. The release in the finally block returns it even when the delete throws.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, msgSeq);
        database.beginTransaction();
        try {
            // Deleting an id that has no row is not an error; the statement simply affects zero
            // rows.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void updateProgressAndStatus(long msgSeq, int progress, int status) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updateProgressAndStatusStatement.acquire();
        int _argIndex = 1;
        // Arguments are bound in SQL placeholder order, not parameter order. For
        // updateProgressAndStatus(42, 80, 2), index 1 gets progress 80, index 2 gets status 2 and
        // index 3 gets id 42.
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, msgSeq);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateProgressAndStatusStatement.release(_stmt);
        }
    }

    @Override
    public void updateProgress(long msgSeq, int progress) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, msgSeq);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateProgressStatement.release(_stmt);
        }
    }

    @Override
    public MsgStatusEntity getById(long msgSeq) {
        final String _sql = "SELECT * FROM msg_status WHERE id = ?";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument;
        // _statement.release in the finally block returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, msgSeq);
        database.assertNotSuspendingTransaction();
        // false keeps the cursor as returned instead of possibly copying it into memory, and null
        // passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up by name once before any row is read, so a missing
            // column throws here rather than yielding misplaced values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "assumer_id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final MsgStatusEntity _result;
            // Only the first matching row is read. When no row matches, null is returned, so
            // callers must handle a null result.
            if (_cursor.moveToFirst()) {
                _result = new MsgStatusEntity();
                _result.msgSeq = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _result.deviceId = null;
                } else {
                    _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.state = _cursor.getInt(_cursorIndexOfState);
                // Reading reverses the insert mapping: the progress column fills errorCode and
                // create_time fills updateTime.
                _result.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because no column here needs a type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
