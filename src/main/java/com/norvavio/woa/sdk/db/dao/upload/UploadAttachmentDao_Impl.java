/*
 * Stores upload attachment records in a Room-managed SQLite table named attachment and reads them
 * back. The constructor builds two reusable pieces on the shared database. The first is an
 * insertion adapter that maps each entity field onto 29 positional parameters of an
 * insert-or-replace statement. The second is a shared delete-by-post statement. Writes go through
 * insert, insertUploadAttachmentList and delete, each in its own transaction; reads go through
 * find, findByMsgId and findAll, which run a query, look up column indexes by name, copy each row
 * into a new UploadAttachment and close the cursor. Flags are stored as 1 or 0, and the storage
 * field passes through DataConverter both ways.
 */
package com.norvavio.woa.sdk.db.dao.upload;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.DataConverter;
import com.norvavio.woa.sdk.db.entity.upload.UploadAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UploadAttachmentDao against the RoomDatabase given to the constructor. Every method
 * blocks the calling thread until its SQL finishes. Each method calls
 * assertNotSuspendingTransaction, so it must not be used while a suspending transaction is open.
 */
public final class UploadAttachmentDao_Impl implements UploadAttachmentDao {
  /**
   * The database that every statement, query and transaction in this class runs against; the
   * adapter and delete statement below are tied to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every write; it turns an UploadAttachment into one row by binding
   * its fields in the column order of the insert statement.
   */
  private final EntityInsertionAdapter<UploadAttachment> __insertionAdapterOfUploadAttachment;

  /**
   * One compiled DELETE shared across calls. Each use must acquire it, bind it, execute it and
   * then release it, as delete does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UploadAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadAttachment = new EntityInsertionAdapter<UploadAttachment>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 29 placeholders pair up by position, so bind must use index 1
        // for id, 2 for post_id, and so on up to 29 for verify; adding or moving a column means
        // changing both this list and every index in bind. OR REPLACE makes a row that clashes
        // with an existing key or unique constraint replace the old row instead of failing.
        // nullif(?, 0) makes an id of 0 reach SQLite as NULL rather than 0.
        return "INSERT OR REPLACE INTO `attachment` (`id`,`post_id`,`msg_id`,`width`,`height`,`contentType`,`original_file_path`,`localPath`,`coverLocalPath`,`useOriginal`,`compression`,`upload`,`key`,`ak`,`sign`,`policy`,`domain`,`cover_store_key`,`size`,`duration`,`store`,`etag`,`fileid`,`sha1`,`uploadFileCloud`,`name`,`storage`,`bucket_id`,`verify`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadAttachment value) {
        // The id is bound unchanged; the nullif in the statement does the conversion, so id 0
        // becomes NULL while id 15 stays 15.
        stmt.bindLong(1, value.getId());
        // A nullable text field binds SQL NULL when its getter returns null, because bindString
        // rejects null; the same pattern repeats for every String column below.
        if (value.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostId());
        }
        // msg_id, width and height are numeric fields bound directly as longs, with no null case.
        stmt.bindLong(3, value.getMsgId());
        stmt.bindLong(4, value.getWidth());
        stmt.bindLong(5, value.getHeight());
        if (value.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentType());
        }
        if (value.getOriginalFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalFilePath());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalPath());
        }
        if (value.getCoverLocalPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCoverLocalPath());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isUseOriginal() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCompression() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUpload() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.getKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getKey());
        }
        if (value.getAk() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAk());
        }
        if (value.getSign() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSign());
        }
        if (value.getPolicy() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPolicy());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDomain());
        }
        if (value.getCover_store_key() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCover_store_key());
        }
        // size and duration are bound as longs straight from the getters, like fileid and
        // bucket_id further down.
        stmt.bindLong(19, value.getSize());
        stmt.bindLong(20, value.getDuration());
        if (value.getStore() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStore());
        }
        if (value.getEtag() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEtag());
        }
        stmt.bindLong(23, value.getFileid());
        if (value.getSha1() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSha1());
        }
        // uploadFileCloud uses the same 1/0 flag encoding as the flags above.
        final int _tmp_3;
        _tmp_3 = value.isUploadFileCloud() ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        if (value.getName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getName());
        }
        // The storage object has no column type of its own, so DataConverter.uploadStorage2Josn
        // turns it into a string first. A null result binds NULL. The three read methods reverse
        // this with DataConverter.json2UploadStorage.
        final String _tmp_4 = DataConverter.uploadStorage2Josn(value.getStorage());
        if (_tmp_4 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_4);
        }
        // bucket_id is bound as a long; verify, the last flag, then fills placeholder 29.
        stmt.bindLong(28, value.getBucket_id());
        final int _tmp_5;
        _tmp_5 = value.isVerify() ? 1 : 0;
        stmt.bindLong(29, _tmp_5);
      }
    };
    // The statement matches rows by post_id alone, so one call removes every attachment row of
    // that post, whatever its msg_id.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attachment WHERE post_id = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one attachment in its own transaction. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(final UploadAttachment uploadAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadAttachment.insert(uploadAttachment);
      // Marking the transaction successful before endTransaction is what makes endTransaction
      // commit; ending without this mark rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so its rows are committed together. If the third of
   * five items fails to bind or insert, the first two are rolled back as well. An empty list runs
   * an empty transaction and writes nothing.
   */
  @Override
  public void insertUploadAttachmentList(final List<UploadAttachment> uploadAttachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadAttachment.insert(uploadAttachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all rows whose post_id equals the argument. A null postId is bound as NULL, and
   * post_id = NULL is never true in SQL, so nothing is deleted in that case.
   */
  @Override
  public void delete(final String postId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It is bound before the transaction opens
    // and released only in the finally block, after endTransaction, so the statement is returned
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and this method drops that count;
      // matching zero rows is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Looks up one attachment by post_id and returns null when no row matches; a null postId binds
   * NULL and so matches no row. When several rows share the post_id, only the first row the cursor
   * yields is read, and with no ORDER BY, SQLite decides which row comes first.
   */
  @Override
  public UploadAttachment find(final String postId) {
    final String _sql = "SELECT * FROM attachment where post_id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It must be
    // released after the cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction. The false argument tells DBUtil not to copy the
    // cursor, so rows are read straight from it and it has to be closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before any row is read. If the table lacks
      // one of these columns, the method throws instead of returning a partly filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfUseOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "useOriginal");
      final int _cursorIndexOfCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "compression");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfAk = CursorUtil.getColumnIndexOrThrow(_cursor, "ak");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfCoverStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_store_key");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      final int _cursorIndexOfUploadFileCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadFileCloud");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      final UploadAttachment _result;
      // moveToFirst is false on an empty result, which is how a post with no attachment yields
      // null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new UploadAttachment();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // getString returns null for a NULL column, so text fields that the adapter wrote as NULL
        // come back as null.
        _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setContentType(_cursor.getString(_cursorIndexOfContentType));
        _result.setOriginalFilePath(_cursor.getString(_cursorIndexOfOriginalFilePath));
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setCoverLocalPath(_cursor.getString(_cursorIndexOfCoverLocalPath));
        // Any nonzero integer reads as true, so the 1 or 0 written by bind restores the original
        // flag.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseOriginal);
        _result.setUseOriginal(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompression);
        _result.setCompression(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUpload);
        _result.setUpload(_tmp_2 != 0);
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
        _result.setAk(_cursor.getString(_cursorIndexOfAk));
        _result.setSign(_cursor.getString(_cursorIndexOfSign));
        _result.setPolicy(_cursor.getString(_cursorIndexOfPolicy));
        _result.setDomain(_cursor.getString(_cursorIndexOfDomain));
        _result.setCover_store_key(_cursor.getString(_cursorIndexOfCoverStoreKey));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _result.setStore(_cursor.getString(_cursorIndexOfStore));
        _result.setEtag(_cursor.getString(_cursorIndexOfEtag));
        _result.setFileid(_cursor.getLong(_cursorIndexOfFileid));
        _result.setSha1(_cursor.getString(_cursorIndexOfSha1));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadFileCloud);
        _result.setUploadFileCloud(_tmp_3 != 0);
        _result.setName(_cursor.getString(_cursorIndexOfName));
        // The stored string, which may be null, goes to DataConverter.json2UploadStorage; what a
        // null input turns into is decided by that converter.
        _result.setStorage(DataConverter.json2UploadStorage(_cursor.getString(_cursorIndexOfStorage)));
        _result.setBucket_id(_cursor.getLong(_cursorIndexOfBucketId));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfVerify);
        _result.setVerify(_tmp_4 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or a setter
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as find but is keyed by msg_id, a long, so there is no null argument
   * to bind. It returns null when no row has that msg_id and reads only the first row when several
   * do.
   */
  @Override
  public UploadAttachment findByMsgId(final long msgId) {
    final String _sql = "SELECT * FROM attachment where msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Column indexes are resolved by name before reading, and an absent column throws, just as in
    // find.
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfUseOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "useOriginal");
      final int _cursorIndexOfCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "compression");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfAk = CursorUtil.getColumnIndexOrThrow(_cursor, "ak");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfCoverStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_store_key");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      final int _cursorIndexOfUploadFileCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadFileCloud");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      final UploadAttachment _result;
      // As in find, an empty cursor makes moveToFirst false and the result null.
      if(_cursor.moveToFirst()) {
        _result = new UploadAttachment();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setContentType(_cursor.getString(_cursorIndexOfContentType));
        _result.setOriginalFilePath(_cursor.getString(_cursorIndexOfOriginalFilePath));
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setCoverLocalPath(_cursor.getString(_cursorIndexOfCoverLocalPath));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUseOriginal);
        _result.setUseOriginal(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompression);
        _result.setCompression(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUpload);
        _result.setUpload(_tmp_2 != 0);
        _result.setKey(_cursor.getString(_cursorIndexOfKey));
        _result.setAk(_cursor.getString(_cursorIndexOfAk));
        _result.setSign(_cursor.getString(_cursorIndexOfSign));
        _result.setPolicy(_cursor.getString(_cursorIndexOfPolicy));
        _result.setDomain(_cursor.getString(_cursorIndexOfDomain));
        _result.setCover_store_key(_cursor.getString(_cursorIndexOfCoverStoreKey));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _result.setStore(_cursor.getString(_cursorIndexOfStore));
        _result.setEtag(_cursor.getString(_cursorIndexOfEtag));
        _result.setFileid(_cursor.getLong(_cursorIndexOfFileid));
        _result.setSha1(_cursor.getString(_cursorIndexOfSha1));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadFileCloud);
        _result.setUploadFileCloud(_tmp_3 != 0);
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setStorage(DataConverter.json2UploadStorage(_cursor.getString(_cursorIndexOfStorage)));
        _result.setBucket_id(_cursor.getLong(_cursorIndexOfBucketId));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfVerify);
        _result.setVerify(_tmp_4 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every attachment row into a new list, in the order SQLite returns them; an empty table
   * gives an empty list, never null.
   */
  @Override
  public List<UploadAttachment> findAll() {
    final String _sql = "SELECT * FROM attachment ";
    // The pooled query is acquired with zero arguments because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once for the whole result and then reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverLocalPath");
      final int _cursorIndexOfUseOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "useOriginal");
      final int _cursorIndexOfCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "compression");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfAk = CursorUtil.getColumnIndexOrThrow(_cursor, "ak");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "policy");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfCoverStoreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_store_key");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfFileid = CursorUtil.getColumnIndexOrThrow(_cursor, "fileid");
      final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      final int _cursorIndexOfUploadFileCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadFileCloud");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      // The list is presized to the cursor's row count, so 12 rows allocate room for 12 items up
      // front.
      final List<UploadAttachment> _result = new ArrayList<UploadAttachment>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits row 0 first and returns false
      // after the last row, adding one new UploadAttachment per row.
      while(_cursor.moveToNext()) {
        final UploadAttachment _item;
        _item = new UploadAttachment();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
        _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
        _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _item.setContentType(_cursor.getString(_cursorIndexOfContentType));
        _item.setOriginalFilePath(_cursor.getString(_cursorIndexOfOriginalFilePath));
        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setCoverLocalPath(_cursor.getString(_cursorIndexOfCoverLocalPath));
        final int _tmp;
        // Flags are decoded the same way as in find: any nonzero integer becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfUseOriginal);
        _item.setUseOriginal(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompression);
        _item.setCompression(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUpload);
        _item.setUpload(_tmp_2 != 0);
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setAk(_cursor.getString(_cursorIndexOfAk));
        _item.setSign(_cursor.getString(_cursorIndexOfSign));
        _item.setPolicy(_cursor.getString(_cursorIndexOfPolicy));
        _item.setDomain(_cursor.getString(_cursorIndexOfDomain));
        _item.setCover_store_key(_cursor.getString(_cursorIndexOfCoverStoreKey));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setStore(_cursor.getString(_cursorIndexOfStore));
        _item.setEtag(_cursor.getString(_cursorIndexOfEtag));
        _item.setFileid(_cursor.getLong(_cursorIndexOfFileid));
        _item.setSha1(_cursor.getString(_cursorIndexOfSha1));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUploadFileCloud);
        _item.setUploadFileCloud(_tmp_3 != 0);
        _item.setName(_cursor.getString(_cursorIndexOfName));
        // The storage column passes through the same converter as in find, once per row.
        _item.setStorage(DataConverter.json2UploadStorage(_cursor.getString(_cursorIndexOfStorage)));
        _item.setBucket_id(_cursor.getLong(_cursorIndexOfBucketId));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfVerify);
        _item.setVerify(_tmp_4 != 0);
        // Each row becomes its own object, so no two positions in the list share an item.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
