/*
 * Stores one upload_parts_info row per req_id describing a multipart upload. Each row holds its
 * key, upload id, list of UploadPart entries, uploaded and total sizes, part count and Storage
 * value. The part list and Storage pass through DataConverter as text columns on write and are
 * parsed back on read, so both directions must agree. A caller first inserts the whole record;
 * after that it can replace only the parts column, read the record back, or delete it. Each write
 * runs in its own transaction on a shared statement.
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

import com.velberia.kim.core.db.converter.DataConverter;
import com.velberia.kim.core.db.entity.UploadPart;
import com.velberia.kim.core.db.entity.UploadPartsInfo;
import com.velberia.kim.core.upload.ks3.Storage;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadPartsInfoDao_Impl implements UploadPartsInfoDao {
    private final RoomDatabase database;

    // The binder, updateUploadParts and getUploadPartsInfo share this converter. A change to the
    // serializeUploadParts format must be matched in json2ListUploadPart, or stored rows will no
    // longer parse.
    private final DataConverter converter = new DataConverter();

    private final EntityInsertionAdapter<UploadPartsInfo> insertionAdapter;

    private final SharedSQLiteStatement deleteByReqIdStatement;

    private final SharedSQLiteStatement updatePartsStatement;

    public UploadPartsInfoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UploadPartsInfo>(database) {
            @Override
            public String createQuery() {
                // Inserting again for a clashing key rewrites the whole row, including so_far and
                // part_count, rather than merging with the stored values.
                return "INSERT OR REPLACE INTO `upload_parts_info` (`req_id`,`key`,`upload_id`,`parts`,`so_far`,`total`,`part_count`,`storage`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UploadPartsInfo value) {
                if (value.getLocalUploadId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLocalUploadId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getUploadId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUploadId());
                }
                final String _tmp;
                // A null result from the converter is stored as NULL, and on read that NULL is
                // passed straight to json2ListUploadPart.
                _tmp = converter.serializeUploadParts(value.getParts());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // Plain numbers are bound directly: getUploadedSize to so_far, getTotalSize to
                // total and getPartCount to part_count.
                statement.bindLong(5, value.getUploadedSize());
                statement.bindLong(6, value.getTotalSize());
                statement.bindLong(7, value.getPartCount());
                final String _tmp_1;
                // Storage is written as text in column 8, and parseStorage turns it back into a
                // Storage when reading.
                _tmp_1 = converter.serializeStorage(value.getStorage());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
            }
        };
        this.deleteByReqIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM upload_parts_info WHERE req_id = ?";
                return _query;
            }
        };
        this.updatePartsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only the parts column changes. upload_id, so_far, total, part_count and storage
                // keep their stored values.
                final String _query = "UPDATE upload_parts_info SET parts = ? WHERE req_id = ?";
                return _query;
            }
        };
    }

    @Override
    public UploadPartsInfo getUploadPartsInfo(String reqId) {
        // A null reqId binds NULL, which matches no row, so the method returns null.
        final String _sql = "SELECT * FROM upload_parts_info where req_id = ?";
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
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
            final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "so_far");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "part_count");
            final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
            final UploadPartsInfo _result;
            // Only the first matching row is read; when no row matches, the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpLocalUploadId;
                if (_cursor.isNull(_cursorIndexOfLocalUploadId)) {
                    _tmpLocalUploadId = null;
                } else {
                    _tmpLocalUploadId = _cursor.getString(_cursorIndexOfLocalUploadId);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpUploadId;
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                final List<UploadPart> _tmpParts;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfParts)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfParts);
                }
                _tmpParts = converter.json2ListUploadPart(_tmp);
                final long _tmpUploadedSize;
                _tmpUploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                final int _tmpPartCount;
                _tmpPartCount = _cursor.getInt(_cursorIndexOfPartCount);
                final Storage _tmpStorage;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStorage)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
                }
                _tmpStorage = converter.parseStorage(_tmp_1);
                // Constructor arguments follow column order: req_id, key, upload_id, parts,
                // so_far, total, part_count, storage.
                _result = new UploadPartsInfo(_tmpLocalUploadId,_tmpKey,_tmpUploadId,_tmpParts,_tmpUploadedSize,_tmpTotalSize,_tmpPartCount,_tmpStorage);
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
    public void insertUploadPartsInfo(UploadPartsInfo partsJob) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The record is inserted in its own transaction, so a failure while binding or
            // converting leaves the table unchanged.
            insertionAdapter.insert(partsJob);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteUploadPartsInfo(String reqId) {
        database.assertNotSuspendingTransaction();
        // Removes the record for reqId. A missing row or a null reqId deletes nothing and raises
        // no error.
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
    public void updateUploadParts(String reqId, List<UploadPart> parts) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updatePartsStatement.acquire();
        int _argIndex = 1;
        final String _tmp;
        // The parts are serialized with the same converter as the insert, so a later read parses
        // them the same way. They fill placeholder 1, and reqId fills placeholder 2. An UPDATE
        // never creates a row: updateUploadParts("r1", parts) writes nothing unless
        // insertUploadPartsInfo has already stored r1.
        _tmp = converter.serializeUploadParts(parts);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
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
            updatePartsStatement.release(_stmt);
        }
    }

    // Returns an empty list; this class creates its DataConverter itself.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
