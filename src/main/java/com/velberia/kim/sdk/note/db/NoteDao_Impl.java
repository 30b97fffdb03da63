/*
 * Implements the note DAO over a table keyed by user_id. saveNote runs an INSERT OR REPLACE inside
 * its own transaction, so saving for an existing user overwrites that row. loadNotes binds the
 * user id to a pooled query, maps the first row into a NoteEntity, and returns null when no row
 * matches.
 */
package com.velberia.kim.sdk.note.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.note.db.entity.NoteEntity;

/**
 * Room's implementation of NoteDao over the `note` table (`user_id` TEXT NOT NULL primary key,
 * `result` TEXT).
 */
public final class NoteDao_Impl extends NoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds userId to the first placeholder and result to the second, the column order
    // of the INSERT; null fields are bound as SQL NULL.
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `note` (`user_id`,`result`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
      }
    };
  }

  @Override
  protected void saveNote(final NoteEntity note) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteEntity.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so a failed insert is rolled
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public NoteEntity loadNotes(final String userId) {
    final String _sql = "SELECT * FROM note WHERE user_id = ?";
    // acquire takes a statement sized for one argument from Room's pool, and release in the
    // finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final NoteEntity _result;
      // user_id is the primary key, so at most one row matches and only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new NoteEntity();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setResult(_cursor.getString(_cursorIndexOfResult));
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
