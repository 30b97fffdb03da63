/*
 * Stores and reads one bookmark row per chat in the chat_book_mark table through Room. The
 * constructor builds one insert adapter and one shared delete statement, and the write methods
 * reuse them. Each write runs in its own transaction, which commits only if no exception is
 * thrown. The read binds the chat id into a pooled query and maps at most the first matching row
 * back into a BookMarkEntity.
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

import com.velberia.kim.sdk.collect.db.entity.BookMarkEntity;

import java.util.Collections;
import java.util.List;

public final class BookMarkDao_Impl extends BookMarkDao {
    private final RoomDatabase db;

    /**
     * Writes chat_id and result. A row that clashes on a unique key is replaced instead of making
     * the insert fail.
     */
    private final EntityInsertionAdapter<BookMarkEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public BookMarkDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<BookMarkEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chat_book_mark` (`chat_id`,`result`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookMarkEntity value) {
                stmt.bindLong(1, value.getChatId());
                // A null result is bound as SQL NULL, because bindString does not accept null.
                if (value.getResult() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getResult());
                }
            }
        };
        // Deletes only the rows whose chat_id matches, not the whole table. The statement is
        // compiled once and shared between calls through acquire and release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chat_book_mark WHERE chat_id =?";
            }
        };
    }

    @Override
    public void insertAll(final BookMarkEntity bookMarkEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(bookMarkEntity);
            // This must run before endTransaction, or the insert is rolled back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void saveBookMarkDatas(final BookMarkEntity entity) {
        this.db.beginTransaction();
        try {
            // Runs the parent's logic inside one transaction, so all its database calls commit or
            // roll back together.
            super.saveBookMarkDatas(entity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final long chatId) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, chatId);
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released after the transaction ends, even when the delete throws, so the shared
            // statement can be acquired again.
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public BookMarkEntity loadBookmarkByChatId(final long chatId) {
        final String _sql = "SELECT * FROM chat_book_mark WHERE chat_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
            final BookMarkEntity _result;
            // Only the first row is read, and the method returns null when no row matches.
            if (_cursor.moveToFirst()) {
                _result = new BookMarkEntity();
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _result.setChatId(_tmpChatId);
                final String _tmpResult;
                if (_cursor.isNull(_cursorIndexOfResult)) {
                    _tmpResult = null;
                } else {
                    _tmpResult = _cursor.getString(_cursorIndexOfResult);
                }
                _result.setResult(_tmpResult);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so neither
            // leaks when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every column maps straight to a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
