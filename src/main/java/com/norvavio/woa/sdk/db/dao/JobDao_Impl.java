/*
 * Implements JobDao against the job_spec table of a Room database. The constructor builds one
 * insert adapter and five reusable write statements, and the methods below share them. Each write
 * binds its arguments to numbered placeholders and runs the statement inside a transaction that
 * commits only if execution does not throw, then returns the statement for reuse. Updates and
 * deletes find rows by job_spec_id, and getAllJobs hands the rows back as an open Cursor ordered
 * by creation time.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.job.Jobs;

public final class JobDao_Impl implements JobDao {
  /**
   * Database that supplies every statement below and the transaction around each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Jobs> __insertionAdapterOfJobs;

  /**
   * Sets only is_running for the rows matching one job_spec_id; used by the two-argument update.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Sets is_running, run_attempt, next_run_attempt_time and serialized_data for one job_spec_id;
   * used by the five-argument update.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  /**
   * Has no WHERE clause, so it writes is_running on every row of job_spec.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllJobsToBePending;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Rewrites every column except _id and job_spec_id for one job_spec_id; used by the
   * thirteen-argument update.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_2;

  public JobDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobs = new EntityInsertionAdapter<Jobs>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE settles a clash with an existing key by deleting the old row and
        // writing this one. nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is
        // still 0 is written without an explicit _id value.
        return "INSERT OR REPLACE INTO `job_spec` (`_id`,`job_spec_id`,`factory_key`,`queue_key`,`create_time`,`next_run_attempt_time`,`run_attempt`,`max_attempts`,`max_backoff`,`max_instances`,`lifespan`,`serialized_data`,`serialized_input_data`,`is_running`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Jobs value) {
        // Placeholder numbers follow the column list in the query, so adding or moving a column
        // means renumbering every bind after it. Null strings are bound as SQL NULL because
        // bindString rejects null.
        stmt.bindLong(1, value.getId());
        if (value.getJob_spec_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJob_spec_id());
        }
        if (value.getFactory_key() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFactory_key());
        }
        if (value.getQueue_key() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQueue_key());
        }
        stmt.bindLong(5, value.getCreate_time());
        stmt.bindLong(6, value.getNext_run_attempt_time());
        stmt.bindLong(7, value.getRun_attempt());
        stmt.bindLong(8, value.getMax_attempts());
        stmt.bindLong(9, value.getMax_backoff());
        stmt.bindLong(10, value.getMax_instances());
        stmt.bindLong(11, value.getLifespan());
        if (value.getSerialized_data() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerialized_data());
        }
        if (value.getSerialized_input_data() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSerialized_input_data());
        }
        stmt.bindLong(14, value.getIs_running());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update job_spec set is_running = ? where job_spec_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update job_spec set is_running = ? , run_attempt = ?, next_run_attempt_time = ?, serialized_data = ? where job_spec_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllJobsToBePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update job_spec set is_running = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_spec WHERE job_spec_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update job_spec set factory_key = ?, queue_key =?, create_time = ?, is_running = ? , run_attempt = ?, next_run_attempt_time = ?, serialized_data = ? ,max_backoff = ?,max_instances = ? , lifespan = ?, serialized_input_data = ?, max_attempts = ? where job_spec_id = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert in its own transaction. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final Jobs jobs) {
    // Stops this blocking write from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobs.insert(jobs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A null jobSpecId is bound as NULL, and job_spec_id = NULL is never true in SQL, so such a call
   * changes no row.
   */
  @Override
  public void update(final int isRunning, final String jobSpecId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. release in the finally block gives it back
    // even when execution throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isRunning);
    _argIndex = 2;
    if (jobSpecId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobSpecId);
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Binds five values in the order of the SQL text, so jobSpecId, the row key, goes last at
   * position 5. A null serializedData stores NULL in serialized_data.
   */
  @Override
  public void update(final int isRunning, final int run_attempt, final long nextRunAttemptTime,
      final String serializedData, final String jobSpecId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isRunning);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, run_attempt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, nextRunAttemptTime);
    _argIndex = 4;
    if (serializedData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serializedData);
    }
    _argIndex = 5;
    if (jobSpecId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobSpecId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_1.release(_stmt);
    }
  }

  /**
   * Writes the caller's isRunning to every row in job_spec. For example, a call with 0 leaves no
   * job with a nonzero is_running.
   */
  @Override
  public void updateAllJobsToBePending(final int isRunning) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllJobsToBePending.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isRunning);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllJobsToBePending.release(_stmt);
    }
  }

  /**
   * Removes the rows matching jobSpecId; as with update, a null id matches nothing.
   */
  @Override
  public void delete(final String jobSpecId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (jobSpecId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobSpecId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Parameter order matches placeholders 1 to 13, with jobSpecId last as the WHERE key, so keep
   * the signature, the SQL and the bind indices in step when adding a column. Neither _id nor
   * job_spec_id is changed by this call.
   */
  @Override
  public void update(final String factory_key, final String queue_key, final long create_time,
      final int isRunning, final int run_attempt, final long nextRunAttemptTime,
      final String serializedData, final long max_backoff, final int max_instances,
      final long lifespan, final String serialized_input_data, final int max_attempts,
      final String jobSpecId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_2.acquire();
    int _argIndex = 1;
    if (factory_key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, factory_key);
    }
    _argIndex = 2;
    if (queue_key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queue_key);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, create_time);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, isRunning);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, run_attempt);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, nextRunAttemptTime);
    _argIndex = 7;
    if (serializedData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serializedData);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, max_backoff);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, max_instances);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, lifespan);
    _argIndex = 11;
    if (serialized_input_data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialized_input_data);
    }
    _argIndex = 12;
    _stmt.bindLong(_argIndex, max_attempts);
    _argIndex = 13;
    if (jobSpecId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobSpecId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_2.release(_stmt);
    }
  }

  @Override
  public Cursor getAllJobs() {
    // Sorts by create_time, then by _id to break ties. For example, two jobs with create_time 100
    // and _id 7 and 4 come back as 4, then 7.
    final String _sql = "SELECT * FROM job_spec  order by create_time, _id  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Cursor is returned still open, and reading and closing it is left to the caller.
    return __db.query(_statement);
  }
}
