/*
 * Keeps message_info rows keyed by chat_id and local_id, each holding a thumbnail path and a list
 * of resource paths. insertMessage writes one MessageEntity with INSERT OR REPLACE, updateMessage
 * rewrites local_id from one value to another within a chat, and findMessage reads back at most
 * one row for a chat and local_id. The resource path list crosses the database boundary as one
 * string through a StringListConverter that the write and the read share. Every write runs in its
 * own transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.MessageEntity;
import com.velberia.kim.kit.db.entity.converter.StringListConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the message_info table: the local media files of a message, keyed by (chat_id, local_id); once the
 * message is sent, local_id holds its server message id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  // Reused for every insert; maps a MessageEntity onto the five placeholders of its statement.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // One compiled UPDATE reused across calls; each acquire must be paired with a release, which the
  // finally block in updateMessage ensures.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  // One converter instance serves both the insert adapter and findMessage, so res_path is written
  // and read in the same string form.
  private final StringListConverter __stringListConverter = new StringListConverter();

  public MessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Bind order: id 1, chat_id 2, local_id 3, thumbnail_path 4, res_path 5. An id of 0 is
        // sent as NULL by nullif. With OR REPLACE, a row that clashes on a unique or primary key
        // is deleted and this one is written instead.
        return "INSERT OR REPLACE INTO `message_info` (`id`,`chat_id`,`local_id`,`thumbnail_path`,`res_path`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final MessageEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        // getMessageID fills the local_id column, so the key that findMessage and updateMessage
        // match on is whatever this getter returns.
        if (value.getMessageID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageID());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailPath());
        }
        // The list is flattened to a single string first; if the converter yields null, the column
        // gets NULL.
        final String _tmp5 = __stringListConverter.objectToString(value.getResPath());
        if (_tmp5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp5);
        }
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update message_info set local_id = ? where local_id = ? and chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final MessageEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single entity, still wrapped in a transaction; if the insert throws, endTransaction
      // rolls it back.
      __insertionAdapterOfMessageEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final String chatID, final String localID, final String messageID) {
    __db.assertNotSuspendingTransaction();
    // Values are bound in placeholder order, not parameter order: messageID is the new local_id at
    // 1, localID the current one at 2, chatID at 3. For chat "c", localID "tmp-1" and messageID
    // "srv-9", the row "c"/"tmp-1" becomes "c"/"srv-9".
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
    int _argIndex = 1;
    if (messageID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageID);
    }
    _argIndex++;
    // A null localID or chatID matches no row, because = NULL is never true, and the update then
    // changes nothing without raising an error.
    if (localID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localID);
    }
    _argIndex++;
    if (chatID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is returned only after the transaction ends, inside finally so a
      // failed update cannot leave it acquired.
      __preparedStmtOfUpdateMessage.release(_stmt);
    }
  }

  @Override
  public MessageEntity findMessage(final String chatId, final String messageId) {
    // limit 1 keeps the read to one row even if several rows share the chat and local_id.
    final String _sql = "select * from message_info where chat_id = ? and local_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfResPath = CursorUtil.getColumnIndexOrThrow(_cursor, "res_path");
      final MessageEntity _result;
      // No matching row gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        final MessageEntity _item;
        final long _tmpId;
        // id is read without a null check, unlike the string columns below it.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        }
        final List<String> _tmpResPath;
        final String _tmp_resPath;
        if (_cursor.isNull(_cursorIndexOfResPath)) {
          _tmp_resPath = null;
        } else {
          _tmp_resPath = _cursor.getString(_cursorIndexOfResPath);
        }
        // The converter is called even when the column was NULL, receiving null.
        _tmpResPath = __stringListConverter.stringToObject(_tmp_resPath);
        _item = new MessageEntity(_tmpId,_tmpChatId,_tmpLocalId,_tmpThumbnailPath,_tmpResPath);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks each DAO for converter classes the database must supply; this DAO creates its own
  // and needs none.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
