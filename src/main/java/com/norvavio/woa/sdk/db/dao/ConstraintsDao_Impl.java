/*
 * Implements ConstraintsDao over the constraint_spec table. Insert binds an id, a job spec id and
 * a factory key through an INSERT OR REPLACE adapter. Delete removes every row with a given job
 * spec id using one shared, reusable statement. Both writes run inside their own transaction.
 * getAllConstraints runs a plain select and hands the open cursor to the caller.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.job.Constraints;

@SuppressWarnings("unchecked")
public final class ConstraintsDao_Impl implements ConstraintsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Constraints> __insertionAdapterOfConstraints;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ConstraintsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConstraints = new EntityInsertionAdapter<Constraints>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a model whose id is still 0 is inserted without an
        // explicit key value; any other id is written as given.
        return "INSERT OR REPLACE INTO `constraint_spec` (`_id`,`job_spec_id`,`factory_key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Constraints value) {
        stmt.bindLong(1, value.getId());
        // Null strings must be bound with bindNull, because bindString does not accept null.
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
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM constraint_spec WHERE job_spec_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Constraints name) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConstraints.insert(name);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String job_spec_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and job_spec_id = NULL is never true in SQL, so that call deletes no
    // rows.
    if (job_spec_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, job_spec_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the delete for commit; if executeUpdateDelete throws, endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Cursor getAllConstraints() {
    final String _sql = "SELECT * FROM constraint_spec";
    // No arguments are bound; the cursor is returned open, and closing it is the caller's job.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
