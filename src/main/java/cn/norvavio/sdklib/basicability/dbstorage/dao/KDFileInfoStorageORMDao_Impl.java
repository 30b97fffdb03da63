/*
 * Maps KDFileInfoStorageORMEntity objects to and from rows of file_info_storage_orm through Room,
 * with reads and writes that take a Kotlin Continuation and one LiveData of all rows. Inserts,
 * updates and deletes run their work through write, which wraps it in a transaction. The two
 * deletes go through execute, which borrows a shared statement and binds its optional argument by
 * runtime type. Lookups by file_id or cid build their own read callables and return the first
 * match or null. Every read builds entities through readEntity, and every insert or update binds
 * them through bindEntity in one shared column order.
 */
package cn.norvavio.sdklib.basicability.dbstorage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.norvavio.sdklib.basicability.dbstorage.entity.KDFileInfoStorageORMEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the file_info_storage_orm table that KDDocumentDatabase_Impl creates (file_id, cid,
 * file_name); the fid of deleteByFid is matched against file_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KDFileInfoStorageORMDao_Impl implements KDFileInfoStorageORMDao {
  private final RoomDatabase __db;

  // Used by insert and insertAll; INSERT OR REPLACE turns a conflict on a unique key into a
  // replacement of the stored row.
  private final EntityInsertionAdapter<KDFileInfoStorageORMEntity> __insertionAdapterOfKDFileInfoStorageORMEntity;

  // Used by update; rows are matched on file_id, which is bound again as the WHERE value after the
  // SET values.
  private final EntityDeletionOrUpdateAdapter<KDFileInfoStorageORMEntity> __updateAdapterOfKDFileInfoStorageORMEntity;

  // Both delete statements are built once by statement and shared across calls through
  // acquire/release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;


  public KDFileInfoStorageORMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKDFileInfoStorageORMEntity = new EntityInsertionAdapter<KDFileInfoStorageORMEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_info_storage_orm` (`file_id`,`cid`,`file_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDFileInfoStorageORMEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfKDFileInfoStorageORMEntity = new EntityDeletionOrUpdateAdapter<KDFileInfoStorageORMEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `file_info_storage_orm` SET `file_id` = ?,`cid` = ?,`file_name` = ? WHERE `file_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDFileInfoStorageORMEntity value) {
        bindEntity(stmt, value);
        // Placeholder 4 is the WHERE key. A null file_id binds as NULL, and because file_id = NULL
        // is never true in SQL, that update changes no row.
        bindString(stmt, 4, value.getFileId());
      }
    };
    this.__preparedStmtOfDeleteByFid = statement(__db, "DELETE FROM file_info_storage_orm WHERE file_id = ?");
    this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM file_info_storage_orm");
  }

  // Wraps a fixed SQL string in a SharedSQLiteStatement, so each delete is compiled once and then
  // reused.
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

  // Fills placeholders 1 to 3 in the column order of both the insert SQL and the update SET list;
  // the two SQL strings and this method must be changed together.
  private static void bindEntity(SupportSQLiteStatement stmt, KDFileInfoStorageORMEntity value) {
    bindString(stmt, 1, value.getFileId());
    bindString(stmt, 2, value.getCid());
    bindString(stmt, 3, value.getFileName());
  }

  // Finds the column by name and throws if it is missing; a SQL NULL is returned as Java null.
  private static String readString(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static KDFileInfoStorageORMEntity readEntity(Cursor cursor) {
    return new KDFileInfoStorageORMEntity(
        readString(cursor, "file_id"),
        readString(cursor, "cid"),
        readString(cursor, "file_name"));
  }

  // Runs body in a transaction on Room's coroutine path and resumes with Unit. If body throws, the
  // transaction is never marked successful, so endTransaction rolls it back and the exception goes
  // to the caller.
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

  // Executes one shared delete inside write. A null arg means the SQL has no placeholder. A Long
  // arg is bound with bindLong, and any other arg is cast to String, so passing any other type
  // throws ClassCastException inside the transaction, which then rolls back.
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
          // The statement goes back in finally so a failing delete does not keep it checked out.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM file_info_storage_orm", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resumes with 0 when the cursor has no row or a NULL count.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<KDFileInfoStorageORMEntity>> getTargetLivedata() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_info_storage_orm", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"file_info_storage_orm"}, false, new Callable<List<KDFileInfoStorageORMEntity>>() {
      @Override
      public List<KDFileInfoStorageORMEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<KDFileInfoStorageORMEntity> _result = new ArrayList<KDFileInfoStorageORMEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query runs again on each refresh, so it is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  // Resumes with the first row whose file_id matches, or null when none does.
  @Override
  public Object getORMByFileId(final String fileId, final Continuation<? super KDFileInfoStorageORMEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_info_storage_orm WHERE file_id = ?", 1);
    _statement.bindString(1, fileId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KDFileInfoStorageORMEntity>() {
      @Override
      public KDFileInfoStorageORMEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
          // The pooled query is released after this single read and must not be reused.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Resumes with the first row whose cid matches, or null; if several rows share a cid, only one
  // of them is returned.
  @Override
  public Object getORMByCid(final String cid, final Continuation<? super KDFileInfoStorageORMEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_info_storage_orm WHERE cid = ?", 1);
    _statement.bindString(1, cid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KDFileInfoStorageORMEntity>() {
      @Override
      public KDFileInfoStorageORMEntity call() throws Exception {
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

  // One transaction covers the whole list, so the batch is stored in full or not at all.
  @Override
  public Object insertAll(final List<KDFileInfoStorageORMEntity> models, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __insertionAdapterOfKDFileInfoStorageORMEntity.insert(models);
      }
    }, continuation);
  }

  @Override
  public Object insert(final KDFileInfoStorageORMEntity model, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __insertionAdapterOfKDFileInfoStorageORMEntity.insert(model);
      }
    }, continuation);
  }

  @Override
  public Object update(final KDFileInfoStorageORMEntity model, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __updateAdapterOfKDFileInfoStorageORMEntity.handle(model);
      }
    }, continuation);
  }

  @Override
  public Object deleteByFid(final long fid, final Continuation<? super Unit> continuation) {
    // fid is boxed to Long, so execute binds it to the file_id placeholder with bindLong.
    return execute(__preparedStmtOfDeleteByFid, fid, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Passes null because the statement deletes every row and has no placeholder to bind.
    return execute(__preparedStmtOfDeleteAll, null, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
