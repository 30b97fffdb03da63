/*
 * Stores and queries KDFileLockEntity rows in file_process_lock through Room, each pairing a
 * fileName with a lock_process value. Calls take a Kotlin Continuation. Lookups return one lock by
 * file name or all locks, and deletes remove locks by file name, by process or all at once. Writes
 * pass through write, which runs them inside a transaction, and the three deletes share execute,
 * which binds their optional argument by runtime type. Entities are bound through bindEntity,
 * whose nullable id lets an insert leave key assignment to SQLite.
 */
package cn.norvavio.sdklib.basicability.dbstorage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileLockEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the file_process_lock table that KDDocumentDatabase_Impl creates (id, fileName,
 * lock_process); a null id lets SQLite assign the next one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KDFileLockDao_Impl implements KDFileLockDao {
  private final RoomDatabase __db;

  // Used by insert; INSERT OR REPLACE makes a conflicting key overwrite the stored lock instead of
  // failing.
  private final EntityInsertionAdapter<KDFileLockEntity> __insertionAdapterOfKDFileLockEntity;

  // Used by update; rows are matched on id, so the entity must carry the id of an existing row.
  private final EntityDeletionOrUpdateAdapter<KDFileLockEntity> __updateAdapterOfKDFileLockEntity;

  // Three shared deletes, each compiled once by statement and handed out through acquire/release
  // in execute.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProcess;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;


  public KDFileLockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKDFileLockEntity = new EntityInsertionAdapter<KDFileLockEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_process_lock` (`id`,`fileName`,`lock_process`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDFileLockEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfKDFileLockEntity = new EntityDeletionOrUpdateAdapter<KDFileLockEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `file_process_lock` SET `id` = ?,`fileName` = ?,`lock_process` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDFileLockEntity value) {
        bindEntity(stmt, value);
        // Placeholder 4 is the WHERE id. A null id binds NULL, and since id = NULL is never true
        // in SQL, updating an entity without an id changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteByFileName = statement(__db, "DELETE FROM file_process_lock WHERE fileName = ?");
    this.__preparedStmtOfDeleteProcess = statement(__db, "DELETE FROM file_process_lock WHERE lock_process = ?");
    this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM file_process_lock");
  }

  // Wraps fixed SQL in a SharedSQLiteStatement so that each delete reuses one compiled statement.
  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Fills placeholders 1 to 3 in the column order used by both the insert SQL and the update SET
  // list.
  private static void bindEntity(SupportSQLiteStatement stmt, KDFileLockEntity value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    bindString(stmt, 2, value.getFileName());
    bindString(stmt, 3, value.getLockProcess());
  }

  private static String readString(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static KDFileLockEntity readEntity(Cursor cursor) {
    // The id column is read with a null check so a NULL id comes back as null instead of a number.
    final int _idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    return new KDFileLockEntity(
        cursor.isNull(_idIndex) ? null : cursor.getLong(_idIndex),
        readString(cursor, "fileName"),
        readString(cursor, "lock_process"));
  }

  // Wraps body in a transaction on Room's coroutine path. A throw skips setTransactionSuccessful,
  // so endTransaction rolls the work back and the exception reaches the caller.
  private Object write(final Runnable body, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          body.run();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs one shared delete in write. A null arg leaves the statement unbound, as deleteAll needs.
  // The name-based deletes pass Strings, which fall through to bindString; any arg that is neither
  // Long nor String throws ClassCastException and the transaction rolls back.
  private Object execute(final SharedSQLiteStatement statement, final Object arg, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        try {
          if (arg != null) {
            if (arg instanceof Long) {
            _stmt.bindLong(1, (Long) arg);
          } else {
            _stmt.bindString(1, (String) arg);
          }
          }
          _stmt.executeUpdateDelete();
        } finally {
          // Returned in finally so a failed delete still frees the shared statement.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM file_process_lock", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resumes with 0 when the cursor has no row or the count is NULL.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Resumes with the first lock whose fileName matches, or null when no lock exists for that file.
  @Override
  public Object getLock(final String fileName, final Continuation<? super KDFileLockEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_process_lock WHERE fileName = ?", 1);
    _statement.bindString(1, fileName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KDFileLockEntity>() {
      @Override
      public KDFileLockEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Resumes with every lock in the table; an empty table yields an empty list, not null.
  @Override
  public Object getAllLock(final Continuation<? super List<KDFileLockEntity>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_process_lock", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<KDFileLockEntity>>() {
      @Override
      public List<KDFileLockEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KDFileLockEntity> _result = new ArrayList<KDFileLockEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released once the list is built, so this callable cannot run
          // again.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final KDFileLockEntity model, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        // Runs in its own transaction; a null id lets SQLite pick the key.
        __insertionAdapterOfKDFileLockEntity.insert(model);
      }
    }, continuation);
  }

  @Override
  public Object update(final KDFileLockEntity model, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __updateAdapterOfKDFileLockEntity.handle(model);
      }
    }, continuation);
  }

  @Override
  public Object deleteByFileName(final String fileName, final Continuation<? super Unit> continuation) {
    return execute(__preparedStmtOfDeleteByFileName, fileName, continuation);
  }

  // Deletes every lock whose lock_process equals processName, whichever files those locks name.
  @Override
  public Object deleteProcess(final String processName, final Continuation<? super Unit> continuation) {
    return execute(__preparedStmtOfDeleteProcess, processName, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Passes null because this statement has no placeholder and clears the whole table.
    return execute(__preparedStmtOfDeleteAll, null, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
