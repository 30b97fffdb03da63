package com.norvavio.woa.sdk.db.dao.todo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.todo.TodoChatRelativeDraft;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TodoChatRelativeDraftDao_Impl implements TodoChatRelativeDraftDao {
  // Database that every statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Writes a whole draft row; its SQL and column binding are defined in the constructor.
  private final EntityInsertionAdapter<TodoChatRelativeDraft> __insertionAdapterOfTodoChatRelativeDraft;

  // Reusable UPDATE that rewrites only the content column of one chat's draft.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDraft;

  // Reusable DELETE that matches on create_time alone, so it ignores mid.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeforeTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TodoChatRelativeDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTodoChatRelativeDraft = new EntityInsertionAdapter<TodoChatRelativeDraft>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that clashes with the new one on a unique constraint
        // before inserting it. nullif turns an id of 0 into NULL, so a draft whose id was never
        // set does not store 0 as its id.
        return "INSERT OR REPLACE INTO `todo_chat_relative_draft` (`id`,`mid`,`create_time`,`chat_id`,`chat_name`,`content`,`members`,`end_time`,`day_item_type`,`has_end_time`,`has_notify_time`,`notification_days_offset`,`notification_hours_before`,`notification_minutes_before`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TodoChatRelativeDraft value) {
        // Bind indexes must follow the column list in the INSERT above, starting at 1: id is 1,
        // mid 2, create_time 3, chat_id 4.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getChatId());
        // The three text columns take an explicit NULL when the getter returns null, because
        // bindString does not accept null.
        if (value.getChatName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getMembers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMembers());
        }
        // The day-type, flag and notification offset values are int getters widened to long for
        // binding.
        stmt.bindLong(8, value.getEndTime());
        stmt.bindLong(9, value.getDayItemType());
        stmt.bindLong(10, value.getHasEndTime());
        stmt.bindLong(11, value.getHasNotifyTime());
        stmt.bindLong(12, value.getNotificationDaysOffset());
        stmt.bindLong(13, value.getNotificationHoursBefore());
        stmt.bindLong(14, value.getNotificationMinutesBefore());
      }
    };
    this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The last placeholder gets the same text as the first, so rows that already hold it are
        // left alone. For example, stored "buy milk" and new "buy milk" gives 0 rows changed. IS
        // NOT also compares NULLs, so NULL against NULL matches nothing, while NULL against "x" is
        // updated. A missing draft is never created here.
        final String _query = "UPDATE todo_chat_relative_draft SET content = ? WHERE chat_id = ? AND mid=? AND content IS NOT ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM todo_chat_relative_draft WHERE chat_id = ? AND mid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict. With 1000 bound, a row at 999 is deleted and a row at 1000 is
        // kept.
        final String _query = "DELETE FROM todo_chat_relative_draft WHERE create_time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, only rows for the given mid are removed.
        final String _query = "DELETE FROM todo_chat_relative_draft WHERE mid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertDraft(final TodoChatRelativeDraft draft) {
    // Fails fast if this blocking call is made while a suspending Room transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    try {
      __insertionAdapterOfTodoChatRelativeDraft.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDraft(final long mid, final long chatId, final String content) {
    __db.assertNotSuspendingTransaction();
    // acquire lends out the shared compiled statement, which is why release sits in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraft.acquire();
    int _argIndex = 1;
    // content fills two placeholders, the new value and the IS NOT guard, so both bind it the same
    // way, with null bound as NULL.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 4;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is discarded, so callers cannot tell whether any draft was
      // updated.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so later calls can
      // reuse it.
      __preparedStmtOfUpdateDraft.release(_stmt);
    }
  }

  @Override
  public void deleteDraft(final long mid, final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraft.acquire();
    int _argIndex = 1;
    // Placeholders follow the SQL order, chat_id then mid, which is the reverse of the parameter
    // order.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDraft.release(_stmt);
    }
  }

  @Override
  public void deleteAllBeforeTime(final long timeBefore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeforeTime.acquire();
    int _argIndex = 1;
    // timeBefore must use the same units as the stored create_time values for the cutoff to mean
    // anything.
    _stmt.bindLong(_argIndex, timeBefore);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBeforeTime.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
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
  public TodoChatRelativeDraft getDraft(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM todo_chat_relative_draft WHERE chat_id = ? AND mid=? LIMIT 1";
    // Pooled query object sized for two arguments; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal and without copying the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name and throws if the result lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_name");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDayItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "day_item_type");
      final int _cursorIndexOfHasEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "has_end_time");
      final int _cursorIndexOfHasNotifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "has_notify_time");
      final int _cursorIndexOfNotificationDaysOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_days_offset");
      final int _cursorIndexOfNotificationHoursBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_hours_before");
      final int _cursorIndexOfNotificationMinutesBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_minutes_before");
      final TodoChatRelativeDraft _result;
      // LIMIT 1 with no ORDER BY means that, if several rows match, which one comes back is not
      // fixed.
      if(_cursor.moveToFirst()) {
        _result = new TodoChatRelativeDraft();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setMid(_cursor.getLong(_cursorIndexOfMid));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        _result.setChatName(_cursor.getString(_cursorIndexOfChatName));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setMembers(_cursor.getString(_cursorIndexOfMembers));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setDayItemType(_cursor.getInt(_cursorIndexOfDayItemType));
        _result.setHasEndTime(_cursor.getInt(_cursorIndexOfHasEndTime));
        _result.setHasNotifyTime(_cursor.getInt(_cursorIndexOfHasNotifyTime));
        _result.setNotificationDaysOffset(_cursor.getInt(_cursorIndexOfNotificationDaysOffset));
        _result.setNotificationHoursBefore(_cursor.getInt(_cursorIndexOfNotificationHoursBefore));
        _result.setNotificationMinutesBefore(_cursor.getInt(_cursorIndexOfNotificationMinutesBefore));
      } else {
        // No matching row gives null rather than an empty draft.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
