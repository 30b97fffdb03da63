/*
 * Implements FloatingDao over a Room database that holds the `floating` table. It has one insert
 * adapter, six reusable write statements and four read queries. Each write checks that it is not
 * running inside a suspending transaction, binds its arguments, runs inside a database transaction
 * and hands its pooled statement back in a finally block. The two list reads return LiveData whose
 * query runs again when Room's invalidation tracker reports a change to `floating`. The count and
 * title reads run synchronously on the caller's thread. The constructor creates every statement
 * holder once, and all calls on this instance share them.
 */
package com.norvavio.woa.sdk.browser.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FloatingDao_Impl implements FloatingDao {
    // Database that every statement here is compiled against and every transaction is opened on;
    // nothing in this class closes it.
    private final RoomDatabase database;

    // Writes a FloatingEntity with INSERT OR REPLACE, so a row that conflicts with an existing one
    // on a unique constraint replaces the old row instead of throwing.
    private final EntityInsertionAdapter<FloatingEntity> __insertionAdapterOfFloatingEntity;

    // Each SharedSQLiteStatement below compiles its SQL once and reuses that compiled statement
    // while it is free, so every acquire must be paired with a release, as the finally blocks do.
    private final SharedSQLiteStatement __preparedStmtOfUpdateOldFloatByKey;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTitleByKey;

    private final SharedSQLiteStatement __preparedStmtOfUpdateAppTitleByKey;

    private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFloat;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFloatTime;

    public FloatingDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfFloatingEntity = new EntityInsertionAdapter<FloatingEntity>(database) {
            @Override
            public String createQuery() {
                // The bind indexes below must follow this column order: title 1, icon 2, type 3,
                // list_type 4, key 5, extra 6, id 7, ctime 8.
                return "INSERT OR REPLACE INTO `floating` (`title`,`icon`,`type`,`list_type`,`key`,`extra`,`id`,`ctime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FloatingEntity value) {
                // bindString does not accept null, so each nullable string field is bound as SQL
                // NULL explicitly.
                if (value.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTitle());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIcon());
                }
                // type, list_type and ctime are primitives, so they are bound without a null
                // check.
                stmt.bindLong(3, value.getType());
                stmt.bindLong(4, value.getListType());
                if (value.getKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getKey());
                }
                if (value.getExtra() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExtra());
                }
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
                stmt.bindLong(8, value.getCtime());
            }
        };
        this.__preparedStmtOfUpdateOldFloatByKey = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rewrites every column except type on rows whose key matches and whose list_type
                // is -1. Because list_type itself is set from parameter 7, the update can move a
                // row out of the -1 set, after which this statement no longer matches it.
                final String _query = "UPDATE floating SET id=?, `key`=?, title = ?, icon=?, extra =?,  ctime=?, list_type=? WHERE `key` = ? AND list_type = -1";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTitleByKey = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Changes the title only on rows with list_type 0 that share the key; rows with
                // the same key and another list_type keep their title.
                final String _query = "UPDATE floating SET title = ? WHERE `key` = ? AND list_type = 0";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAppTitleByKey = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on type 2 instead of list_type, so it renames matching rows whatever
                // their list_type is.
                final String _query = "UPDATE floating SET title = ? WHERE `key` = ? AND type = 2";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteExpiredData = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // ctime is treated as milliseconds and divided by 1000 before 'unixepoch'. A
                // list_type 1 row goes once it is at least an hour old: ctime 7200000 becomes 7200
                // s, so it is deleted when SQLite's current time reaches 10800 s. Both sides are
                // compared as datetime strings in UTC.
                final String _query = "DELETE FROM floating WHERE list_type = 1 AND datetime('now', '-1 hour') >= datetime(ctime/1000, 'unixepoch')";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFloat = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM floating WHERE `key` = ? AND list_type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFloatTime = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Refreshes ctime only on list_type 1 rows, which are exactly the rows
                // deleteExpiredData ages out, so a newer time postpones their deletion.
                final String _query = "UPDATE floating SET ctime = ? WHERE `key` = ? AND list_type = 1";
                return _query;
            }
        };
    }

    @Override
    public void insert(final FloatingEntity entity) {
        // Fails fast if the call comes from inside a suspending Room transaction, where this
        // blocking call must not run.
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfFloatingEntity.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateOldFloatByKey(final String key, final String id, final String icon,
        final String title, final int listType, final long time, final String newKey,
        final String extra) {
        this.database.assertNotSuspendingTransaction();
        // The Java arguments arrive in a different order from the SQL placeholders: id goes to 1,
        // newKey to 2, title to 3, icon to 4, extra to 5, time to 6 and listType to 7. The old key
        // is bound last, at 8, for the WHERE clause.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateOldFloatByKey.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        if (newKey == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, newKey);
        }
        if (title == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, title);
        }
        if (icon == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, icon);
        }
        if (extra == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, extra);
        }
        _stmt.bindLong(6, time);
        _stmt.bindLong(7, listType);
        if (key == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindString(8, key);
        }
        this.database.beginTransaction();
        try {
            // Returns the number of rows changed, which is 0 when no list_type -1 row has the old
            // key.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // The release sits after endTransaction inside finally, so the shared statement goes
            // back to its holder even when the update throws.
            this.__preparedStmtOfUpdateOldFloatByKey.release(_stmt);
        }
    }

    @Override
    public int updateTitleByKey(final String key, final String title) {
        // Returns the number of rows renamed. A null title stores NULL; a null key binds NULL, and
        // `key` = NULL is never true in SQL, so nothing changes and 0 is returned.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateTitleByKey.acquire();
        if (title == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, title);
        }
        if (key == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, key);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateTitleByKey.release(_stmt);
        }
    }

    @Override
    public int updateAppTitleByKey(final String key, final String title) {
        // Same flow as updateTitleByKey, including the null-key case that returns 0, but rows are
        // selected by type instead of list_type.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAppTitleByKey.acquire();
        if (title == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, title);
        }
        if (key == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, key);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateAppTitleByKey.release(_stmt);
        }
    }

    @Override
    public int deleteExpiredData() {
        this.database.assertNotSuspendingTransaction();
        // Takes no parameters, because the cutoff comes from SQLite's own current time; returns
        // how many rows were deleted.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExpiredData.acquire();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteExpiredData.release(_stmt);
        }
    }

    @Override
    public int deleteFloat(final String url, final int listType) {
        this.database.assertNotSuspendingTransaction();
        // The url argument is matched against the `key` column, together with the given list_type.
        // Only that exact pair is removed, and the return value is the number of rows deleted.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFloat.acquire();
        if (url == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, url);
        }
        _stmt.bindLong(2, listType);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteFloat.release(_stmt);
        }
    }

    @Override
    public int updateFloatTime(final String key, final long time) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFloatTime.acquire();
        // time must be in epoch milliseconds to fit deleteExpiredData, which divides ctime by
        // 1000. A null key matches no row and returns 0.
        _stmt.bindLong(1, time);
        if (key == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, key);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateFloatTime.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FloatingEntity>> getFloatingListLiveData() {
        // Only list_type 0 rows, newest ctime first.
        final String _sql = "SELECT * FROM floating WHERE list_type = 0 ORDER BY ctime DESC";
        // This query object is acquired once and kept for the whole life of the returned LiveData;
        // it is released only in the callable's finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching the `floating` table makes the callable run again after any write to it,
        // including the inserts, updates and deletes in this class.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"floating"}, false, new Callable<List<FloatingEntity>>() {
            @Override
            public List<FloatingEntity> call() throws Exception {
                // The cursor is read in place, without being copied into memory, and with no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name on every run; a missing column throws
                    // instead of reading the wrong column.
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
                    // The list is presized to the row count so adding rows does not make it grow.
                    final List<FloatingEntity> _result = new ArrayList<FloatingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FloatingEntity _item;
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpListType;
                        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        // The constructor takes six of the eight columns; id and ctime are filled
                        // in through setters right after.
                        _item = new FloatingEntity(_tmpTitle,_tmpIcon,_tmpType,_tmpListType,_tmpKey,_tmpExtra);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpCtime;
                        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                        _item.setCtime(_tmpCtime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query is kept so the next invalidation
                    // can run it again.
                    _cursor.close();
                }
            }

            // Puts the pooled query back once the callable is garbage-collected, which happens
            // after the LiveData is no longer referenced.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int getFloatingCount() {
        // Counts every row whatever its list_type or type is.
        final String _sql = "SELECT COUNT(*) FROM floating";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the 0 fallback only covers a cursor that is
            // unexpectedly empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Runs after the cursor is closed, returning the query to Room's shared pool even when
            // reading fails.
            _statement.release();
        }
    }

    @Override
    public String getFloatTitle(final String key, final int listType) {
        // There is no ORDER BY or LIMIT, so if several rows share the key and list_type, the title
        // comes from whichever row SQLite returns first.
        final String _sql = "SELECT title FROM floating WHERE `key` = ? AND list_type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        _statement.bindLong(2, listType);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            // Returns null both when no row matches and when the matching row's title is NULL;
            // callers cannot tell these two cases apart.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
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
    public LiveData<List<FloatingEntity>> getFloatingAllList() {
        // Same mapping as getFloatingListLiveData, but over all rows of every list_type, newest
        // ctime first, and it also refreshes on any change to `floating`.
        final String _sql = "SELECT * FROM floating ORDER BY ctime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"floating"}, false, new Callable<List<FloatingEntity>>() {
            @Override
            public List<FloatingEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
                    final List<FloatingEntity> _result = new ArrayList<FloatingEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FloatingEntity _item;
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpListType;
                        _tmpListType = _cursor.getInt(_cursorIndexOfListType);
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item = new FloatingEntity(_tmpTitle,_tmpIcon,_tmpType,_tmpListType,_tmpKey,_tmpExtra);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpCtime;
                        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                        _item.setCtime(_tmpCtime);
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
}
