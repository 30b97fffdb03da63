/*
 * Saves, fetches and removes recall_messages rows, each identified by chat_id and msg_id and
 * carrying content, sender, reference and mention fields. insert writes one RecallMsgEntity with
 * INSERT OR REPLACE inside a transaction. find maps the first matching row back onto a new entity
 * through its setters, or returns null. delete removes matching rows in a transaction using one
 * reusable statement. The methods share only the RoomDatabase, and all of them block the calling
 * thread.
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

import com.velberia.kim.kit.db.entity.RecallMsgEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the recall_messages table: the original text of recalled messages, for re-editing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecallMsgDao_Impl implements RecallMsgDao {
  private final RoomDatabase __db;

  // Reused for every insert; maps a RecallMsgEntity onto the nine placeholders of its statement.
  private final EntityInsertionAdapter<RecallMsgEntity> __insertionAdapterOfRecallMsgEntity;

  // Compiled DELETE reused between calls; delete acquires it, binds chat id and message id, and
  // returns it when done.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public RecallMsgDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecallMsgEntity = new EntityInsertionAdapter<RecallMsgEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order sets bind indexes 1 to 9: id, msg_id, chat_id, content, customize_type,
        // sender_id, ref_msg_id, mention_data, ref_type. An id of 0 is sent as NULL by nullif.
        // With OR REPLACE, a row clashing on a unique or primary key is removed and this one takes
        // its place.
        return "INSERT OR REPLACE INTO `recall_messages` (`id`,`msg_id`,`chat_id`,`content`,`customize_type`,`sender_id`,`ref_msg_id`,`mention_data`,`ref_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final RecallMsgEntity value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string field gets its own check so a null is stored as SQL NULL.
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getCustomizeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCustomizeType());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderId());
        }
        if (value.getRefMsgId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRefMsgId());
        }
        if (value.getMentionData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMentionData());
        }
        // ref_type is a primitive int and is always written, 0 included.
        stmt.bindLong(9, value.getRefType());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM recall_messages where chat_id = ? and msg_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecallMsgEntity entity) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfRecallMsgEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RecallMsgEntity find(final String chatId, final String msgId) {
    // limit 1 caps the read at one row; when none match, find returns null.
    final String _sql = "SELECT * from recall_messages where chat_id = ? and msg_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null chatId or msgId is bound as NULL, and = NULL never matches, so find then returns
    // null.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because select * carries no fixed order; a missing column
      // throws before anything is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCustomizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "customize_type");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfRefMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_msg_id");
      final int _cursorIndexOfMentionData = CursorUtil.getColumnIndexOrThrow(_cursor, "mention_data");
      final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
      final RecallMsgEntity _result;
      if (_cursor.moveToFirst()) {
        final RecallMsgEntity _item;
        final long _tmpId;
        // id is read without a null check, like ref_type further down; only the string columns
        // test for NULL.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpCustomizeType;
        if (_cursor.isNull(_cursorIndexOfCustomizeType)) {
          _tmpCustomizeType = null;
        } else {
          _tmpCustomizeType = _cursor.getString(_cursorIndexOfCustomizeType);
        }
        final String _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        final String _tmpRefMsgId;
        if (_cursor.isNull(_cursorIndexOfRefMsgId)) {
          _tmpRefMsgId = null;
        } else {
          _tmpRefMsgId = _cursor.getString(_cursorIndexOfRefMsgId);
        }
        final String _tmpMentionData;
        if (_cursor.isNull(_cursorIndexOfMentionData)) {
          _tmpMentionData = null;
        } else {
          _tmpMentionData = _cursor.getString(_cursorIndexOfMentionData);
        }
        final int _tmpRefType;
        _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
        // Built with the no-argument constructor and filled field by field, so a column read above
        // reaches the caller only if it is also set here.
        _item = new RecallMsgEntity();
        _item.setId(_tmpId);
        _item.setMsgId(_tmpMsgId);
        _item.setChatId(_tmpChatId);
        _item.setContent(_tmpContent);
        _item.setCustomizeType(_tmpCustomizeType);
        _item.setSenderId(_tmpSenderId);
        _item.setRefMsgId(_tmpRefMsgId);
        _item.setMentionData(_tmpMentionData);
        _item.setRefType(_tmpRefType);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including a failed
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final String chatId, final String msgId) {
    __db.assertNotSuspendingTransaction();
    // Bind order follows the placeholders: chatId at 1, msgId at 2. A null for either matches no
    // row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    _argIndex++;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgId);
    }
    __db.beginTransaction();
    try {
      // Removes every matching row, not only one; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back in finally, after the transaction ends, whether the delete
      // succeeded or threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Room asks each DAO for converter classes the database must supply; this DAO needs none.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
