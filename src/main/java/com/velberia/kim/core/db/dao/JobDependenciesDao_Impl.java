/*
 * Stores job dependency edges in dependency_spec through Room: each row says the job in
 * job_spec_id waits for the job in depends_on_job_spec_id, with a memory_only flag. Writes use one
 * insertion adapter built in the constructor and run inside a transaction. Reads map every row
 * back into a DependencySpec. Deletion builds its SQL at call time because the length of its IN
 * lists depends on the argument. Each of the three DAO methods first checks that it is not called
 * from a suspending Room transaction.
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

import com.norvavio.woa.lib.jobmanager.persistence.DependencySpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the dependency_spec table: which stored job waits for which.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobDependenciesDao_Impl implements JobDependenciesDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DependencySpec> __insertionAdapterOfDependencySpec;

    public JobDependenciesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles this statement once and binds each spec in turn; if the table's
        // keys make a row conflict with a stored one, OR REPLACE swaps the new row in instead of
        // aborting the batch.
        this.__insertionAdapterOfDependencySpec = new EntityInsertionAdapter<DependencySpec>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `dependency_spec` (`job_spec_id`,`depends_on_job_spec_id`,`memory_only`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DependencySpec value) {
                stmt.bindString(1, value.getJobId());
                stmt.bindString(2, value.getDependsOnJobId());
                // SQLite has no boolean type, so the flag is stored as 1 or 0; getAllDependencies
                // turns any nonzero value back into true.
                stmt.bindLong(3, value.isMemoryOnly() ? 1 : 0);
            }
        };
    }

    @Override
    public void insertDependencies(final List<DependencySpec> dependencies) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list: if any bind or insert throws, endTransaction runs
        // without setTransactionSuccessful and none of the specs are kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDependencySpec.insert(dependencies);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DependencySpec> getAllDependencies() {
        final String _sql = "SELECT * FROM dependency_spec";
        // The query takes no bind arguments, so the statement is acquired with zero; the finally
        // block returns it to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name so the mapping stays right whatever order SELECT *
            // returns them in; a missing column throws at once.
            final int _cursorIndexOfJobSpecId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_spec_id");
            final int _cursorIndexOfDependsOnJobSpecId = CursorUtil.getColumnIndexOrThrow(_cursor, "depends_on_job_spec_id");
            final int _cursorIndexOfMemoryOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "memory_only");
            final List<DependencySpec> _result = new ArrayList<DependencySpec>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DependencySpec _item = new DependencySpec(_cursor.getString(_cursorIndexOfJobSpecId),
                        _cursor.getString(_cursorIndexOfDependsOnJobSpecId),
                        _cursor.getInt(_cursorIndexOfMemoryOnly) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteDependenciesOfJobs(final List<String> jobIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The same id list is used twice, so the SQL carries two placeholder groups of equal size:
        // for ["a","b"] it reads job_spec_id IN (?,?) OR depends_on_job_spec_id IN (?,?). An empty
        // list gives IN () twice, which in SQLite matches no row.
        _stringBuilder.append("DELETE FROM dependency_spec WHERE job_spec_id IN (");
        final int _inputSize = jobIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" OR depends_on_job_spec_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // _argIndex is not reset between the loops, so the second pass continues at n+1: for
        // ["a","b"], "a" and "b" go to slots 1 and 2 and again to 3 and 4. A null id is bound as
        // SQL NULL, which equals nothing, so it matches no row.
        int _argIndex = 1;
        for (String _item : jobIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        for (String _item : jobIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound outside the transaction; only the delete itself runs
        // inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // No type converters are needed, since every column is bound and read as a plain string or
    // integer.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
