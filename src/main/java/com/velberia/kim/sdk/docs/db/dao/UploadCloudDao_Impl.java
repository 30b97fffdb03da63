/*
 * Reads and writes upload-status rows in kim_upload_cloud_tab through Room. Both insert overloads
 * run the shared insertion adapter inside one transaction each. The finders build a bound
 * RoomSQLiteQuery, run it with DBUtil.query and turn each row into an entity through readEntity.
 * The two chat-and-message lookups share byChatAndMessage: one returns the first match at once,
 * and the other wraps the same query in a LiveData that reruns whenever the table changes. The
 * blocking paths call assertNotSuspendingTransaction before touching the database; the LiveData
 * query runs later on Room's own executor.
 */
package com.velberia.kim.sdk.docs.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.docs.db.entity.UploadCloudEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of UploadCloudDao over kim_upload_cloud_tab (one row per chat and
 * message, replaced on each insert).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadCloudDao_Impl implements UploadCloudDao {
  private final RoomDatabase __db;

  // Built once with the database and reused by both insert overloads, so the SQL and the binding
  // order live in one place.
  private final EntityInsertionAdapter<UploadCloudEntity> __insertionAdapterOfUploadCloudEntity;

  public UploadCloudDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadCloudEntity = new EntityInsertionAdapter<UploadCloudEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind in column order: chat_id 1, msg_id 2, status 3, progress 4, id 5.
        // nullif turns an id of 0 into NULL, so an entity that was never stored is written without
        // an explicit id, while one read back with, say, id 7 is written with 7 and a conflicting
        // row is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `kim_upload_cloud_tab` (`chat_id`,`msg_id`,`status`,`progress`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadCloudEntity value) {
        // Null ids are bound as SQL NULL because bindString does not accept null.
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        // status and progress are ints widened to long; id goes to placeholder 5, where the SQL
        // maps 0 to NULL.
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getProgress());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(final UploadCloudEntity entity) {
    // Room rejects blocking calls made inside a suspending transaction, so the check runs before
    // this transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only when the insert returns normally, so a failing
    // insert is rolled back by endTransaction in finally.
    try {
      __insertionAdapterOfUploadCloudEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UploadCloudEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any element fails, none of the rows are
      // kept.
      __insertionAdapterOfUploadCloudEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UploadCloudEntity findUploadCloudStatusCommon(final String chatId, final String msgId) {
    // A null chatId or msgId is bound as NULL, and chat_id = NULL is never true in SQL, so such a
    // lookup finds no row and this method returns null.
    final RoomSQLiteQuery _statement = byChatAndMessage(chatId, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read; with no match the result is null.
      return _cursor.moveToFirst() ? readEntity(_cursor) : null;
    } finally {
      // The statement serves this one query only, so it is released at once, unlike in the
      // LiveData variant.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UploadCloudEntity> findUploadCloudStatus(final String chatId, final String msgId) {
    final RoomSQLiteQuery _statement = byChatAndMessage(chatId, msgId);
    // The callable reruns each time the invalidation tracker reports a change to
    // kim_upload_cloud_tab, reusing the same bound statement, so the statement is released only in
    // finalize and not after each run; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"kim_upload_cloud_tab"}, false, new Callable<UploadCloudEntity>() {
      @Override
      public UploadCloudEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The LiveData emits null while no row matches the chat and message.
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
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
  public List<UploadCloudEntity> findUploadCloudStatus(final int status) {
    final String _sql = "SELECT * FROM kim_upload_cloud_tab WHERE status = ?";
    // acquire reserves a pooled statement with one argument slot; it goes back to the pool in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; with no row for that status the method returns an empty list,
      // not null.
      final List<UploadCloudEntity> _result = new ArrayList<UploadCloudEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by the blocking and LiveData lookups so both bind chatId to slot 1 and msgId to slot 2
  // the same way; the caller owns the returned statement and must release it.
  private static RoomSQLiteQuery byChatAndMessage(final String chatId, final String msgId) {
    final String _sql = "SELECT * FROM kim_upload_cloud_tab WHERE chat_id = ? AND msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (chatId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chatId);
    }
    if (msgId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, msgId);
    }
    return _statement;
  }

  private static UploadCloudEntity readEntity(final Cursor _cursor) {
    // Column indexes are looked up by name for each row, so the mapping does not depend on the
    // column order of SELECT *; a missing column throws.
    final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
    final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    // The constructor takes chat id, message id, status and progress; the id is set afterwards
    // because it is not a constructor argument.
    final UploadCloudEntity _item = new UploadCloudEntity(
        _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId),
        _cursor.isNull(_cursorIndexOfMsgId) ? null : _cursor.getString(_cursorIndexOfMsgId),
        _cursor.getInt(_cursorIndexOfStatus),
        _cursor.getInt(_cursorIndexOfProgress));
    _item.setId(_cursor.getLong(_cursorIndexOfId));
    return _item;
  }
}
