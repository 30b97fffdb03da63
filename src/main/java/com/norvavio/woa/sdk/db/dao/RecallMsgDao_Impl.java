package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.RecallMsgEntity;

import java.util.concurrent.Callable;

public final class RecallMsgDao_Impl extends RecallMsgDao {
  private final RoomDatabase __db;

  /**
   * Writes entities with INSERT OR REPLACE, so a row that collides with an existing key replaces
   * the old row instead of failing.
   */
  private final EntityInsertionAdapter<RecallMsgEntity> __insertionAdapterOfRecallMsgEntity;

  /**
   * Compiled once and reused; every acquire must be paired with a release so the next caller can
   * take the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  public RecallMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecallMsgEntity = new EntityInsertionAdapter<RecallMsgEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recall_msg` (`msg_id`,`m_id`,`ref_msg_id`,`content`,`ref_content`,`mention_ids`,`mention_data`,`is_todo`,`ref_type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecallMsgEntity value) {
        // Placeholders are 1-based and follow the column order in the INSERT text; changing one
        // side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getMsgId());
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getRefMsgId());
        // Each nullable text column is bound as SQL NULL when its getter returns null, because
        // bindString rejects null.
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getRefContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRefContent());
        }
        if (value.getMentionIds() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMentionIds());
        }
        if (value.getMentionData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMentionData());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below map any
        // nonzero value back to true.
        _tmp = value.isTodo() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getRefType());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recall_msg WHERE msg_id =? and m_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose m_id differs from the argument, so only that m_id's rows remain;
        // with rows for m_id 5 and 7, passing 5 deletes the rows for 7.
        final String _query = "DELETE FROM recall_msg WHERE m_id != ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecallMsgEntity recallMsgEntity) {
    // Throws if the current thread is inside a suspending transaction, which this blocking call
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert did not throw; endTransaction then
      // commits, or rolls back after a failure.
      __insertionAdapterOfRecallMsgEntity.insert(recallMsgEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long mid, final long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The SQL names msg_id first, so msgId binds to index 1 and mid to index 2, the reverse of the
    // parameter order.
    _stmt.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws, so later
      // calls can still acquire it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAllCache(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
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
  public LiveData<RecallMsgEntity> findRecallMsg(final long mid, final long msgId) {
    final String _sql = "select * FROM recall_msg WHERE msg_id =? and m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // The tracker re-runs the callable whenever a write invalidates recall_msg and passes the new
    // result to observers; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recall_msg"}, false, new Callable<RecallMsgEntity>() {
      @Override
      public RecallMsgEntity call() throws Exception {
        // The same bound query is reused on every re-run, so it is not released after each call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name and throw if a column is missing from the
          // result.
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfRefMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_msg_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfRefContent = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_content");
          final int _cursorIndexOfMentionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_ids");
          final int _cursorIndexOfMentionData = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_data");
          final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_todo");
          final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
          final RecallMsgEntity _result;
          // Only the first row is mapped; with no match the LiveData value becomes null.
          if(_cursor.moveToFirst()) {
            _result = new RecallMsgEntity();
            _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
            _result.setMid(_cursor.getLong(_cursorIndexOfMid));
            _result.setRefMsgId(_cursor.getLong(_cursorIndexOfRefMsgId));
            _result.setContent(_cursor.getString(_cursorIndexOfContent));
            _result.setRefContent(_cursor.getString(_cursorIndexOfRefContent));
            _result.setMentionIds(_cursor.getString(_cursorIndexOfMentionIds));
            _result.setMentionData(_cursor.getString(_cursorIndexOfMentionData));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTodo);
            _result.setTodo(_tmp != 0);
            _result.setRefType(_cursor.getInt(_cursorIndexOfRefType));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable is garbage-collected, because every
        // re-run needs it until then.
        _statement.release();
      }
    });
  }

  @Override
  public RecallMsgEntity findRecallMsgCommon(final long mid, final long msgId) {
    final String _sql = "select * FROM recall_msg WHERE msg_id =? and m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // Runs synchronously on the caller's thread, unlike the LiveData variant above.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfRefMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfRefContent = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_content");
      final int _cursorIndexOfMentionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_ids");
      final int _cursorIndexOfMentionData = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_data");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_todo");
      final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
      final RecallMsgEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new RecallMsgEntity();
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setMid(_cursor.getLong(_cursorIndexOfMid));
        _result.setRefMsgId(_cursor.getLong(_cursorIndexOfRefMsgId));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setRefContent(_cursor.getString(_cursorIndexOfRefContent));
        _result.setMentionIds(_cursor.getString(_cursorIndexOfMentionIds));
        _result.setMentionData(_cursor.getString(_cursorIndexOfMentionData));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTodo);
        _result.setTodo(_tmp != 0);
        _result.setRefType(_cursor.getInt(_cursorIndexOfRefType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are released here because this query runs only once.
      _statement.release();
    }
  }
}
