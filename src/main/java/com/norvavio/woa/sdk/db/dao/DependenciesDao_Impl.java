/*
 * Stores and removes rows of the dependency_spec table, where each row links a job_spec_id to a
 * depends_on_job_spec_id. The constructor builds one insertion adapter and two reusable delete
 * statements on the same RoomDatabase. insert and the two deletes each wrap their work in a
 * transaction, while getAllDependencies returns an open cursor over every row. A link can be
 * removed from either side, by the dependent job or by the job it depends on.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.job.Dependencies;

public final class DependenciesDao_Impl implements DependenciesDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Dependencies> __insertionAdapterOfDependencies;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDependencyId;

  public DependenciesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDependencies = new EntityInsertionAdapter<Dependencies>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Dependencies with getId() 0 is written with a
        // NULL _id instead of 0; OR REPLACE means a row that clashes on a unique key is replaced
        // instead of failing.
        return "INSERT OR REPLACE INTO `dependency_spec` (`_id`,`job_spec_id`,`depends_on_job_spec_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dependencies value) {
        stmt.bindLong(1, value.getId());
        if (value.getJob_spec_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJob_spec_id());
        }
        if (value.getDepends_on_job_spec_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepends_on_job_spec_id());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dependency_spec WHERE job_spec_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDependencyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dependency_spec WHERE depends_on_job_spec_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Dependencies dependencies) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfDependencies.insert(dependencies);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final String jobSpecId) {
    this.db.assertNotSuspendingTransaction();
    // The compiled statement is shared, and it is released in the finally block so a later call
    // can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding NULL makes the WHERE test job_spec_id = NULL, which is never true in SQL, so a null
    // argument deletes no rows.
    if (jobSpecId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobSpecId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByDependencyId(final String dependsOnJobSpecId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByDependencyId.acquire();
    int _argIndex = 1;
    if (dependsOnJobSpecId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dependsOnJobSpecId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteByDependencyId.release(_stmt);
    }
  }

  /**
   * The caller owns the returned cursor and must close it; the read runs outside any transaction.
   */
  @Override
  public Cursor getAllDependencies() {
    final String _sql = "SELECT * FROM dependency_spec";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.db.query(_statement);
    return _cursor;
  }
}
