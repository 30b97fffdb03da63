/*
 * Persists the parts of an upload in upload_part_entity, one row per req_id string and part
 * number. Parts are written as a batch, read back as a list for one req_id, and removed either one
 * part at a time or all at once. Each write runs in its own transaction on a shared, reusable
 * statement. Getters map to columns by position: getLocalUploadId to req_id, getPartNumber to
 * part_number, getPartSize to start_offset, getOffset to current_offset and getTotalSize to
 * end_offset. Reading passes the same columns to the constructor in that order.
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

import com.velberia.kim.core.db.entity.UploadPartEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PartUploadDao_Impl implements PartUploadDao {
    private final RoomDatabase database;

    // Batch insert adapter. Because the SQL is INSERT OR REPLACE, re-inserting a part that clashes
    // with an existing key overwrites its offsets instead of failing.
    private final EntityInsertionAdapter<UploadPartEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteByReqIdAndPartNumberStatement;

    private final SharedSQLiteStatement deleteByReqIdStatement;

    public PartUploadDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UploadPartEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `upload_part_entity` (`req_id`,`part_number`,`start_offset`,`current_offset`,`end_offset`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UploadPartEntity value) {
                // A null id is stored as NULL. Such a row is never matched by the req_id = ?
                // queries here, because NULL never equals a bound value in SQL.
                if (value.getLocalUploadId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLocalUploadId());
                }
                statement.bindLong(2, value.getPartNumber());
                statement.bindLong(3, value.getPartSize());
                statement.bindLong(4, value.getOffset());
                statement.bindLong(5, value.getTotalSize());
            }
        };
        this.deleteByReqIdAndPartNumberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM upload_part_entity WHERE req_id = ? and part_number = ?";
                return _query;
            }
        };
        this.deleteByReqIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM upload_part_entity WHERE req_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertUploadParts(List<UploadPartEntity> uploadParts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds and runs the statement once per list element, all inside this one transaction.
            // A failure partway rolls back every part in the batch, and an empty list writes
            // nothing.
            insertionAdapter.insert(uploadParts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteUploadParts(String reqId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = deleteByReqIdStatement.acquire();
        int _argIndex = 1;
        if (reqId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, reqId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByReqIdStatement.release(_stmt);
        }
    }

    @Override
    public void updatePartStatus(String reqId, int partNo) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = deleteByReqIdAndPartNumberStatement.acquire();
        int _argIndex = 1;
        if (reqId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, reqId);
        }
        _argIndex = 2;
        // The part number fills the second placeholder, matching "req_id = ? and part_number = ?".
        _stmt.bindLong(_argIndex, partNo);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByReqIdAndPartNumberStatement.release(_stmt);
        }
    }

    @Override
    public List<UploadPartEntity> getUploadParts(String reqId) {
        final String _sql = "SELECT * FROM upload_part_entity where req_id = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (reqId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reqId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "req_id");
            final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
            final int _cursorIndexOfPartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "start_offset");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "current_offset");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "end_offset");
            // The list is presized to the row count. When no row matches, the result is an empty
            // list, never null. Row order is whatever the database returns, since the query has no
            // ORDER BY.
            final List<UploadPartEntity> _result = new ArrayList<UploadPartEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UploadPartEntity _item;
                final String _tmpLocalUploadId;
                if (_cursor.isNull(_cursorIndexOfLocalUploadId)) {
                    _tmpLocalUploadId = null;
                } else {
                    _tmpLocalUploadId = _cursor.getString(_cursorIndexOfLocalUploadId);
                }
                final int _tmpPartNumber;
                _tmpPartNumber = _cursor.getInt(_cursorIndexOfPartNumber);
                final long _tmpPartSize;
                _tmpPartSize = _cursor.getLong(_cursorIndexOfPartSize);
                final long _tmpOffset;
                _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                // Constructor arguments follow column order: req_id, part_number, start_offset,
                // current_offset, end_offset.
                _item = new UploadPartEntity(_tmpLocalUploadId,_tmpPartNumber,_tmpPartSize,_tmpOffset,_tmpTotalSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because no column here needs a type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
