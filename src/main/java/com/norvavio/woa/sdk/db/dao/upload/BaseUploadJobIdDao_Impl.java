/*
 * Implements BaseUploadJobIdDao over a RoomDatabase. Writes go through one insertion adapter
 * inside a transaction, and reads run the SQL directly and map each cursor row to a
 * BaseUploadJobIds. The job id list is stored as one text column, converted by DataConverter on
 * the way in and on the way out, and the cancel flag is stored as 0 or 1. findAll hands its query
 * to the invalidation tracker so that the LiveData re-runs when the table changes, while find and
 * syncFindAll run on the calling thread.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.DataConverter;
import com.norvavio.woa.sdk.db.entity.upload.BaseUploadJobIds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseUploadJobIdDao_Impl implements BaseUploadJobIdDao {
  private final RoomDatabase __db;

  // Built once in the constructor and shared by both insert methods; its INSERT OR REPLACE
  // overwrites a row that has the same key instead of failing.
  private final EntityInsertionAdapter<BaseUploadJobIds> __insertionAdapterOfBaseUploadJobIds;

  public BaseUploadJobIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseUploadJobIds = new EntityInsertionAdapter<BaseUploadJobIds>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `base_upload_job_ids` (`post_id`,`uploadJobIds`,`cancel`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseUploadJobIds value) {
        // Parameter 1 is post_id; a null id has to go through bindNull because bindString needs a
        // value.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        // The list is turned into a single string by DataConverter, and a null result is stored as
        // NULL.
        final String _tmp = DataConverter.listString2Josn(value.getUploadJobIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // SQLite has no boolean type, so cancel is stored as 1 or 0, and the read paths map any
        // non-zero value back to true.
        stmt.bindLong(3, value.isCancel() ? 1L : 0L);
      }
    };
  }

  @Override
  public void insert(final BaseUploadJobIds baseUploadJobIds) {
    // Refuses to run inside a suspending transaction, then wraps the write in a transaction that
    // commits only if setTransactionSuccessful is reached; if the insert throws, endTransaction
    // rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseUploadJobIds.insert(baseUploadJobIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<BaseUploadJobIds> baseUploadJobIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part way through leaves none of
      // the items stored.
      __insertionAdapterOfBaseUploadJobIds.insert(baseUploadJobIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BaseUploadJobIds find(final String postId) {
    final String _sql = "SELECT * FROM base_upload_job_ids where post_id = ?";
    // A pooled query with one bind slot; the release call in finally returns it to the pool even
    // if reading throws.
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
      // Columns are looked up by name, so a table that lacks any of them throws instead of reading
      // the wrong column.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfUploadJobIds = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadJobIds");
      final int _cursorIndexOfCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel");
      final BaseUploadJobIds _result;
      // Only the first matching row is read; with no match the method returns null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new BaseUploadJobIds();
        _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _result.setUploadJobIds(DataConverter.json2StringList(_cursor.getString(_cursorIndexOfUploadJobIds)));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCancel);
        _result.setCancel(_tmp != 0);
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
  public LiveData<List<BaseUploadJobIds>> findAll() {
    final String _sql = "SELECT * FROM base_upload_job_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches base_upload_job_ids and re-runs the callable while the LiveData is
    // observed and after each change to that table; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"base_upload_job_ids"}, false, new Callable<List<BaseUploadJobIds>>() {
      @Override
      public List<BaseUploadJobIds> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfUploadJobIds = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadJobIds");
          final int _cursorIndexOfCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel");
          // getCount sizes the list in advance; an empty table gives an empty list, not null.
          final List<BaseUploadJobIds> _result = new ArrayList<BaseUploadJobIds>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BaseUploadJobIds _item;
            _item = new BaseUploadJobIds();
            _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item.setUploadJobIds(DataConverter.json2StringList(_cursor.getString(_cursorIndexOfUploadJobIds)));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCancel);
            _item.setCancel(_tmp != 0);
            _result.add(_item);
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

  @Override
  public List<BaseUploadJobIds> syncFindAll() {
    final String _sql = "SELECT * FROM base_upload_job_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike findAll, this runs on the calling thread and returns a one-time snapshot that does
    // not update.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfUploadJobIds = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadJobIds");
      final int _cursorIndexOfCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel");
      final List<BaseUploadJobIds> _result = new ArrayList<BaseUploadJobIds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BaseUploadJobIds _item;
        _item = new BaseUploadJobIds();
        _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _item.setUploadJobIds(DataConverter.json2StringList(_cursor.getString(_cursorIndexOfUploadJobIds)));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCancel);
        _item.setCancel(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
