/*
 * Room-generated DocsDao backed by the docs_share_info table. The insertion adapter turns an
 * entity into an INSERT OR REPLACE, storing both share-info objects as JSON through one shared
 * DocsConverter. The lookup returns LiveData whose query reruns whenever the table is invalidated,
 * reading the first matching row back into an entity.
 */
package com.velberia.kim.sdk.docs.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.api.docs.model.KDocsMessageBean;
import com.velberia.kim.api.docs.model.KDocsShareInfo;
import com.velberia.kim.sdk.docs.db.converter.DocsConverter;
import com.velberia.kim.sdk.docs.db.entity.DocsShareInfoEntity;

import java.util.concurrent.Callable;

/**
 * Room's implementation of DocsDao over docs_share_info; the two share-info columns are JSON
 * text through DocsConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocsDao_Impl implements DocsDao {
  private final RoomDatabase __db;

  // Prepared once and reused for every insert; bind fills the six placeholders in column order.
  private final EntityInsertionAdapter<DocsShareInfoEntity> __insertionAdapterOfDocsShareInfoEntity;

  private final DocsConverter __docsConverter = new DocsConverter();

  public DocsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocsShareInfoEntity = new EntityInsertionAdapter<DocsShareInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so AUTOINCREMENT assigns a fresh id. Together with the
        // unique index on sender, chat and file, inserting an entity with id 0 whose triple
        // matches stored row 3 deletes row 3 and inserts the new values under a new id.
        return "INSERT OR REPLACE INTO `docs_share_info` (`id`,`chat_id`,`file_id`,`sender_id`,`shareInfo`,`newShareInfo`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocsShareInfoEntity value) {
        stmt.bindLong(1, value.getId());
        // chat_id is NOT NULL in the schema, so an entity with a null chatId fails the insert with
        // a constraint error.
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        stmt.bindLong(3, value.getFileId());
        stmt.bindLong(4, value.getSenderId());
        // A null result from the converter is stored as SQL NULL in the nullable shareInfo column.
        final String _tmp = __docsConverter.shareInfo2Json(value.getShareInfo());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = __docsConverter.messageBean2Json(value.getNewShareInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
      }
    };
  }

  @Override
  public void addDocsShareInfo(final DocsShareInfoEntity entity) {
    // Rejects calls made inside a coroutine-suspending transaction, which would not be on this
    // thread's connection. The insert is then wrapped in its own transaction so a failure rolls
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocsShareInfoEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<DocsShareInfoEntity> getDocsShareInfo(final String chatId, final long fileId, final long senderId) {
    final String _sql = "select * from docs_share_info where chat_id=? and file_id=? and sender_id=?";
    // Takes a pooled query with three arguments; it goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null chatId binds NULL, and chat_id=NULL matches no row in SQL, so the LiveData then emits
    // null.
    if (chatId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chatId);
    }
    _statement.bindLong(2, fileId);
    _statement.bindLong(3, senderId);
    // The false flag means the query runs outside a transaction. call runs again whenever
    // docs_share_info changes while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"docs_share_info"}, false, new Callable<DocsShareInfoEntity>() {
      @Override
      public DocsShareInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
          final int _cursorIndexOfShareInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "shareInfo");
          final int _cursorIndexOfNewShareInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "newShareInfo");
          final DocsShareInfoEntity _result;
          // Only the first row is read; the unique index on the three matched columns means at
          // most one can match. No match yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpChatId = _cursor.isNull(_cursorIndexOfChatId) ? null : _cursor.getString(_cursorIndexOfChatId);
            final long _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
            final long _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            // NULL text is passed to the converter as null rather than read as a string.
            final KDocsShareInfo _tmpShareInfo = __docsConverter.json2ShareInfo(_cursor.isNull(_cursorIndexOfShareInfo) ? null : _cursor.getString(_cursorIndexOfShareInfo));
            final KDocsMessageBean _tmpNewShareInfo = __docsConverter.json2MessageBean(_cursor.isNull(_cursorIndexOfNewShareInfo) ? null : _cursor.getString(_cursorIndexOfNewShareInfo));
            _result = new DocsShareInfoEntity(_tmpId, _tmpChatId, _tmpFileId, _tmpSenderId, _tmpShareInfo, _tmpNewShareInfo);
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
        // Returns the shared statement to the pool once this callable is garbage-collected, since
        // the LiveData may rerun the query at any time before then.
        _statement.release();
      }
    });
  }
}
