/*
 * Keeps rows in the user_mapping table that pair a wps_uid and corp_id with a woa_uid, and looks
 * them up from either side. Writes go through one insert-or-replace adapter inside a transaction
 * per call, so a batch is written completely or not at all. The three single lookups bind their
 * keys into a pooled query and read the first matching row into a new entity, or return null when
 * nothing matches. The list lookup sizes its IN clause to the number of ids, and each read closes
 * its cursor and releases its query in a finally block.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.UserMappingEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserMappingDao_Impl extends UserMappingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserMappingEntity> __insertionAdapterOfUserMappingEntity;

  public UserMappingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 gets a key chosen
    // by SQLite. A non-zero id makes OR REPLACE overwrite the row that holds that id.
    this.__insertionAdapterOfUserMappingEntity = new EntityInsertionAdapter<UserMappingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_mapping` (`id`,`wps_uid`,`corp_id`,`woa_uid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMappingEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getWpsUid());
        stmt.bindLong(3, value.getCorpId());
        stmt.bindLong(4, value.getWoaUid());
      }
    };
  }

  @Override
  public void insert(final UserMappingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMappingEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends UserMappingEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Accepts a list of any subtype of the entity, and the adapter binds each element in turn. A
      // failure on any element skips setTransactionSuccessful, so the rows already written in this
      // call roll back.
      __insertionAdapterOfUserMappingEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserMappingEntity findWoaUid(final long wpsUid, final long corpId) {
    // Matches on both wps_uid and corp_id. Only the first row the cursor yields is read, so any
    // further matches are ignored.
    final String _sql = "SELECT * FROM user_mapping WHERE wps_uid=? AND corp_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, wpsUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, corpId);
    // Runs after binding and before the query executes: Room's check against a blocking read
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWpsUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wps_uid");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
      final int _cursorIndexOfWoaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "woa_uid");
      final UserMappingEntity _result;
      // An empty cursor gives null rather than an empty entity, so callers must check before
      // reading woa_uid.
      if(_cursor.moveToFirst()) {
        _result = new UserMappingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpWpsUid;
        _tmpWpsUid = _cursor.getLong(_cursorIndexOfWpsUid);
        _result.setWpsUid(_tmpWpsUid);
        final long _tmpCorpId;
        _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
        _result.setCorpId(_tmpCorpId);
        final long _tmpWoaUid;
        _tmpWoaUid = _cursor.getLong(_cursorIndexOfWoaUid);
        _result.setWoaUid(_tmpWoaUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a column throws, so the
      // pooled query is not lost.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserMappingEntity findWoaUid(final long wpsUid) {
    // Works like the two-key lookup but filters on wps_uid alone. When one wps_uid is stored under
    // several corp_id values, the row returned is the first the cursor yields, and there is no
    // ORDER BY to fix which one that is.
    final String _sql = "SELECT * FROM user_mapping WHERE wps_uid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, wpsUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWpsUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wps_uid");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
      final int _cursorIndexOfWoaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "woa_uid");
      final UserMappingEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new UserMappingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpWpsUid;
        _tmpWpsUid = _cursor.getLong(_cursorIndexOfWpsUid);
        _result.setWpsUid(_tmpWpsUid);
        final long _tmpCorpId;
        _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
        _result.setCorpId(_tmpCorpId);
        final long _tmpWoaUid;
        _tmpWoaUid = _cursor.getLong(_cursorIndexOfWoaUid);
        _result.setWoaUid(_tmpWoaUid);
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
  public UserMappingEntity findWpsUid(final long woaUid) {
    // Reverse lookup from woa_uid: the first matching row wins, and no match gives null.
    final String _sql = "SELECT * FROM user_mapping WHERE woa_uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, woaUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWpsUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wps_uid");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
      final int _cursorIndexOfWoaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "woa_uid");
      final UserMappingEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new UserMappingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpWpsUid;
        _tmpWpsUid = _cursor.getLong(_cursorIndexOfWpsUid);
        _result.setWpsUid(_tmpWpsUid);
        final long _tmpCorpId;
        _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
        _result.setCorpId(_tmpCorpId);
        final long _tmpWoaUid;
        _tmpWoaUid = _cursor.getLong(_cursorIndexOfWoaUid);
        _result.setWoaUid(_tmpWoaUid);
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
  protected List<UserMappingEntity> findWpsUidsInner(final List<Long> woaUid) {
    // The number of placeholders follows the list size. For three ids the SQL becomes SELECT *
    // FROM user_mapping WHERE woa_uid IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM user_mapping WHERE woa_uid IN (");
    final int _inputSize = woaUid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, so the pooled query has exactly one
    // slot per list element.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : woaUid) {
      // A null element is bound as NULL. Since woa_uid IN (NULL) is never true, that element
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWpsUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wps_uid");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
      final int _cursorIndexOfWoaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "woa_uid");
      // Rows come back in whatever order SQLite returns them, not in the order of the input ids.
      // An id with no mapping adds nothing, and duplicate ids in the input do not duplicate rows.
      final List<UserMappingEntity> _result = new ArrayList<UserMappingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMappingEntity _item_1;
        _item_1 = new UserMappingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final long _tmpWpsUid;
        _tmpWpsUid = _cursor.getLong(_cursorIndexOfWpsUid);
        _item_1.setWpsUid(_tmpWpsUid);
        final long _tmpCorpId;
        _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
        _item_1.setCorpId(_tmpCorpId);
        final long _tmpWoaUid;
        _tmpWoaUid = _cursor.getLong(_cursorIndexOfWoaUid);
        _item_1.setWoaUid(_tmpWoaUid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
