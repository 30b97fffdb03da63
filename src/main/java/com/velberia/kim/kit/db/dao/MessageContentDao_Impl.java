/*
 * Stores and reads message_content rows through Room on one RoomDatabase. insertMessages writes a
 * batch with INSERT OR REPLACE inside a single transaction. The two findMessageContentsInner
 * overloads build an IN query whose placeholder count matches the id list, bind it, and map each
 * cursor row to a MessageContentEntity. The findMessageContents overloads pass this instance and
 * their arguments to MessageContentDao.DefaultImpls. All calls block the calling thread, and each
 * query returns its cursor and pooled statement in a finally block.
 */
package com.velberia.kim.kit.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.MessageContentEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the message_content table: one content row per (chat_id, msg_id).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageContentDao_Impl implements MessageContentDao {
  // Database that the insert adapter and every query run against; its transaction methods bracket
  // the batch write.
  private final RoomDatabase __db;

  // Built once per DAO and reused for every batch; it turns each entity into the bound values of
  // the statement below.
  private final EntityInsertionAdapter<MessageContentEntity> __insertionAdapterOfMessageContentEntity;

  public MessageContentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageContentEntity = new EntityInsertionAdapter<MessageContentEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the bind indexes used in bind: chat_id 1, msg_id 2, content
        // 3, id 4. nullif(?, 0) sends an id of 0 as SQL NULL and any other id unchanged. With OR
        // REPLACE, an incoming row that clashes with an existing row on a unique or primary key
        // deletes that row and takes its place.
        return "INSERT OR REPLACE INTO `message_content` (`chat_id`,`msg_id`,`content`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final MessageContentEntity value) {
        // A null string has to go through bindNull. Each column gets its own check, so a null in
        // one field does not change how the others are written.
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // id is a primitive long and has no null branch; a value of 0 is the one the nullif above
        // turns into NULL.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertMessages(final List<MessageContentEntity> messages) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is written within the one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. An
      // empty list writes nothing and still commits.
      __insertionAdapterOfMessageContentEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageContentEntity> findMessageContentsInner(final String chatId, final List<String> msgIds) {
    // The SQL is built per call because the number of placeholders must equal msgIds.size(). For
    // chatId "c1" and msgIds ["m1","m2"] it ends "msg_id in(?,?)" with 3 arguments: "c1" at 1,
    // "m1" at 2, "m2" at 3. An empty list gives "in()", which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from message_content where chat_id = ? and msg_id in");
    _stringBuilder.append("(");
    final int _inputSizeMsgIds = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMsgIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeMsgIds;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null chatId is bound as NULL, and chat_id = NULL is never true in SQL, so the call then
    // returns an empty list.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    for (String _item : msgIds) {
      // A null entry is bound as NULL and matches nothing, but it still uses up a placeholder so
      // the indexes of later ids stay aligned.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because select * promises no column order; a missing column
      // throws here before any row is read.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count. The list is returned even when empty and is never null.
      final List<MessageContentEntity> _result = new ArrayList<MessageContentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageContentEntity _item;
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpId;
        // Read without a null check and applied through setId, because the constructor takes only
        // chat id, message id and content.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new MessageContentEntity(_tmpChatId,_tmpMsgId,_tmpContent);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool on every path, including
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageContentEntity> findMessageContents(final String chatId, final List<String> msgIds) {
    // Hands off to the default body in MessageContentDao.DefaultImpls, passing this DAO as the
    // receiver along with both arguments.
    return MessageContentDao.DefaultImpls.findMessageContents(MessageContentDao_Impl.this, chatId, msgIds);
  }

  @Override
  public List<MessageContentEntity> findMessageContentsInner(final List<String> msgId) {
    // Same IN-list construction as the chat-scoped overload but without a chat_id filter, so only
    // the ids are bound: ["m1","m2"] gives "msg_id in(?,?)" with "m1" at 1 and "m2" at 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from message_content where msg_id in");
    _stringBuilder.append("(");
    final int _inputSizeMsgId = msgId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMsgId);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeMsgId;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : msgId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<MessageContentEntity> _result = new ArrayList<MessageContentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageContentEntity _item;
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new MessageContentEntity(_tmpChatId,_tmpMsgId,_tmpContent);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageContentEntity> findMessageContents(final List<String> msgIds) {
    // Passes this DAO and the id list to the default body in MessageContentDao.DefaultImpls.
    return MessageContentDao.DefaultImpls.findMessageContents(MessageContentDao_Impl.this, msgIds);
  }

  // Room asks each DAO for converter classes the database must supply; this DAO needs none.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
