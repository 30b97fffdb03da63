/*
 * Implements DutySeatDao on the seats table of the shared RoomDatabase. Writes bind a SeatsEntity
 * or its arguments into a statement and run it inside a transaction that is committed only when no
 * exception is thrown, so a failing call leaves the table unchanged. One-shot reads go through
 * readOne, or straight to readAll, under the same transaction pattern. The LiveData reads hand
 * their query to the invalidation tracker, which re-runs it whenever seats changes. Every read
 * maps rows by column name in readAll, and each public method first asserts it is not called
 * inside a suspending transaction.
 */
package com.velberia.kim.sdk.seats.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.seats.db.entity.SeatsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DutySeatDao_Impl extends DutySeatDao {
  // Database that all statements, transactions and the invalidation tracker belong to; every
  // method opens its transaction on it.
  private final RoomDatabase __db;

  // Insert statement for whole SeatsEntity rows, reused by both insert methods.
  private final EntityInsertionAdapter<SeatsEntity> __insertionAdapterOfSeatsEntity;

  // Pooled statements: acquire hands out a compiled statement and release gives it back, so each
  // call must release in finally even when execution throws.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnReadCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DutySeatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeatsEntity = new EntityInsertionAdapter<SeatsEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a table constraint instead of failing, and
        // the skipped row gets -1 as its id from insertAndReturnId.
        return "INSERT OR IGNORE INTO `seats` (`id`,`name`,`avatar`,`dutyStatus`,`desc`,`unreadCount`,`createTime`,`companyId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeatsEntity value) {
        // Indices 1 to 8 follow the column list of the INSERT above; changing either one alone
        // stores values in the wrong columns.
        stmt.bindString(1, value.getSeatId());
        stmt.bindString(2, value.getSeatName());
        stmt.bindString(3, value.getSeatAvatar());
        stmt.bindLong(4, value.getDutyStatus());
        stmt.bindString(5, value.getDesc());
        stmt.bindLong(6, value.getUnreadCount());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindString(8, value.getCompanyId());
      }
    };
    this.__preparedStmtOfUpdateUnReadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes no row when the id is not in the table.
        return "Update seats set unreadCount = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM seats";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM seats WHERE id = ?";
      }
    };
  }

  // Returns the new row id, or -1 when OR IGNORE skipped the seat.
  @Override
  public long insertDutySeat(final SeatsEntity seat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSeatsEntity.insertAndReturnId(seat);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All seats go in one transaction: an exception on any row skips setTransactionSuccessful, so
  // endTransaction rolls back the earlier rows too. The ids come back in input order, with -1 for
  // each ignored seat; an empty list gives an empty result.
  @Override
  public List<Long> insertAllDutySeats(final List<SeatsEntity> seats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfSeatsEntity.insertAndReturnIdsList(seats);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUnReadCount(final String seatId, final int unreadCount) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens; index 1 is the new count and index 2 the id,
    // in the order of the placeholders in the UPDATE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnReadCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unreadCount);
    _argIndex = 2;
    _stmt.bindString(_argIndex, seatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnReadCount.release(_stmt);
    }
  }

  // Removes every seat, whatever its duty status.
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

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    __db.beginTransaction();
    try {
      // A missing id deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SeatsEntity>> getOnDutySeats() {
    // Only seats with dutyStatus 2; the list is re-read whenever the seats table changes.
    final String _sql = "SELECT * FROM seats where dutyStatus = 2";
    return seatsLiveData(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public LiveData<Integer> unReadCountTotalWithLiveData() {
    // SUM over no rows yields NULL, not 0: with on-duty seats holding 3 and 4 unread the value is
    // 7, and with no on-duty seat it is null, which callers must handle.
    final String _sql = "SELECT SUM(unreadCount) as unreadCountTotal FROM seats where dutyStatus = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs outside a transaction (false) and reruns each time the tracker reports a
    // write to seats.
    return __db.getInvalidationTracker().createLiveData(new String[]{"seats"}, false, new Callable<Integer>() {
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

      // The statement stays acquired as long as the callable can rerun it and is released only
      // when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SeatsEntity> loadDutySeats() {
    // At most 100 rows; with no ORDER BY, which 100 come back when there are more is up to SQLite.
    final String _sql = "SELECT * FROM seats limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<SeatsEntity> _result = readAll(_cursor);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same query and result as getSeat.
  @Override
  public SeatsEntity getSeatById(final String id) {
    return readOne("SELECT * FROM seats WHERE id = ?", id);
  }

  @Override
  public LiveData<List<SeatsEntity>> getSeats() {
    final String _sql = "SELECT * FROM seats";
    return seatsLiveData(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public SeatsEntity getSeat(final String seatId) {
    return readOne("SELECT * FROM seats WHERE id = ?", seatId);
  }

  // Binds the id to the query's single placeholder and returns the first mapped row, or null when
  // no seat has that id; readOne(sql, "s1") with no row s1 gives null.
  private SeatsEntity readOne(final String _sql, final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<SeatsEntity> _rows = readAll(_cursor);
        __db.setTransactionSuccessful();
        return _rows.isEmpty() ? null : _rows.get(0);
      } finally {
        _cursor.close();
        // Released here because the statement is used once, unlike the ones held by the LiveData
        // queries.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Takes over the statement: it is released in finalize, not after each run, since the LiveData
  // reruns it on every change to seats.
  private LiveData<List<SeatsEntity>> seatsLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"seats"}, false, new Callable<List<SeatsEntity>>() {
      @Override
      public List<SeatsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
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

  // Looks each column index up by name once, so the column order of SELECT * does not matter, and
  // a missing column throws. Rows are read from the cursor's current position onward, which must
  // be before the first row.
  private static List<SeatsEntity> readAll(final Cursor _cursor) {
    final int _cursorIndexOfSeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSeatName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfSeatAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    final int _cursorIndexOfDutyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyStatus");
    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
    // Sized to the row count so the list does not grow while filling.
    final List<SeatsEntity> _result = new ArrayList<SeatsEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final SeatsEntity _item = new SeatsEntity();
      _item.setSeatId(_cursor.getString(_cursorIndexOfSeatId));
      _item.setSeatName(_cursor.getString(_cursorIndexOfSeatName));
      _item.setSeatAvatar(_cursor.getString(_cursorIndexOfSeatAvatar));
      _item.setDutyStatus(_cursor.getInt(_cursorIndexOfDutyStatus));
      _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
      _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
      _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
      _item.setCompanyId(_cursor.getString(_cursorIndexOfCompanyId));
      _result.add(_item);
    }
    return _result;
  }

  // The seats table needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
