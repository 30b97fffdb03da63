/*
 * Stores and reads rows of the media_msg table through a RoomDatabase, copying each row to and
 * from a MediaEntity one field at a time. Writes go through one insertion adapter and two reusable
 * delete statements. The constructor builds all three once, every call on the instance shares
 * them, and each write runs in its own transaction. Reads take one of three forms: a raw Cursor
 * handed to the caller, a cursor copied into MediaEntity objects and then closed, or a row count
 * wrapped in LiveData that queries again whenever media_msg changes. Many reads narrow rows by
 * chat_id and m_id, keep only image/ or video/ content types, and sort by ctime.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set in the constructor. The only state shared across calls is the
 * database handle and the three statement holders that wrap it.
 */
public final class MediaDao_Impl implements MediaDao {
  /**
   * Database handle that every method queries and opens transactions on, and against which the
   * adapter and the delete statements compile their SQL.
   */
  private final RoomDatabase __db;

  /**
   * Binds one MediaEntity into the INSERT OR REPLACE statement. Both insert and insertAll use it,
   * so the column list and the bind order below must stay in step.
   */
  private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity;

  /**
   * Holder for the single-row delete. acquire hands out the compiled statement and release returns
   * it for the next call, so every acquire in delete is paired with a release in its finally
   * block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holder for the bulk purge used by deleteAllCache. It is reused and released the same way as
   * the single-row delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  /**
   * Only creates the adapter and the two statement holders against the given database. No SQL runs
   * here; each statement is compiled when it is first acquired.
   */
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
      @Override
      public String createQuery() {
        // The 22 column names match the 22 placeholders, and bind fills indices 1 to 22 in this
        // same order. Adding a column means changing the list, the placeholders and bind together.
        // With OR REPLACE, a row that collides with an existing one on a unique or primary key
        // replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `media_msg` (`id`,`m_id`,`w`,`h`,`key`,`ctime`,`chat_id`,"
            + "`localPath`,`name`,`size`,`contentType`,`thumbnail_key`,`is_local_msg`,`is_from_"
            + "rich_text`,`is_from_merge`,`is_from_msg_collect`,`coverLocalPath`,`from_chatid`,"
            + "`merge_msg_id`,`send_id`,`video_name`,`video_duration`) VALUES (?,?,?,?,?,?,?,?,?"
            + ",?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
        // Indices 1 to 4 carry id, m_id, w and h, in the order of the column list.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getW());
        stmt.bindLong(4, value.getH());
        // A nullable string binds SQL NULL instead of passing null to bindString, which the SQLite
        // binding rejects.
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
        stmt.bindLong(6, value.getCTime());
        // getGroupId fills the chat_id column, the seventh placeholder. The readers below map
        // chat_id back through setGroupId.
        stmt.bindLong(7, value.getGroupId());
        if (value.getLocalPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        stmt.bindLong(10, value.getSize());
        if (value.getContentType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentType());
        }
        if (value.getThumbnailKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailKey());
        }
        final int _tmp;
        // Each boolean is stored as an integer, 1 for true and 0 for false. The readers treat any
        // nonzero value as true, so a stored 1 round-trips to true.
        _tmp = value.isLocalMsg() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFromRichText() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFromMerge() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFromMsgCollect() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getCoverLocalPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCoverLocalPath());
        }
        // Indices 18, 19 and 20 hold from_chatid, merge_msg_id and send_id, in that order.
        stmt.bindLong(18, value.getFromChatId());
        stmt.bindLong(19, value.getMergeMsgId());
        stmt.bindLong(20, value.getSendId());
        if (value.getVideoName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getVideoName());
        }
        // video_duration takes the last placeholder. Every one of the 22 indices is bound on every
        // call, so no value carries over from the previous entity when the statement is reused.
        stmt.bindLong(22, value.getVideoDuration());
      }
    };
    // Deletes only a row that matches id, chat_id and m_id all at once, because the three
    // conditions are joined with AND.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media_msg WHERE id = ? and chat_id = ? and m_id =?";
        return _query;
      }
    };
    // Purge statement for deleteAllCache. It is built once and shared across calls.
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose m_id differs from the first argument, plus rows with that m_id
        // whose ctime is strictly below the third argument. Arguments 1 and 2 always receive the
        // same value. For m_id 7 and cutoff 1000: a row with m_id 3 goes, a row with m_id 7 and
        // ctime 900 goes, and a row with m_id 7 and ctime 1000 stays.
        final String _query = "DELETE FROM media_msg WHERE m_id != ? OR (m_id = ? AND ctime < ?)";
        return _query;
      }
    };
  }

  /**
   * Writes one entity inside its own transaction. Because of OR REPLACE, inserting an entity whose
   * key already exists overwrites that row.
   */
  @Override
  public void insert(final MediaEntity mediaEntity) {
    // Room's precondition check runs before a transaction opens, so if the check fails there is
    // nothing to roll back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaEntity.insert(mediaEntity);
      // Marked successful only after the insert returns. If the insert throws, the endTransaction
      // in finally rolls the write back instead of committing it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all entities in one transaction: if any insert throws, none of the rows are kept. An
   * empty list opens and commits a transaction that writes nothing. If two entries in the list
   * collide on a key, the later one replaces the earlier one, because of OR REPLACE.
   */
  @Override
  public void insertAll(final List<MediaEntity> mediaEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter walks the list and reuses its one compiled statement for each element,
      // rebinding all 22 values per row.
      __insertionAdapterOfMediaEntity.insert(mediaEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The parameters arrive as mId, groudId, msgId but bind in the SQL's order: msgId to id, groudId
   * to chat_id, mId to m_id. Swapping arguments at a call site deletes a different row, or none.
   * Finding no matching row is not an error; the delete simply changes nothing.
   */
  @Override
  public void delete(final long mId, final long groudId, final long msgId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back to its holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, groudId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mId);
    // When the transaction ends, Room's invalidation tracker sees the change to media_msg, which
    // makes the LiveData from getPosition query again.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the shared statement is not handed to another
      // caller while this delete is still in progress.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Keeps only the rows for mid whose ctime is at least keepTime, and removes everything else,
   * including every row of any other m_id. With keepTime 0 and no negative ctime values, only rows
   * of other m_id values are removed.
   */
  @Override
  public void deleteAllCache(final long mid, final long keepTime) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens, following the same
    // acquire, run, release order as delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    // mid fills both the m_id != ? and the m_id = ? placeholders, so both halves of the OR refer
    // to the same value.
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    // keepTime is compared with ctime directly, so it must use the same units as the ctime values
    // that insert stored.
    _stmt.bindLong(_argIndex, keepTime);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but this method returns void and
      // drops that count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to its holder after the transaction closes, whether or not the delete threw.
      __preparedStmtOfDeleteAllCache.release(_stmt);
    }
  }

  /**
   * Returns the image and video rows of one chat and m_id, newest first, as an open Cursor. The
   * caller owns the cursor and must close it. Rows stay in SQL form, so the flags read as 0 or 1
   * integers, not as MediaEntity booleans.
   */
  @Override
  public Cursor loadMedia(final long groudId, final long mId) {
    // LIKE 'image/%' matches any content type that begins with image/, such as image/png. SQLite's
    // default LIKE ignores ASCII case, and a NULL contentType matches neither pattern.
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') order by ctime desc";
    // The argument count given to acquire must equal the number of placeholders; here there are
    // two, for chat_id and m_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    // The query runs on the calling thread, and the open cursor goes straight back to the caller
    // without being mapped.
    return __db.query(_statement);
  }

  /**
   * Uses the same filter as the two-argument form, limited to ctime between startDate and endDate
   * inclusive, and sorted oldest first. With bounds 100 and 200, rows at 100, 150 and 200 all
   * appear. If startDate is greater than endDate, no row matches.
   */
  @Override
  public Cursor loadMedia(final long groudId, final long mId, final long startDate,
      final long endDate) {
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') and ctime >= ? and ctime <= "
        + "? order by ctime asc";
    // The four placeholders bind in order: chat_id, m_id, the lower ctime bound, then the upper
    // ctime bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endDate);
    return __db.query(_statement);
  }

  /**
   * Adds a send_id match to the date-range query. With senderId 9, only rows in the range whose
   * send_id is 9 come back, oldest first. The caller must close the cursor.
   */
  @Override
  public Cursor loadMedia(final long groudId, final long mId, final long startDate,
      final long endDate, final long senderId) {
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') and ctime >= ? and ctime <= "
        + "? and send_id =? order by ctime asc";
    // Five arguments, with senderId last to match the send_id =? at the end of the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 5;
    _statement.bindLong(_argIndex, senderId);
    return __db.query(_statement);
  }

  /**
   * Returns the image and video rows of one chat and m_id from a single sender, with no date
   * bound, oldest first. The caller closes the returned cursor.
   */
  @Override
  public Cursor loadMedia(final long groudId, final long mId, final long senderId) {
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') and send_id =? order by ctime"
        + " asc";
    // Three placeholders, bound as chat_id, m_id, then send_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    return __db.query(_statement);
  }

  /**
   * Returns the same rows as the two-argument loadMedia, but sorted by ctime ascending instead of
   * descending, so the oldest media comes first.
   */
  @Override
  public Cursor loadMediaFromSearch(final long groudId, final long mId) {
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') order by ctime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    return __db.query(_statement);
  }

  /**
   * Pages backward from ctime. Returns up to len non-local image or video rows of the chat and
   * m_id whose ctime is strictly less than ctime, newest first. With stored ctimes 10, 20, 30, 40,
   * a ctime of 35 and len 2, the result is 30 then 20. The comparison is strict, so a row at
   * exactly ctime is never included.
   */
  @Override
  public List<MediaEntity> loadMediaEntityPre(final long groudId, final long mId,
      final long ctime, final int len) {
    // is_local_msg = 0 excludes rows written with isLocalMsg true, since insert stores true as 1.
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') and is_local_msg = 0 and "
        + "ctime < ? order by ctime desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, ctime);
    _argIndex = 4;
    // len binds as the LIMIT value. A len of 0 gives an empty list, and SQLite treats a negative
    // LIMIT as no limit at all.
    _statement.bindLong(_argIndex, len);
    // The precondition check runs after the arguments are bound but before the cursor opens.
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null means no cancellation
    // signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter. A missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      // The chat_id column supplies the entity's groupId.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      // getCount sizes the list up front, which makes the cursor count every matching row before
      // iteration starts.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      // moveToNext starts before the first row and visits each row exactly once. An empty result
      // skips the loop and returns an empty list, never null.
      while (_cursor.moveToNext()) {
        final MediaEntity _item;
        _item = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _item.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _item.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _item.setH(_tmpH);
        final String _tmpKey;
        // getString returns null for a NULL column, so a string that bind wrote as NULL comes back
        // as null.
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _item.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        // Any nonzero integer maps to true, so stored values other than 0 and 1 still read as a
        // set flag.
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _item.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _item.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _item.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _item.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _item.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _item.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _item.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _item.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _item.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _item.setVideoDuration(_tmpVideoDuration);
        // Rows are appended in cursor order, so the list keeps the ORDER BY ctime desc sequence:
        // index 0 has the latest ctime before the anchor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws. After release
      // the query object goes back to the pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages forward from ctime. Returns up to len non-local image or video rows whose ctime is
   * strictly greater, oldest first. With stored ctimes 10, 20, 30, 40, a ctime of 15 and len 2,
   * the result is 20 then 30. Together with loadMediaEntityPre, this splits the timeline around
   * one anchor time, and rows whose ctime equals the anchor come back from neither.
   */
  @Override
  public List<MediaEntity> loadMediaEntityNext(final long groudId, final long mId,
      final long ctime, final int len) {
    final String _sql = "SELECT * FROM media_msg where chat_id = ? and m_id = ? and "
        + "(contentType Like 'image/%' or contentType Like 'video/%') and is_local_msg = 0 and "
        + "ctime > ? order by ctime asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groudId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mId);
    _argIndex = 3;
    // ctime here is an exclusive lower bound, so rows with exactly that timestamp are skipped.
    _statement.bindLong(_argIndex, ctime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, len);
    __db.assertNotSuspendingTransaction();
    // The cursor opens on the calling thread and is read to the end before this method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      // The list is built in ascending ctime order, so index 0 is the row nearest after the anchor
      // time.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaEntity _item;
        _item = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _item.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _item.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _item.setH(_tmpH);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _item.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _item.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _item.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _item.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _item.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _item.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _item.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _item.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _item.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _item.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _item.setVideoDuration(_tmpVideoDuration);
        _result.add(_item);
      }
      // With fewer than len matching rows, the list simply holds those that exist.
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so an exception while mapping rows
      // still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every media_msg row with the given m_id, regardless of chat or content type, as
   * LiveData that recomputes whenever media_msg is invalidated. With three rows carrying m_id 5
   * and one carrying 6, observers of getPosition(5) get 3. A later insert of another m_id 5 row
   * pushes 4.
   */
  @Override
  public LiveData<Integer> getPosition(final long id) {
    // Only m_id is filtered, so rows from every chat, including local messages, are counted.
    final String _sql = "SELECT count(*) FROM media_msg where m_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room's invalidation tracker runs call() again each time a write to media_msg commits while
    // the LiveData is active. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"media_msg"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Each run opens a new cursor with the same bound query object, which is why the query is
        // not released after the first run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields exactly one row, so moveToFirst succeeds and the null branch is
          // reached only on an empty cursor.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL value becomes a null Integer instead of being read through getInt.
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

      // The pooled query is released only when this callable is finalized, since call() may run
      // many times over the LiveData's life and needs the bound query each time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one row by id and m_id across all chats, and returns null if none matches. If several
   * rows match, only the first row SQLite returns is mapped.
   */
  @Override
  public MediaEntity find(final long mid, final long id) {
    final String _sql = "SELECT * FROM media_msg where id = ? and m_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound in SQL order, id first and then mid, the reverse of the parameter order.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // The check runs before the cursor opens, the same as in the list readers.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup by name as the list readers; a missing column throws here before the
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final MediaEntity _result;
      // moveToFirst returns false on an empty result, which becomes the null return. The cursor is
      // never moved past the first row.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _result.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _result.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _result.setH(_tmpH);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _result.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _result.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _result.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _result.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _result.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _result.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _result.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _result.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _result.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _result.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _result.setVideoDuration(_tmpVideoDuration);
      } else {
        // A null return means nothing matched, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like the two-argument find but also requires the key column to equal key. A null key
   * binds SQL NULL, and `key` = NULL is never true in SQL, so it finds nothing and returns null,
   * even for a row whose key is NULL.
   */
  @Override
  public MediaEntity find(final long mid, final long id, final String key) {
    // key is wrapped in backticks because KEY is an SQLite keyword.
    final String _sql = "SELECT * FROM media_msg where id = ? and m_id = ? and `key` =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    // A null key binds NULL instead of passing null to bindString.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The check runs after all three values are bound and before the query opens.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final MediaEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _result.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _result.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _result.setH(_tmpH);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _result.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _result.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _result.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _result.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _result.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _result.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _result.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _result.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _result.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _result.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _result.setVideoDuration(_tmpVideoDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Also requires chat_id, passed as groundId, to match. The row must have this m_id, chat_id, id
   * and key, and the method returns the first match or null.
   */
  @Override
  public MediaEntity find(final long mid, final long groundId, final long id, final String key) {
    final String _sql = "SELECT * FROM media_msg where m_id = ? and chat_id = ? and id = ? and "
        + "`key` =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binds run m_id, chat_id, id, key to follow this query's WHERE order, which differs from the
    // bind order of the three-argument find.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groundId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    _argIndex = 4;
    // The same null-key rule as the three-argument find applies: a null key matches no row.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final MediaEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _result.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _result.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _result.setH(_tmpH);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _result.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _result.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _result.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _result.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _result.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _result.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _result.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _result.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _result.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _result.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _result.setVideoDuration(_tmpVideoDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the match further by merge_msg_id. The parameters arrive as mid, groundId, mergeMsgId,
   * id, key but bind as m_id, chat_id, id, merge_msg_id, key.
   */
  @Override
  public MediaEntity find(final long mid, final long groundId, final long mergeMsgId,
      final long id, final String key) {
    final String _sql = "SELECT * FROM media_msg where m_id = ? and chat_id = ? and id = ? and "
        + "merge_msg_id = ? and `key` =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groundId);
    _argIndex = 3;
    // id fills the third placeholder and mergeMsgId the fourth, the reverse of their parameter
    // order, to follow the SQL.
    _statement.bindLong(_argIndex, id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, mergeMsgId);
    _argIndex = 5;
    // As in the other keyed finds, a null key binds NULL, so no row can match and the result is
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final MediaEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _result.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _result.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _result.setH(_tmpH);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _result.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _result.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _result.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _result.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _result.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _result.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _result.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _result.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _result.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _result.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _result.setVideoDuration(_tmpVideoDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for one id, m_id and chat_id, newest first, with no content-type filter, so
   * rows of any type appear. The caller must close the cursor.
   */
  @Override
  public Cursor loadMediaFromMsgId(final long mid, final long msgId, final long chatId) {
    final String _sql = "SELECT * FROM media_msg where id = ? and m_id = ? and chat_id = ? order "
        + "by ctime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // msgId binds to id, which comes first in the WHERE clause, ahead of mid.
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chatId);
    return __db.query(_statement);
  }

  /**
   * Runs the same query as loadMediaFromMsgId, but copies the rows into MediaEntity objects and
   * closes the cursor before returning. The caller gets a detached list and holds no cursor. An
   * empty result gives an empty list.
   */
  @Override
  public List<MediaEntity> loadMediaEntityFromMsgId(final long mid, final long msgId,
      final long chatId) {
    final String _sql = "SELECT * FROM media_msg where id = ? and m_id = ? and chat_id = ? order "
        + "by ctime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    // The cursor opens on the calling thread, and every row is read from it before the method
    // returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_msg");
      final int _cursorIndexOfIsFromRichText = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_rich_text");
      final int _cursorIndexOfIsFromMerge = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_merge");
      final int _cursorIndexOfIsFromMsgCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_msg_collect");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfFromChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_chatid");
      final int _cursorIndexOfMergeMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "merge_msg_id");
      final int _cursorIndexOfSendId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      // getCount sizes the list to the number of matching rows before the loop copies them.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaEntity _item;
        _item = new MediaEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMId);
        _item.setMid(_tmpMid);
        final int _tmpW;
        _tmpW = _cursor.getInt(_cursorIndexOfW);
        _item.setW(_tmpW);
        final int _tmpH;
        _tmpH = _cursor.getInt(_cursorIndexOfH);
        _item.setH(_tmpH);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final long _tmpCTime;
        _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        _item.setCTime(_tmpCTime);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpThumbnailKey;
        _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.setThumbnailKey(_tmpThumbnailKey);
        final boolean _tmpLocalMsg;
        _tmpLocalMsg = _cursor.getInt(_cursorIndexOfIsLocalMsg) != 0;
        _item.setLocalMsg(_tmpLocalMsg);
        final boolean _tmpIsFromRichText;
        _tmpIsFromRichText = _cursor.getInt(_cursorIndexOfIsFromRichText) != 0;
        _item.setFromRichText(_tmpIsFromRichText);
        final boolean _tmpIsFromMerge;
        _tmpIsFromMerge = _cursor.getInt(_cursorIndexOfIsFromMerge) != 0;
        _item.setFromMerge(_tmpIsFromMerge);
        final boolean _tmpIsFromMsgCollect;
        _tmpIsFromMsgCollect = _cursor.getInt(_cursorIndexOfIsFromMsgCollect) != 0;
        _item.setFromMsgCollect(_tmpIsFromMsgCollect);
        final String _tmpCoverLocalPath;
        _tmpCoverLocalPath = _cursor.getString(_cursorIndexOfCoverLocalPath);
        _item.setCoverLocalPath(_tmpCoverLocalPath);
        final long _tmpFromChatId;
        _tmpFromChatId = _cursor.getLong(_cursorIndexOfFromChatId);
        _item.setFromChatId(_tmpFromChatId);
        final long _tmpMergeMsgId;
        _tmpMergeMsgId = _cursor.getLong(_cursorIndexOfMergeMsgId);
        _item.setMergeMsgId(_tmpMergeMsgId);
        final long _tmpSendId;
        _tmpSendId = _cursor.getLong(_cursorIndexOfSendId);
        _item.setSendId(_tmpSendId);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _item.setVideoName(_tmpVideoName);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _item.setVideoDuration(_tmpVideoDuration);
        _result.add(_item);
      }
      // The list follows ctime desc, so index 0 holds the latest ctime among rows sharing this id,
      // m_id and chat_id.
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, so no cursor stays
      // open after the method exits.
      _cursor.close();
      _statement.release();
    }
  }
}
