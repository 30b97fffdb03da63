/*
 * Caches saved-item rows per account in the collect table, keyed by m_id. It serves pages newest
 * first, bulk-inserts with replacement, and deletes rows by account, by account and row id, or by
 * age. saveLatestDatas runs CollectDao's delete-then-insert inside one transaction, so an
 * account's old rows disappear only if the new list is stored too. Fixed-text deletes reuse
 * SharedSQLiteStatement instances built in the constructor, each acquired and released around one
 * use. Every write commits only when its statement returns without throwing.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.CollectEntity;

import java.util.ArrayList;
import java.util.List;

public final class CollectDao_Impl extends CollectDao {
    private final RoomDatabase __db;

    /**
     * Binds all twelve columns of a CollectEntity for insertAll.
     */
    private final EntityInsertionAdapter<CollectEntity> __insertionAdapterOfCollectEntity;

    /**
     * Three fixed-text deletes, each compiled once and shared across calls of its method.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

    public CollectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCollectEntity = new EntityInsertionAdapter<CollectEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row conflicting on a unique or primary key is removed and all
                // twelve columns are rewritten from the new entity.
                return "INSERT OR REPLACE INTO `collect` (`id`,`m_id`,`sender`,`seq`,`ctime`,`chat_id`,`type`,`content`,`exts`,`localPath`,`remoteUrl`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectEntity value) {
                // Indexes 1–12 must stay in the order of the column list above.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMid());
                stmt.bindLong(3, value.getSender());
                stmt.bindLong(4, value.getSeq());
                stmt.bindLong(5, value.getCTime());
                stmt.bindLong(6, value.getChatId());
                stmt.bindLong(7, value.getType());
                // content, exts, localPath, remoteUrl and favorite are the nullable string
                // columns; each null is stored as SQL NULL.
                if (value.getContent() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContent());
                }
                if (value.getExts() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExts());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLocalPath());
                }
                if (value.getRemoteUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRemoteUrl());
                }
                if (value.getFavorite() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFavorite());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM collect WHERE m_id =?";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM collect WHERE m_id = ? AND id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM collect WHERE m_id != ? OR (m_id = ? AND ctime < ?)";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<CollectEntity> collects) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The list shares one transaction, so one failing row rolls back every row from this
            // call.
            __insertionAdapterOfCollectEntity.insert(collects);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final long mId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mId);
        __db.beginTransaction();
        try {
            // Removes every row of the account; an account with no rows is a no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void delete(final long mId, final long msgID) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mId);
        _argIndex = 2;
        // msgID is matched against the id column, within the given account only.
        _stmt.bindLong(_argIndex, msgID);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void saveLatestDatas(final long mId, final List<CollectEntity> collects) {
        // super.saveLatestDatas calls deleteAll and then insertAll, and each opens its own
        // transaction. Those nest inside this one, so nothing commits until this one ends. If
        // insertAll throws, the earlier deleteAll is rolled back as well and the account's old
        // rows stay.
        __db.beginTransaction();
        try {
            super.saveLatestDatas(mId, collects);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllCache(final long mid, final long beforeTimeMS) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
        int _argIndex = 1;
        // mid is bound twice because the SQL uses it at placeholders 1 and 2. Example: with mid 7
        // and beforeTimeMS 1000, rows of any other account go regardless of time; a row of account
        // 7 with ctime 999 is deleted, one with ctime 1000 is kept.
        _stmt.bindLong(_argIndex, mid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, mid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, beforeTimeMS);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllCache.release(_stmt);
        }
    }

    @Override
    public List<CollectEntity> loadCollectsWithPage(final long mId, final long startIndex,
            final int limit) {
        // Example: with startIndex 40 and limit 20, the 40 newest rows are skipped and up to the
        // next 20 are returned (the third page of 20). Rows with equal ctime have no secondary
        // order.
        final String _sql = "SELECT * FROM collect where m_id = ? order by ctime desc limit ? offset ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mId);
        _argIndex = 2;
        // The SQL has limit before offset, so limit takes slot 2 and startIndex slot 3, the
        // reverse of the parameter order.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, startIndex);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The query is SELECT *, so each column index is found by name.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfExts = CursorUtil.getColumnIndexOrThrow(_cursor, "exts");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            // Pre-sized to the row count; an empty page gives an empty list, never null, as
            // CollectDao documents.
            final List<CollectEntity> _result = new ArrayList<CollectEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CollectEntity _item;
                _item = new CollectEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setMid(_cursor.getLong(_cursorIndexOfMid));
                _item.setSender(_cursor.getLong(_cursorIndexOfSender));
                _item.setSeq(_cursor.getLong(_cursorIndexOfSeq));
                _item.setCTime(_cursor.getLong(_cursorIndexOfCTime));
                _item.setChatId(_cursor.getLong(_cursorIndexOfChatId));
                // type is the only int column; the other numeric columns are read as long.
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setExts(_cursor.getString(_cursorIndexOfExts));
                _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                _item.setRemoteUrl(_cursor.getString(_cursorIndexOfRemoteUrl));
                _item.setFavorite(_cursor.getString(_cursorIndexOfFavorite));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
