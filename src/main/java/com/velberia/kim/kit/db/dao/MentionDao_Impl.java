/*
 * Tracks chats in the mention table; each row holds a chat id and a read_seq value. Rows go in
 * through an INSERT OR REPLACE adapter. They come out either as LiveData of all rows with the
 * highest read_seq first, or as a one-shot list of distinct chat ids. They leave through a full
 * delete or a delete of rows below a cutoff. Every write runs in its own transaction, which rolls
 * back if the statement throws.
 */
package com.velberia.kim.kit.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.MentionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the mention table (the chats whose @-mentions are not read yet, with the read position).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MentionDao_Impl implements MentionDao {
  private final RoomDatabase __db;

  // Binds id, chat_id and read_seq in column order. nullif turns an id of 0 into NULL, and a row
  // that conflicts on a unique constraint is replaced.
  private final EntityInsertionAdapter<MentionEntity> __insertionAdapterOfMentionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Compiled delete for clearDailyOver24H; the cutoff is computed inside the SQL from the bound
  // now value.
  private final SharedSQLiteStatement __preparedStmtOfClearDailyOver24H;

  public MentionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMentionEntity = new EntityInsertionAdapter<MentionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mention` (`id`,`chat_id`,`read_seq`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final MentionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        stmt.bindLong(3, value.getReadSeq());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM mention";
        return _query;
      }
    };
    this.__preparedStmtOfClearDailyOver24H = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM mention where read_seq < (? - 86400000)";
        return _query;
      }
    };
  }

  @Override
  public void saveMention(final MentionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMentionEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are inserted in one transaction, so a failure part way through leaves none of
  // them stored.
  @Override
  public void saveMentions(final List<MentionEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMentionEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits every mention row sorted by read_seq from highest to lowest, and re-queries whenever the
  // mention table changes. The statement is released only in finalize because the LiveData may run
  // it many times.
  @Override
  public LiveData<List<MentionEntity>> getMentions() {
    final String _sql = "select * from mention order by read_seq desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return __db.getInvalidationTracker().createLiveData(new String[]{"mention"}, false, new Callable<List<MentionEntity>>() {
      @Override
      public List<MentionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        // Indexes are found by name because the query selects *, and a missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "read_seq");
        final List<MentionEntity> _result = new ArrayList<MentionEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MentionEntity _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpChatId;
          if (_cursor.isNull(_cursorIndexOfChatId)) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
          }
          final long _tmpReadSeq;
          _tmpReadSeq = _cursor.getLong(_cursorIndexOfReadSeq);
          _item = new MentionEntity(_tmpId,_tmpChatId,_tmpReadSeq);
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

  // Runs once on the calling thread. DISTINCT collapses several rows for the same chat into one
  // entry, and null chat_ids appear as a single null element.
  @Override
  public List<String> getMentionChatIds() {
    final String _sql = "select distinct chat_id from mention";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes every mention row regardless of read_seq.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes rows whose read_seq is more than 86400000 below now, so now must be in the same unit
  // as read_seq. With now = 100000000 the cutoff is 13600000: a row at 13599999 is deleted and one
  // at 13600000 stays.
  @Override
  public void clearDailyOver24H(final long now) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDailyOver24H.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, now);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDailyOver24H.release(_stmt);
    }
  }

  // No type converters are used, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
