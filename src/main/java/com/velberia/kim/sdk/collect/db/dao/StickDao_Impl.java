/*
 * Reads and writes the stick table on a Room database. Inserts go through one reusable insertion
 * adapter that replaces conflicting rows. Deletes by chat reuse one shared statement, while
 * deletes by id or message id build an IN list sized to their input. Every write runs between
 * beginTransaction, setTransactionSuccessful and endTransaction, so a statement that throws rolls
 * back. Reads bind their arguments into a pooled RoomSQLiteQuery, map rows through readEntity and
 * release the query when done. The two LiveData reads instead keep their query and rerun it
 * whenever the invalidation tracker reports a change to the stick table.
 */
package com.velberia.kim.sdk.collect.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.collect.db.entity.StickEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the stick table (starred messages); the schema is the one KIMCollectDatabase's
 * migration to version 2 creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickDao_Impl extends StickDao {
    // Database that every statement here runs against; its transactions wrap each write.
    private final RoomDatabase __db;

    // Built once in the constructor and reused by both insert overloads.
    private final EntityInsertionAdapter<StickEntity> __insertionAdapterOfStickEntity;

    // One compiled delete-by-chat statement that acquire and release hand out to one caller at a
    // time.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public StickDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickEntity = new EntityInsertionAdapter<StickEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes used below, so a new column needs
                // both lists changed together.
                return "INSERT OR REPLACE INTO `stick` (`id`,`chat_id`,`msg_id`,`file_id`,`operator`,`ctime`,`msg`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickEntity value) {
                // Nullable string fields bind SQL NULL instead of failing. The numeric fields bind
                // their value unchanged, including 0.
                stmt.bindLong(1, value.getId());
                if (value.getChatId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getChatId());
                }
                if (value.getMsgId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMsgId());
                }
                stmt.bindLong(4, value.getFileId());
                stmt.bindLong(5, value.getOperator());
                stmt.bindLong(6, value.getCtime());
                if (value.getMsg() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMsg());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stick WHERE chat_id = ?";
            }
        };
    }

    @Override
    public void insert(final StickEntity stickEntity) {
        // Room rejects this blocking call while a suspending transaction is active.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStickEntity.insert(stickEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<StickEntity> stickEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in one transaction, so an exception partway through rolls back
            // the rows already inserted. An empty list writes nothing.
            __insertionAdapterOfStickEntity.insert(stickEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String chatId) {
        __db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts, and the release in the finally block
        // returns the statement so the next delete can reuse it. A null chatId binds NULL, and
        // chat_id = NULL is never true, so no row is deleted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (chatId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chatId);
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
     * Newest first, so offset 14 gives the fifteenth newest row with all its columns.
     */
    @Override
    public StickEntity getOldestStick(final String chatId, final int offset) {
        // LIMIT 1 OFFSET ? picks at most one row. With 10 matching rows, offset 9 gives the row
        // with the smallest id and offset 10 gives null.
        final String _sql = "SELECT * FROM stick WHERE chat_id = ? ORDER BY id DESC LIMIT 1 OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // Passing false lets readEntity skip a column the cursor lacks instead of
                // throwing.
                return readEntity(_cursor, false);
            }
            return null;
        } finally {
            _cursor.close();
            // Returns the query to Room's pool, so it must not be touched after this.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<StickEntity>> getStickList(final String chatId, final int limitNum) {
        // With limitNum 20, at most the 20 rows with the highest ids come back. A negative LIMIT
        // means no limit in SQLite.
        final String _sql = "SELECT * FROM stick WHERE chat_id = ? ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limitNum);
        // The query is bound once and kept by the callable. Each time the tracker sees the stick
        // table change, the callable reruns it, so the list refreshes after any insert or delete
        // here. The false flag runs the read outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"stick"}, false, new Callable<List<StickEntity>>() {
            @Override
            public List<StickEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readList(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is only returned to the pool when the callable itself is finalized,
                // because every rerun needs it.
                _statement.release();
            }
        });
    }

    @Override
    public List<StickEntity> findMsgEntities(final String msgId) {
        // Matches rows of every chat that share this message id.
        final String _sql = "SELECT * FROM stick WHERE msg_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (msgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, msgId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return readList(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Integer> getStickNum(final String chatId) {
        // count(*) returns one row even when nothing matches, so an unknown chat yields 0 rather
        // than null.
        final String _sql = "SELECT count(*) FROM stick WHERE chat_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"stick"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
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
                _statement.release();
            }
        });
    }

    @Override
    public StickEntity getStick(final String chatId, final String msgId, final long fileId) {
        // A null chatId or msgId binds NULL, and = NULL never matches, so the lookup then returns
        // null.
        final String _sql = "SELECT * FROM stick WHERE chat_id = ? AND msg_id = ? AND file_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        if (msgId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, msgId);
        }
        _statement.bindLong(3, fileId);
        // querySingle takes over the statement and releases it.
        return querySingle(_statement);
    }

    @Override
    public StickEntity getStick(final long stickId) {
        final String _sql = "SELECT * FROM stick WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, stickId);
        return querySingle(_statement);
    }

    @Override
    protected void deleteAllCacheInner(final List<String> mMsgIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For three ids the text becomes DELETE FROM stick WHERE msg_id IN (?,?,?), and the ids
        // bind to indexes 1 to 3 in list order.
        _stringBuilder.append("DELETE FROM stick WHERE msg_id IN (");
        final int _inputSize = mMsgIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call, since the SQL text depends on the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : mMsgIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    protected void deleteInner(final List<Long> stickIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM stick WHERE id IN (");
        final int _inputSize = stickIds.size();
        // Same IN-list pattern as the message-id delete: two ids give id IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : stickIds) {
            // A null element binds NULL, which matches no id, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Reads only the first row, maps it with every column required, and always closes the cursor
    // and releases the statement.
    private StickEntity querySingle(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                return readEntity(_cursor, true);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private List<StickEntity> readList(final Cursor _cursor) {
        // Sizes the list from the row count. Each moveToNext from before the first row visits
        // every row once, and an empty cursor gives an empty list.
        final List<StickEntity> _result = new ArrayList<StickEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            _result.add(readEntity(_cursor, true));
        }
        return _result;
    }

    /**
     * With allColumns the cursor must hold every column; otherwise the missing ones are skipped.
     */
    private StickEntity readEntity(final Cursor _cursor, final boolean allColumns) {
        // getColumnIndex returns -1 for an absent column, and the checks below then leave that
        // field at the entity's default.
        final int _cursorIndexOfId = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "id") : CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfChatId = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id") : CursorUtil.getColumnIndex(_cursor, "chat_id");
        final int _cursorIndexOfMsgId = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id") : CursorUtil.getColumnIndex(_cursor, "msg_id");
        final int _cursorIndexOfFileId = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "file_id") : CursorUtil.getColumnIndex(_cursor, "file_id");
        final int _cursorIndexOfOperator = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "operator") : CursorUtil.getColumnIndex(_cursor, "operator");
        final int _cursorIndexOfCtime = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "ctime") : CursorUtil.getColumnIndex(_cursor, "ctime");
        final int _cursorIndexOfMsg = allColumns ? CursorUtil.getColumnIndexOrThrow(_cursor, "msg") : CursorUtil.getColumnIndex(_cursor, "msg");
        final StickEntity _item = new StickEntity();
        if (_cursorIndexOfId != -1) {
            _item.setId(_cursor.getLong(_cursorIndexOfId));
        }
        // String columns are also checked for NULL, so a NULL value leaves the field unset instead
        // of being read.
        if (_cursorIndexOfChatId != -1 && !_cursor.isNull(_cursorIndexOfChatId)) {
            _item.setChatId(_cursor.getString(_cursorIndexOfChatId));
        }
        if (_cursorIndexOfMsgId != -1 && !_cursor.isNull(_cursorIndexOfMsgId)) {
            _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        }
        if (_cursorIndexOfFileId != -1) {
            _item.setFileId(_cursor.getLong(_cursorIndexOfFileId));
        }
        if (_cursorIndexOfOperator != -1) {
            _item.setOperator(_cursor.getLong(_cursorIndexOfOperator));
        }
        if (_cursorIndexOfCtime != -1) {
            _item.setCtime(_cursor.getLong(_cursorIndexOfCtime));
        }
        if (_cursorIndexOfMsg != -1 && !_cursor.isNull(_cursorIndexOfMsg)) {
            _item.setMsg(_cursor.getString(_cursorIndexOfMsg));
        }
        return _item;
    }

    // These entities use no type converters, so the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
