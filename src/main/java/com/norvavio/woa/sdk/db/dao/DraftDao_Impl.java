/*
 * Implements DraftDao against the draft table of the given RoomDatabase. Inserts go through one
 * INSERT OR REPLACE adapter, the deletes use two reusable statements, and the lookup uses a pooled
 * query. Each write runs in its own transaction that commits only when the statement returns. In
 * delete and findDraftCommon the chatId argument is matched against the id column and mId against
 * m_id, so callers must pass values with that meaning.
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

import com.norvavio.woa.sdk.db.entity.DraftEntity;

import java.util.List;

public final class DraftDao_Impl extends DraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DraftEntity> __insertionAdapterOfDraftEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftEntity = new EntityInsertionAdapter<DraftEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine columns whose order sets the parameter indexes in bind; a conflicting row is
        // replaced, so saving a draft again overwrites it.
        return "INSERT OR REPLACE INTO `draft` (`id`,`m_id`,`content`,`time`,`ref_msg_id`,`ref_msg_content`,`mention_id`,`mention_data`,`is_todo`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMid());
        // Nullable text columns 3, 6, 7 and 8 take bindNull because bindString rejects null.
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getRefMsgId());
        if (value.getRefMsgContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRefMsgContent());
        }
        if (value.getMentionIds() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMentionIds());
        }
        if (value.getMentionData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMentionData());
        }
        final int _tmp;
        // is_todo is stored as 1 or 0, and findDraftCommon reads any nonzero value as true.
        _tmp = value.isTodo() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM draft WHERE id = ? and m_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every draft whose m_id differs from the argument and keeps only that m_id's
        // drafts; for example mid 7 removes rows with m_id 3 or 9 and keeps every row with m_id 7.
        final String _query = "DELETE FROM draft WHERE m_id != ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DraftEntity> drafts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so if any row fails the earlier rows are rolled
      // back too.
      __insertionAdapterOfDraftEntity.insert(drafts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DraftEntity draftEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDraftEntity.insert(draftEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long mId, final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Parameter 1 is the id column, so chatId goes there and mId goes to m_id in parameter 2.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mId);
    __db.beginTransaction();
    try {
      // The shared statement is released in finally after the transaction ends, so a failed delete
      // still frees it for the next call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public DraftEntity findDraftCommon(final long mId, final long chatId) {
    // Uses the same filter and binding as delete, so a draft found here is exactly the row delete
    // would remove.
    final String _sql = "select * FROM draft WHERE id = ? and m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRefMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_msg_id");
      final int _cursorIndexOfRefMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_msg_content");
      final int _cursorIndexOfMentionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_id");
      final int _cursorIndexOfMentionData = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_data");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_todo");
      final DraftEntity _result;
      // Only the first matching row is mapped; the method returns null when there is none.
      if (_cursor.moveToFirst()) {
        _result = new DraftEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setMid(_cursor.getLong(_cursorIndexOfMid));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setRefMsgId(_cursor.getLong(_cursorIndexOfRefMsgId));
        _result.setRefMsgContent(_cursor.getString(_cursorIndexOfRefMsgContent));
        _result.setMentionIds(_cursor.getString(_cursorIndexOfMentionIds));
        _result.setMentionData(_cursor.getString(_cursorIndexOfMentionData));
        final boolean _tmpIsTodo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTodo);
        _tmpIsTodo = _tmp != 0;
        _result.setTodo(_tmpIsTodo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
