/*
 * Keeps collected message records in the kim_collect table through Room. It supports bulk insert,
 * a save wrapped in a transaction that delegates to the interface's default logic, three kinds of
 * delete, and paging with the newest rows first. The constructor builds one insert adapter and
 * three shared delete statements. Each delete method acquires its statement, binds it, runs it
 * inside a transaction and releases it. Every write commits only if it finishes without an
 * exception. The read maps each cursor row into a new CollectEntity.
 */
package com.velberia.kim.sdk.collect.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.collect.db.entity.CollectEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CollectDao_Impl implements CollectDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<CollectEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteAllCacheStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteStatement;

    public CollectDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<CollectEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is
                // inserted without a fixed id. A nonzero id such as 42 is stored as is and
                // replaces any row it clashes with on a unique key.
                return "INSERT OR REPLACE INTO `kim_collect` (`id`,`sender_id`,`seq`,`msg_id`,`ctime`,`chat_id`,`type`,`collect_content`,`collect_ext`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectEntity value) {
                // The id is bound unconditionally. Any later clash check depends on whether the id
                // is zero, as described for the query above.
                stmt.bindLong(1, value.getId());
                // Each nullable String column is bound as NULL when its value is null, because
                // bindString does not accept null. Numeric fields are always bound directly.
                if (value.getSenderID() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSenderID());
                }
                stmt.bindLong(3, value.getSeq());
                if (value.getMsgID() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMsgID());
                }
                stmt.bindLong(5, value.getCTime());
                if (value.getChatID() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getChatID());
                }
                stmt.bindLong(7, value.getType());
                if (value.getCollectContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCollectContent());
                }
                if (value.getCollectContentExt() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCollectContentExt());
                }
            }
        };
        // Compiled once and reused by deleteAllCache to remove rows by age.
        this.deleteAllCacheStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM kim_collect WHERE ctime < ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM kim_collect";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM kim_collect WHERE msg_id = ?";
            }
        };
    }

    @Override
    public void insertAll(final List<CollectEntity> collects) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(collects);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void saveLatestData(final List<CollectEntity> collects) {
        this.db.beginTransaction();
        try {
            // DefaultImpls holds the interface's default body. Passing this makes its database
            // calls go through this object, inside the transaction opened above.
            CollectDao.DefaultImpls.saveLatestData(this, collects);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAllCache(final long expireTime) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteAllCacheStatement.acquire();
        int _argIndex = 1;
        // Removes rows whose ctime is strictly below expireTime. For example, with expireTime 1000
        // a row at 999 is deleted and a row at 1000 stays.
        stmt.bindLong(_argIndex, expireTime);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllCacheStatement.release(stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // Takes no arguments, so nothing is bound before the statement runs and every row is
        // removed.
        final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void delete(final String msgID) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        int _argIndex = 1;
        // A null msgID is bound as NULL. In SQL, msg_id = NULL is never true, so a null msgID
        // deletes nothing.
        if (msgID == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, msgID);
        }
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released in finally so the shared statement returns for reuse even when the delete
            // throws.
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public List<CollectEntity> loadCollectsWithPage(final long offset, final int pageSize) {
        // LIMIT comes before OFFSET in the SQL, so pageSize takes placeholder 1 and offset takes
        // placeholder 2, the reverse of the parameter order. For example, pageSize 20 with offset
        // 40 returns the 41st to 60th newest rows by ctime.
        final String _sql = "SELECT * FROM kim_collect order by ctime desc limit ? offset ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.db.assertNotSuspendingTransaction();
        // The query runs without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfChatID = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCollectContent = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_content");
            final int _cursorIndexOfCollectContentExt = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_ext");
            // The list is sized to the row count up front. An empty result gives an empty list,
            // not null.
            final List<CollectEntity> _result = new ArrayList<CollectEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CollectEntity _item;
                final long _tmpId;
                // Numeric columns are read without a null check. Only the String columns go
                // through isNull.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpSenderID;
                if (_cursor.isNull(_cursorIndexOfSenderID)) {
                    _tmpSenderID = null;
                } else {
                    _tmpSenderID = _cursor.getString(_cursorIndexOfSenderID);
                }
                final long _tmpSeq;
                _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                final String _tmpMsgID;
                if (_cursor.isNull(_cursorIndexOfMsgID)) {
                    _tmpMsgID = null;
                } else {
                    _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
                }
                final long _tmpCTime;
                _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
                final String _tmpChatID;
                if (_cursor.isNull(_cursorIndexOfChatID)) {
                    _tmpChatID = null;
                } else {
                    _tmpChatID = _cursor.getString(_cursorIndexOfChatID);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpCollectContent;
                if (_cursor.isNull(_cursorIndexOfCollectContent)) {
                    _tmpCollectContent = null;
                } else {
                    _tmpCollectContent = _cursor.getString(_cursorIndexOfCollectContent);
                }
                final String _tmpCollectContentExt;
                if (_cursor.isNull(_cursorIndexOfCollectContentExt)) {
                    _tmpCollectContentExt = null;
                } else {
                    _tmpCollectContentExt = _cursor.getString(_cursorIndexOfCollectContentExt);
                }
                // The arguments must follow the constructor's parameter order, which matches the
                // column order of the insert statement.
                _item = new CollectEntity(_tmpId,_tmpSenderID,_tmpSeq,_tmpMsgID,_tmpCTime,_tmpChatID,_tmpType,_tmpCollectContent,_tmpCollectContentExt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every column maps straight to a long, an int or a
     * String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
