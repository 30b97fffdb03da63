/*
 * Implements KDDocumentInfoDao on Room. Writes and deletes are suspend calls run through
 * CoroutinesRoom inside a transaction, and one-shot reads are cancellable suspend queries.
 * getAllLivedata returns LiveData that Room queries again when document_info changes. bindEntity
 * binds every column and readEntity reads it back, so the insert, update and read paths share one
 * column mapping. Prepared delete statements are shared and must be released after each use.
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

import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the document_info table that KDDocumentDatabase_Impl creates; the localid field is
 * the local_id column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KDDocumentInfoDao_Impl implements KDDocumentInfoDao {
  // This order fixes the bind indexes 1 to 18 used by bindEntity. Adding a column means changing
  // this list, the placeholder count, the UPDATE text, bindEntity and readEntity.
  private static final String COLUMNS = "`local_id`,`fileType`,`createTimeL`,`accessTimeL`,`modifyTimeL`,`source`,`fileName`,`fileSyncStatus`,`cleanable`,`kd_extends`,`pkgDataPath`,`pkgSyncPath`,`pkgCachePath`,`pkgVersion`,`pkgSyncServer`,`pkgUpgradeServer`,`pkgExtends`,`checkSum`";

  private final RoomDatabase __db;

  // Insert-or-replace, so inserting an entity whose row clashes on a constraint overwrites that
  // row instead of failing.
  private final EntityInsertionAdapter<KDDocumentInfoEntity> __insertionAdapterOfKDDocumentInfoEntity;

  private final EntityDeletionOrUpdateAdapter<KDDocumentInfoEntity> __updateAdapterOfKDDocumentInfoEntity;

  // Shared statements are compiled once and reused. acquire hands one out and release returns it,
  // so every acquire is paired with a release in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KDDocumentInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKDDocumentInfoEntity = new EntityInsertionAdapter<KDDocumentInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders, one for each column in COLUMNS.
        return "INSERT OR REPLACE INTO `document_info` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDDocumentInfoEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfKDDocumentInfoEntity = new EntityDeletionOrUpdateAdapter<KDDocumentInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list binds indexes 1 to 18, and the WHERE key at index 19 is the entity's own
        // local_id, so an entity with no stored row updates nothing. OR REPLACE resolves a
        // constraint clash by removing the clashing row.
        return "UPDATE OR REPLACE `document_info` SET `local_id` = ?,`fileType` = ?,`createTimeL` = ?,`accessTimeL` = ?,`modifyTimeL` = ?,`source` = ?,`fileName` = ?,`fileSyncStatus` = ?,`cleanable` = ?,`kd_extends` = ?,`pkgDataPath` = ?,`pkgSyncPath` = ?,`pkgCachePath` = ?,`pkgVersion` = ?,`pkgSyncServer` = ?,`pkgUpgradeServer` = ?,`pkgExtends` = ?,`checkSum` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDDocumentInfoEntity value) {
        bindEntity(stmt, value);
        stmt.bindLong(19, value.getLocalid());
      }
    };
    this.__preparedStmtOfDeleteByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM document_info WHERE local_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM document_info";
      }
    };
  }

  // The framework statement rejects a null string, so null text is bound as SQL NULL instead.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Binds indexes 1 to 18 in COLUMNS order. Long and int fields are bound as longs, and nullable
  // text goes through bindString.
  private static void bindEntity(SupportSQLiteStatement stmt, KDDocumentInfoEntity value) {
    stmt.bindLong(1, value.getLocalid());
    bindString(stmt, 2, value.getFileType());
    stmt.bindLong(3, value.getCreateTimeL());
    stmt.bindLong(4, value.getAccessTimeL());
    stmt.bindLong(5, value.getModifyTimeL());
    bindString(stmt, 6, value.getSource());
    bindString(stmt, 7, value.getFileName());
    stmt.bindLong(8, value.getFileSyncStatus());
    stmt.bindLong(9, value.getCleanable());
    bindString(stmt, 10, value.getKdExtends());
    bindString(stmt, 11, value.getPkgDataPath());
    bindString(stmt, 12, value.getPkgSyncPath());
    bindString(stmt, 13, value.getPkgCachePath());
    bindString(stmt, 14, value.getPkgVersion());
    bindString(stmt, 15, value.getPkgSyncServer());
    bindString(stmt, 16, value.getPkgUpgradeServer());
    bindString(stmt, 17, value.getPkgExtends());
    bindString(stmt, 18, value.getCheckSum());
  }

  // getColumnIndexOrThrow fails on a missing column instead of reading index -1. SQL NULL comes
  // back as null, not as an empty string.
  private static String readString(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Reads by column name, so SELECT * works whatever the table's column order. The argument order
  // must match the entity constructor.
  private static KDDocumentInfoEntity readEntity(Cursor cursor) {
    return new KDDocumentInfoEntity(
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "local_id")),
        readString(cursor, "fileType"),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "createTimeL")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "accessTimeL")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "modifyTimeL")),
        readString(cursor, "source"),
        readString(cursor, "fileName"),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "fileSyncStatus")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cleanable")),
        readString(cursor, "kd_extends"),
        readString(cursor, "pkgDataPath"),
        readString(cursor, "pkgSyncPath"),
        readString(cursor, "pkgCachePath"),
        readString(cursor, "pkgVersion"),
        readString(cursor, "pkgSyncServer"),
        readString(cursor, "pkgUpgradeServer"),
        readString(cursor, "pkgExtends"),
        readString(cursor, "checkSum"));
  }

  @Override
  public Object insert(final KDDocumentInfoEntity model, final Continuation<? super Unit> continuation) {
    // The flag true runs the block on Room's transaction executor. The suspend call returns Unit
    // once the transaction ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfKDDocumentInfoEntity.insert(model);
          // Without setTransactionSuccessful, the endTransaction in finally rolls the insert back,
          // which is what happens when insert throws.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<KDDocumentInfoEntity> models, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in one transaction, so a failure part way leaves none of them written.
          __insertionAdapterOfKDDocumentInfoEntity.insert(models);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final KDDocumentInfoEntity model, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity. A local_id with no row changes nothing and
          // is not an error.
          __updateAdapterOfKDDocumentInfoEntity.handle(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByLocalId(final long localId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction starts. The statement is released in finally even
        // when the delete throws, so the shared statement can be used again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalId.acquire();
        _stmt.bindLong(1, localId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByLocalId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row; the table and its schema stay.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    // The zero is the number of bind arguments. The query object is released in finally, after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM document_info", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read, not wrapped in a transaction. The signal lets cancelling the
    // coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) yields one row, but an empty cursor or a null value still gives 0.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<KDDocumentInfoEntity>> getAllLivedata() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document_info", 0);
    // Room runs call again whenever a write invalidates document_info, and each run builds a fresh
    // list. The query object is reused across runs, so it is released only when the callable is
    // finalized.
    return __db.getInvalidationTracker().createLiveData(new String[]{"document_info"}, false, new Callable<List<KDDocumentInfoEntity>>() {
      @Override
      public List<KDDocumentInfoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count. An empty table gives an empty list, never null.
          final List<KDDocumentInfoEntity> _result = new ArrayList<KDDocumentInfoEntity>(_cursor.getCount());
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
        _statement.release();
      }
    });
  }

  @Override
  public Object getModelByLocalId(final long localId, final Continuation<? super KDDocumentInfoEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document_info WHERE local_id = ?", 1);
    _statement.bindLong(1, localId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KDDocumentInfoEntity>() {
      @Override
      public KDDocumentInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is read; no match gives null to the caller.
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Room asks the DAO for its type converters here; this DAO has none.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
