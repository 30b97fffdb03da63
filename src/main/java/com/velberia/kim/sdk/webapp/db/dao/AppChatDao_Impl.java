/*
 * Persists and reads one settings row per chat in app_chat. saveChat writes an AppChatEntity
 * through the insertion adapter inside a transaction, turning its ChatSettingPo into JSON with
 * ChatConverter. getChat looks a row up by chat_id and turns the JSON back into a ChatSettingPo.
 * Both calls block on the caller's thread.
 */
package com.velberia.kim.sdk.webapp.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.webapp.db.convert.ChatConverter;
import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity;

/**
 * Room's implementation of AppChatDao over the `app_chat` table of WebAppDatabase_Impl.
 */
public final class AppChatDao_Impl implements AppChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppChatEntity> __insertionAdapterOfAppChatEntity;

  /**
   * One converter instance serves both the write path (bind) and the read path (getChat).
   */
  private final ChatConverter __chatConverter = new ChatConverter();

  public AppChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppChatEntity = new EntityInsertionAdapter<AppChatEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a saved chat whose row conflicts on a key or unique column deletes that
        // row and inserts the new one, so saveChat acts as an upsert.
        return "INSERT OR REPLACE INTO `app_chat` (`app_id`,`chat_id`,`chat_setting`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppChatEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        // A null JSON result is stored as SQL NULL, which getChat reads back as a null
        // chatSettingPo without calling the converter.
        final String _tmp = __chatConverter.chatSetting2Json(value.chatSettingPo);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public void saveChat(final AppChatEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppChatEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppChatEntity getChat(final String chatId) {
    final String _sql = "SELECT * FROM app_chat WHERE chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfChatSettingPo = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_setting");
      final AppChatEntity _result;
      // Only the first matching row is read. With no row, or with a null chatId (chat_id = NULL
      // matches nothing in SQL), the result is null.
      if (_cursor.moveToFirst()) {
        _result = new AppChatEntity();
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setChatId(_cursor.getString(_cursorIndexOfChatId));
        final String _tmp = _cursor.getString(_cursorIndexOfChatSettingPo);
        _result.chatSettingPo = _tmp == null ? null : __chatConverter.json2ChatSetting(_tmp);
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
