/*
 * Stores meet rows in the Room table named meet and reads them back, either once as MeetEntity
 * objects or as LiveData of MeetModel, which pairs each meet with the user row whose userid equals
 * its creator_id. Writes go through one insertion adapter and eight shared prepared statements
 * built in the constructor. Each write method acquires its statement, binds arguments, runs it
 * inside a transaction and releases it in a finally block. The LiveData readers bind their query
 * once and register it with the invalidation tracker for both the user and meet tables, so a
 * change to either table reruns the query. Those readers walk the cursor twice: first to gather
 * creator ids, then, after one batched user lookup, to build the models.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.DataConverter;
import com.norvavio.woa.sdk.db.converter.UserDepartmentsConverter;
import com.norvavio.woa.sdk.db.entity.MeetEntity;
import com.norvavio.woa.sdk.db.entity.MeetModel;
import com.norvavio.woa.sdk.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The suppression covers unchecked generic casts and deprecated library calls anywhere in the
 * class. It affects only warnings, not behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetDao_Impl extends MeetDao {
  // Database that every statement, query and transaction in this class runs against. The
  // constructor binds the insertion adapter and all shared statements to it.
  private final RoomDatabase __db;

  // Writes MeetEntity rows with INSERT OR REPLACE. A row that collides on a primary or unique key
  // is removed and the new values are stored in its place, so the insert does not fail.
  private final EntityInsertionAdapter<MeetEntity> __insertionAdapterOfMeetEntity;

  // Sets meet_status on one meet, but only when the stored status differs from the new one. See
  // the three-argument updateMeetStatus for the binding order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMeetStatus;

  // Rewrites status, count, meet_url and joined_users of one meet matched by id and m_id, with no
  // guard on the current values.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMeetStatus_1;

  // Same rewrite as the previous statement, but also narrowed by msg_type, so rows that share id
  // and m_id but have another msg_type are left alone.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMeetStatus_2;

  // Updates count and joined_users only when at least one of them actually changes.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMeetCount;

  // Same change-only update as the previous statement, additionally filtered by msg_type.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMeetCount_1;

  // Removes the single meet identified by the pair id and m_id.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Resets meet_status to 0 for every meet under one m_id.
  private final SharedSQLiteStatement __preparedStmtOfCloseAll;

  // Deletes every row outside one m_id, plus that m_id's rows whose etime is older than a cutoff.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  // The constructor only creates objects. A SharedSQLiteStatement compiles its createQuery text
  // when acquired, reuses one compiled statement while nobody else holds it, and compiles a fresh
  // one otherwise. For that reason each acquire below is paired with a release.
  public MeetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeetEntity = new EntityInsertionAdapter<MeetEntity>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders in column order. The bind method below must use the same 1-based
        // positions, so adding a column means changing this list and every index after it.
        return "INSERT OR REPLACE INTO `meet` (`id`,`m_id`,`title`,`src`,`creator_id`,`creator`,`stime`,`etime`,`count`,`meet_url`,`meet_status`,`members`,`joined_users`,`msg_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeetEntity value) {
        // Numeric fields are bound straight with bindLong. Only the String fields and the
        // converted members value go through a null check first.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMid());
        // A null title is stored as SQL NULL. The framework bindString rejects null, which is why
        // every nullable string takes this branch.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSrc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSrc());
        }
        stmt.bindLong(5, value.getCreatorId());
        if (value.getCreator() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreator());
        }
        stmt.bindLong(7, value.getStime());
        stmt.bindLong(8, value.getEtime());
        stmt.bindLong(9, value.getCount());
        if (value.getMeetUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeetUrl());
        }
        stmt.bindLong(11, value.getMeetStatus());
        final String _tmp;
        // The members list is turned into one string by DataConverter.list2Josn. The read paths
        // reverse this with DataConverter.json2List, so the two converters must stay in step. A
        // null result stores NULL.
        _tmp = DataConverter.list2Josn(value.getMembers());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // joined_users is stored as given, with no conversion, unlike members.
        if (value.getJoinedUsers() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJoinedUsers());
        }
        // msg_type is the last placeholder. Position 14 must stay the final index while the column
        // list above ends with msg_type.
        stmt.bindLong(14, value.getMsgType());
      }
    };
    this.__preparedStmtOfUpdateMeetStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status is bound twice, once to SET it and once in the meet_status != ? guard. A row
        // that already holds that status is not matched, so nothing is written for it.
        final String _query = "update meet set meet_status =? where id=? and m_id=? and meet_status !=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMeetStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no change test here. A matched row is rewritten even when all four values are
        // the same as before.
        final String _query = "update meet set meet_status =?, count =?, meet_url=?, joined_users=? where id=? and m_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMeetStatus_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update meet set meet_status =?, count =?, meet_url=?, joined_users=? where id=? and m_id=? and msg_type =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMeetCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS NOT treats two NULLs as equal and NULL against a value as different, unlike !=. So
        // joined_users changing to or from NULL still counts as a change, while count uses plain
        // != because it is bound as a number.
        final String _query = "update meet set count =? ,joined_users=? where id=? and m_id=? and ( count !=? or joined_users is not ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMeetCount_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // msg_type sits before the parenthesised change test, which fixes the bind positions used
        // in the five-argument updateMeetCount.
        final String _query = "update meet set count =? ,joined_users=? where id=? and m_id=? and msg_type=? and (count !=? or joined_users is not ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the id column and the second is m_id. delete binds them in that
        // order, which is not its argument order.
        final String _query = "DELETE FROM meet WHERE id = ? and m_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfCloseAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both the new value and the guard use the literal 0, so only m_id is bound. Rows already
        // at 0 are skipped.
        final String _query = "UPDATE meet SET meet_status = 0 WHERE m_id =? and meet_status != 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // m_id appears twice, so the same value is bound at positions 1 and 2, and the cutoff at
        // 3.
        final String _query = "DELETE FROM meet WHERE m_id != ? OR (m_id = ? AND etime < ?)";
        return _query;
      }
    };
  }

  // Inserts one meet in its own transaction. If the adapter throws, setTransactionSuccessful is
  // never reached and endTransaction rolls the insert back.
  @Override
  public void insert(final MeetEntity meetEntity) {
    // A Room check that fails if this blocking call is made from inside a suspending transaction.
    // It runs before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeetEntity.insert(meetEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction: if any element fails, none of the list is kept.
  // An empty list commits a transaction that writes nothing.
  @Override
  public void insert(final List<MeetEntity> meetEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeetEntity.insert(meetEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Arguments arrive as (mId, id, status), but the SQL needs status, id, mId, status. Example:
  // updateMeetStatus(5, 42, 1) on a row with id 42, m_id 5 and status 0 sets status 1. Calling it
  // again matches nothing, because status != 1 is false.
  @Override
  public void updateMeetStatus(final long mId, final long id, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMeetStatus.acquire();
    int _argIndex = 1;
    // Position 1 is the value written by SET.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mId);
    _argIndex = 4;
    // Position 4 repeats status for the meet_status != ? guard, which turns a repeat call into a
    // no-op.
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      // The row count returned by executeUpdateDelete is discarded. Callers cannot tell a missing
      // meet from one skipped by the guard.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended first and the statement released after it. Both happen in
      // finally, so an exception still returns the statement to the shared slot.
      __db.endTransaction();
      __preparedStmtOfUpdateMeetStatus.release(_stmt);
    }
  }

  // Overwrites status, participant count, URL and joined users for the meet with this id and m_id.
  // Unlike the three-argument form, it writes even when nothing changes.
  @Override
  public void updateMeetStatus(final long mId, final long id, final int status,
      final int count, final String meetUrl, final String joined_users) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMeetStatus_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 3;
    // A null meetUrl is bound as NULL, so passing null clears the stored URL rather than keeping
    // it. The same holds for joined_users below.
    if (meetUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetUrl);
    }
    _argIndex = 4;
    if (joined_users == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, joined_users);
    }
    _argIndex = 5;
    // id goes to position 5 and mId to position 6, the reverse of the argument order, to match
    // "where id=? and m_id=?".
    _stmt.bindLong(_argIndex, id);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, mId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMeetStatus_1.release(_stmt);
    }
  }

  // Same write as the six-argument form, but a row whose msg_type differs from msgType is left
  // untouched even when id and m_id match.
  @Override
  public void updateMeetStatus(final long mId, final long id, final int status,
      final int count, final String meetUrl, final String joined_users, final int msgType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMeetStatus_2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 3;
    if (meetUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meetUrl);
    }
    _argIndex = 4;
    if (joined_users == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, joined_users);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, mId);
    _argIndex = 7;
    // msgType takes position 7 because msg_type is the last placeholder in that statement.
    _stmt.bindLong(_argIndex, msgType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMeetStatus_2.release(_stmt);
    }
  }

  // Writes count and joined_users only when one of them differs from the stored row. Example: a
  // stored row with count 3 and joined "a". A call with (3, "a") matches nothing; (3, null)
  // updates, since "a" IS NOT NULL; (4, "a") updates, since 3 != 4.
  @Override
  public void updateMeetCount(final long mId, final long id, final int count,
      final String join) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMeetCount.acquire();
    int _argIndex = 1;
    // Positions 1 and 2 feed the SET clause. Positions 5 and 6 below feed the change test with the
    // same values.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (join == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, join);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, mId);
    _argIndex = 5;
    // count is bound a second time for count != ?.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 6;
    // A null join binds NULL in both places. It clears the column and makes the IS NOT test true
    // only when the stored value is not already NULL.
    if (join == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, join);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMeetCount.release(_stmt);
    }
  }

  // The change-only update from the four-argument form, restricted to rows whose msg_type equals
  // msgType.
  @Override
  public void updateMeetCount(final long mId, final long id, final int count,
      final String join, final int msgType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMeetCount_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (join == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, join);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, mId);
    _argIndex = 5;
    // msgType is bound at 5, before the repeated count and join. This follows the SQL, where
    // msg_type=? comes before the parenthesised test, not the argument list.
    _stmt.bindLong(_argIndex, msgType);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 7;
    if (join == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, join);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMeetCount_1.release(_stmt);
    }
  }

  // chatId is bound to the id column and mId to m_id. A pair that matches no row deletes nothing
  // and raises no error.
  @Override
  public void delete(final long mId, final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Moves every meet under mid to status 0 in one statement. Rows already at 0 are excluded by the
  // guard, so they are not rewritten.
  @Override
  public void closeAll(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCloseAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCloseAll.release(_stmt);
    }
  }

  // Prunes the table down to recent rows of one m_id. Example: mid 5, beforeTimeMs 1000. A row
  // with m_id 7 is deleted whatever its etime; m_id 5 with etime 900 is deleted; m_id 5 with etime
  // 1000 is kept, because the test is strictly less than.
  @Override
  public void deleteAllCache(final long mid, final long beforeTimeMs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    // The same mid fills both m_id placeholders, so the two halves of the OR refer to one m_id.
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    // The cutoff is compared directly with etime, so it must be in the same unit as the stored
    // etime values.
    _stmt.bindLong(_argIndex, beforeTimeMs);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCache.release(_stmt);
    }
  }

  // Watches one meet by m_id and id. The statement is bound once here and reused each time the
  // LiveData reruns its query. The emitted value is null when no row matches.
  @Override
  public LiveData<MeetModel> getMeet(final long mid, final long id) {
    final String _sql = "SELECT * FROM meet where m_id = ? and id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    // Listing both user and meet makes a change to the creator's user row re-emit the model, not
    // just changes to the meet.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user","meet"}, true, new Callable<MeetModel>() {
      @Override
      public MeetModel call() throws Exception {
        // The meet query and the user lookup share this transaction, so both read the same state
        // of the database.
        __db.beginTransaction();
        try {
          // Executed on every invalidation with the arguments bound above.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails the load at once if a meet column is missing from SELECT
            // *, instead of silently reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
            final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
            final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            // Keys are creator ids, and values start as null placeholders. A creator id that
            // repeats across rows collapses into one key, so each user is looked up once.
            final LongSparseArray<UserEntity> _collectionUserEntity = new LongSparseArray<UserEntity>();
            // This first pass visits every row, even though only the first row becomes the result
            // below.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
                _collectionUserEntity.put(_tmpKey, null);
              }
            }
            // Rewinds to before the first row so the cursor can be read again after the user
            // lookup.
            _cursor.moveToPosition(-1);
            // Afterwards each key maps to its UserEntity, or stays null when no user row has that
            // userid.
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUserEntity);
            final MeetModel _result;
            // Only the first matching row is used. Extra rows for the same m_id and id are
            // ignored.
            if(_cursor.moveToFirst()) {
              final MeetEntity _tmpMeetEntity;
              // The entity is null only when every one of the fourteen columns is NULL. Any
              // non-null column builds an entity, with other NULL strings read as null.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfSrc) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfStime) && _cursor.isNull(_cursorIndexOfEtime) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMeetUrl) && _cursor.isNull(_cursorIndexOfMeetStatus) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfMsgType))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                final int _tmpMeetingStatus;
                _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
                // The constructor takes id, m_id and meet_status, and the remaining columns are
                // applied through setters.
                _tmpMeetEntity = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _tmpMeetEntity.setTitle(_tmpTitle);
                final String _tmpSrc;
                _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
                _tmpMeetEntity.setSrc(_tmpSrc);
                final long _tmpCreatorId;
                _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpMeetEntity.setCreatorId(_tmpCreatorId);
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                _tmpMeetEntity.setCreator(_tmpCreator);
                final long _tmpStime;
                _tmpStime = _cursor.getLong(_cursorIndexOfStime);
                _tmpMeetEntity.setStime(_tmpStime);
                final long _tmpEtime;
                _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
                _tmpMeetEntity.setEtime(_tmpEtime);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpMeetEntity.setCount(_tmpCount);
                final String _tmpMeetUrl;
                _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
                _tmpMeetEntity.setMeetUrl(_tmpMeetUrl);
                final List<Long> _tmpMembers;
                // members is decoded by DataConverter.json2List, the counterpart of list2Josn used
                // in the insert binding.
                _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
                _tmpMeetEntity.setMembers(_tmpMembers);
                final String _tmpJoinedUsers;
                _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
                _tmpMeetEntity.setJoinedUsers(_tmpJoinedUsers);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _tmpMeetEntity.setMsgType(_tmpMsgType);
              } else {
                _tmpMeetEntity = null;
              }
              final UserEntity _tmpUserEntity;
              // A NULL creator_id yields no user. A creator_id with no matching user row also
              // yields null, because its key still holds the placeholder.
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpUserEntity = _collectionUserEntity.get(_tmpKey_1);
              } else {
                _tmpUserEntity = null;
              }
              // The model always carries the entity and user slots, and either may be null
              // independently.
              _result = new MeetModel();
              _result.meetEntity = _tmpMeetEntity;
              _result.userEntity = _tmpUserEntity;
            } else {
              _result = null;
            }
            // Marked successful only after the model is built. An exception while mapping ends the
            // transaction without this call.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the surrounding transaction ends.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound statement is released only when this callable is garbage-collected, because the
      // LiveData reuses it for every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same as the two-argument getMeet, with msg_type added to the match. A meet under the same m_id
  // and id but another msg_type yields null.
  @Override
  public LiveData<MeetModel> getMeet(final long mid, final long id, final int msgType) {
    final String _sql = "SELECT * FROM meet where m_id = ? and id = ? and msg_type =?";
    // The declared argument count of 3 must equal the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, msgType);
    // Reruns on changes to either the user or meet table, just like the other observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user","meet"}, true, new Callable<MeetModel>() {
      @Override
      public MeetModel call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
            final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
            final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            // Creator ids from all matched rows are gathered, though the result uses only the
            // first row.
            final LongSparseArray<UserEntity> _collectionUserEntity = new LongSparseArray<UserEntity>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
                _collectionUserEntity.put(_tmpKey, null);
              }
            }
            // Without this rewind, the moveToFirst below would still work, but the first pass
            // would have left the cursor after the last row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUserEntity);
            final MeetModel _result;
            if(_cursor.moveToFirst()) {
              final MeetEntity _tmpMeetEntity;
              // The same all-columns-NULL test that decides between a built entity and a null
              // entity.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfSrc) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfStime) && _cursor.isNull(_cursorIndexOfEtime) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMeetUrl) && _cursor.isNull(_cursorIndexOfMeetStatus) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfMsgType))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                final int _tmpMeetingStatus;
                _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
                _tmpMeetEntity = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _tmpMeetEntity.setTitle(_tmpTitle);
                final String _tmpSrc;
                _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
                _tmpMeetEntity.setSrc(_tmpSrc);
                final long _tmpCreatorId;
                _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpMeetEntity.setCreatorId(_tmpCreatorId);
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                _tmpMeetEntity.setCreator(_tmpCreator);
                final long _tmpStime;
                _tmpStime = _cursor.getLong(_cursorIndexOfStime);
                _tmpMeetEntity.setStime(_tmpStime);
                final long _tmpEtime;
                _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
                _tmpMeetEntity.setEtime(_tmpEtime);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpMeetEntity.setCount(_tmpCount);
                final String _tmpMeetUrl;
                _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
                _tmpMeetEntity.setMeetUrl(_tmpMeetUrl);
                final List<Long> _tmpMembers;
                _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
                _tmpMeetEntity.setMembers(_tmpMembers);
                final String _tmpJoinedUsers;
                _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
                _tmpMeetEntity.setJoinedUsers(_tmpJoinedUsers);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _tmpMeetEntity.setMsgType(_tmpMsgType);
              } else {
                _tmpMeetEntity = null;
              }
              final UserEntity _tmpUserEntity;
              // The user comes from the map that the batched lookup filled, not from a second
              // query per row.
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpUserEntity = _collectionUserEntity.get(_tmpKey_1);
              } else {
                _tmpUserEntity = null;
              }
              _result = new MeetModel();
              _result.meetEntity = _tmpMeetEntity;
              _result.userEntity = _tmpUserEntity;
            } else {
              _result = null;
            }
            // Committing an unchanged read lets endTransaction finish normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot lookup by id and m_id on the calling thread. It returns the first matching row or
  // null, with no user attached and no transaction.
  @Override
  public MeetEntity find(final long id, final long mid) {
    final String _sql = "select * from meet where id = ? and m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // The check runs after binding but before touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final MeetEntity _result;
      // With no ORDER BY, if several rows match, the one returned is whichever SQLite yields
      // first.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        final int _tmpMeetingStatus;
        _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
        // Unlike the LiveData readers, there is no all-NULL test here: any row found always
        // produces an entity.
        _result = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSrc;
        _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
        _result.setSrc(_tmpSrc);
        final long _tmpCreatorId;
        _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
        _result.setCreatorId(_tmpCreatorId);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _result.setCreator(_tmpCreator);
        final long _tmpStime;
        _tmpStime = _cursor.getLong(_cursorIndexOfStime);
        _result.setStime(_tmpStime);
        final long _tmpEtime;
        _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
        _result.setEtime(_tmpEtime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpMeetUrl;
        _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
        _result.setMeetUrl(_tmpMeetUrl);
        final List<Long> _tmpMembers;
        // A NULL members column is passed to json2List as null, and whatever it returns is stored
        // on the entity.
        _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
        _result.setMembers(_tmpMembers);
        final String _tmpJoinedUsers;
        _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
        _result.setJoinedUsers(_tmpJoinedUsers);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first. Then the statement goes back to the pool, so it must not be
      // used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // Same one-shot lookup, with msg_type also required to match.
  @Override
  public MeetEntity find(final long id, final long mid, final int msgType) {
    final String _sql = "select * from meet where id = ? and m_id =? and msg_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    // msgType takes placeholder 3, after id and m_id, in the order the SQL lists them.
    _statement.bindLong(_argIndex, msgType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final MeetEntity _result;
      // Returns null when no row has all three values.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        final int _tmpMeetingStatus;
        _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
        _result = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSrc;
        _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
        _result.setSrc(_tmpSrc);
        final long _tmpCreatorId;
        _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
        _result.setCreatorId(_tmpCreatorId);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _result.setCreator(_tmpCreator);
        final long _tmpStime;
        _tmpStime = _cursor.getLong(_cursorIndexOfStime);
        _result.setStime(_tmpStime);
        final long _tmpEtime;
        _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
        _result.setEtime(_tmpEtime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpMeetUrl;
        _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
        _result.setMeetUrl(_tmpMeetUrl);
        final List<Long> _tmpMembers;
        _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
        _result.setMembers(_tmpMembers);
        final String _tmpJoinedUsers;
        _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
        _result.setJoinedUsers(_tmpJoinedUsers);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every meet under mid as plain entities. It returns an empty list, never null, when none
  // exist.
  @Override
  public List<MeetEntity> findAll(final long mid) {
    final String _sql = "select * from meet where m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      // Presized to the cursor's row count, so the list does not grow while rows are added.
      final List<MeetEntity> _result = new ArrayList<MeetEntity>(_cursor.getCount());
      // Each row becomes its own MeetEntity, in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final MeetEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        final int _tmpMeetingStatus;
        _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
        _item = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSrc;
        _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
        _item.setSrc(_tmpSrc);
        final long _tmpCreatorId;
        _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
        _item.setCreatorId(_tmpCreatorId);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _item.setCreator(_tmpCreator);
        final long _tmpStime;
        _tmpStime = _cursor.getLong(_cursorIndexOfStime);
        _item.setStime(_tmpStime);
        final long _tmpEtime;
        _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
        _item.setEtime(_tmpEtime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpMeetUrl;
        _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
        _item.setMeetUrl(_tmpMeetUrl);
        final List<Long> _tmpMembers;
        _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
        _item.setMembers(_tmpMembers);
        final String _tmpJoinedUsers;
        _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
        _item.setJoinedUsers(_tmpJoinedUsers);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        // Every row is added. There is no all-NULL skip, unlike the MeetModel readers.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a meet under mid whose meet_status is 1. If several qualify, only one is returned, and
  // which one is not defined because there is no ORDER BY.
  @Override
  public MeetEntity findMeeting(final long mid) {
    // The status value 1 is fixed in the SQL, so this method cannot look up other statuses.
    final String _sql = "select * from meet where m_id =? and meet_status =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final MeetEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        final int _tmpMeetingStatus;
        _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
        _result = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSrc;
        _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
        _result.setSrc(_tmpSrc);
        final long _tmpCreatorId;
        _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
        _result.setCreatorId(_tmpCreatorId);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _result.setCreator(_tmpCreator);
        final long _tmpStime;
        _tmpStime = _cursor.getLong(_cursorIndexOfStime);
        _result.setStime(_tmpStime);
        final long _tmpEtime;
        _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
        _result.setEtime(_tmpEtime);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpMeetUrl;
        _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
        _result.setMeetUrl(_tmpMeetUrl);
        final List<Long> _tmpMembers;
        _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
        _result.setMembers(_tmpMembers);
        final String _tmpJoinedUsers;
        _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
        _result.setJoinedUsers(_tmpJoinedUsers);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.setMsgType(_tmpMsgType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Watches meets under mid with status 0 whose etime is after deadline, newest stime first. Each
  // meet is paired with its creator's user row.
  @Override
  public LiveData<List<MeetModel>> getMeetingHistory(final long mid, final long deadline) {
    // The src != -1 and src != 1 tests drop rows whose src is NULL too, since comparing NULL
    // yields NULL. Example with deadline 1000: etime 1000 is excluded and etime 1001 is kept.
    final String _sql = "SELECT * FROM meet WHERE meet_status = 0 AND src != -1 AND m_id = ? AND src != 1 AND etime > ? ORDER BY stime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, deadline);
    // Both watched tables trigger a reload. A user edit can therefore reorder nothing but still
    // re-emits the full list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user","meet"}, true, new Callable<List<MeetModel>>() {
      @Override
      public List<MeetModel> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
            final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
            final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final LongSparseArray<UserEntity> _collectionUserEntity = new LongSparseArray<UserEntity>();
            // Gathers the creator ids of every row, so one lookup serves the whole list.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
                _collectionUserEntity.put(_tmpKey, null);
              }
            }
            // Required here: the second loop uses moveToNext, which would find no rows if the
            // cursor were left after the last one.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUserEntity);
            // Presized to the row count. An empty result emits an empty list rather than null.
            final List<MeetModel> _result = new ArrayList<MeetModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MeetModel _item;
              final MeetEntity _tmpMeetEntity;
              // A row turns into a null meetEntity only when all its columns are NULL. The item is
              // still added, with its user slot filled independently.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfSrc) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfStime) && _cursor.isNull(_cursorIndexOfEtime) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMeetUrl) && _cursor.isNull(_cursorIndexOfMeetStatus) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfMsgType))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                final int _tmpMeetingStatus;
                _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
                _tmpMeetEntity = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _tmpMeetEntity.setTitle(_tmpTitle);
                final String _tmpSrc;
                _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
                _tmpMeetEntity.setSrc(_tmpSrc);
                final long _tmpCreatorId;
                _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpMeetEntity.setCreatorId(_tmpCreatorId);
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                _tmpMeetEntity.setCreator(_tmpCreator);
                final long _tmpStime;
                _tmpStime = _cursor.getLong(_cursorIndexOfStime);
                _tmpMeetEntity.setStime(_tmpStime);
                final long _tmpEtime;
                _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
                _tmpMeetEntity.setEtime(_tmpEtime);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpMeetEntity.setCount(_tmpCount);
                final String _tmpMeetUrl;
                _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
                _tmpMeetEntity.setMeetUrl(_tmpMeetUrl);
                final List<Long> _tmpMembers;
                _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
                _tmpMeetEntity.setMembers(_tmpMembers);
                final String _tmpJoinedUsers;
                _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
                _tmpMeetEntity.setJoinedUsers(_tmpJoinedUsers);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _tmpMeetEntity.setMsgType(_tmpMsgType);
              } else {
                _tmpMeetEntity = null;
              }
              final UserEntity _tmpUserEntity;
              // Rows whose creator has no user row get a null userEntity but stay in the list.
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpUserEntity = _collectionUserEntity.get(_tmpKey_1);
              } else {
                _tmpUserEntity = null;
              }
              _item = new MeetModel();
              _item.meetEntity = _tmpMeetEntity;
              _item.userEntity = _tmpUserEntity;
              _result.add(_item);
            }
            // Reached only after every row is mapped, so a failure midway emits nothing from this
            // run.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Watches a meet by id alone. Rows with that id under different m_id values all match, and only
  // the first is used.
  @Override
  public LiveData<MeetModel> getMeetingDetail(final long meetingId) {
    // Unlike getMeet, there is no m_id filter here.
    final String _sql = "SELECT * FROM meet WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user","meet"}, true, new Callable<MeetModel>() {
      @Override
      public MeetModel call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
            final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
            final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final LongSparseArray<UserEntity> _collectionUserEntity = new LongSparseArray<UserEntity>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
                _collectionUserEntity.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUserEntity);
            final MeetModel _result;
            // An empty cursor gives a null model. Otherwise the first row is mapped.
            if(_cursor.moveToFirst()) {
              final MeetEntity _tmpMeetEntity;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfSrc) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfStime) && _cursor.isNull(_cursorIndexOfEtime) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMeetUrl) && _cursor.isNull(_cursorIndexOfMeetStatus) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfMsgType))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                final int _tmpMeetingStatus;
                _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
                _tmpMeetEntity = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _tmpMeetEntity.setTitle(_tmpTitle);
                final String _tmpSrc;
                _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
                _tmpMeetEntity.setSrc(_tmpSrc);
                final long _tmpCreatorId;
                _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpMeetEntity.setCreatorId(_tmpCreatorId);
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                _tmpMeetEntity.setCreator(_tmpCreator);
                final long _tmpStime;
                _tmpStime = _cursor.getLong(_cursorIndexOfStime);
                _tmpMeetEntity.setStime(_tmpStime);
                final long _tmpEtime;
                _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
                _tmpMeetEntity.setEtime(_tmpEtime);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpMeetEntity.setCount(_tmpCount);
                final String _tmpMeetUrl;
                _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
                _tmpMeetEntity.setMeetUrl(_tmpMeetUrl);
                final List<Long> _tmpMembers;
                _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
                _tmpMeetEntity.setMembers(_tmpMembers);
                final String _tmpJoinedUsers;
                _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
                _tmpMeetEntity.setJoinedUsers(_tmpJoinedUsers);
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _tmpMeetEntity.setMsgType(_tmpMsgType);
              } else {
                _tmpMeetEntity = null;
              }
              final UserEntity _tmpUserEntity;
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpUserEntity = _collectionUserEntity.get(_tmpKey_1);
              } else {
                _tmpUserEntity = null;
              }
              _result = new MeetModel();
              _result.meetEntity = _tmpMeetEntity;
              // The creator user is resolved through the same batched lookup as in the other
              // observers.
              _result.userEntity = _tmpUserEntity;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Watches every meet with the given msg_type across all m_id values, each paired with its
  // creator's user row.
  @Override
  public LiveData<List<MeetModel>> getMeets(final int msgType) {
    final String _sql = "SELECT * FROM meet where msg_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgType);
    // This callable opens no transaction. The meet query and the user lookup are separate reads,
    // unlike the other observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user","meet"}, false, new Callable<List<MeetModel>>() {
      @Override
      public List<MeetModel> call() throws Exception {
        // Runs directly, with no begin or end transaction around it.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfStime = CursorUtil.getColumnIndexOrThrow(_cursor, "stime");
          final int _cursorIndexOfEtime = CursorUtil.getColumnIndexOrThrow(_cursor, "etime");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_url");
          final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_status");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
          final LongSparseArray<UserEntity> _collectionUserEntity = new LongSparseArray<UserEntity>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
              _collectionUserEntity.put(_tmpKey, null);
            }
          }
          // Rewinds so the mapping loop starts at the first row again.
          _cursor.moveToPosition(-1);
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUserEntity);
          // One MeetModel per row, in database order, since the SQL has no ORDER BY.
          final List<MeetModel> _result = new ArrayList<MeetModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeetModel _item;
            final MeetEntity _tmpMeetEntity;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfSrc) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfStime) && _cursor.isNull(_cursorIndexOfEtime) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfMeetUrl) && _cursor.isNull(_cursorIndexOfMeetStatus) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfMsgType))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpMid;
              _tmpMid = _cursor.getLong(_cursorIndexOfMid);
              final int _tmpMeetingStatus;
              _tmpMeetingStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
              _tmpMeetEntity = new MeetEntity(_tmpId,_tmpMid,_tmpMeetingStatus);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _tmpMeetEntity.setTitle(_tmpTitle);
              final String _tmpSrc;
              _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
              _tmpMeetEntity.setSrc(_tmpSrc);
              final long _tmpCreatorId;
              _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
              _tmpMeetEntity.setCreatorId(_tmpCreatorId);
              final String _tmpCreator;
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
              _tmpMeetEntity.setCreator(_tmpCreator);
              final long _tmpStime;
              _tmpStime = _cursor.getLong(_cursorIndexOfStime);
              _tmpMeetEntity.setStime(_tmpStime);
              final long _tmpEtime;
              _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
              _tmpMeetEntity.setEtime(_tmpEtime);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _tmpMeetEntity.setCount(_tmpCount);
              final String _tmpMeetUrl;
              _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
              _tmpMeetEntity.setMeetUrl(_tmpMeetUrl);
              final List<Long> _tmpMembers;
              _tmpMembers = DataConverter.json2List(_cursor.getString(_cursorIndexOfMembers));
              _tmpMeetEntity.setMembers(_tmpMembers);
              final String _tmpJoinedUsers;
              _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
              _tmpMeetEntity.setJoinedUsers(_tmpJoinedUsers);
              final int _tmpMsgType;
              _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
              _tmpMeetEntity.setMsgType(_tmpMsgType);
            } else {
              _tmpMeetEntity = null;
            }
            final UserEntity _tmpUserEntity;
            if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
              _tmpUserEntity = _collectionUserEntity.get(_tmpKey_1);
            } else {
              _tmpUserEntity = null;
            }
            _item = new MeetModel();
            _item.meetEntity = _tmpMeetEntity;
            _item.userEntity = _tmpUserEntity;
            // Every row is kept, including ones whose entity or user slot is null.
            _result.add(_item);
          }
          // Returned without a commit step, since no transaction was opened.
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

  // Fills a map of creator ids to UserEntity in place. Keys come in with null values, and each key
  // whose userid exists in the user table gets its entity. Keys without a user row keep null.
  // Callers read the map afterwards; nothing is returned.
  private void __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(
      final LongSparseArray<UserEntity> _map) {
    // No ids means no query at all. This also covers cursors where every creator_id was NULL.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into batches of 999 and load each batch recursively.
    if (_map.size() > 999) {
      LongSparseArray<UserEntity> _tmpInnerMap = new LongSparseArray<UserEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied in the map's index order, and their values start as null placeholders
        // again.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
          // Merges the loaded batch back into the caller's map. Found users replace the
          // placeholders, and unfound keys stay null.
          _map.putAll(_tmpInnerMap);
          // A fresh map for each batch, so a batch never carries keys from the one before.
          _tmpInnerMap = new LongSparseArray<UserEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial batch. When the key count is an exact multiple of 999, this is
      // skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Explicit user columns, bound to an IN list with one placeholder per key.
    _stringBuilder.append("SELECT `userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments` FROM `user` WHERE `userid` IN (");
    final int _inputSize = _map.size();
    // Appends exactly _inputSize placeholders, so the list matches the binding loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Every argument comes from the IN list. There are no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys at positions 1 through n in the map's index order. Order does not matter for
    // IN, but the count must match the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs in whatever transaction the caller holds. In getMeets that is none.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userid");
      // If the key column were absent, no row could be matched to a key, so the map is left with
      // only placeholders.
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing. That is why each
      // setter below is guarded.
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndex(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndex(_cursor, "companyid");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndex(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndex(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndex(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndex(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndex(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndex(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndex(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndex(_cursor, "departments");
      while (_cursor.moveToNext()) {
        // A user row with NULL userid cannot match a key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys that were requested are filled, even if the cursor held other rows.
          if (_map.containsKey(_tmpKey)) {
            // A new entity per row. Fields whose column is missing keep their default values.
            final UserEntity _item_1 = new UserEntity();
            final long _tmpUserid;
            if (_cursorIndexOfUserid != -1) {
              _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
              _item_1.setUserid(_tmpUserid);
            }
            final int _tmpType;
            if (_cursorIndexOfType != -1) {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              _item_1.setType(_tmpType);
            }
            final long _tmpCompanyid;
            if (_cursorIndexOfCompanyid != -1) {
              _tmpCompanyid = _cursor.getLong(_cursorIndexOfCompanyid);
              _item_1.setCompanyid(_tmpCompanyid);
            }
            final String _tmpImageUrl;
            if (_cursorIndexOfImageUrl != -1) {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              _item_1.setPic(_tmpImageUrl);
            }
            final String _tmpStatus;
            if (_cursorIndexOfStatus != -1) {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              _item_1.setStatus(_tmpStatus);
            }
            final String _tmpName;
            if (_cursorIndexOfName != -1) {
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            final String _tmpWorkStatus;
            if (_cursorIndexOfWorkStatus != -1) {
              _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
              _item_1.setWorkStatus(_tmpWorkStatus);
            }
            final String _tmpNickName;
            if (_cursorIndexOfNickName != -1) {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
              // nickName and markName are assigned as fields directly, while the other columns use
              // setters.
              _item_1.nickName = _tmpNickName;
            }
            final String _tmpMarkName;
            if (_cursorIndexOfMarkName != -1) {
              _tmpMarkName = _cursor.getString(_cursorIndexOfMarkName);
              _item_1.markName = _tmpMarkName;
            }
            final String _tmpCorpName;
            if (_cursorIndexOfCorpName != -1) {
              _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
              _item_1.setCorpName(_tmpCorpName);
            }
            final long _tmpUTime;
            if (_cursorIndexOfUTime != -1) {
              _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
              _item_1.setUTime(_tmpUTime);
            }
            final int _tmpOnlineStatus;
            if (_cursorIndexOfOnlineStatus != -1) {
              _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
              _item_1.setOnlineStatus(_tmpOnlineStatus);
            }
            final int _tmpIsExternal;
            if (_cursorIndexOfIsExternal != -1) {
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              _item_1.setIsExternal(_tmpIsExternal);
            }
            if (_cursorIndexOfDepartments != -1) {
              // departments is decoded by UserDepartmentsConverter.json2Departments before it is
              // stored on the entity.
              _item_1.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
            }
            // Replaces the placeholder. If two user rows shared a userid, the later row would win.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when the mapping throws.
      _cursor.close();
    }
  }
}
