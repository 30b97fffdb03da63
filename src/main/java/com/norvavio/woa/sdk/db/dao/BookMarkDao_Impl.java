/*
 * Room implementation of BookMarkDao over chat_book_mark, where each row stores a chat id and a
 * result string. It provides a replacing insert, a transactional wrapper around the base
 * saveBookMarkDatas, a delete by chat id, and a synchronous lookup by chat id.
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

import com.norvavio.woa.sdk.db.entity.BookMarkEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookMarkDao_Impl extends BookMarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookMarkEntity> __insertionAdapterOfBookMarkEntity;

  // Compiled once and shared between calls: acquire hands out the statement and release returns
  // it, so the two must stay paired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BookMarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMarkEntity = new EntityInsertionAdapter<BookMarkEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key is replaced, so saving a bookmark for an existing
        // chat overwrites its result.
        return "INSERT OR REPLACE INTO `chat_book_mark` (`chat_id`,`result`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarkEntity value) {
        stmt.bindLong(1, value.getChatId());
        // A null result is stored as SQL NULL, because bindString cannot take null.
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_book_mark WHERE chat_id =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final BookMarkEntity bookMarkEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookMarkEntity.insert(bookMarkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base class logic inside one transaction so that all of its writes commit together, or
  // are rolled back if it throws.
  @Override
  public void saveBookMarkDatas(final BookMarkEntity entity) {
    __db.beginTransaction();
    try {
      super.saveBookMarkDatas(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Runs synchronously and returns the first matching row, or null when the chat has no bookmark.
  @Override
  public BookMarkEntity loadBookmarkByChatId(final long chatId) {
    final String _sql = "SELECT * FROM chat_book_mark WHERE chat_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final BookMarkEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new BookMarkEntity();
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        _result.setResult(_tmpResult);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
