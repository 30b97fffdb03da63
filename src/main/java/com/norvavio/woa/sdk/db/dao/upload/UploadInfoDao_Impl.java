/*
 * Implements UploadInfoDao over a RoomDatabase and persists one BaseUploadInfoModel per post_id.
 * The insertion adapter flattens the model into seven columns, using DataConverter to turn the
 * upload part list into one string and the soFar value into a nullable long, and find reverses
 * both conversions. Inserts and deletes each run in their own transaction, and the delete reuses
 * one shared compiled statement.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.DataConverter;
import com.norvavio.woa.sdk.db.entity.upload.BaseUploadInfoModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadInfoDao_Impl implements UploadInfoDao {
  private final RoomDatabase __db;

  // Created once and reused; INSERT OR REPLACE means that inserting a post's info again replaces
  // the stored row.
  private final EntityInsertionAdapter<BaseUploadInfoModel> __insertionAdapterOfBaseUploadInfoModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UploadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseUploadInfoModel = new EntityInsertionAdapter<BaseUploadInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `base_upload_info_model` (`post_id`,`key`,`uploadId`,`uploadParts`,`soFar`,`total`,`connectionCount`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseUploadInfoModel value) {
        // Each string column is bound as NULL when its getter returns null, because bindString
        // needs a value.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getUploadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUploadId());
        }
        // uploadParts is stored as one text column produced by DataConverter, and a null result is
        // stored as NULL.
        final String _tmp = DataConverter.list2UploadPart(value.getUploadParts());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // soFar becomes a boxed Long through DataConverter; a null is bound as NULL instead of
        // being unboxed.
        final Long _tmp_1 = DataConverter.atomicLong(value.getSoFar());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // total and connectionCount are bound with bindLong directly, without a null check.
        stmt.bindLong(6, value.getTotal());
        stmt.bindLong(7, value.getConnectionCount());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM base_upload_info_model WHERE post_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BaseUploadInfoModel baseUploadInfoModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseUploadInfoModel.insert(baseUploadInfoModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String postId) {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is bound before the transaction opens and released in finally, so it goes
    // back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public BaseUploadInfoModel find(final String postId) {
    final String _sql = "SELECT * FROM base_upload_info_model where post_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadId");
      final int _cursorIndexOfUploadParts = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadParts");
      final int _cursorIndexOfSoFar = CursorUtil.getColumnIndexOrThrow(_cursor, "soFar");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionCount");
      final BaseUploadInfoModel _result;
      // Only the first row is read; an unknown postId returns null.
      if(_cursor.moveToFirst()) {
        _result = new BaseUploadInfoModel();
        _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
        _result.setUploadId(_cursor.getString(_cursorIndexOfUploadId));
        _result.setUploadParts(DataConverter.json2ListUploadPart(_cursor.getString(_cursorIndexOfUploadParts)));
        final Long _tmp;
        // A NULL soFar reaches DataConverter as null, because getLong alone cannot tell a NULL
        // apart from a stored value.
        if (_cursor.isNull(_cursorIndexOfSoFar)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSoFar);
        }
        _result.setSoFar(DataConverter.longAtomic(_tmp));
        // total and connectionCount are read without a null check, the same way they were written.
        _result.setTotal(_cursor.getLong(_cursorIndexOfTotal));
        _result.setConnectionCount(_cursor.getInt(_cursorIndexOfConnectionCount));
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
