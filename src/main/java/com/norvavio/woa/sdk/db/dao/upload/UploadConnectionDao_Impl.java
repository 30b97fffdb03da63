/*
 * Implements UploadConnectionDao over a RoomDatabase and stores each upload part as a post_id, a
 * part_number and three long offsets. Inserts go through a reusable insertion adapter. The two
 * deletes use SharedSQLiteStatement objects that are acquired, bound and released on each call,
 * and the two reads run pooled queries whose rows become UploadConnectionModel objects. Each write
 * runs in its own transaction and each read runs on the calling thread.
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

import com.norvavio.woa.sdk.db.entity.upload.UploadConnectionModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadConnectionDao_Impl implements UploadConnectionDao {
  private final RoomDatabase __db;

  // Built once; INSERT OR REPLACE means that saving a row whose key already exists replaces the
  // old row instead of failing.
  private final EntityInsertionAdapter<UploadConnectionModel> __insertionAdapterOfUploadConnectionModel;

  // Each shared statement compiles its DELETE once and hands it out through acquire; release must
  // follow every use so that the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPostId;

  public UploadConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadConnectionModel = new EntityInsertionAdapter<UploadConnectionModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `upload_connection_model` (`post_id`,`part_number`,`startOffset`,`currentOffset`,`endOffset`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadConnectionModel value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        // The part number and the three offsets are bound with bindLong without any null check.
        stmt.bindLong(2, value.getPartNumber());
        stmt.bindLong(3, value.getStartOffset());
        stmt.bindLong(4, value.getCurrentOffset());
        stmt.bindLong(5, value.getEndOffset());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_connection_model WHERE post_id = ? and part_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPostId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upload_connection_model WHERE post_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UploadConnectionModel uploadConnectionModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadConnectionModel.insert(uploadConnectionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String postId, final int partNmuber) {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is acquired and its arguments are bound before the transaction opens;
    // the finally block releases it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    // Parameter 2 is part_number, so only that one part is removed: deleting postId "a" with part
    // 3 leaves parts 1, 2 and 4 of "a" in place.
    _stmt.bindLong(_argIndex, partNmuber);
    __db.beginTransaction();
    try {
      // The count of affected rows is ignored, so deleting a part that was never stored completes
      // without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPostId(final String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPostId.acquire();
    int _argIndex = 1;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    __db.beginTransaction();
    try {
      // One statement removes every part of the post; for example, parts 1 to 4 of a postId are
      // all gone after a single call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPostId.release(_stmt);
    }
  }

  @Override
  public UploadConnectionModel find(final String postId, final int partNmuber) {
    final String _sql = "SELECT * FROM upload_connection_model where post_id = ? and part_number = ?";
    // Two bind slots, filled with post_id and then part_number in the order of the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, partNmuber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
      final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
      final UploadConnectionModel _result;
      // Returns the first matching row, or null when no progress is stored for that part.
      if(_cursor.moveToFirst()) {
        _result = new UploadConnectionModel();
        _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _result.setPartNumber(_cursor.getInt(_cursorIndexOfPartNumber));
        _result.setStartOffset(_cursor.getLong(_cursorIndexOfStartOffset));
        _result.setCurrentOffset(_cursor.getLong(_cursorIndexOfCurrentOffset));
        _result.setEndOffset(_cursor.getLong(_cursorIndexOfEndOffset));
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
  public List<UploadConnectionModel> findAll(final String postId) {
    final String _sql = "SELECT * FROM upload_connection_model where post_id = ? ";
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
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOfCurrentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOffset");
      final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
      // The query has no ORDER BY, so parts come back in whatever order SQLite yields; an unknown
      // postId gives an empty list.
      final List<UploadConnectionModel> _result = new ArrayList<UploadConnectionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadConnectionModel _item;
        _item = new UploadConnectionModel();
        _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _item.setPartNumber(_cursor.getInt(_cursorIndexOfPartNumber));
        _item.setStartOffset(_cursor.getLong(_cursorIndexOfStartOffset));
        _item.setCurrentOffset(_cursor.getLong(_cursorIndexOfCurrentOffset));
        _item.setEndOffset(_cursor.getLong(_cursorIndexOfEndOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
