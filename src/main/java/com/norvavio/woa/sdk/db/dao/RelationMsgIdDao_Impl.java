/*
 * Persists relation_msg_id rows, each linking a relation id and type, an m_id, a chat id and a
 * message id, and reads back the message ids for one relation. save inserts a whole batch in one
 * transaction. deleteAllCache wraps the base class's batching in an outer transaction. Each batch
 * then runs deleteAllCacheInner, which builds its DELETE with one placeholder per chat id.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.RelationMsgIdEntity;

import java.util.ArrayList;
import java.util.List;

public final class RelationMsgIdDao_Impl extends RelationMsgIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RelationMsgIdEntity> __insertionAdapterOfRelationMsgIdEntity;

  public RelationMsgIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRelationMsgIdEntity = new EntityInsertionAdapter<RelationMsgIdEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so entities without a set id are inserted with no id
        // value; OR IGNORE skips a row that breaks a constraint and keeps the existing row.
        return "INSERT OR IGNORE INTO `relation_msg_id` (`id`,`r_id`,`r_type`,`m_id`,`chat_id`,`msg_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationMsgIdEntity value) {
        stmt.bindLong(1, value.id);
        if (value.getRelationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRelationId());
        }
        stmt.bindLong(3, value.getRelationType());
        stmt.bindLong(4, value.getMid());
        stmt.bindLong(5, value.getChatId());
        stmt.bindLong(6, value.getMsgId());
      }
    };
  }

  @Override
  public void save(final List<RelationMsgIdEntity> relationEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelationMsgIdEntity.insert(relationEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCache(final List<Long> chatIds) {
    // Android transactions nest, so the transaction each batch opens joins this one; all batches
    // commit together when it ends, and an exception from any batch rolls the whole delete back.
    __db.beginTransaction();
    try {
      super.deleteAllCache(chatIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> loadRelationMsgIDs(final String relationId, final int type, final long mid) {
    final String _sql = "SELECT msg_id FROM relation_msg_id WHERE r_id = ? AND r_type = ? AND m_id = ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null relationId binds NULL, and r_id = NULL is never true in SQL, so the list is then
    // empty.
    if (relationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relationId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count; a NULL msg_id becomes a null element instead of
      // being skipped.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected void deleteAllCacheInner(final List<Long> chatIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM relation_msg_id WHERE chat_id IN (");
    final int _inputSize = chatIds.size();
    // Appends one comma-separated placeholder per id, so three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text changes with the list size, so it is compiled on each call instead of being
    // kept as a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : chatIds) {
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
}
