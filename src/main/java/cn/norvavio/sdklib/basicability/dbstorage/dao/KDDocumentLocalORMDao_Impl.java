/*
 * Maps KDDocumentLocalORMEntity objects to and from rows of document_local_orm through Room. Reads
 * and writes take a Kotlin Continuation, and two queries are returned as LiveData. Every write
 * goes through write, which runs its body inside a transaction on Room's coroutine path; the two
 * deletes go through execute, which borrows a shared prepared statement. Single-row reads go
 * through queryOne and list reads through queryLiveData, and both build entities with readEntity.
 * Inserts and updates bind through bindEntity in the same column order. The adapters and shared
 * statements are built once in the constructor and reused by every later call that needs them.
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

import cn.norvavio.sdklib.basicability.dbstorage.entity.KDDocumentLocalORMEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the document_local_orm table that KDDocumentDatabase_Impl creates (local_id,
 * file_id, cid, groupId, parentId).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KDDocumentLocalORMDao_Impl implements KDDocumentLocalORMDao {
  // Database that every query and transaction here runs against; its invalidation tracker also
  // drives the LiveData queries.
  private final RoomDatabase __db;

  // Used by insert and insertAll; INSERT OR REPLACE makes a conflict on a unique key replace the
  // old row instead of failing.
  private final EntityInsertionAdapter<KDDocumentLocalORMEntity> __insertionAdapterOfKDDocumentLocalORMEntity;

  // Used by update; rows are matched by local_id, so an entity whose local_id is not in the table
  // changes nothing.
  private final EntityDeletionOrUpdateAdapter<KDDocumentLocalORMEntity> __updateAdapterOfKDDocumentLocalORMEntity;

  // Shared statements are compiled once and handed out through acquire/release in execute, so
  // repeated deletes reuse the same compiled SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public KDDocumentLocalORMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKDDocumentLocalORMEntity = new EntityInsertionAdapter<KDDocumentLocalORMEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `document_local_orm` (`local_id`,`file_id`,`cid`,`groupId`,`parentId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDDocumentLocalORMEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfKDDocumentLocalORMEntity = new EntityDeletionOrUpdateAdapter<KDDocumentLocalORMEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `document_local_orm` SET `local_id` = ?,`file_id` = ?,`cid` = ?,`groupId` = ?,`parentId` = ? WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KDDocumentLocalORMEntity value) {
        bindEntity(stmt, value);
        // Placeholders 1 to 5 are the SET values from bindEntity; placeholder 6 is the WHERE key,
        // so the row is found by the entity's own current local_id.
        stmt.bindLong(6, value.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM document_local_orm WHERE local_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM document_local_orm";
      }
    };
  }

  // Sends null to bindNull so that nullable entity strings are stored as SQL NULL rather than
  // handed to bindString.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Fills placeholders 1 to 5 in the same order as the column lists of both the insert SQL and the
  // update SQL. Reordering either side would store values in the wrong columns.
  private static void bindEntity(SupportSQLiteStatement stmt, KDDocumentLocalORMEntity value) {
    stmt.bindLong(1, value.getLocalId());
    bindString(stmt, 2, value.getFileId());
    bindString(stmt, 3, value.getCid());
    bindString(stmt, 4, value.getGroupId());
    bindString(stmt, 5, value.getParentId());
  }

  // Looks the column up by name, so it works with SELECT * whatever the column order, and throws
  // if the column is absent. A SQL NULL comes back as Java null.
  private static String readString(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Builds one entity from the cursor's current row; the caller must already have moved the cursor
  // onto a row.
  private static KDDocumentLocalORMEntity readEntity(Cursor cursor) {
    return new KDDocumentLocalORMEntity(
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "local_id")),
        readString(cursor, "file_id"),
        readString(cursor, "cid"),
        readString(cursor, "groupId"),
        readString(cursor, "parentId"));
  }

  // Runs body on Room's coroutine path with the transaction flag set, then resumes continuation
  // with Unit. If body throws, setTransactionSuccessful is skipped, endTransaction in the finally
  // block rolls the work back, and the exception reaches the caller.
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

  // Runs one shared delete statement inside write. arg fills placeholder 1 only when it is not
  // null: deleteAll passes null because its SQL has no placeholder, while deleteByLocalId passes
  // its boxed id.
  private Object execute(final SharedSQLiteStatement statement, final Long arg, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        final SupportSQLiteStatement _stmt = statement.acquire();
        try {
          if (arg != null) {
            _stmt.bindLong(1, arg);
          }
          _stmt.executeUpdateDelete();
        } finally {
          // Releasing in finally gives the statement back even when the delete throws, so later
          // callers can still acquire it.
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs a read query, without the transaction flag, with a cancellation signal tied to the
  // coroutine. It resumes with the first row as an entity, or with null when nothing matches.
  // Later rows are ignored, so a lookup on a non-unique column yields whichever row SQLite returns
  // first.
  private Object queryOne(final RoomSQLiteQuery _statement, final Continuation<? super KDDocumentLocalORMEntity> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KDDocumentLocalORMEntity>() {
      @Override
      public KDDocumentLocalORMEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          // The pooled query is released after its single run, so the caller must not use
          // _statement again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns LiveData that reruns _statement and emits a new list whenever the invalidation tracker
  // reports a change to document_local_orm. An empty result emits an empty list, not null.
  private LiveData<List<KDDocumentLocalORMEntity>> queryLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"document_local_orm"}, false, new Callable<List<KDDocumentLocalORMEntity>>() {
      @Override
      public List<KDDocumentLocalORMEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from getCount so the list does not have to grow while it is filled.
          final List<KDDocumentLocalORMEntity> _result = new ArrayList<KDDocumentLocalORMEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is rerun on every refresh, so it goes back to the pool only when this callable
      // is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM document_local_orm", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The 0 fallback covers a cursor with no row or a NULL in its first column.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<KDDocumentLocalORMEntity>> getTargetLivedata(final String groupId, final String parentId) {
    // parentId binds to placeholder 1 and groupId to placeholder 2, following the order in the SQL
    // rather than the method's parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document_local_orm WHERE parentId = ? AND groupId = ?", 2);
    _statement.bindString(1, parentId);
    _statement.bindString(2, groupId);
    return queryLiveData(_statement);
  }

  @Override
  public LiveData<List<KDDocumentLocalORMEntity>> getAllLivedata() {
    return queryLiveData(RoomSQLiteQuery.acquire("SELECT * FROM document_local_orm", 0));
  }

  @Override
  public Object getORMByLocalId(final long localId, final Continuation<? super KDDocumentLocalORMEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document_local_orm WHERE local_id = ?", 1);
    _statement.bindLong(1, localId);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object getORMByFileId(final String fileId, final Continuation<? super KDDocumentLocalORMEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document_local_orm WHERE file_id = ?", 1);
    _statement.bindString(1, fileId);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object getORMByCid(final String cid, final Continuation<? super KDDocumentLocalORMEntity> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM document_local_orm WHERE cid = ?", 1);
    _statement.bindString(1, cid);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object lastItem(final Continuation<? super KDDocumentLocalORMEntity> continuation) {
    // Picks the row with the highest local_id through DESC ordering with LIMIT 1; resumes with
    // null on an empty table.
    return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM document_local_orm ORDER BY local_id DESC LIMIT 1", 0), continuation);
  }

  @Override
  public Object insert(final KDDocumentLocalORMEntity model, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __insertionAdapterOfKDDocumentLocalORMEntity.insert(model);
      }
    }, continuation);
  }

  // The whole list is inserted inside one transaction, so a failure partway through rolls back
  // every row of the batch.
  @Override
  public Object insertAll(final List<KDDocumentLocalORMEntity> models, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __insertionAdapterOfKDDocumentLocalORMEntity.insert(models);
      }
    }, continuation);
  }

  @Override
  public Object update(final KDDocumentLocalORMEntity model, final Continuation<? super Unit> continuation) {
    return write(new Runnable() {
      @Override
      public void run() {
        __updateAdapterOfKDDocumentLocalORMEntity.handle(model);
      }
    }, continuation);
  }

  @Override
  public Object deleteByLocalId(final long localId, final Continuation<? super Unit> continuation) {
    return execute(__preparedStmtOfDeleteByLocalId, localId, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return execute(__preparedStmtOfDeleteAll, null, continuation);
  }

  // Returns an empty list: the entity's columns are bound and read only as longs and strings, so
  // no type converter takes part.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
