/*
 * Writes and reads rows of the yun_pic table through the RoomDatabase passed to the constructor. A
 * batch insert runs every entity through one insert-or-replace adapter inside a single
 * transaction, so either all rows are written or none are. The two reads bind into a pooled query
 * and copy each cursor row into a new entity through its setters. Both close the cursor and
 * release the query in a finally block.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.YunPicEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class YunPicDao_Impl implements YunPicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<YunPicEntity> __insertionAdapterOfYunPicEntity;

  public YunPicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif binds an id of 0 as NULL, so SQLite picks the key for a new entity. A non-zero id
    // overwrites the row that has that id.
    this.__insertionAdapterOfYunPicEntity = new EntityInsertionAdapter<YunPicEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `yun_pic` (`id`,`doc_type`,`icon_format`,`version`,`url`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YunPicEntity value) {
        stmt.bindLong(1, value.getId());
        // Each of the four text columns can be null, and a null value is bound as SQL NULL because
        // bindString does not accept null.
        if (value.getDocType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDocType());
        }
        if (value.getIconFormat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconFormat());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<YunPicEntity> picEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for every element. An exception on any element
      // skips setTransactionSuccessful, so the whole batch rolls back.
      __insertionAdapterOfYunPicEntity.insert(picEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public YunPicEntity findPic(final String docType) {
    final String _sql = "SELECT * FROM yun_pic where doc_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null docType is bound as NULL. Since doc_type = NULL is never true in SQL, such a call
    // finds no row and returns null.
    if (docType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
      final int _cursorIndexOfIconFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_format");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final YunPicEntity _result;
      // Only the first matching row is read; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new YunPicEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDocType;
        // getString returns null for NULL columns, so text fields read back as null wherever null
        // was stored.
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _result.setDocType(_tmpDocType);
        final String _tmpIconFormat;
        _tmpIconFormat = _cursor.getString(_cursorIndexOfIconFormat);
        _result.setIconFormat(_tmpIconFormat);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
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
  public List<YunPicEntity> loadAllPic() {
    final String _sql = "SELECT * FROM yun_pic";
    // The query has no placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
      final int _cursorIndexOfIconFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_format");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // An empty table gives an empty list, not null. Rows come in no fixed order because the
      // query has no ORDER BY.
      final List<YunPicEntity> _result = new ArrayList<YunPicEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YunPicEntity _item;
        _item = new YunPicEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _item.setDocType(_tmpDocType);
        final String _tmpIconFormat;
        _tmpIconFormat = _cursor.getString(_cursorIndexOfIconFormat);
        _item.setIconFormat(_tmpIconFormat);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
