/*
 * Keeps per-chat member rows in the member table: nickname, update time and custom data for each
 * chat_id and user_id pair. Writes go through an INSERT OR REPLACE adapter, a shared UPDATE for
 * nicknames, and a delete whose IN list is built to fit its input. Each write runs inside its own
 * transaction, so a throw rolls it back. findMember reads synchronously on the calling thread and
 * returns the first matching row or null.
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

import com.velberia.kim.kit.db.entity.MemberEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the member table: a group member's nickname in one chat, one row per (chat_id, user_id).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDao_Impl implements MemberDao {
  // The database that every statement here compiles against and every transaction begins on.
  private final RoomDatabase __db;

  // Binds id, chat_id, user_id, nick_name, utime and custom_data in column order. An id of 0
  // becomes NULL through nullif, and a row that conflicts on a unique constraint is replaced.
  private final EntityInsertionAdapter<MemberEntity> __insertionAdapterOfMemberEntity;

  // Reusable compiled UPDATE, acquired and released around each nickname change.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberNickName;

  public MemberDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberEntity = new EntityInsertionAdapter<MemberEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `member` (`id`,`chat_id`,`user_id`,`nick_name`,`utime`,`custom_data`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final MemberEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        stmt.bindLong(5, value.getUtime());
        if (value.getCustomData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCustomData());
        }
      }
    };
    this.__preparedStmtOfUpdateMemberNickName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update member set nick_name = ?, utime = ? where chat_id = ? and user_id = ?";
        return _query;
      }
    };
  }

  // Deletes the listed users from one chat in a single statement. For two users the SQL ends in
  // "user_id in(?,?)": chatId binds at index 1 and the users at 2 and 3.
  @Override
  public void removeMembers(final String chatId, final List<String> userIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from member where chat_id = ? and user_id in");
    _stringBuilder.append("(");
    final int _inputSizeUserIds = userIds.size();
    // The placeholders and the bound values both come from userIds, so their counts agree. An
    // empty list produces an empty IN list, which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeUserIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeUserIds;
    // Compiled per call because the SQL text depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    _argIndex++;
    for (String _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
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

  // Looks up one member of one chat. A null chatId or userId binds NULL, which never equals
  // anything in SQL, so the result is then null.
  @Override
  public MemberEntity findMember(final String chatId, final String userId) {
    final String _sql = "select * from member where chat_id = ? and user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name from SELECT *, and an absent column throws instead of mapping
      // fields wrongly.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_data");
      final MemberEntity _result;
      // Only the first matching row becomes the result; no match gives null.
      if (_cursor.moveToFirst()) {
        final MemberEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final long _tmpUtime;
        _tmpUtime = _cursor.getLong(_cursorIndexOfUtime);
        final String _tmpCustomData;
        if (_cursor.isNull(_cursorIndexOfCustomData)) {
          _tmpCustomData = null;
        } else {
          _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
        }
        _item = new MemberEntity(_tmpId,_tmpChatId,_tmpUserId,_tmpNickName,_tmpUtime,_tmpCustomData);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement was acquired for this call alone, so it is released here together with the
      // cursor.
      _statement.release();
    }
  }

  // The whole list is inserted in one transaction, all or nothing.
  @Override
  public void insertMembers(final List<MemberEntity> members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberEntity.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMember(final MemberEntity member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberEntity.insert(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds groupNick, uTime, chatId and userId to the four placeholders in that order. A null
  // groupNick stores NULL, and a pair with no row changes nothing.
  @Override
  public void updateMemberNickName(final long chatId, final long userId, final String groupNick, final long uTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberNickName.acquire();
    int _argIndex = 1;
    if (groupNick == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupNick);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, uTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex++;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberNickName.release(_stmt);
    }
  }

  // No type converters are needed, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
