/*
 * Maps DownloadTask objects to and from the download_task table through the RoomDatabase passed to
 * the constructor. Writes go through one insert-or-replace adapter and three reusable delete
 * statements. Each write runs in its own transaction that is marked successful only after the
 * statement returns, so a throw rolls it back. Reads bind arguments to a pooled query and copy
 * cursor columns, looked up by name, into new DownloadTask objects. Single-row lookups return null
 * when nothing matches, the list lookup returns an empty list, and every statement, query and
 * cursor is released in a finally block even on failure.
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

import com.norvavio.woa.sdk.db.entity.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond the database and the prepared statements, which are built once in the
 * constructor and reused by every call on this instance.
 */
public final class DownLoadTaskDao_Impl implements DownLoadTaskDao {
  /**
   * Database every method runs against; each write opens and ends its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes all thirteen columns with INSERT OR REPLACE, so inserting a task that conflicts with an
   * existing row on a unique or primary key overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<DownloadTask> __insertionAdapterOfDownloadTask;

  /**
   * Compiled once and reused by deleteAllDoading; each acquire must be paired with a release so
   * the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDoading;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Adds the storeKey condition to the msg_id delete and backs the two-argument delete overload.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  public DownLoadTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadTask = new EntityInsertionAdapter<DownloadTask>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based parameter indexes used in bind below; adding or
        // reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `download_task` (`id`,`task_id`,`msg_id`,`url`,`dist`,`state`,`size`,`current`,`complete_time`,`chat_id`,`is_attachment_download`,`file_display_name`,`storeKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
        // id, task_id and msg_id are bound as numbers with no null branch, unlike the text columns
        // below.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskID());
        stmt.bindLong(3, value.getMsgId());
        // Nullable strings get an explicit bindNull because bindString rejects null; the same
        // pattern repeats for columns 5, 12 and 13.
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getDist() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDist());
        }
        stmt.bindLong(6, value.getState());
        stmt.bindLong(7, value.getSize());
        stmt.bindLong(8, value.getCurrent());
        stmt.bindLong(9, value.getComplete_time());
        stmt.bindLong(10, value.getChatId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below map any nonzero value back to true.
        _tmp = value.isAttachmentDownload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getDisplayName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplayName());
        }
        if (value.getStoreKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStoreKey());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDoading = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose state is 0, the same filter getAllDownloadingTask uses, so after
        // this call that list comes back empty.
        final String _query = "DELETE FROM download_task where state = 0 ";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows with the given msg_id regardless of their storeKey.
        final String _query = "DELETE FROM download_task WHERE msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_task WHERE msg_id = ? and storeKey = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DownloadTask downloadTask) {
    __db.assertNotSuspendingTransaction();
    // Wrapping even a single insert in a transaction lets it join any transaction the caller
    // already holds, so an outer rollback undoes it too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadTask.insert(downloadTask);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDoading() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and given back in finally after
    // it ends, so a failed delete still frees it for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDoading.acquire();
    __db.beginTransaction();
    try {
      // The affected row count is discarded, so callers cannot tell whether any row was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDoading.release(_stmt);
    }
  }

  /**
   * Deletes every task for msgId whatever its storeKey; the two-argument overload removes only the
   * row for one storeKey.
   */
  @Override
  public void delete(final long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The same statement object is reused across calls, so each call binds its argument again
    // before executing.
    _stmt.bindLong(_argIndex, msgId);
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
  public void delete(final long msgId, final String storeKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    _argIndex = 2;
    // A null storeKey binds SQL NULL, and storeKey = NULL is never true in SQL, so a null key
    // deletes nothing, not even rows whose storeKey is null.
    if (storeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storeKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  /**
   * Looks up by the id column and returns a fully populated task, or null when no row has that id.
   */
  @Override
  public DownloadTask find(final long id) {
    final String _sql = "select * from download_task where id = ?";
    // Takes a pooled query sized for one argument; it has to be released after the cursor is
    // closed, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is used directly and the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once before any row is read, so a renamed or dropped
      // column throws here instead of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDist = CursorUtil.getColumnIndexOrThrow(_cursor, "dist");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfIsAttachmentDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attachment_download");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_display_name");
      final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
      final DownloadTask _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DownloadTask();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setTaskID(_cursor.getInt(_cursorIndexOfTaskID));
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setDist(_cursor.getString(_cursorIndexOfDist));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setCurrent(_cursor.getLong(_cursorIndexOfCurrent));
        _result.setComplete_time(_cursor.getLong(_cursorIndexOfCompleteTime));
        _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        final boolean _tmpIsAttachmentDownload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachmentDownload);
        // Any nonzero stored value becomes true, for example 1 gives true and 0 gives false.
        _tmpIsAttachmentDownload = _tmp != 0;
        _result.setAttachmentDownload(_tmpIsAttachmentDownload);
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setStoreKey(_cursor.getString(_cursorIndexOfStoreKey));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement hands both back even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * If several rows share this msg_id, for example with different storeKey values, only the first
   * is returned, and without ORDER BY SQL does not define which row that is.
   */
  @Override
  public DownloadTask getByMsgId(final long mid) {
    final String _sql = "select * from download_task where msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDist = CursorUtil.getColumnIndexOrThrow(_cursor, "dist");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfIsAttachmentDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attachment_download");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_display_name");
      final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
      final DownloadTask _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadTask();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setTaskID(_cursor.getInt(_cursorIndexOfTaskID));
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setDist(_cursor.getString(_cursorIndexOfDist));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setCurrent(_cursor.getLong(_cursorIndexOfCurrent));
        _result.setComplete_time(_cursor.getLong(_cursorIndexOfCompleteTime));
        _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        final boolean _tmpIsAttachmentDownload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachmentDownload);
        _tmpIsAttachmentDownload = _tmp != 0;
        _result.setAttachmentDownload(_tmpIsAttachmentDownload);
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setStoreKey(_cursor.getString(_cursorIndexOfStoreKey));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the lookup to one msg_id and storeKey pair, the same filter the two-argument delete
   * uses.
   */
  @Override
  public DownloadTask getByMsgId(final long mid, final String storeKey) {
    final String _sql = "select * from download_task where msg_id = ? and storeKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // As in the two-argument delete, a null storeKey binds SQL NULL and matches no row, so this
    // method then returns null.
    if (storeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDist = CursorUtil.getColumnIndexOrThrow(_cursor, "dist");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfIsAttachmentDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attachment_download");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_display_name");
      final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
      final DownloadTask _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadTask();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setTaskID(_cursor.getInt(_cursorIndexOfTaskID));
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setDist(_cursor.getString(_cursorIndexOfDist));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setCurrent(_cursor.getLong(_cursorIndexOfCurrent));
        _result.setComplete_time(_cursor.getLong(_cursorIndexOfCompleteTime));
        _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        final boolean _tmpIsAttachmentDownload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachmentDownload);
        _tmpIsAttachmentDownload = _tmp != 0;
        _result.setAttachmentDownload(_tmpIsAttachmentDownload);
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setStoreKey(_cursor.getString(_cursorIndexOfStoreKey));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every task in state 0 as a new list; with no such rows the list is empty, not null.
   */
  @Override
  public List<DownloadTask> getAllDownloadingTask() {
    final String _sql = "select * from download_task where state = 0";
    // Zero arguments, because the state filter is written into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDist = CursorUtil.getColumnIndexOrThrow(_cursor, "dist");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfIsAttachmentDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attachment_download");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_display_name");
      final int _cursorIndexOfStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storeKey");
      // getCount presizes the list to the number of matching rows, so adding them all does not
      // grow it.
      final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final DownloadTask _item;
        _item = new DownloadTask();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setTaskID(_cursor.getInt(_cursorIndexOfTaskID));
        _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setDist(_cursor.getString(_cursorIndexOfDist));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setCurrent(_cursor.getLong(_cursorIndexOfCurrent));
        _item.setComplete_time(_cursor.getLong(_cursorIndexOfCompleteTime));
        _item.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        final boolean _tmpIsAttachmentDownload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachmentDownload);
        _tmpIsAttachmentDownload = _tmp != 0;
        _item.setAttachmentDownload(_tmpIsAttachmentDownload);
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setStoreKey(_cursor.getString(_cursorIndexOfStoreKey));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
