/*
 * Maps DownloadEntity objects to and from the `download` table of a Room RoomDatabase, as the
 * implementation of DownloadDao. Writes go either through the insertion and deletion adapters or
 * through three reusable SharedSQLiteStatement objects built in the constructor. Each write binds
 * its values and runs inside a transaction on the shared database, and the shared statements are
 * released in finally blocks. Reads bind a RoomSQLiteQuery, run it through DBUtil.query and copy
 * all fourteen columns of every row into a fresh DownloadEntity, looking columns up by name.
 * Methods returning LiveData hand that read to the database's invalidation tracker, which reruns
 * it after changes to `download`, while the other read methods run once on the calling thread.
 */
package com.norvavio.woa.sdk.browser.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Its only state is the database handle and five statement holders, all fixed at construction; no
 * query result is cached here, so every read goes back to the database.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class DownloadDao_Impl implements DownloadDao {
  // Database behind every statement, transaction, query and LiveData invalidation in this class;
  // the adapters and shared statements below are all bound to this same instance.
  private final RoomDatabase __db;

  // Upsert writer: because its query uses INSERT OR REPLACE, a row that collides with an existing
  // one on the primary key or another unique constraint replaces the old row instead of making the
  // insert fail.
  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  // Deletes by id alone, so only the id of each entity passed in matters; every other field is
  // ignored when rows are matched.
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

  // Reusable statement for deleteByStatus; acquire hands it out and release must follow, so that
  // later calls can use the same holder again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStatus;

  // Backs updateStatus(fromStatus, toStatus) and is reused across calls through the same acquire
  // and release pattern.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Backs the three-argument updateStatus overload that matches on source plus task_id; the _1
  // suffix only keeps it apart from the other updateStatus statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus_1;

  // Only wires SQL text and binding code to the given database; no row is read or written until a
  // DAO method runs, so building this object leaves the table untouched.
  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the positions used by bind below: placeholder n is column n of
        // this list. nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is
        // stored without an explicit key and the database assigns one, while a non-zero id such as
        // 5 is written as 5 and, through OR REPLACE, overwrites the row already holding id 5.
        return "INSERT OR REPLACE INTO `download` (`id`,`task_id`,`file_name`,`file_path`,`file_size`,`written_bytes`,`download_status`,`download_url`,`download_head_json`,`recommend_path`,`downloaded_timestamp`,`source`,`source_type`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntity value) {
        // The id goes to position 1 even when it is 0, because the nullif in the SQL, not this
        // code, decides whether the database assigns the key.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTaskID());
        // Each nullable string is checked first because Android's bindString does not accept null;
        // a null field is stored as SQL NULL instead, and the same pattern repeats for every text
        // column below.
        if (value.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFileName());
        }
        if (value.getFilePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFilePath());
        }
        // Primitive values such as the size and byte count are bound directly, with no null
        // branch, since they can never be null.
        statement.bindLong(5, value.getFileSize());
        statement.bindLong(6, value.getWrittenBytes());
        if (value.getDownloadStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDownloadStatus());
        }
        if (value.getDownloadUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDownloadUrl());
        }
        if (value.getDownloadHeadJson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getDownloadHeadJson());
        }
        if (value.getRecommendPath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getRecommendPath());
        }
        // downloaded_timestamp is the first sort key of findAppDownloadLiveData(int) and
        // fetchAppDownloadedPage, so the value written here decides where the row appears in those
        // listings.
        statement.bindLong(11, value.getDownloadedTimestamp());
        if (value.getSource() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getSource());
        }
        // source_type is written as an integer here and read back with getInt by every query
        // below.
        statement.bindLong(13, value.getSourceType());
        if (value.getExtraData() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getExtraData());
        }
      }
    };
    this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; an entity whose id is absent from the table deletes nothing and
        // raises no error.
        return "DELETE FROM `download` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike delete, which removes chosen entities one id at a time, this removes every row
        // carrying the bound status in a single statement.
        final String _query = "DELETE FROM download WHERE download_status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status in SET and placeholder 2 the old one in WHERE, the
        // reverse of the parameter order of updateStatus.
        final String _query = "UPDATE download SET download_status = ? WHERE download_status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes every row that has both the given source and task_id, not just one, so all
        // duplicates of that pair are updated together.
        final String _query = "UPDATE download SET download_status = ? WHERE source = ? AND task_id = ?";
        return _query;
      }
    };
  }

  // assertNotSuspendingTransaction refuses this blocking call while a suspending transaction is
  // active. The transaction commits only if setTransactionSuccessful is reached; if insert throws,
  // endTransaction in the finally block rolls back and the table is left unchanged.
  @Override
  public void insert(final DownloadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The method returns nothing, so the key the database assigns to an entity with id 0 is not
      // handed back to the caller.
      __insertionAdapterOfDownloadEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the id-based delete once per list element inside the single transaction
  // opened here, so either every delete applies or, if one throws, none does. An empty list
  // commits an empty transaction, and the affected-row count that handleMultiple returns is
  // dropped.
  @Override
  public void delete(final List<DownloadEntity> appDownloadedList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadEntity.handleMultiple(appDownloadedList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByStatus(final String status) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and the finally block
    // releases it after endTransaction, so it goes back to its holder whether the delete succeeds
    // or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStatus.acquire();
    int _argIndex = 1;
    // A null status is bound as NULL, and `download_status = NULL` is never true in SQL, so the
    // call deletes nothing.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByStatus.release(_stmt);
    }
  }

  // Moves rows in bulk: with fromStatus "a" and toStatus "b", every row whose status is "a"
  // becomes "b". A null fromStatus matches no row, while a null toStatus writes NULL into the rows
  // that do match. The affected count from executeUpdateDelete is not returned.
  @Override
  public void updateStatus(final String fromStatus, final String toStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // toStatus is bound first because position 1 belongs to the SET clause of the statement.
    if (toStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toStatus);
    }
    _argIndex = 2;
    if (fromStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromStatus);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Returns the number of rows executeUpdateDelete reports as changed: two rows with source "s"
  // and task_id 7 give 2, and no match gives 0. The return inside try still passes through
  // finally, so the transaction ends and the statement is released before the caller sees the
  // count.
  @Override
  public int updateStatus(final String source, final int taskId, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus_1.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // A null source is bound as NULL and so matches no row, which makes the method return 0.
    if (source == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, source);
    }
    _argIndex = 3;
    // taskId is an int widened to long for binding, and it has no null case.
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus_1.release(_stmt);
    }
  }

  // Binds the source once, when the LiveData is created; the Callable below reuses that bound
  // query on every run, so a different source needs a new call. A null source yields an empty list
  // on every run.
  @Override
  public LiveData<List<DownloadEntity>> findAppDownloadLiveData(final String source) {
    final String _sql = "SELECT * from download WHERE source = ?";
    // Takes a pooled query sized for one argument; it is released by finalize below rather than
    // after each run, because every rerun of the Callable needs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (source == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source);
    }
    // The tracker reruns the Callable whenever the `download` table is reported changed, and false
    // means the read is not wrapped in a transaction. Invalidation works per table, so a write to
    // any row, even one with another source, triggers a fresh read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download"}, false, new Callable<List<DownloadEntity>>() {
      @Override
      public List<DownloadEntity> call() throws Exception {
        // Executes the bound query with no cancellation signal and gets a new cursor on every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name once per run and reused for every row;
          // getColumnIndexOrThrow fails the run if a named column is missing from the result, so
          // renaming a column means changing these names too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
          final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
          final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          // The list is sized from the row count up front, and it is empty, never null, when
          // nothing matches.
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            _item = new DownloadEntity();
            final long _tmpId;
            // Each column is read into a local and passed to the matching setter; getString yields
            // null for SQL NULL, so nullable text columns come back as null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTaskID;
            _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
            _item.setTaskID(_tmpTaskID);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final long _tmpWrittenBytes;
            _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
            _item.setWrittenBytes(_tmpWrittenBytes);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            _item.setDownloadStatus(_tmpDownloadStatus);
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            _item.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpDownloadHeadJson;
            _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
            _item.setDownloadHeadJson(_tmpDownloadHeadJson);
            final String _tmpRecommendPath;
            _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
            _item.setRecommendPath(_tmpRecommendPath);
            final long _tmpDownloadedTimestamp;
            _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
            _item.setDownloadedTimestamp(_tmpDownloadedTimestamp);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            _item.setSourceType(_tmpSourceType);
            final String _tmpExtraData;
            _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
            _item.setExtraData(_tmpExtraData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query stays alive for the next rerun.
          _cursor.close();
        }
      }

      // Releases the pooled query once the garbage collector finalizes this Callable, after which
      // no LiveData can run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same flow as findAppDownloadLiveData(String), but filtered on source_type; a null argument is
  // bound as NULL and matches nothing.
  @Override
  public LiveData<List<DownloadEntity>> findDownloadLiveData(final String sourceType) {
    final String _sql = "SELECT * from download WHERE source_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    // Each change to `download` reruns the read below, and observers receive the new list even
    // when its contents did not change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download"}, false, new Callable<List<DownloadEntity>>() {
      @Override
      public List<DownloadEntity> call() throws Exception {
        // A new cursor is opened per run, while the bound query is shared by all runs of this
        // LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
          final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
          final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            _item = new DownloadEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTaskID;
            _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
            _item.setTaskID(_tmpTaskID);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final long _tmpWrittenBytes;
            _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
            _item.setWrittenBytes(_tmpWrittenBytes);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            _item.setDownloadStatus(_tmpDownloadStatus);
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            _item.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpDownloadHeadJson;
            _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
            _item.setDownloadHeadJson(_tmpDownloadHeadJson);
            final String _tmpRecommendPath;
            _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
            _item.setRecommendPath(_tmpRecommendPath);
            final long _tmpDownloadedTimestamp;
            _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
            _item.setDownloadedTimestamp(_tmpDownloadedTimestamp);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            _item.setSourceType(_tmpSourceType);
            final String _tmpExtraData;
            _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
            _item.setExtraData(_tmpExtraData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup throws, so a failed run leaves no open
          // cursor behind.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as in the other LiveData queries, tied to the lifetime of this
        // Callable.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DownloadEntity>> findDownloadLiveData(final String fileUrl,
      final String fileName, final String state) {
    // All three conditions must hold at once, each by exact equality; a null in any argument makes
    // its condition unknown for every row, so the list stays empty.
    final String _sql = "SELECT * from download WHERE download_url = ? AND file_name = ? AND download_status = ?";
    // Pooled query with three slots, filled in the order of the ? marks: URL, then file name, then
    // status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (fileUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileUrl);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 3;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    // When nothing matches, observers receive an empty list rather than null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download"}, false, new Callable<List<DownloadEntity>>() {
      @Override
      public List<DownloadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
          final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
          final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          // The whole result is copied into memory before the cursor closes, so observers never
          // hold a live cursor.
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            _item = new DownloadEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTaskID;
            _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
            _item.setTaskID(_tmpTaskID);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final long _tmpWrittenBytes;
            _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
            _item.setWrittenBytes(_tmpWrittenBytes);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            _item.setDownloadStatus(_tmpDownloadStatus);
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            _item.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpDownloadHeadJson;
            _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
            _item.setDownloadHeadJson(_tmpDownloadHeadJson);
            final String _tmpRecommendPath;
            _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
            _item.setRecommendPath(_tmpRecommendPath);
            final long _tmpDownloadedTimestamp;
            _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
            _item.setDownloadedTimestamp(_tmpDownloadedTimestamp);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            _item.setSourceType(_tmpSourceType);
            final String _tmpExtraData;
            _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
            _item.setExtraData(_tmpExtraData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only here, for the same reason as in the other LiveData queries: every rerun
        // needs the bound arguments.
        _statement.release();
      }
    });
  }

  // Blocking substring search over file_name; returns an empty list when nothing matches.
  @Override
  public List<DownloadEntity> getAppDownloadLikesName(final String name) {
    // The argument is wrapped in % on both sides, so "report" matches "report.pdf" and
    // "old_report". The characters % and _ inside name keep their wildcard meaning, so "a_b" also
    // matches "axb". SQLite's default LIKE ignores case only for ASCII letters. A null name makes
    // the whole pattern NULL, which matches no row.
    final String _sql = "SELECT * from download WHERE file_name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Checked after binding and before querying, so this blocking read is refused inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // No transaction is opened for this single read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
      final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
      final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        _item = new DownloadEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskID;
        _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
        _item.setTaskID(_tmpTaskID);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpWrittenBytes;
        _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
        _item.setWrittenBytes(_tmpWrittenBytes);
        final String _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpDownloadHeadJson;
        _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
        _item.setDownloadHeadJson(_tmpDownloadHeadJson);
        final String _tmpRecommendPath;
        _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
        _item.setRecommendPath(_tmpRecommendPath);
        final long _tmpDownloadedTimestamp;
        _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
        _item.setDownloadedTimestamp(_tmpDownloadedTimestamp);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        _item.setSourceType(_tmpSourceType);
        final String _tmpExtraData;
        _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      // The caller owns the returned list; it holds independent entity objects and no reference to
      // the cursor.
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here because this query runs only once,
      // unlike the LiveData variants that keep theirs until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DownloadEntity>> findAppDownloadLiveData(final int limit) {
    // Newest first by downloaded_timestamp, then by id, the order fetchAppDownloadedPage continues.
    // The limit is bound once, so a new limit needs a new call.
    final String _sql = "SELECT * FROM download ORDER BY downloaded_timestamp DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // After every change to `download` the Callable reruns, so observers always get the current
    // newest rows up to the limit; with limit 20, an insert re-emits the new top 20.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download"}, false, new Callable<List<DownloadEntity>>() {
      @Override
      public List<DownloadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
          final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
          final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            _item = new DownloadEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTaskID;
            _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
            _item.setTaskID(_tmpTaskID);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final long _tmpWrittenBytes;
            _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
            _item.setWrittenBytes(_tmpWrittenBytes);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            _item.setDownloadStatus(_tmpDownloadStatus);
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            _item.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpDownloadHeadJson;
            _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
            _item.setDownloadHeadJson(_tmpDownloadHeadJson);
            final String _tmpRecommendPath;
            _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
            _item.setRecommendPath(_tmpRecommendPath);
            final long _tmpDownloadedTimestamp;
            _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
            _item.setDownloadedTimestamp(_tmpDownloadedTimestamp);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            _item.setSourceType(_tmpSourceType);
            final String _tmpExtraData;
            _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
            _item.setExtraData(_tmpExtraData);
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

  // Blocking lookup of one row by task_id. The query has no ORDER BY, so when several rows share a
  // task_id it does not fix which of them moveToFirst lands on; no match returns null.
  @Override
  public DownloadEntity findAppDownloadByTaskId(final int taskId) {
    final String _sql = "SELECT * FROM download WHERE task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
      final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
      final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final DownloadEntity _result;
      // moveToFirst returns false for an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new DownloadEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTaskID;
        _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
        _result.setTaskID(_tmpTaskID);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final long _tmpWrittenBytes;
        _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
        _result.setWrittenBytes(_tmpWrittenBytes);
        final String _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _result.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpDownloadHeadJson;
        _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
        _result.setDownloadHeadJson(_tmpDownloadHeadJson);
        final String _tmpRecommendPath;
        _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
        _result.setRecommendPath(_tmpRecommendPath);
        final long _tmpDownloadedTimestamp;
        _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
        _result.setDownloadedTimestamp(_tmpDownloadedTimestamp);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        _result.setSourceType(_tmpSourceType);
        final String _tmpExtraData;
        _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
        _result.setExtraData(_tmpExtraData);
      } else {
        // Callers must handle this null, which is the only outcome when no row carries the
        // task_id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Live form of findAppDownloadByTaskId: emits the first matching row after each change to
  // `download`, and emits null while no row has this task_id, for example after that row is
  // deleted.
  @Override
  public LiveData<DownloadEntity> findAppDownloadLiveDataByTaskId(final int taskId) {
    final String _sql = "SELECT * FROM download WHERE task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"download"}, false, new Callable<DownloadEntity>() {
      @Override
      public DownloadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
          final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
          final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final DownloadEntity _result;
          // Only the first row is mapped; any further rows with the same task_id are ignored.
          if(_cursor.moveToFirst()) {
            _result = new DownloadEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpTaskID;
            _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
            _result.setTaskID(_tmpTaskID);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _result.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _result.setFileSize(_tmpFileSize);
            final long _tmpWrittenBytes;
            _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
            _result.setWrittenBytes(_tmpWrittenBytes);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            _result.setDownloadStatus(_tmpDownloadStatus);
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            _result.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpDownloadHeadJson;
            _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
            _result.setDownloadHeadJson(_tmpDownloadHeadJson);
            final String _tmpRecommendPath;
            _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
            _result.setRecommendPath(_tmpRecommendPath);
            final long _tmpDownloadedTimestamp;
            _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
            _result.setDownloadedTimestamp(_tmpDownloadedTimestamp);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _result.setSource(_tmpSource);
            final int _tmpSourceType;
            _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
            _result.setSourceType(_tmpSourceType);
            final String _tmpExtraData;
            _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
            _result.setExtraData(_tmpExtraData);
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
        // Release is deferred to finalize because the single-row read reruns on every
        // invalidation.
        _statement.release();
      }
    });
  }

  @Override
  public List<DownloadEntity> fetchAppDownloadedPage(final long before, final long beforeId,
      final int limit) {
    // Keyset paging, newest first by timestamp and then id. Passing the last row's timestamp and
    // id continues right after that row, so other rows sharing its timestamp are still returned.
    // A negative limit means no limit in SQLite, and 0 returns an empty list.
    final String _sql = "SELECT * FROM download WHERE downloaded_timestamp < ? OR (downloaded_timestamp = ? AND id < ?) ORDER BY downloaded_timestamp DESC, id DESC LIMIT ?";
    // Four slots: the timestamp boundary appears twice in the SQL, so before is bound at positions
    // 1 and 2, then beforeId, then limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Worked example with rows (timestamp, id) (200,9), (200,7), (150,8), (100,3) and limit 2:
    // before 201 returns (200,9), (200,7). Passing that last row, before 200 and beforeId 7, gives
    // nothing from the equal-timestamp branch, and timestamp < 200 supplies (150,8), (100,3).
    _statement.bindLong(_argIndex, before);
    _argIndex = 2;
    _statement.bindLong(_argIndex, before);
    _argIndex = 3;
    _statement.bindLong(_argIndex, beforeId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    // Checked just before the blocking query runs, after all four arguments are bound.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfWrittenBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "written_bytes");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfDownloadHeadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "download_head_json");
      final int _cursorIndexOfRecommendPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend_path");
      final int _cursorIndexOfDownloadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_timestamp");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // A page past the end comes back empty: in the example above, before 100 with beforeId 3
      // matches no row, which tells the caller that no rows remain.
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        _item = new DownloadEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskID;
        _tmpTaskID = _cursor.getInt(_cursorIndexOfTaskID);
        _item.setTaskID(_tmpTaskID);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final long _tmpWrittenBytes;
        _tmpWrittenBytes = _cursor.getLong(_cursorIndexOfWrittenBytes);
        _item.setWrittenBytes(_tmpWrittenBytes);
        final String _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpDownloadHeadJson;
        _tmpDownloadHeadJson = _cursor.getString(_cursorIndexOfDownloadHeadJson);
        _item.setDownloadHeadJson(_tmpDownloadHeadJson);
        final String _tmpRecommendPath;
        _tmpRecommendPath = _cursor.getString(_cursorIndexOfRecommendPath);
        _item.setRecommendPath(_tmpRecommendPath);
        final long _tmpDownloadedTimestamp;
        _tmpDownloadedTimestamp = _cursor.getLong(_cursorIndexOfDownloadedTimestamp);
        _item.setDownloadedTimestamp(_tmpDownloadedTimestamp);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        _item.setSourceType(_tmpSourceType);
        final String _tmpExtraData;
        _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
        _item.setExtraData(_tmpExtraData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed together once the page is copied out, whether
      // mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
