/*
 * Reads and writes job constraint rows for the job manager's persistence. insertConstraints stores
 * a batch through one INSERT OR REPLACE adapter, and getAllConstraints maps every row back to a
 * ConstraintSpec. deleteConstraintsOfJobs builds an IN list sized to its argument. Each write runs
 * in a transaction that commits only when setTransactionSuccessful is reached.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.lib.jobmanager.persistence.ConstraintSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the constraint_spec table: the constraint keys of each stored job.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobConstraintsDao_Impl implements JobConstraintsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ConstraintSpec> __insertionAdapterOfConstraintSpec;

    public JobConstraintsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConstraintSpec = new EntityInsertionAdapter<ConstraintSpec>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `constraint_spec` (`job_spec_id`,`factory_key`,`memory_only`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConstraintSpec value) {
                // job_spec_id and factory_key are bound without a null check, so both must be
                // non-null. memory_only is stored as 1 or 0.
                stmt.bindString(1, value.getJobSpecId());
                stmt.bindString(2, value.getFactoryKey());
                stmt.bindLong(3, value.isMemoryOnly() ? 1 : 0);
            }
        };
    }

    @Override
    public void insertConstraints(final List<ConstraintSpec> constraints) {
        // Room's check against running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes through one transaction, so a failure on any element rolls back
            // the rows already inserted.
            __insertionAdapterOfConstraintSpec.insert(constraints);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ConstraintSpec> getAllConstraints() {
        final String _sql = "SELECT * FROM constraint_spec";
        // The query takes no arguments, so the pooled query is acquired with zero slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are resolved once before the loop rather than per row. A missing
            // column throws before any row is read.
            final int _cursorIndexOfJobSpecId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_spec_id");
            final int _cursorIndexOfFactoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "factory_key");
            final int _cursorIndexOfMemoryOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "memory_only");
            final List<ConstraintSpec> _result = new ArrayList<ConstraintSpec>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A non-zero memory_only reads as true, the inverse of the 1/0 written in bind.
                final ConstraintSpec _item = new ConstraintSpec(_cursor.getString(_cursorIndexOfJobSpecId),
                        _cursor.getString(_cursorIndexOfFactoryKey),
                        _cursor.getInt(_cursorIndexOfMemoryOnly) != 0);
                _result.add(_item);
            }
            // Rows come back in no defined order, since the query has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteConstraintsOfJobs(final List<String> jobIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM constraint_spec WHERE job_spec_id IN (");
        final int _inputSize = jobIds.size();
        // Writes one placeholder per id, so three ids give "... IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : jobIds) {
            if (_item == null) {
                // NULL never compares equal in SQL, so a null id removes no rows.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Compiling and binding happen before the transaction; only the delete runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
