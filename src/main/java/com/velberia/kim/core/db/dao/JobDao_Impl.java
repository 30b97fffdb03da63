/*
 * Stores the job manager's job specs with whole-row insert, update, delete by id and read-all. The
 * insert and update adapters share bindJobSpec, which fills slots 1 to 14 in the exact column
 * order both statements list. The update adds the id again at slot 15 for its WHERE clause. Every
 * write is wrapped in an explicit transaction that commits only when setTransactionSuccessful is
 * reached. getAllJobs reads through a pooled query that it releases itself.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.lib.jobmanager.persistence.JobSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the job_spec table: one row per job id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobDao_Impl implements JobDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<JobSpec> __insertionAdapterOfJobSpec;

    // Compiles the UPDATE once and runs it per entity when handleMultiple is called.
    private final EntityDeletionOrUpdateAdapter<JobSpec> __updateAdapterOfJobSpec;

    public JobDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJobSpec = new EntityInsertionAdapter<JobSpec>(__db) {
            @Override
            public String createQuery() {
                // Fourteen columns, bound by bindJobSpec in this order. Adding or reordering a
                // column means changing this list, the UPDATE below and bindJobSpec's indices
                // together.
                return "INSERT OR REPLACE INTO `job_spec` (`id`,`factory_key`,`queue_key`,`create_time`,`next_run_attempt_time`,`run_attempt`,`max_attempts`,`max_backoff`,`lifespan`,`max_instances`,`serialized_data`,`serialized_input_data`,`is_running`,`memory_only`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JobSpec value) {
                bindJobSpec(stmt, value);
            }
        };
        this.__updateAdapterOfJobSpec = new EntityDeletionOrUpdateAdapter<JobSpec>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement. Because updateJobs
                // calls it inside a transaction, the exception skips setTransactionSuccessful and
                // the whole batch rolls back. The id is rewritten with its own value, and a job
                // whose id has no row is passed over without error.
                return "UPDATE OR ABORT `job_spec` SET `id` = ?,`factory_key` = ?,`queue_key` = ?,`create_time` = ?,`next_run_attempt_time` = ?,`run_attempt` = ?,`max_attempts` = ?,`max_backoff` = ?,`lifespan` = ?,`max_instances` = ?,`serialized_data` = ?,`serialized_input_data` = ?,`is_running` = ?,`memory_only` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JobSpec value) {
                bindJobSpec(stmt, value);
                // Slot 15 is the WHERE id, so each entity updates only the row carrying its own
                // id.
                stmt.bindString(15, value.getId());
            }
        };
    }

    // queue_key and serialized_input_data are the only text columns that get an explicit NULL. id,
    // factory_key and serialized_data are bound directly and must be non-null.
    private static void bindJobSpec(SupportSQLiteStatement stmt, JobSpec value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getFactoryKey());
        if (value.getQueueKey() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getQueueKey());
        }
        // Times and counters are stored as integers, and int fields widen to long for bindLong.
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getNextRunAttemptTime());
        stmt.bindLong(6, value.getRunAttempt());
        stmt.bindLong(7, value.getMaxAttempts());
        stmt.bindLong(8, value.getMaxBackoff());
        stmt.bindLong(9, value.getLifespan());
        stmt.bindLong(10, value.getMaxInstances());
        stmt.bindString(11, value.getSerializedData());
        if (value.getSerializedInputData() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getSerializedInputData());
        }
        // Booleans are stored as 1 or 0, matching the non-zero test in getAllJobs.
        stmt.bindLong(13, value.isRunning() ? 1 : 0);
        stmt.bindLong(14, value.isMemoryOnly() ? 1 : 0);
    }

    @Override
    public void insertJobs(final List<JobSpec> jobs) {
        // Room's check against running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All jobs go in under one transaction, so a failure on any of them leaves none
            // inserted.
            __insertionAdapterOfJobSpec.insert(jobs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateJobs(final List<JobSpec> jobs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per job, and the total of changed rows it
            // returns is dropped.
            __updateAdapterOfJobSpec.handleMultiple(jobs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteJobs(final List<String> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM job_spec WHERE id IN (");
        final int _inputSize = ids.size();
        // One placeholder per id, so two ids build "DELETE FROM job_spec WHERE id IN (?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                // NULL never compares equal in SQL, so a null id matches no row.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound before the transaction opens, and only the delete
        // runs inside it. Only job_spec rows are removed; constraint rows for the same ids go
        // through JobConstraintsDao.deleteConstraintsOfJobs.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<JobSpec> getAllJobs() {
        final String _sql = "SELECT * FROM job_spec";
        // No arguments, so the pooled query is acquired with zero slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column index is resolved once up front. A missing column throws before any row
            // is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFactoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "factory_key");
            final int _cursorIndexOfQueueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "queue_key");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfNextRunAttemptTime = CursorUtil.getColumnIndexOrThrow(_cursor, "next_run_attempt_time");
            final int _cursorIndexOfRunAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "run_attempt");
            final int _cursorIndexOfMaxAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "max_attempts");
            final int _cursorIndexOfMaxBackoff = CursorUtil.getColumnIndexOrThrow(_cursor, "max_backoff");
            final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
            final int _cursorIndexOfMaxInstances = CursorUtil.getColumnIndexOrThrow(_cursor, "max_instances");
            final int _cursorIndexOfSerializedData = CursorUtil.getColumnIndexOrThrow(_cursor, "serialized_data");
            final int _cursorIndexOfSerializedInputData = CursorUtil.getColumnIndexOrThrow(_cursor, "serialized_input_data");
            final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
            final int _cursorIndexOfMemoryOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "memory_only");
            final List<JobSpec> _result = new ArrayList<JobSpec>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JobSpec _item;
                final String _tmpQueueKey;
                // queue_key and serialized_input_data may be NULL, so they are checked before
                // reading. The other text columns are read directly.
                if (_cursor.isNull(_cursorIndexOfQueueKey)) {
                    _tmpQueueKey = null;
                } else {
                    _tmpQueueKey = _cursor.getString(_cursorIndexOfQueueKey);
                }
                final String _tmpSerializedInputData;
                if (_cursor.isNull(_cursorIndexOfSerializedInputData)) {
                    _tmpSerializedInputData = null;
                } else {
                    _tmpSerializedInputData = _cursor.getString(_cursorIndexOfSerializedInputData);
                }
                // Ints come from getInt and times from getLong. The two booleans are rebuilt from
                // non-zero integers, the inverse of bindJobSpec's 1/0.
                _item = new JobSpec(_cursor.getString(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfFactoryKey),
                        _tmpQueueKey,
                        _cursor.getLong(_cursorIndexOfCreateTime),
                        _cursor.getLong(_cursorIndexOfNextRunAttemptTime),
                        _cursor.getInt(_cursorIndexOfRunAttempt),
                        _cursor.getInt(_cursorIndexOfMaxAttempts),
                        _cursor.getLong(_cursorIndexOfMaxBackoff),
                        _cursor.getLong(_cursorIndexOfLifespan),
                        _cursor.getInt(_cursorIndexOfMaxInstances),
                        _cursor.getString(_cursorIndexOfSerializedData),
                        _tmpSerializedInputData,
                        _cursor.getInt(_cursorIndexOfIsRunning) != 0,
                        _cursor.getInt(_cursorIndexOfMemoryOnly) != 0);
                _result.add(_item);
            }
            // Rows come back in no defined order, since the query has no ORDER BY.
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if a row fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
