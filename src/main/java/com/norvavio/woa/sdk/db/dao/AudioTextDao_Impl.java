/*
 * Room implementation of AudioTextDao over the audio_text table. Inserts replace clashing rows,
 * and lists are returned as LiveData that reruns its query whenever audio_text changes. A single
 * lookup runs at once and returns one entity or null. Bulk deletion is wrapped in an outer
 * transaction around the base class method, which in turn calls deleteAllCacheInner, so every
 * delete it issues commits or rolls back together.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.AudioTextEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioTextDao_Impl extends AudioTextDao {
  // The database every statement and transaction here runs against; it is shared with the LiveData
  // callables.
  private final RoomDatabase __db;

  // Binds entity fields in column order m_id, chat_id, msg_id, text, matching the placeholders in
  // the INSERT statement.
  private final EntityInsertionAdapter<AudioTextEntity> __insertionAdapterOfAudioTextEntity;

  public AudioTextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes an insert that clashes with an existing row on a unique key
    // overwrite that row instead of failing.
    this.__insertionAdapterOfAudioTextEntity = new EntityInsertionAdapter<AudioTextEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `audio_text` (`m_id`,`chat_id`,`msg_id`,`text`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioTextEntity value) {
        stmt.bindLong(1, value.getMid());
        stmt.bindLong(2, value.getChatId());
        stmt.bindLong(3, value.getMsgId());
        // A null text is stored as SQL NULL, because bindString cannot take null.
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
      }
    };
  }

  @Override
  public void insert(final AudioTextEntity audioTextEntity) {
    // Fails fast when called from inside a suspending Room transaction, where a blocking call like
    // this is not allowed. The insert then runs in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioTextEntity.insert(audioTextEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Opens one transaction around the base method so that all the inner deletes it triggers join a
  // single commit. If any of them throws, setTransactionSuccessful is skipped and every delete is
  // rolled back.
  @Override
  public void deleteAllCache(final long curMid, final List<Long> msgIdList) {
    __db.beginTransaction();
    try {
      super.deleteAllCache(curMid, msgIdList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AudioTextEntity>> getAudioTexts(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM audio_text where m_id = ? and chat_id = ?";
    // Takes a pooled query with room for two arguments; bind index 1 is the user id and index 2 is
    // the chat id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    // The LiveData re-executes the callable whenever audio_text is invalidated. The false flag
    // means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"audio_text"}, false, new Callable<List<AudioTextEntity>>() {
      @Override
      public List<AudioTextEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // Sizes the list to the row count so it does not grow while rows are added; an empty
          // result yields an empty list, not null.
          final List<AudioTextEntity> _result = new ArrayList<AudioTextEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AudioTextEntity _item;
            _item = new AudioTextEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMId);
            _item.setMid(_tmpMid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _item.setChatId(_tmpChatId);
            final long _tmpMsgId;
            _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every rerun, so it goes back to the pool only when the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AudioTextEntity>> getAudioTextsWithLimit(final long mid, final long chatId,
      final int limitCount) {
    // Ordering by rowid descending returns the most recently inserted rows first, and the limit
    // caps the count. For example, a limitCount of 20 gives at most the last 20 rows in reverse
    // insertion order. A negative limit means no cap in SQLite.
    final String _sql = "SELECT * FROM audio_text where m_id = ? and chat_id = ? order by rowid desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limitCount);
    return __db.getInvalidationTracker().createLiveData(new String[]{"audio_text"}, false, new Callable<List<AudioTextEntity>>() {
      @Override
      public List<AudioTextEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<AudioTextEntity> _result = new ArrayList<AudioTextEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AudioTextEntity _item;
            _item = new AudioTextEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMId);
            _item.setMid(_tmpMid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _item.setChatId(_tmpChatId);
            final long _tmpMsgId;
            _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
            _item.setMsgId(_tmpMsgId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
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

  // Runs synchronously on the calling thread and reads only the first matching row. It returns
  // null when no row matches.
  @Override
  public AudioTextEntity find(final long mid, final long chatId, final long msgId) {
    final String _sql = "SELECT * FROM audio_text where m_id = ? and chat_id = ? and msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final AudioTextEntity _result;
      // moveToFirst returns false on an empty cursor, which is the path that returns null.
      if (_cursor.moveToFirst()) {
        _result = new AudioTextEntity();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _result.setMid(_tmpMid);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final long _tmpMsgId;
        _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        _result.setMsgId(_tmpMsgId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this one-shot statement goes back to the pool as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  // Deletes every row of users other than curMid, plus the listed messages of curMid. For example,
  // curMid 7 and ids [3,5] build "DELETE FROM audio_text WHERE m_id != ? OR (m_id = ? AND msg_id
  // in (?,?))" bound to 7, 7, 3, 5. With an empty list, SQLite treats "in ()" as false, so only
  // other users' rows are removed.
  @Override
  protected void deleteAllCacheInner(final long curMid, final List<Long> msgIdList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM audio_text WHERE m_id != ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR (m_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND msg_id in (");
    final int _inputSize = msgIdList.size();
    // Appends one comma-separated placeholder per id, so the SQL text changes with the list size
    // and is compiled fresh on each call.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, curMid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, curMid);
    _argIndex = 3;
    // Ids are bound from index 3 onward, after the two curMid slots. A null id binds NULL, which
    // never matches in an IN list.
    for (Long _item : msgIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // When called through deleteAllCache, this transaction nests inside the outer one and commits
    // only when the outer one does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
