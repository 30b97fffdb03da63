/*
 * Stores and reads links between tag ids and chat ids in chat_tag_relation, all through the one
 * RoomDatabase handed to the constructor. Each write runs in its own transaction and is marked
 * successful only after its statement finishes, so endTransaction in the finally block rolls the
 * write back if it throws. The three fixed deletes reuse compiled statements from
 * SharedSQLiteStatement holders, and each acquire is paired with a release. The list-based delete
 * compiles fresh SQL sized to its input. Reads come either as LiveData that re-queries when the
 * watched tables change or as a one-shot synchronous list.
 */
package com.velberia.kim.kit.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.ChatTagRelationEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the chat_tag_relation table: which chats carry which tag, one row per (tag_id, chat_id).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatTagRelationDao_Impl implements ChatTagRelationDao {
  private final RoomDatabase __db;

  // Writes each entity with INSERT OR REPLACE. nullif turns an id of 0 into NULL, so an unsaved
  // entity does not store 0 as its id. A row that conflicts on a unique constraint is replaced
  // instead of making the insert fail.
  private final EntityInsertionAdapter<ChatTagRelationEntity> __insertionAdapterOfChatTagRelationEntity;

  // Holds the compiled statement for deleteTag; acquire and release must be paired around each use
  // so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTag;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatTagRelationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatTagRelationEntity = new EntityInsertionAdapter<ChatTagRelationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_tag_relation` (`tag_id`,`chat_id`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatTagRelationEntity value) {
        // Parameters follow the column list above: tag_id, chat_id, then id.
        stmt.bindLong(1, value.getTagId());
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from chat_tag_relation where tag_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveTag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from chat_tag_relation where tag_id = ? and chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_tag_relation";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either every entity is written or, if one insert
  // throws, none are.
  @Override
  public void saveTagRelation(final List<ChatTagRelationEntity> tagRelations) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatTagRelationEntity.insert(tagRelations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveTagRelation(final ChatTagRelationEntity tagRelation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatTagRelationEntity.insert(tagRelation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<String>> getChatListByTagId(final long tagId) {
    final String _sql = "select chat_id from chat_tag_relation where tag_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    // The tracker re-runs the Callable whenever chat_tag_relation changes, so observers get a
    // fresh list of chat ids for this tag. The bound statement lives as long as the LiveData and
    // is released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag_relation"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _item;
          // chat_id is read as nullable, so a row stored with a null chat id shows up as a null
          // element.
          if (_cursor.isNull(0)) {
            _item = null;
          } else {
            _item = _cursor.getString(0);
          }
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

  // Runs the same query as getChatListByTagId, but once, on the calling thread. The statement is
  // released in finally because nothing else keeps it.
  @Override
  public List<String> getChatListByTagIdSync(final long tagId) {
    final String _sql = "select chat_id from chat_tag_relation where tag_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes every link for tagId across all chats. For example, if tag 7 is linked to three chats,
  // three rows are deleted; an unused id deletes none.
  @Override
  public void deleteTag(final long tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tagId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTag.release(_stmt);
    }
  }

  // Deletes the single link between tagId and chatId. A null chatId binds NULL, and chat_id = NULL
  // is never true in SQL, so nothing is removed.
  @Override
  public void removeTag(final long tagId, final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tagId);
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTag.release(_stmt);
    }
  }

  // Deletes the links from chatId to each listed tag in one statement built per call. With three
  // tag ids the SQL ends in "tag_id in (?,?,?)": chatId binds to index 1 and the tags to 2, 3 and
  // 4.
  @Override
  public void removeTag(final String chatId, final List<Long> tagIdList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from chat_tag_relation where chat_id = ? and tag_id in ");
    _stringBuilder.append("(");
    // The placeholder count and the values bound in the loop below both come from tagIdList, so
    // they agree. An empty list gives an empty IN list, which SQLite accepts and which matches no
    // row.
    final int _inputSizeTagIdList = tagIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeTagIdList);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeTagIdList;
    // Compiled fresh on each call because the SQL text changes with the list size, so a shared
    // statement cannot be reused.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    _argIndex++;
    for (Long _item : tagIdList) {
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

  // Counts how many of the chat's tags still exist in chat_tag. Tag ids linked to the chat but
  // missing from chat_tag are not counted, and IN counts a tag only once even if it is linked
  // twice. Both tables are watched, so a change to either one re-emits.
  @Override
  public LiveData<Integer> getChatTagCount(final String chatId) {
    final String _sql = "select count(id) from chat_tag where id in (select tag_id from chat_tag_relation where chat_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag", "chat_tag_relation"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final Integer _result;
        // count() without GROUP BY always returns one row, so a chat with no tags yields 0 rather
        // than null.
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getInt(0);
          }
        } else {
          _result = null;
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

  // Empties chat_tag_relation for every tag and every chat.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // This DAO needs no type converters, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
