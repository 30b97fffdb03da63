/*
 * Room-style implementation of NoteDao that keeps one result string per m_id in the note table.
 * The insert adapter and two shared delete statements are compiled once in the constructor and
 * reused on each call, and each public write runs in its own transaction. saveFirstPageDatas runs
 * NoteDao's delete-then-insert inside an outer transaction, so the delete is never committed
 * without the matching insert.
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

import com.norvavio.woa.sdk.db.entity.NoteEntity;

public final class NoteDao_Impl extends NoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a constraint is overwritten rather than causing
        // the insert to fail.
        return "INSERT OR REPLACE INTO `note` (`m_id`,`result`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        stmt.bindLong(1, value.mId);
        // A null result is bound as SQL NULL explicitly, since bindString does not accept null.
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note WHERE m_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every row except the bound id; with rows for m_id 5, 7 and 9, deleteAllCache(7)
        // leaves only the row for 7.
        final String _query = "DELETE FROM note WHERE m_id != ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NoteEntity notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteEntity.insert(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveFirstPageDatas(final long mid, final NoteEntity entity) {
    // deleteAll and insertAll each open a nested transaction inside this one. If either fails, the
    // outer transaction is not marked successful and both changes roll back together.
    __db.beginTransaction();
    try {
      super.saveFirstPageDatas(mid, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final long m_id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before beginTransaction, and release in finally returns the compiled
    // statement for reuse even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    _stmt.bindLong(1, m_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllCache(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
    _stmt.bindLong(1, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCache.release(_stmt);
    }
  }

  @Override
  public NoteEntity loadNotes(final long m_id) {
    final String _sql = "SELECT * FROM note WHERE m_id =?";
    // A pooled query with one bind slot, released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, m_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final NoteEntity _result;
      // Only the first matching row becomes an entity; no match yields null.
      if (_cursor.moveToFirst()) {
        _result = new NoteEntity();
        _result.mId = _cursor.getLong(_cursorIndexOfMId);
        _result.setResult(_cursor.getString(_cursorIndexOfResult));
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
