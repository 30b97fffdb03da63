/*
 * Keeps, per task id string, a list of job id strings in task_job_ids. On write, DataConverter
 * turns the list into a single text column; on read, it turns the text back into a list. Inserts
 * and deletes each run in their own transaction, and the lookup builds a one-off query that maps
 * at most one row. The numeric id column is separate from task_id and is set on the entity after
 * construction when reading.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.converter.DataConverter;
import com.velberia.kim.core.db.entity.TaskJobEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskJobDao_Impl implements TaskJobDao {
    private final RoomDatabase database;

    // The insert binder and getByTaskId share this one DataConverter. serializeStringList and
    // json2StringList must stay inverse to each other for job lists to round-trip.
    private final DataConverter converter = new DataConverter();

    private final EntityInsertionAdapter<TaskJobEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteByTaskIdStatement;

    public TaskJobDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TaskJobEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with no id yet is inserted
                // with NULL in the id column instead of the literal 0.
                return "INSERT OR REPLACE INTO `task_job_ids` (`id`,`task_id`,`job_ids`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TaskJobEntity value) {
                // Any non-zero id is kept as given. Under INSERT OR REPLACE, a clashing row is
                // then replaced rather than rejected.
                statement.bindLong(1, value.id);
                if (value.getTaskId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTaskId());
                }
                final String _tmp;
                _tmp = converter.serializeStringList(value.getJobIds());
                // A null serialized value is stored as NULL and handed back to json2StringList as
                // null on read.
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };
        this.deleteByTaskIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM task_job_ids WHERE task_id = ?";
                return _query;
            }
        };
    }

    @Override
    public TaskJobEntity getByTaskId(String taskId) {
        // Only the first matching row is read, so any other rows with the same task_id are
        // ignored. A null taskId binds NULL and finds nothing, giving null.
        final String _sql = "SELECT * FROM task_job_ids WHERE task_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
            final int _cursorIndexOfJobIds = CursorUtil.getColumnIndexOrThrow(_cursor, "job_ids");
            final TaskJobEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpTaskId;
                if (_cursor.isNull(_cursorIndexOfTaskId)) {
                    _tmpTaskId = null;
                } else {
                    _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                }
                final List<String> _tmpJobIds;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfJobIds)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfJobIds);
                }
                _tmpJobIds = converter.json2StringList(_tmp);
                // The constructor takes only the task id and job list, so id is assigned on the
                // next line after construction.
                _result = new TaskJobEntity(_tmpTaskId,_tmpJobIds);
                _result.id = _cursor.getInt(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(TaskJobEntity upload) {
        database.assertNotSuspendingTransaction();
        // The single insert runs in its own transaction, so a failed bind or write leaves the
        // table unchanged.
        database.beginTransaction();
        try {
            insertionAdapter.insert(upload);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByTaskId(String taskId) {
        // Deletes every row with this taskId. Zero matches is not an error.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = deleteByTaskIdStatement.acquire();
        int _argIndex = 1;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByTaskIdStatement.release(_stmt);
        }
    }

    // Returns an empty list; this class creates its DataConverter itself rather than receiving one
    // from the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
