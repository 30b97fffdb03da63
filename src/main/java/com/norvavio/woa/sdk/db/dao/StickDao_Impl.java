/*
 * Stores and reads rows of the stick table through Room; each row carries a chat id, message id,
 * file id, operator id and creation time. Every write runs inside a database transaction, so a
 * failing statement leaves no partial change behind. Plain reads map cursor rows straight into
 * StickEntity objects. getStickNum and getStickList return LiveData that Room re-runs whenever a
 * watched table is invalidated. getStickList and getOldestStick build StickModel objects in three
 * steps: collect the distinct msgid and operator values, bulk-load the matching msg and user rows
 * through the two private fetch helpers, then pair each stick row with its loaded message and
 * user.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.UserDepartmentsConverter;
import com.norvavio.woa.sdk.db.entity.MsgEntity;
import com.norvavio.woa.sdk.db.entity.StickEntity;
import com.norvavio.woa.sdk.db.entity.StickModel;
import com.norvavio.woa.sdk.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of StickDao. All state is final and set once in the constructor, so one
 * instance can serve every query against the database it was given.
 */
@SuppressWarnings("unchecked")
public final class StickDao_Impl extends StickDao {
  /**
   * Database that every query, compiled statement and transaction in this class runs against. The
   * insertion adapter and the shared delete statement are built from this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once and rebinds it for each entity passed to either insert method.
   */
  private final EntityInsertionAdapter<StickEntity> __insertionAdapterOfStickEntity;

  /**
   * Reusable compiled delete-by-chat statement. Every user must acquire it, bind it, and release
   * it afterwards, as delete does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only builds the two statement holders here; no SQL runs until a method is called.
   */
  public StickDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickEntity = new EntityInsertionAdapter<StickEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row conflicting with an existing one on a primary key or unique
        // constraint replaces it instead of failing the insert. The column order here fixes the
        // parameter indexes used in bind.
        return "INSERT OR REPLACE INTO `stick` (`id`,`chatid`,`msgid`,`fileid`,`operator`,`ctime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickEntity value) {
        // Indexes 1 to 6 follow the column list in createQuery one to one. Reordering either side
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.chatId);
        stmt.bindLong(3, value.msgId);
        stmt.bindLong(4, value.fileId);
        stmt.bindLong(5, value.operator);
        stmt.bindLong(6, value.ctime);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every stick row of one chat. The single placeholder is bound with the chat id in
        // delete.
        final String _query = "Delete FROM stick WHERE chatid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StickEntity stickEntity) {
    // Room refuses to run this blocking call while a suspending transaction is active on the
    // database, and throws instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is committed only if the adapter returns normally. An exception skips
      // setTransactionSuccessful, and endTransaction then rolls back.
      __insertionAdapterOfStickEntity.insert(stickEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends StickEntity> stickEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. If any entity fails, none of the list is
      // committed; an empty list commits a transaction that changed nothing.
      __insertionAdapterOfStickEntity.insert(stickEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCache(final List<Long> msgIds) {
    // Wraps the base-class implementation in one transaction, so all the statements it issues
    // commit together or, if any throws, roll back together.
    __db.beginTransaction();
    try {
      super.deleteAllCache(msgIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long chatId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and bound to the chat id. It
    // goes back to its holder only after endTransaction, in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded. A chat with no stick rows deletes nothing and still
      // commits normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement to its holder even when the delete throws, so
      // later calls can reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<StickEntity> findMsgEntities(final long msgId) {
    // Returns every stick row that points at the given message, possibly in several chats. The
    // result is an empty list when nothing matches, never null.
    final String _sql = "SELECT * FROM stick WHERE msgid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    // The copy flag is false because this cursor is read once, front to back, with no related
    // tables to load.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatid");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      // getCount sizes the list up front to the number of matched rows.
      final List<StickEntity> _result = new ArrayList<StickEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickEntity _item;
        _item = new StickEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _item.fileId = _cursor.getLong(_cursorIndexOfFileId);
        _item.operator = _cursor.getLong(_cursorIndexOfOperator);
        _item.ctime = _cursor.getLong(_cursorIndexOfCtime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getStickNum(final long chatId) {
    // count(*) always yields exactly one non-null row, so the null branches in call are not
    // reached for this query.
    final String _sql = "SELECT count(*) FROM stick WHERE chatid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    // Registers the query on the stick table only. Each insert or delete there makes Room run call
    // again and post the new count; the false flag means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"stick"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement must stay alive as long as the LiveData, because call re-runs it on
      // every invalidation. It is released only when this Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<StickModel>> getStickList(final long chatId, final int limitNum) {
    // Newest rows first, at most limitNum of them. In SQLite a negative limit means no limit, so
    // -1 would return every stick row of the chat.
    final String _sql = "SELECT * FROM stick WHERE chatid=? ORDER BY ctime DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitNum);
    // Watches msg and user as well as stick, because each emitted StickModel includes rows loaded
    // from those tables. A change to a referenced message or user re-emits the list too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"msg","user","stick"}, false, new Callable<List<StickModel>>() {
      @Override
      public List<StickModel> call() throws Exception {
        // The copy flag is true here, as in getOldestStick, where the cursor is walked twice and
        // related rows are loaded between the two passes. The single-table reads pass false.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatid");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
          // Keyed by msgid and by operator id. Values start as null placeholders and are filled in
          // by the fetch helpers.
          final LongSparseArray<MsgEntity> _collectionMM = new LongSparseArray<MsgEntity>();
          final LongSparseArray<UserEntity> _collectionUO = new LongSparseArray<UserEntity>();
          // The first pass only collects keys. A LongSparseArray keeps each key once, so 5 sticks
          // on 2 messages by 1 operator give 2 message keys and 1 user key.
          while(_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfMsgId)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfMsgId);
              _collectionMM.put(_tmpKey, null);
            }
            if (!_cursor.isNull(_cursorIndexOfOperator)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfOperator);
              _collectionUO.put(_tmpKey_1, null);
            }
          }
          // Rewinds to before the first row so that the second loop's moveToNext starts again at
          // row 0.
          _cursor.moveToPosition(-1);
          // Both fetches must finish before the second pass, which reads the filled maps. A key
          // with no matching row keeps its null value.
          __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionMM);
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUO);
          // The second pass builds one StickModel per cursor row, keeping the ctime DESC order of
          // the SQL.
          final List<StickModel> _result = new ArrayList<StickModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickModel _item;
            final StickEntity _tmpStickEntity;
            // The StickEntity is left null only when all six columns are null; any non-null column
            // produces an entity.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfCtime))) {
              _tmpStickEntity = new StickEntity();
              _tmpStickEntity.id = _cursor.getLong(_cursorIndexOfId);
              _tmpStickEntity.chatId = _cursor.getLong(_cursorIndexOfChatId);
              _tmpStickEntity.msgId = _cursor.getLong(_cursorIndexOfMsgId);
              _tmpStickEntity.fileId = _cursor.getLong(_cursorIndexOfFileId);
              _tmpStickEntity.operator = _cursor.getLong(_cursorIndexOfOperator);
              _tmpStickEntity.ctime = _cursor.getLong(_cursorIndexOfCtime);
            }  else  {
              _tmpStickEntity = null;
            }
            final MsgEntity _tmpMsgEntity;
            final long _tmpKey_2;
            // A null msgid gives a null msgEntity. A msgid with no msg row also gives null,
            // because its placeholder was never replaced.
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfMsgId);
            if (!_cursor.isNull(_cursorIndexOfMsgId)) {
              _tmpMsgEntity = _collectionMM.get(_tmpKey_2);
            }  else  {
              _tmpMsgEntity = null;
            }
            final UserEntity _tmpUserEntity;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfOperator);
            if (!_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpUserEntity = _collectionUO.get(_tmpKey_3);
            }  else  {
              _tmpUserEntity = null;
            }
            // The three parts are set as fields on a fresh model; StickModel itself adds no
            // lookup.
            _item = new StickModel();
            _item.stickEntity = _tmpStickEntity;
            _item.msgEntity = _tmpMsgEntity;
            _item.userEntity = _tmpUserEntity;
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

  @Override
  public StickModel getOldestStick(final long chatId, final int offset) {
    // Sorts newest first and skips offset rows. With 5 rows in a chat, offset 0 returns the
    // newest, offset 4 the oldest, and offset 5 or more returns null.
    final String _sql = "SELECT * FROM stick WHERE chatid=? ORDER BY ctime DESC LIMIT 1 OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The same two-pass relation loading as getStickList, run directly on the calling thread
    // instead of through LiveData.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatid");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final LongSparseArray<MsgEntity> _collectionMM = new LongSparseArray<MsgEntity>();
      final LongSparseArray<UserEntity> _collectionUO = new LongSparseArray<UserEntity>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfMsgId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfMsgId);
          _collectionMM.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfOperator)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfOperator);
          _collectionUO.put(_tmpKey_1, null);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionMM);
      __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUO);
      final StickModel _result;
      // At most one row is possible because of LIMIT 1. moveToFirst fails only when the offset is
      // at or past the number of rows in the chat.
      if(_cursor.moveToFirst()) {
        final StickEntity _tmpStickEntity;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfCtime))) {
          _tmpStickEntity = new StickEntity();
          _tmpStickEntity.id = _cursor.getLong(_cursorIndexOfId);
          _tmpStickEntity.chatId = _cursor.getLong(_cursorIndexOfChatId);
          _tmpStickEntity.msgId = _cursor.getLong(_cursorIndexOfMsgId);
          _tmpStickEntity.fileId = _cursor.getLong(_cursorIndexOfFileId);
          _tmpStickEntity.operator = _cursor.getLong(_cursorIndexOfOperator);
          _tmpStickEntity.ctime = _cursor.getLong(_cursorIndexOfCtime);
        }  else  {
          _tmpStickEntity = null;
        }
        final MsgEntity _tmpMsgEntity;
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_cursorIndexOfMsgId);
        if (!_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgEntity = _collectionMM.get(_tmpKey_2);
        }  else  {
          _tmpMsgEntity = null;
        }
        final UserEntity _tmpUserEntity;
        final long _tmpKey_3;
        _tmpKey_3 = _cursor.getLong(_cursorIndexOfOperator);
        if (!_cursor.isNull(_cursorIndexOfOperator)) {
          _tmpUserEntity = _collectionUO.get(_tmpKey_3);
        }  else  {
          _tmpUserEntity = null;
        }
        _result = new StickModel();
        _result.stickEntity = _tmpStickEntity;
        _result.msgEntity = _tmpMsgEntity;
        _result.userEntity = _tmpUserEntity;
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
  public StickEntity getStick(final long chatId, final long msgId) {
    // Looks up the stick row for one message in one chat. If several rows match, only the first
    // row the cursor returns is used; with none, the result is null.
    final String _sql = "SELECT * FROM stick WHERE chatid=? AND msgid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatid");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final StickEntity _result;
      // Only the first row is read. Each column is copied into the matching StickEntity field with
      // getLong.
      if(_cursor.moveToFirst()) {
        _result = new StickEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.fileId = _cursor.getLong(_cursorIndexOfFileId);
        _result.operator = _cursor.getLong(_cursorIndexOfOperator);
        _result.ctime = _cursor.getLong(_cursorIndexOfCtime);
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
  public StickEntity getStick(final long stickId) {
    // Looks up one row by its id column. The result is null when no row has that id.
    final String _sql = "SELECT * FROM stick WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stickId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatid");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final StickEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new StickEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.fileId = _cursor.getLong(_cursorIndexOfFileId);
        _result.operator = _cursor.getLong(_cursorIndexOfOperator);
        _result.ctime = _cursor.getLong(_cursorIndexOfCtime);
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
  protected void deleteInner(final List<Long> stickIds) {
    // Builds "Delete FROM stick WHERE id IN (?,?,...)" with one placeholder per list element,
    // compiling a new statement on each call.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete FROM stick WHERE id IN (");
    final int _inputSize = stickIds.size();
    // An empty list produces "IN ()", which SQLite accepts as matching no rows, so nothing is
    // deleted. The list is not split, so its size must stay within SQLite's limit on bound
    // parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Parameters are bound in list order starting at index 1. A null element binds SQL NULL, which
    // never equals any id, so it deletes nothing.
    for (Long _item : stickIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is bound before the transaction starts; only its execution is inside the
    // transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteAllCacheInner(final List<Long> msgIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same pattern as deleteInner, but it matches on msgid, so every stick row pointing at any of
    // the listed messages is removed, whatever chat it belongs to.
    _stringBuilder.append("DELETE FROM stick WHERE msgid in (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Duplicate ids in the list just add extra placeholders; they do not change which rows are
    // deleted.
    for (Long _item : msgIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills the map in place: each key present in msg.id has its null value replaced by a MsgEntity
   * built from that row. Callers read the results back out of the same map.
   */
  private void __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(
      final LongSparseArray<MsgEntity> _map) {
    // No keys means no query at all, which also avoids building an IN list with nothing in it.
    if (_map.isEmpty()) {
      return;
    }
    // Keeps each query within SQLite's default limit of 999 bound parameters by batching. For 2500
    // keys, the loop fetches 999, 999 and then the remaining 502 keys.
    if (_map.size() > 999) {
      final LongSparseArray<MsgEntity> _tmpInnerMap = new LongSparseArray<MsgEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only keys are copied into the batch. Each batch holds at most 999 keys, so the recursive
        // call takes the single-query path below.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_tmpInnerMap);
          // Copies the batch's loaded entities back into the caller's map over the null
          // placeholders, then clears the batch for the next 999 keys.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial batch; for 2500 keys that is the last 502.
      if (_tmpIndex > 0) {
        __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the msg columns explicitly. Each one is still looked up by name below and skipped if
    // absent.
    _stringBuilder.append("SELECT `id`,`is_local_msg`,`is_read`,`m_id`,`sender`,`seq`,`ctime`,`chat_id`,`type`,`content`,`exts`,`recalled`,`localPath`,`remoteUrl`,`local_id`,`process_status`,`pos`,`msg_read_status` FROM `msg` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the LongSparseArray's index order, which is ascending key order.
    // Placeholder i+1 holds keyAt(i).
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without an id column no row can be matched to a key, so the method returns and every value
      // stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndex(_cursor, "is_local_msg");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(_cursor, "is_read");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndex(_cursor, "sender");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndex(_cursor, "seq");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndex(_cursor, "ctime");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
      final int _cursorIndexOfExts = CursorUtil.getColumnIndex(_cursor, "exts");
      final int _cursorIndexOfRecalled = CursorUtil.getColumnIndex(_cursor, "recalled");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndex(_cursor, "remoteUrl");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "local_id");
      final int _cursorIndexOfProcessStatus = CursorUtil.getColumnIndex(_cursor, "process_status");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndex(_cursor, "pos");
      final int _cursorIndexOfMsgReadStatus = CursorUtil.getColumnIndex(_cursor, "msg_read_status");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows are kept only for keys that were requested. A key returned more than once would
          // keep the entity from its last row.
          if (_map.containsKey(_tmpKey)) {
            final MsgEntity _item_1;
            _item_1 = new MsgEntity();
            if (_cursorIndexOfId != -1) {
              _item_1.setId(_cursor.getLong(_cursorIndexOfId));
            }
            if (_cursorIndexOfIsLocalMsg != -1) {
              final boolean _tmpIsLocalMsg;
              // Boolean fields are stored as integers; any non-zero value reads as true. The same
              // holds for is_read and recalled below.
              _tmpIsLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
              _item_1.setLocalMsg(_tmpIsLocalMsg);
            }
            if (_cursorIndexOfIsRead != -1) {
              final boolean _tmpIsRead;
              _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              _item_1.setRead(_tmpIsRead);
            }
            if (_cursorIndexOfMid != -1) {
              _item_1.setMid(_cursor.getLong(_cursorIndexOfMid));
            }
            if (_cursorIndexOfSender != -1) {
              _item_1.setSender(_cursor.getLong(_cursorIndexOfSender));
            }
            if (_cursorIndexOfSeq != -1) {
              _item_1.setSeq(_cursor.getLong(_cursorIndexOfSeq));
            }
            if (_cursorIndexOfCTime != -1) {
              _item_1.setCTime(_cursor.getLong(_cursorIndexOfCTime));
            }
            if (_cursorIndexOfChatId != -1) {
              _item_1.setChatId(_cursor.getLong(_cursorIndexOfChatId));
            }
            if (_cursorIndexOfType != -1) {
              _item_1.setType(_cursor.getInt(_cursorIndexOfType));
            }
            if (_cursorIndexOfContent != -1) {
              _item_1.setContent(_cursor.getString(_cursorIndexOfContent));
            }
            if (_cursorIndexOfExts != -1) {
              _item_1.setExts(_cursor.getString(_cursorIndexOfExts));
            }
            if (_cursorIndexOfRecalled != -1) {
              final boolean _tmpRecalled;
              _tmpRecalled = _cursor.getInt(_cursorIndexOfRecalled) != 0;
              _item_1.setRecalled(_tmpRecalled);
            }
            if (_cursorIndexOfLocalPath != -1) {
              _item_1.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
            }
            if (_cursorIndexOfRemoteUrl != -1) {
              _item_1.setRemoteUrl(_cursor.getString(_cursorIndexOfRemoteUrl));
            }
            if (_cursorIndexOfLocalId != -1) {
              _item_1.setLocalId(_cursor.getString(_cursorIndexOfLocalId));
            }
            if (_cursorIndexOfProcessStatus != -1) {
              _item_1.setProcessStatus(_cursor.getString(_cursorIndexOfProcessStatus));
            }
            if (_cursorIndexOfPos != -1) {
              _item_1.setPos(_cursor.getLong(_cursorIndexOfPos));
            }
            if (_cursorIndexOfMsgReadStatus != -1) {
              _item_1.setMsgReadStatus(_cursor.getString(_cursorIndexOfMsgReadStatus));
            }
            // Replaces the placeholder for this key. Message keys with no msg row keep their null
            // value, so the caller gets a null msgEntity.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and fill-in-place scheme as the message fetch, applied to the user table: keys
   * are operator values, matched against user.userid.
   */
  private void __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(
      final LongSparseArray<UserEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      final LongSparseArray<UserEntity> _tmpInnerMap = new LongSparseArray<UserEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list holds at most 999 placeholders here, because larger maps were split into batches
    // above.
    _stringBuilder.append("SELECT `userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments` FROM `user` WHERE `userid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is missing, the method returns and every user slot stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndex(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndex(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndex(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndex(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndex(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndex(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndex(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndex(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndex(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndex(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndex(_cursor, "departments");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final UserEntity _item_1;
            _item_1 = new UserEntity();
            if (_cursorIndexOfUserid != -1) {
              _item_1.setUserid(_cursor.getLong(_cursorIndexOfUserid));
            }
            if (_cursorIndexOfType != -1) {
              _item_1.setType(_cursor.getInt(_cursorIndexOfType));
            }
            if (_cursorIndexOfCompanyid != -1) {
              _item_1.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
            }
            if (_cursorIndexOfPic != -1) {
              _item_1.setPic(_cursor.getString(_cursorIndexOfPic));
            }
            if (_cursorIndexOfStatus != -1) {
              _item_1.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursorIndexOfName != -1) {
              _item_1.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursorIndexOfWorkStatus != -1) {
              _item_1.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
            }
            if (_cursorIndexOfNickName != -1) {
              // nickName and markName are assigned directly as fields; the other columns go
              // through setters.
              _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
            }
            if (_cursorIndexOfMarkName != -1) {
              _item_1.markName = _cursor.getString(_cursorIndexOfMarkName);
            }
            if (_cursorIndexOfCorpName != -1) {
              _item_1.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
            }
            if (_cursorIndexOfUTime != -1) {
              _item_1.setUTime(_cursor.getLong(_cursorIndexOfUTime));
            }
            if (_cursorIndexOfOnlineStatus != -1) {
              _item_1.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
            }
            if (_cursorIndexOfIsExternal != -1) {
              _item_1.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
            }
            if (_cursorIndexOfDepartments != -1) {
              // The departments text column is turned into the field's value by
              // UserDepartmentsConverter before being set.
              _item_1.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
            }
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
