/*
 * Stores and observes rows of vote2_table, each holding an id, vote_id, item_id and chooser_id.
 * insert writes one Vote2Entity in a transaction that commits only if no exception is thrown. Both
 * findVoteCount overloads bind their arguments once, when called, and return LiveData whose query
 * the invalidation tracker reruns after every write to vote2_table, so an insert updates both
 * observed results.
 */
package com.velberia.kim.sdk.vote2.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Vote2Dao_Impl implements Vote2Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Vote2Entity> __insertionAdapterOfVote2Entity;

  public Vote2Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVote2Entity = new EntityInsertionAdapter<Vote2Entity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, letting the AUTOINCREMENT key assign a fresh
        // id; a nonzero id is stored as given, and if that id is already taken OR IGNORE drops the
        // row without error.
        return "INSERT OR IGNORE INTO `vote2_table` (`id`,`vote_id`,`item_id`,`chooser_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vote2Entity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVoteId());
        stmt.bindString(3, value.getItemId());
        stmt.bindLong(4, value.getChooserId());
      }
    };
  }

  // Returns nothing, so a row dropped by OR IGNORE cannot be told apart from a stored one.
  @Override
  public void insert(final Vote2Entity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVote2Entity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row of the vote, not a number; the count is the list size.
  @Override
  public LiveData<List<Vote2Entity>> findVoteCount(final long voteId) {
    final String _sql = "select * from vote2_table where vote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voteId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"vote2_table"}, false, new Callable<List<Vote2Entity>>() {
      @Override
      public List<Vote2Entity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfChooserId = CursorUtil.getColumnIndexOrThrow(_cursor, "chooser_id");
          final List<Vote2Entity> _result = new ArrayList<Vote2Entity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Arguments follow the constructor order id, voteId, itemId, chooserId.
            _result.add(new Vote2Entity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfVoteId),
                _cursor.getString(_cursorIndexOfItemId), _cursor.getLong(_cursorIndexOfChooserId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound statement until the callable is garbage-collected, because each rerun
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> findVoteCount(final long voteId, final String itemId) {
    // count(*) always returns one row, so the value is the number of matching rows: with rows (5,
    // "a"), (5, "a") and (5, "b"), findVoteCount(5, "a") gives 2 and findVoteCount(6, "a") gives
    // 0.
    final String _sql = "select count(*) from vote2_table where vote_id = ? and item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, voteId);
    _argIndex = 2;
    _statement.bindString(_argIndex, itemId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"vote2_table"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        _statement.release();
      }
    });
  }

  // vote2_table needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
