/*
 * Stores and reads chat membership rows in the member table through Room, where each row ties a
 * userid to a chat_id under an mid value and carries role, nickname, online status, status and
 * timestamps. Writes go through one insertion adapter or a reusable prepared statement, and each
 * runs in its own transaction. Reads return plain MemberEntity rows, or MemberModel and
 * MemberUserModel wrappers that attach user and chat records. Those wrappers are built in two
 * passes over one cursor: first the distinct userid and chat_id keys are collected, then two
 * private loaders batch-query the user and chat tables for them, then each row is assembled from
 * the preloaded values. LiveData reads bind their statement once and re-run it whenever an
 * observed table changes.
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

import com.norvavio.woa.sdk.db.converter.UserDepartmentsConverter;
import com.norvavio.woa.sdk.db.entity.ChatEntity;
import com.norvavio.woa.sdk.db.entity.MemberEntity;
import com.norvavio.woa.sdk.db.entity.MemberModel;
import com.norvavio.woa.sdk.db.entity.MemberUserModel;
import com.norvavio.woa.sdk.db.entity.UserDbModel;
import com.norvavio.woa.sdk.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract MemberDao on one RoomDatabase. Every field is final and set once in the
 * constructor, so the class holds no state that changes between calls apart from the locks inside
 * the shared statements.
 */
@SuppressWarnings("unchecked")
public final class MemberDao_Impl extends MemberDao {
  /**
   * The single database that every statement, query, transaction and invalidation observer in this
   * class uses.
   */
  private final RoomDatabase __db;

  /**
   * Turns a MemberEntity into one row of the twelve-column INSERT OR REPLACE set up in the
   * constructor; both insert and insertAll go through it.
   */
  private final EntityInsertionAdapter<MemberEntity> __insertionAdapterOfMemberEntity;

  /**
   * Reusable compiled DELETE for one member of one chat. Each use must pair acquire with release,
   * or later calls fall back to compiling a fresh statement every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable DELETE that clears a whole chat's membership for one mid.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable UPDATE of one member's role, keyed by mid, userid and chat_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRole;

  /**
   * Reusable DELETE that keeps only the rows of a single mid.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCache;

  /**
   * Reusable UPDATE that writes group_nick and u_time together for one member.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberNickName;

  /**
   * Reusable UPDATE of online_status for one member in one chat.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnlineStatus;

  /**
   * Reusable UPDATE of online_status for one user across every chat row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnlineStatusOfUser;

  /**
   * Reusable UPDATE of status for one user under one mid, across every chat.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberStatus;

  /**
   * Only supplies SQL text here. Room compiles each statement the first time it is acquired. The
   * placeholder order in each query fixes the bind order that the matching write method below has
   * to follow, and that order often differs from the method's parameter order.
   */
  public MemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberEntity = new EntityInsertionAdapter<MemberEntity>(__db) {
      // The column list fixes the bind indices in bind below: 1 mid, 2 userid, 3 role, 4 ctime, 5
      // corpid, 6 chat_id, 7 state, 8 group_nick, 9 u_time, 10 online_status, 11 is_external, 12
      // status. OR REPLACE means a row that clashes with an existing unique key overwrites it
      // rather than failing, so inserting a member who is already stored refreshes the row.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `member` (`mid`,`userid`,`role`,`ctime`,`corpid`,`chat_id`,`state`,`group_nick`,`u_time`,`online_status`,`is_external`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter once per entity, with indices that must stay in step with the column
      // list above. Only group_nick and status are objects that may be null. They go through
      // bindNull because the platform's bindString rejects a null value. Every other field is a
      // primitive bound with bindLong.
      @Override
      public void bind(SupportSQLiteStatement stmt, MemberEntity value) {
        stmt.bindLong(1, value.getMid());
        stmt.bindLong(2, value.getUserid());
        stmt.bindLong(3, value.getRole());
        stmt.bindLong(4, value.getCtime());
        stmt.bindLong(5, value.getCorpid());
        stmt.bindLong(6, value.getChatId());
        stmt.bindLong(7, value.getState());
        // A null nickname is stored as SQL NULL, not as an empty string.
        if (value.getGroupNick() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupNick());
        }
        stmt.bindLong(9, value.getUTime());
        stmt.bindLong(10, value.getOnlineStatus());
        // isExternal is read as a public field rather than through a getter. Its int value is
        // widened to long for binding.
        stmt.bindLong(11, value.isExternal);
        // Same null handling as group_nick, for the last of the twelve placeholders.
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run chat_id, mid, userid. delete receives them as mid, chatId, uid and
        // so binds them out of argument order.
        final String _query = "DELETE FROM member WHERE chat_id =? and mid =? and userid =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders, chat_id then mid. Matching rows for every userid are removed.
        final String _query = "DELETE FROM member WHERE chat_id =? and mid =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new role takes index 1, then the keys follow in the order mid, userid, chat_id.
        final String _query = "update member set role =? where mid = ? and userid = ? and chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose mid is not the bound one. With mid 7 bound, rows under mid 3 or
        // 9 are deleted and rows under mid 7 stay.
        final String _query = "DELETE FROM member WHERE mid != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // group_nick and u_time are set in one statement, so the nickname and its update time
        // cannot drift apart. Five placeholders: nick, time, then mid, userid, chat_id.
        final String _query = "update member set group_nick =?, u_time = ? where mid = ? and userid =? and chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets exactly one member row: the status first, then mid, userid, chat_id.
        final String _query = "update member set online_status =? where mid = ? and userid = ? and chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOnlineStatusOfUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no chat or mid filter, so every row of the user is affected. The status is compared
        // as well as set, so rows that already hold it are skipped rather than rewritten.
        final String _query = "UPDATE member SET online_status =? WHERE userid = ? AND online_status != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no chat_id filter, so every chat of that user under the mid is updated. IS NOT,
        // unlike !=, treats NULL as an ordinary value. With status null bound, only rows whose
        // status is non-null change. With "x" bound, rows whose status is NULL or anything other
        // than "x" change.
        final String _query = "UPDATE member SET status =? WHERE mid = ? AND userid = ? AND status IS NOT ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<MemberEntity> memberEntities) {
    // Room's check that this blocking write is not issued from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. Either every entity is written or, if one insert
    // throws, endTransaction rolls all of them back. An empty list opens and commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberEntity.insert(memberEntities);
      // Marks success only after every row went in. If an exception skips this line, the finally
      // block's endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is closed on both the success and the failure path.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MemberEntity memberEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertAll, but for a single entity that replaces any clashing
      // row.
      __insertionAdapterOfMemberEntity.insert(memberEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds in SQL order, not argument order: index 1 chatId, 2 mid, 3 uid. For example, delete(mid
   * 5, chatId 9, uid 2) binds 9, 5, 2. Deleting a member who is not stored is a silent no-op,
   * because the affected-row count is discarded.
   */
  @Override
  public void delete(final long mid, final long chatId, final long uid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. If another thread holds it, Room hands out a newly
    // compiled one instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    // The transaction starts after binding, so a failure while binding leaves no transaction open.
    // The finally block still has to release the statement.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and in finally, so the shared statement is unlocked
      // even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Clears all members of one chat for one mid. deleteAll(5, 9) binds chat_id 9 at index 1 and mid
   * 5 at index 2.
   */
  @Override
  public void deleteAll(final long mid, final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The role goes to index 1, then mid 2, uid 3, chatId 4 to match the SQL. A call for an absent
   * member changes nothing and raises no error.
   */
  @Override
  public void updateRole(final long mid, final long chatId, final long uid, final int role) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRole.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, role);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      // The number of affected rows is returned by the driver but ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRole.release(_stmt);
    }
  }

  /**
   * Keeps only the rows for the given mid and drops every other mid's memberships, across all
   * chats, in one transaction.
   */
  @Override
  public void deleteAllCache(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCache.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCache.release(_stmt);
    }
  }

  /**
   * A null groupNick binds NULL and so clears the nickname. uTime is stored exactly as passed and
   * is not derived here. The keys bind as mid 3, userId 4, chatId 5.
   */
  @Override
  public void updateMemberNickName(final long mid, final long chatId, final long userId,
      final String groupNick, final long uTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberNickName.acquire();
    int _argIndex = 1;
    if (groupNick == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupNick);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberNickName.release(_stmt);
    }
  }

  /**
   * Updates one member in one chat: onlineStatus at index 1, then mid, userId, chatId. Other chats
   * of the same user keep their old value.
   */
  @Override
  public void updateOnlineStatus(final long mid, final long chatId, final long userId,
      final int onlineStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnlineStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, onlineStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOnlineStatus.release(_stmt);
    }
  }

  /**
   * Spreads one user's online status to all of their member rows. For example, user 42 has three
   * rows holding 1, 0 and 1. A call with 1 binds 1, 42, 1 and rewrites only the middle row.
   */
  @Override
  public void updateOnlineStatusOfUser(final long userId, final int onlineStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnlineStatusOfUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, onlineStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    // Index 3 repeats the new status for the != filter, which is what makes rows already at that
    // value skip the write.
    _stmt.bindLong(_argIndex, onlineStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOnlineStatusOfUser.release(_stmt);
    }
  }

  /**
   * status is bound twice, at index 1 for SET and at index 4 for the IS NOT filter. Each slot has
   * its own null branch because bindString cannot take null. uid binds at 3 and mid at 2. No chat
   * is named, so all of the user's chats under that mid change.
   */
  @Override
  public void updateMemberStatus(final long mid, final long uid, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    // Must mirror the first binding exactly, or the filter would compare against a different value
    // from the one being written.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberStatus.release(_stmt);
    }
  }

  /**
   * Paged and observable. SQLite's LIMIT a, b form takes a as the number of rows to skip and b as
   * the row count, so index 3 receives offset and index 4 receives limit. offset 20 with limit 10
   * skips twenty matching rows and returns up to ten. Keys bind chatId 1, mid 2.
   */
  @Override
  public LiveData<List<MemberModel>> loadChatMembers(final long mid, final long chatId,
      final long offset, final int limit) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? limit ?, ?";
    // Takes a pooled query object sized for four arguments. It stays bound for the whole life of
    // the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    // Watching user, chat and member means a change to any embedded record re-emits the list. The
    // true flag makes Room run call on its transaction executor, and call then opens its own
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","chat","member"}, true, new Callable<List<MemberModel>>() {
      // Runs on a Room executor each time the LiveData becomes active or an observed table
      // changes, and rebuilds the whole list from scratch every time.
      @Override
      public List<MemberModel> call() throws Exception {
        // The member query and both relation queries run in one transaction, so the users and
        // chats attached match the same snapshot as the member rows.
        __db.beginTransaction();
        try {
          // The true argument lets Room copy the rows into memory when they do not fit one cursor
          // window. That matters because this cursor is walked twice with the relation queries run
          // in between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are resolved by name once per run. getColumnIndexOrThrow fails the read if
            // the member table lacks any of these columns.
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
            final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // At this point both maps are used as key sets: each distinct userid or chat_id is put
            // with a null value. Ten members of the same chat therefore produce ten user keys but
            // a single chat key.
            final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
            final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
            // First pass only gathers keys. No entities are built yet.
            while (_cursor.moveToNext()) {
              // A NULL userid contributes no key, and its row later gets a null user.
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
                _collectionUser.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
                _collectionChat.put(_tmpKey_1, null);
              }
            }
            // Rewinds to before the first row so the second pass's moveToNext starts again at row
            // 0. Without it the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Replaces each null value with the user found for that key. Keys with no matching
            // user row keep null.
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
            // Same for chats. The two loaders are independent, so their order does not matter.
            __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
            // Sized to the cursor's row count, since every row yields exactly one item.
            final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MemberEntity _tmpMemberEntity;
              // A MemberEntity is built unless every one of the twelve columns is NULL. In that
              // case memberEntity is null but the row still yields a MemberModel. Any single
              // non-null column produces a full entity.
              if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpMemberEntity = new MemberEntity();
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                _tmpMemberEntity.setMid(_tmpMid);
                final long _tmpUserid;
                _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
                _tmpMemberEntity.setUserid(_tmpUserid);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _tmpMemberEntity.setRole(_tmpRole);
                final long _tmpCtime;
                _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                _tmpMemberEntity.setCtime(_tmpCtime);
                final long _tmpCorpid;
                _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
                _tmpMemberEntity.setCorpid(_tmpCorpid);
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpMemberEntity.setChatId(_tmpChatId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _tmpMemberEntity.setState(_tmpState);
                final String _tmpGroupNick;
                // group_nick and status are the only text columns and may come back null.
                _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
                _tmpMemberEntity.setGroupNick(_tmpGroupNick);
                final long _tmpUTime;
                _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
                _tmpMemberEntity.setUTime(_tmpUTime);
                final int _tmpOnlineStatus;
                _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
                _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
                final int _tmpIsExternal;
                _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
                // Assigned through the public field, matching how bind reads it.
                _tmpMemberEntity.isExternal = _tmpIsExternal;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _tmpMemberEntity.setStatus(_tmpStatus);
              }  else  {
                _tmpMemberEntity = null;
              }
              final UserDbModel _tmpUserEntity;
              // The key is re-read from this row to look up the value preloaded in the first pass,
              // with no further query per row.
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
                _tmpUserEntity = _collectionUser.get(_tmpKey_2);
              }  else  {
                _tmpUserEntity = null;
              }
              final ChatEntity _tmpChatEntity;
              // A chat_id key whose chat row is missing simply yields null here.
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
                _tmpChatEntity = _collectionChat.get(_tmpKey_3);
              }  else  {
                _tmpChatEntity = null;
              }
              // Every row becomes a model, even when its member, user and chat parts are all null,
              // so the list length always equals the row count.
              final MemberModel _item;
              _item = new MemberModel();
              _item.memberEntity = _tmpMemberEntity;
              _item.setUserEntity(_tmpUserEntity);
              _item.setChatEntity(_tmpChatEntity);
              _result.add(_item);
            }
            // Success is marked only after the whole list is built. A mapping exception rolls the
            // read transaction back and propagates to Room.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed on every path. The statement is not released here, because
            // later re-runs need it.
            _cursor.close();
          }
        } finally {
          // Ends the read transaction after the cursor is closed, because the inner finally runs
          // first.
          __db.endTransaction();
        }
      }

      // The pooled statement is returned to the pool only when this callable is garbage-collected,
      // since call may run many times over the LiveData's life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as the paged overload without LIMIT: every member of one chat under one mid, with users
   * and chats attached, re-emitted whenever user, chat or member changes.
   */
  @Override
  public LiveData<List<MemberModel>> loadChatMembers(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ?";
    // Two arguments: chatId at 1 and mid at 2, matching the WHERE order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","chat","member"}, true, new Callable<List<MemberModel>>() {
      @Override
      public List<MemberModel> call() throws Exception {
        __db.beginTransaction();
        try {
          // Maybe-copy is on for the same reason as the paged read: the cursor is read twice
          // around the relation queries.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
            final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Distinct keys collapse in these maps, so the relation queries bind at most one
            // placeholder per user or chat.
            final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
            final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
                _collectionUser.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
                _collectionChat.put(_tmpKey_1, null);
              }
            }
            // Rewind before the assembly pass, as in the paged overload.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
            __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
            final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MemberEntity _tmpMemberEntity;
              // Null test over all twelve columns, as in the paged overload.
              if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpMemberEntity = new MemberEntity();
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                _tmpMemberEntity.setMid(_tmpMid);
                final long _tmpUserid;
                _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
                _tmpMemberEntity.setUserid(_tmpUserid);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _tmpMemberEntity.setRole(_tmpRole);
                final long _tmpCtime;
                _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                _tmpMemberEntity.setCtime(_tmpCtime);
                final long _tmpCorpid;
                _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
                _tmpMemberEntity.setCorpid(_tmpCorpid);
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpMemberEntity.setChatId(_tmpChatId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _tmpMemberEntity.setState(_tmpState);
                final String _tmpGroupNick;
                _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
                _tmpMemberEntity.setGroupNick(_tmpGroupNick);
                final long _tmpUTime;
                _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
                _tmpMemberEntity.setUTime(_tmpUTime);
                final int _tmpOnlineStatus;
                _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
                _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
                final int _tmpIsExternal;
                _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpMemberEntity.isExternal = _tmpIsExternal;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _tmpMemberEntity.setStatus(_tmpStatus);
              }  else  {
                _tmpMemberEntity = null;
              }
              final UserDbModel _tmpUserEntity;
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
                // Looks up the user by key. An absent user gives null here, not a placeholder
                // object.
                _tmpUserEntity = _collectionUser.get(_tmpKey_2);
              }  else  {
                _tmpUserEntity = null;
              }
              final ChatEntity _tmpChatEntity;
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
                _tmpChatEntity = _collectionChat.get(_tmpKey_3);
              }  else  {
                _tmpChatEntity = null;
              }
              final MemberModel _item;
              _item = new MemberModel();
              _item.memberEntity = _tmpMemberEntity;
              _item.setUserEntity(_tmpUserEntity);
              _item.setChatEntity(_tmpChatEntity);
              // Rows are appended in cursor order. No ORDER BY is applied here.
              _result.add(_item);
            }
            // Mark success only after the list is complete.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Keeps the query bound across re-runs and releases it only at finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like the unpaged loadChatMembers but without the chat relation, returning MemberUserModel
   * items. Only user and member are observed, so chat-table changes do not re-run it.
   */
  @Override
  public LiveData<List<MemberUserModel>> loadChatMembersWithoutChat(final long mid,
      final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // true: the read runs on the transaction executor and call opens its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","member"}, true, new Callable<List<MemberUserModel>>() {
      @Override
      public List<MemberUserModel> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
            final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Only user keys are gathered. There is no chat map in this read.
            final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
                _collectionUser.put(_tmpKey, null);
              }
            }
            // Rewind so assembly starts at row 0.
            _cursor.moveToPosition(-1);
            // The only relation query in this read.
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
            final List<MemberUserModel> _result = new ArrayList<MemberUserModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MemberEntity _tmpMemberEntity;
              // An all-NULL row gives a null memberEntity, while the item itself is still added.
              if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpMemberEntity = new MemberEntity();
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                _tmpMemberEntity.setMid(_tmpMid);
                final long _tmpUserid;
                _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
                _tmpMemberEntity.setUserid(_tmpUserid);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _tmpMemberEntity.setRole(_tmpRole);
                final long _tmpCtime;
                _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                _tmpMemberEntity.setCtime(_tmpCtime);
                final long _tmpCorpid;
                _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
                _tmpMemberEntity.setCorpid(_tmpCorpid);
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpMemberEntity.setChatId(_tmpChatId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _tmpMemberEntity.setState(_tmpState);
                final String _tmpGroupNick;
                _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
                _tmpMemberEntity.setGroupNick(_tmpGroupNick);
                final long _tmpUTime;
                _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
                _tmpMemberEntity.setUTime(_tmpUTime);
                final int _tmpOnlineStatus;
                _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
                _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
                final int _tmpIsExternal;
                _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpMemberEntity.isExternal = _tmpIsExternal;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _tmpMemberEntity.setStatus(_tmpStatus);
              }  else  {
                _tmpMemberEntity = null;
              }
              final UserDbModel _tmpUserEntity;
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserid);
                _tmpUserEntity = _collectionUser.get(_tmpKey_1);
              }  else  {
                _tmpUserEntity = null;
              }
              final MemberUserModel _item;
              _item = new MemberUserModel();
              // The member part and the user part are attached independently, so either may be
              // null.
              _item.memberEntity = _tmpMemberEntity;
              _item.setUserEntity(_tmpUserEntity);
              _result.add(_item);
            }
            // Success marks the end of the read transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement only when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot blocking count. COUNT(*) always returns exactly one row, so the 0 fallback only
   * covers a cursor with no rows at all. The statement goes back to the pool in finally.
   */
  @Override
  public int loadChatMembersCount(final long mid, final long chatId) {
    final String _sql = "SELECT COUNT(*) FROM member where chat_id=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // Placed after binding but before the query runs, so a misuse is reported before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    // false: a single read of one column, so no copy is needed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The first and only row holds the count. An empty chat reads 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }  else  {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable count over member only, with no transaction. Adding or removing a member re-emits
   * the new number. A NULL or missing value comes out as a null Integer rather than 0.
   */
  @Override
  public LiveData<Integer> loadChatMembersCountLiveData(final long mid, final long chatId) {
    final String _sql = "SELECT COUNT(*) FROM member where chat_id=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    return __db.getInvalidationTracker().createLiveData(new String[] {"member"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The boxed result allows null. COUNT itself yields 0 for an empty chat, not NULL.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          }  else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement stays bound until this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of the unpaged loadChatMembers. It runs on the caller's thread, with the
   * member query and both relation queries inside one transaction started here.
   */
  @Override
  public List<MemberModel> loadChatMembersCommon(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // The transaction opens after the suspend-transaction check and wraps the whole two-pass read.
    __db.beginTransaction();
    try {
      // Maybe-copy is enabled because the cursor is read twice around the relation queries.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
        final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
        final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
        final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
        final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
        final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        // Key sets for the batched relation queries, filled with null values first.
        final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
        final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
            _collectionUser.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
            _collectionChat.put(_tmpKey_1, null);
          }
        }
        // Rewind before assembly.
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
        __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
        final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MemberEntity _tmpMemberEntity;
          // A member part is built unless all twelve columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
            _tmpMemberEntity = new MemberEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _tmpMemberEntity.setMid(_tmpMid);
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _tmpMemberEntity.setUserid(_tmpUserid);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _tmpMemberEntity.setRole(_tmpRole);
            final long _tmpCtime;
            _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
            _tmpMemberEntity.setCtime(_tmpCtime);
            final long _tmpCorpid;
            _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
            _tmpMemberEntity.setCorpid(_tmpCorpid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _tmpMemberEntity.setChatId(_tmpChatId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _tmpMemberEntity.setState(_tmpState);
            final String _tmpGroupNick;
            _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
            _tmpMemberEntity.setGroupNick(_tmpGroupNick);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _tmpMemberEntity.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _tmpMemberEntity.isExternal = _tmpIsExternal;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _tmpMemberEntity.setStatus(_tmpStatus);
          }  else  {
            _tmpMemberEntity = null;
          }
          final UserDbModel _tmpUserEntity;
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
            // Reuses the user found by the batched query for this key.
            _tmpUserEntity = _collectionUser.get(_tmpKey_2);
          }  else  {
            _tmpUserEntity = null;
          }
          final ChatEntity _tmpChatEntity;
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
            _tmpChatEntity = _collectionChat.get(_tmpKey_3);
          }  else  {
            _tmpChatEntity = null;
          }
          final MemberModel _item;
          _item = new MemberModel();
          _item.memberEntity = _tmpMemberEntity;
          _item.setUserEntity(_tmpUserEntity);
          _item.setChatEntity(_tmpChatEntity);
          _result.add(_item);
        }
        // Marks the read successful before the finally blocks run.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The cursor is closed and the statement released before the outer finally ends the
        // transaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking version of loadChatMembersWithoutChat: members of one chat with their users only,
   * read on the caller's thread inside one transaction.
   */
  @Override
  public List<MemberUserModel> loadChatMembersCommonWithoutChat(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // One transaction spans the member query and the user query.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
        final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
        final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
        final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
        final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
        final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        // Only user keys are needed because no chat is attached.
        final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
            _collectionUser.put(_tmpKey, null);
          }
        }
        // Rewind so the assembly pass sees every row.
        _cursor.moveToPosition(-1);
        // Fills each user key with its record, or leaves null when none exists.
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
        final List<MemberUserModel> _result = new ArrayList<MemberUserModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MemberEntity _tmpMemberEntity;
          // Same all-NULL rule for the member part.
          if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
            _tmpMemberEntity = new MemberEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _tmpMemberEntity.setMid(_tmpMid);
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _tmpMemberEntity.setUserid(_tmpUserid);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _tmpMemberEntity.setRole(_tmpRole);
            final long _tmpCtime;
            _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
            _tmpMemberEntity.setCtime(_tmpCtime);
            final long _tmpCorpid;
            _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
            _tmpMemberEntity.setCorpid(_tmpCorpid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _tmpMemberEntity.setChatId(_tmpChatId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _tmpMemberEntity.setState(_tmpState);
            final String _tmpGroupNick;
            _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
            _tmpMemberEntity.setGroupNick(_tmpGroupNick);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _tmpMemberEntity.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _tmpMemberEntity.isExternal = _tmpIsExternal;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _tmpMemberEntity.setStatus(_tmpStatus);
          }  else  {
            _tmpMemberEntity = null;
          }
          final UserDbModel _tmpUserEntity;
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserid);
            // Preloaded user lookup by key.
            _tmpUserEntity = _collectionUser.get(_tmpKey_1);
          }  else  {
            _tmpUserEntity = null;
          }
          final MemberUserModel _item;
          _item = new MemberUserModel();
          _item.memberEntity = _tmpMemberEntity;
          _item.setUserEntity(_tmpUserEntity);
          _result.add(_item);
        }
        // Success is marked after the list is complete.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Statement release happens in the inner finally, before endTransaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every membership of one user under one mid, one row per chat they belong to. It returns plain
   * entities with no relations, runs in a single pass with no copy and opens no transaction.
   * userid binds at 1 and mid at 2.
   */
  @Override
  public List<MemberEntity> findAllChat(final long mid, final long userid) {
    final String _sql = "SELECT * FROM member where userid=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Single pass, so maybe-copy is off.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized to the row count. An unknown user yields an empty list, not null.
      final List<MemberEntity> _result = new ArrayList<MemberEntity>(_cursor.getCount());
      // Unlike the relation reads, every row always becomes an entity here, with no all-NULL test.
      while(_cursor.moveToNext()) {
        final MemberEntity _item;
        _item = new MemberEntity();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final long _tmpUserid;
        _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpCorpid;
        _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
        _item.setCorpid(_tmpCorpid);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpGroupNick;
        _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
        _item.setGroupNick(_tmpGroupNick);
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        _item.setUTime(_tmpUTime);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _item.setOnlineStatus(_tmpOnlineStatus);
        final int _tmpIsExternal;
        _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        // Field assignment for isExternal, as in the other mappers.
        _item.isExternal = _tmpIsExternal;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Builds its SQL on every call because the IN list length varies. For userid [4, 8, 15] the text
   * ends "in (?,?,?) and mid = ? and chat_id=?". Indices 1–3 take the ids, 4 takes mid and 5 takes
   * chatId. It returns the ids from the list that are members of that chat, one entry per matching
   * row.
   */
  @Override
  protected List<Long> findMemberIdsInner(final long mid, final long chatId,
      final List<Long> userid) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT userid FROM member where userid in (");
    final int _inputSize = userid.size();
    // Writes n comma-separated question marks. An empty list writes none, and SQLite accepts an
    // empty IN list, which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and mid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and chat_id=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Total placeholders: the n ids plus mid and chat_id. For three ids that is 1 + 3 + 1 = 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userid) {
      // A null element binds NULL, which an IN test never matches, so it cannot add a result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop the index already equals 1 + n. The explicit assignment makes the mid slot
    // independent of the loop's final state.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item_1;
        // A NULL userid column would yield a null entry, since the list holds boxed Longs.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Plain member entities of one chat under one mid, with no user or chat attached. It runs as one
   * blocking read with no transaction.
   */
  @Override
  public List<MemberEntity> loadChatMembersEntityCommon(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Single pass with no relation queries, so no copy.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Sized to the row count, so an empty chat gives an empty list.
      final List<MemberEntity> _result = new ArrayList<MemberEntity>(_cursor.getCount());
      // Each row maps straight to an entity without the all-NULL check.
      while(_cursor.moveToNext()) {
        final MemberEntity _item;
        _item = new MemberEntity();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final long _tmpUserid;
        _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _item.setCtime(_tmpCtime);
        final long _tmpCorpid;
        _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
        _item.setCorpid(_tmpCorpid);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpGroupNick;
        _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
        _item.setGroupNick(_tmpGroupNick);
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        _item.setUTime(_tmpUTime);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _item.setOnlineStatus(_tmpOnlineStatus);
        final int _tmpIsExternal;
        _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        _item.isExternal = _tmpIsExternal;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, so the pool gets the query back even when mapping throws.
      _statement.release();
    }
  }

  /**
   * Observes the row whose role is 1 in one chat. Only the first matching row becomes the result.
   * With none, the LiveData emits null. The query is observed over user, chat and member.
   */
  @Override
  public LiveData<MemberModel> loadGroupMaster(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? and role=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // true: the read runs on the transaction executor and call opens its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","chat","member"}, true, new Callable<MemberModel>() {
      @Override
      public MemberModel call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
            final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Keys are collected from every matching row even though only the first is assembled.
            final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
            final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
                _collectionUser.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
                _collectionChat.put(_tmpKey_1, null);
              }
            }
            // Rewind after collecting keys. moveToFirst below then positions on row 0.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
            __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
            final MemberModel _result;
            // Only one model is built. Further rows with role 1 are ignored.
            if(_cursor.moveToFirst()) {
              final MemberEntity _tmpMemberEntity;
              // The member part is null only when all twelve columns are NULL.
              if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpMemberEntity = new MemberEntity();
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                _tmpMemberEntity.setMid(_tmpMid);
                final long _tmpUserid;
                _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
                _tmpMemberEntity.setUserid(_tmpUserid);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _tmpMemberEntity.setRole(_tmpRole);
                final long _tmpCtime;
                _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                _tmpMemberEntity.setCtime(_tmpCtime);
                final long _tmpCorpid;
                _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
                _tmpMemberEntity.setCorpid(_tmpCorpid);
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpMemberEntity.setChatId(_tmpChatId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _tmpMemberEntity.setState(_tmpState);
                final String _tmpGroupNick;
                _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
                _tmpMemberEntity.setGroupNick(_tmpGroupNick);
                final long _tmpUTime;
                _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
                _tmpMemberEntity.setUTime(_tmpUTime);
                final int _tmpOnlineStatus;
                _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
                _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
                final int _tmpIsExternal;
                _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpMemberEntity.isExternal = _tmpIsExternal;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _tmpMemberEntity.setStatus(_tmpStatus);
              }  else  {
                _tmpMemberEntity = null;
              }
              final UserDbModel _tmpUserEntity;
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
                _tmpUserEntity = _collectionUser.get(_tmpKey_2);
              }  else  {
                _tmpUserEntity = null;
              }
              final ChatEntity _tmpChatEntity;
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
                _tmpChatEntity = _collectionChat.get(_tmpKey_3);
              }  else  {
                _tmpChatEntity = null;
              }
              // The result always wraps the first row, even when its parts are null.
              _result = new MemberModel();
              _result.memberEntity = _tmpMemberEntity;
              _result.setUserEntity(_tmpUserEntity);
              _result.setChatEntity(_tmpChatEntity);
            }  else  {
              // No matching row emits null to observers rather than an empty model.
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

      // The statement is released only when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The parameters come in the order chatId, mid, unlike most methods here. In the SQL, the mid in
   * "userid = mid" is the column, not a parameter, so the query matches the row whose userid
   * equals that row's own mid. Only member is observed, with no transaction. It emits null when no
   * such row exists.
   */
  @Override
  public LiveData<Integer> loadMyGroupRole(final long chatId, final long mid) {
    final String _sql = "SELECT role FROM member WHERE chat_id=? and mid =? and userid = mid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    return __db.getInvalidationTracker().createLiveData(new String[] {"member"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL role becomes a null Integer rather than 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          }  else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is kept bound until the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of loadMyGroupRole. With no matching row it returns 0, so a caller cannot
   * tell an absent row from a stored role of 0.
   */
  @Override
  public int loadMyGroupRoleCommon(final long chatId, final long mid) {
    final String _sql = "SELECT role FROM member WHERE chat_id=? and mid =? and userid = mid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // A single-column read, so no copy.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row's role is returned.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }  else  {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking version of loadGroupMaster. It runs on the caller's thread inside one transaction and
   * returns the first role-1 row with its user and chat, or null when none exists.
   */
  @Override
  public MemberModel loadGroupMasterCommon(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? and role=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // One transaction spans the member query and both relation queries.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
        final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
        final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
        final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
        final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
        final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        // Key sets for the relation loaders.
        final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
        final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
            _collectionUser.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
            _collectionChat.put(_tmpKey_1, null);
          }
        }
        // Rewind, then moveToFirst picks row 0 below.
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
        __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
        final MemberModel _result;
        // Assembles only the first row. Later rows matched by the query are dropped.
        if(_cursor.moveToFirst()) {
          final MemberEntity _tmpMemberEntity;
          if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
            _tmpMemberEntity = new MemberEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _tmpMemberEntity.setMid(_tmpMid);
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _tmpMemberEntity.setUserid(_tmpUserid);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _tmpMemberEntity.setRole(_tmpRole);
            final long _tmpCtime;
            _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
            _tmpMemberEntity.setCtime(_tmpCtime);
            final long _tmpCorpid;
            _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
            _tmpMemberEntity.setCorpid(_tmpCorpid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _tmpMemberEntity.setChatId(_tmpChatId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _tmpMemberEntity.setState(_tmpState);
            final String _tmpGroupNick;
            _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
            _tmpMemberEntity.setGroupNick(_tmpGroupNick);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _tmpMemberEntity.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _tmpMemberEntity.isExternal = _tmpIsExternal;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _tmpMemberEntity.setStatus(_tmpStatus);
          }  else  {
            _tmpMemberEntity = null;
          }
          final UserDbModel _tmpUserEntity;
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
            _tmpUserEntity = _collectionUser.get(_tmpKey_2);
          }  else  {
            _tmpUserEntity = null;
          }
          final ChatEntity _tmpChatEntity;
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
            _tmpChatEntity = _collectionChat.get(_tmpKey_3);
          }  else  {
            _tmpChatEntity = null;
          }
          // A MemberModel is created only when a row exists.
          _result = new MemberModel();
          _result.memberEntity = _tmpMemberEntity;
          _result.setUserEntity(_tmpUserEntity);
          _result.setChatEntity(_tmpChatEntity);
        }  else  {
          _result = null;
        }
        // Marks success after assembly.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Closes the cursor and releases the statement before the outer finally ends the
        // transaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every row whose role is 10 in one chat, with users and chats attached. It is blocking and
   * wrapped in one transaction. An empty list means no such member.
   */
  @Override
  public List<MemberModel> loadGroupAdminCommon(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? and role=10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // One transaction spans the member query and both relation queries.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
        final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
        final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
        final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
        final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
        final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
        final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
        // First pass collects relation keys from every admin row.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
            _collectionUser.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
            _collectionChat.put(_tmpKey_1, null);
          }
        }
        // Rewind before assembly.
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
        __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
        // One item per row, sized up front.
        final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MemberEntity _tmpMemberEntity;
          // All-NULL rows give a null member part.
          if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
            _tmpMemberEntity = new MemberEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _tmpMemberEntity.setMid(_tmpMid);
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _tmpMemberEntity.setUserid(_tmpUserid);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _tmpMemberEntity.setRole(_tmpRole);
            final long _tmpCtime;
            _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
            _tmpMemberEntity.setCtime(_tmpCtime);
            final long _tmpCorpid;
            _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
            _tmpMemberEntity.setCorpid(_tmpCorpid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _tmpMemberEntity.setChatId(_tmpChatId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _tmpMemberEntity.setState(_tmpState);
            final String _tmpGroupNick;
            _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
            _tmpMemberEntity.setGroupNick(_tmpGroupNick);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _tmpMemberEntity.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _tmpMemberEntity.isExternal = _tmpIsExternal;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _tmpMemberEntity.setStatus(_tmpStatus);
          }  else  {
            _tmpMemberEntity = null;
          }
          final UserDbModel _tmpUserEntity;
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
            _tmpUserEntity = _collectionUser.get(_tmpKey_2);
          }  else  {
            _tmpUserEntity = null;
          }
          final ChatEntity _tmpChatEntity;
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
            _tmpChatEntity = _collectionChat.get(_tmpKey_3);
          }  else  {
            _tmpChatEntity = null;
          }
          final MemberModel _item;
          _item = new MemberModel();
          _item.memberEntity = _tmpMemberEntity;
          _item.setUserEntity(_tmpUserEntity);
          _item.setChatEntity(_tmpChatEntity);
          // Items keep cursor order.
          _result.add(_item);
        }
        // Success before the nested finally blocks.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observes one member picked by chat, mid and userid, with user and chat attached. Binding order
   * is chatId 1, mid 2, userid 3. It emits null when the member is absent, and only the first row
   * counts if several match.
   */
  @Override
  public LiveData<MemberModel> loadChatMemberLiveData(final long mid, final long chatId,
      final long userid) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? and userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userid);
    // Watches all three tables, so a change to the member's user or chat record re-emits the
    // model.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","chat","member"}, true, new Callable<MemberModel>() {
      @Override
      public MemberModel call() throws Exception {
        // The transaction keeps the three queries consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
            final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
            final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
            final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
                _collectionUser.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
                _collectionChat.put(_tmpKey_1, null);
              }
            }
            // Rewind before moveToFirst.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
            __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
            final MemberModel _result;
            // Builds a model for the first row only.
            if(_cursor.moveToFirst()) {
              final MemberEntity _tmpMemberEntity;
              if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
                _tmpMemberEntity = new MemberEntity();
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                _tmpMemberEntity.setMid(_tmpMid);
                final long _tmpUserid;
                _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
                _tmpMemberEntity.setUserid(_tmpUserid);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _tmpMemberEntity.setRole(_tmpRole);
                final long _tmpCtime;
                _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
                _tmpMemberEntity.setCtime(_tmpCtime);
                final long _tmpCorpid;
                _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
                _tmpMemberEntity.setCorpid(_tmpCorpid);
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpMemberEntity.setChatId(_tmpChatId);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _tmpMemberEntity.setState(_tmpState);
                final String _tmpGroupNick;
                _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
                _tmpMemberEntity.setGroupNick(_tmpGroupNick);
                final long _tmpUTime;
                _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
                _tmpMemberEntity.setUTime(_tmpUTime);
                final int _tmpOnlineStatus;
                _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
                _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
                final int _tmpIsExternal;
                _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpMemberEntity.isExternal = _tmpIsExternal;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _tmpMemberEntity.setStatus(_tmpStatus);
              }  else  {
                _tmpMemberEntity = null;
              }
              final UserDbModel _tmpUserEntity;
              if (!_cursor.isNull(_cursorIndexOfUserid)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
                _tmpUserEntity = _collectionUser.get(_tmpKey_2);
              }  else  {
                _tmpUserEntity = null;
              }
              final ChatEntity _tmpChatEntity;
              if (!_cursor.isNull(_cursorIndexOfChatId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
                _tmpChatEntity = _collectionChat.get(_tmpKey_3);
              }  else  {
                _tmpChatEntity = null;
              }
              _result = new MemberModel();
              _result.memberEntity = _tmpMemberEntity;
              _result.setUserEntity(_tmpUserEntity);
              _result.setChatEntity(_tmpChatEntity);
            }  else  {
              // Absent member: observers receive null.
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

      // The statement is released only on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one member with its user only. Unlike loadChatMemberLiveData, the flag is false and
   * call opens no transaction, so the member query and the user query run as separate reads. Only
   * user and member are observed.
   */
  @Override
  public LiveData<MemberUserModel> loadChatMemberLiveDataWithoutChat(final long mid,
      final long chatId, final long userid) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? and userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userid);
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","member"}, false, new Callable<MemberUserModel>() {
      @Override
      public MemberUserModel call() throws Exception {
        // Maybe-copy still applies, since the cursor is read twice around the user query.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
          final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Only the one possible user key is gathered.
          final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfUserid)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
              _collectionUser.put(_tmpKey, null);
            }
          }
          // Rewind before moveToFirst.
          _cursor.moveToPosition(-1);
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
          final MemberUserModel _result;
          // First row only. Null when the member is absent.
          if(_cursor.moveToFirst()) {
            final MemberEntity _tmpMemberEntity;
            if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpMemberEntity = new MemberEntity();
              final long _tmpMid;
              _tmpMid = _cursor.getLong(_cursorIndexOfMid);
              _tmpMemberEntity.setMid(_tmpMid);
              final long _tmpUserid;
              _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
              _tmpMemberEntity.setUserid(_tmpUserid);
              final int _tmpRole;
              _tmpRole = _cursor.getInt(_cursorIndexOfRole);
              _tmpMemberEntity.setRole(_tmpRole);
              final long _tmpCtime;
              _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
              _tmpMemberEntity.setCtime(_tmpCtime);
              final long _tmpCorpid;
              _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
              _tmpMemberEntity.setCorpid(_tmpCorpid);
              final long _tmpChatId;
              _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
              _tmpMemberEntity.setChatId(_tmpChatId);
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfState);
              _tmpMemberEntity.setState(_tmpState);
              final String _tmpGroupNick;
              _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
              _tmpMemberEntity.setGroupNick(_tmpGroupNick);
              final long _tmpUTime;
              _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
              _tmpMemberEntity.setUTime(_tmpUTime);
              final int _tmpOnlineStatus;
              _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
              _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
              final int _tmpIsExternal;
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              _tmpMemberEntity.isExternal = _tmpIsExternal;
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              _tmpMemberEntity.setStatus(_tmpStatus);
            }  else  {
              _tmpMemberEntity = null;
            }
            final UserDbModel _tmpUserEntity;
            if (!_cursor.isNull(_cursorIndexOfUserid)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserid);
              _tmpUserEntity = _collectionUser.get(_tmpKey_1);
            }  else  {
              _tmpUserEntity = null;
            }
            _result = new MemberUserModel();
            _result.memberEntity = _tmpMemberEntity;
            _result.setUserEntity(_tmpUserEntity);
          }  else  {
            _result = null;
          }
          // There is no setTransactionSuccessful here because no transaction was opened.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of one member by chat, mid and userid that returns a list. The list is empty
   * when absent and holds one item per matching row otherwise. It runs inside one transaction with
   * users and chats attached.
   */
  @Override
  public List<MemberModel> loadChatMember(final long mid, final long chatId, final long userid) {
    final String _sql = "SELECT * FROM member where chat_id=? and mid = ? and userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userid);
    __db.assertNotSuspendingTransaction();
    // One transaction covers the member and relation queries.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
        final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
        final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
        final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
        final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
        final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
        final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
        final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        // Relation key sets.
        final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
        final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
            _collectionUser.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
            _collectionChat.put(_tmpKey_1, null);
          }
        }
        // Rewind for the assembly pass.
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
        __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
        final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MemberEntity _tmpMemberEntity;
          // Member part rule: null only if all twelve columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
            _tmpMemberEntity = new MemberEntity();
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _tmpMemberEntity.setMid(_tmpMid);
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _tmpMemberEntity.setUserid(_tmpUserid);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _tmpMemberEntity.setRole(_tmpRole);
            final long _tmpCtime;
            _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
            _tmpMemberEntity.setCtime(_tmpCtime);
            final long _tmpCorpid;
            _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
            _tmpMemberEntity.setCorpid(_tmpCorpid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _tmpMemberEntity.setChatId(_tmpChatId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _tmpMemberEntity.setState(_tmpState);
            final String _tmpGroupNick;
            _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
            _tmpMemberEntity.setGroupNick(_tmpGroupNick);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _tmpMemberEntity.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _tmpMemberEntity.isExternal = _tmpIsExternal;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _tmpMemberEntity.setStatus(_tmpStatus);
          }  else  {
            _tmpMemberEntity = null;
          }
          final UserDbModel _tmpUserEntity;
          if (!_cursor.isNull(_cursorIndexOfUserid)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
            _tmpUserEntity = _collectionUser.get(_tmpKey_2);
          }  else  {
            _tmpUserEntity = null;
          }
          final ChatEntity _tmpChatEntity;
          if (!_cursor.isNull(_cursorIndexOfChatId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
            _tmpChatEntity = _collectionChat.get(_tmpKey_3);
          }  else  {
            _tmpChatEntity = null;
          }
          final MemberModel _item;
          _item = new MemberModel();
          _item.memberEntity = _tmpMemberEntity;
          _item.setUserEntity(_tmpUserEntity);
          _item.setChatEntity(_tmpChatEntity);
          // Every row is appended, not just the first.
          _result.add(_item);
        }
        // Marks success after the list is built.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Releases the pooled query inside the transaction's scope.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same dynamic IN-list SQL as findMemberIdsInner but selecting whole rows. It returns
   * MemberModel items with users and chats. For two ids, indices 1–2 take the ids, 3 takes mid and
   * 4 takes chatId. No transaction is opened, so the member query and both relation queries run as
   * separate reads.
   */
  @Override
  protected List<MemberModel> findMembersInner(final long mid, final long chatId,
      final List<Long> userid) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM member where userid in(");
    final int _inputSize = userid.size();
    // An empty list writes no placeholders, and SQLite's empty IN list matches nothing, giving an
    // empty result.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and mid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and chat_id=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // n ids plus mid and chat_id.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userid) {
      // A null id binds NULL and matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The mid slot follows the last id, at 1 + n.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    // Maybe-copy is on because of the two passes around the relation queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
      final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfUserid)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
          _collectionUser.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfChatId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
          _collectionChat.put(_tmpKey_1, null);
        }
      }
      // Rewind before assembly.
      _cursor.moveToPosition(-1);
      __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
      __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
      final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberEntity _tmpMemberEntity;
        // All-NULL test for the member part.
        if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpMemberEntity = new MemberEntity();
          final long _tmpMid;
          _tmpMid = _cursor.getLong(_cursorIndexOfMid);
          _tmpMemberEntity.setMid(_tmpMid);
          final long _tmpUserid;
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
          _tmpMemberEntity.setUserid(_tmpUserid);
          final int _tmpRole;
          _tmpRole = _cursor.getInt(_cursorIndexOfRole);
          _tmpMemberEntity.setRole(_tmpRole);
          final long _tmpCtime;
          _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
          _tmpMemberEntity.setCtime(_tmpCtime);
          final long _tmpCorpid;
          _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
          _tmpMemberEntity.setCorpid(_tmpCorpid);
          final long _tmpChatId;
          _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
          _tmpMemberEntity.setChatId(_tmpChatId);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          _tmpMemberEntity.setState(_tmpState);
          final String _tmpGroupNick;
          _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
          _tmpMemberEntity.setGroupNick(_tmpGroupNick);
          final long _tmpUTime;
          _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
          _tmpMemberEntity.setUTime(_tmpUTime);
          final int _tmpOnlineStatus;
          _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
          _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
          final int _tmpIsExternal;
          _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
          _tmpMemberEntity.isExternal = _tmpIsExternal;
          final String _tmpStatus;
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          _tmpMemberEntity.setStatus(_tmpStatus);
        }  else  {
          _tmpMemberEntity = null;
        }
        final UserDbModel _tmpUserEntity;
        if (!_cursor.isNull(_cursorIndexOfUserid)) {
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
          _tmpUserEntity = _collectionUser.get(_tmpKey_2);
        }  else  {
          _tmpUserEntity = null;
        }
        final ChatEntity _tmpChatEntity;
        if (!_cursor.isNull(_cursorIndexOfChatId)) {
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
          _tmpChatEntity = _collectionChat.get(_tmpKey_3);
        }  else  {
          _tmpChatEntity = null;
        }
        // Named _item_1 because _item is already the loop variable over the id list in this
        // method's scope.
        final MemberModel _item_1;
        _item_1 = new MemberModel();
        _item_1.memberEntity = _tmpMemberEntity;
        _item_1.setUserEntity(_tmpUserEntity);
        _item_1.setChatEntity(_tmpChatEntity);
        _result.add(_item_1);
      }
      // Returned directly, since no transaction needs marking.
      return _result;
    } finally {
      _cursor.close();
      // Releases the pooled query after use.
      _statement.release();
    }
  }

  /**
   * Observable form of findMembersInner. The IN list is bound once when the LiveData is created,
   * so every re-run queries the same ids even if the caller's list changes afterwards. With the
   * flag false and no transaction in call, the member query and relation queries run separately.
   * It is observed over user, chat and member.
   */
  @Override
  protected LiveData<List<MemberModel>> findMembersLiveDataInner(final long mid,
      final long chatId, final List<Long> userid) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM member where userid in(");
    final int _inputSize = userid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and mid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and chat_id=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + 1;
    // Sized for the n ids plus mid and chat_id. It stays bound for the LiveData's life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, chatId);
    // false: the read runs on the query executor without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user","chat","member"}, false, new Callable<List<MemberModel>>() {
      @Override
      public List<MemberModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
          final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Relation key sets, filled with null values first.
          final LongSparseArray<UserDbModel> _collectionUser = new LongSparseArray<UserDbModel>();
          final LongSparseArray<ChatEntity> _collectionChat = new LongSparseArray<ChatEntity>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfUserid)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfUserid);
              _collectionUser.put(_tmpKey, null);
            }
            if (!_cursor.isNull(_cursorIndexOfChatId)) {
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChatId);
              _collectionChat.put(_tmpKey_1, null);
            }
          }
          // Rewind for assembly.
          _cursor.moveToPosition(-1);
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_collectionUser);
          __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_collectionChat);
          final List<MemberModel> _result = new ArrayList<MemberModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MemberEntity _tmpMemberEntity;
            // Same all-NULL member rule as the other relation reads.
            if (!(_cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCtime) && _cursor.isNull(_cursorIndexOfCorpid) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupNick) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpMemberEntity = new MemberEntity();
              final long _tmpMid;
              _tmpMid = _cursor.getLong(_cursorIndexOfMid);
              _tmpMemberEntity.setMid(_tmpMid);
              final long _tmpUserid;
              _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
              _tmpMemberEntity.setUserid(_tmpUserid);
              final int _tmpRole;
              _tmpRole = _cursor.getInt(_cursorIndexOfRole);
              _tmpMemberEntity.setRole(_tmpRole);
              final long _tmpCtime;
              _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
              _tmpMemberEntity.setCtime(_tmpCtime);
              final long _tmpCorpid;
              _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
              _tmpMemberEntity.setCorpid(_tmpCorpid);
              final long _tmpChatId;
              _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
              _tmpMemberEntity.setChatId(_tmpChatId);
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfState);
              _tmpMemberEntity.setState(_tmpState);
              final String _tmpGroupNick;
              _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
              _tmpMemberEntity.setGroupNick(_tmpGroupNick);
              final long _tmpUTime;
              _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
              _tmpMemberEntity.setUTime(_tmpUTime);
              final int _tmpOnlineStatus;
              _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
              _tmpMemberEntity.setOnlineStatus(_tmpOnlineStatus);
              final int _tmpIsExternal;
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              _tmpMemberEntity.isExternal = _tmpIsExternal;
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              _tmpMemberEntity.setStatus(_tmpStatus);
            }  else  {
              _tmpMemberEntity = null;
            }
            final UserDbModel _tmpUserEntity;
            if (!_cursor.isNull(_cursorIndexOfUserid)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserid);
              _tmpUserEntity = _collectionUser.get(_tmpKey_2);
            }  else  {
              _tmpUserEntity = null;
            }
            final ChatEntity _tmpChatEntity;
            if (!_cursor.isNull(_cursorIndexOfChatId)) {
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfChatId);
              _tmpChatEntity = _collectionChat.get(_tmpKey_3);
            }  else  {
              _tmpChatEntity = null;
            }
            final MemberModel _item_1;
            _item_1 = new MemberModel();
            _item_1.memberEntity = _tmpMemberEntity;
            _item_1.setUserEntity(_tmpUserEntity);
            _item_1.setChatEntity(_tmpChatEntity);
            _result.add(_item_1);
          }
          // There is no success mark because no transaction is open.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization, since re-runs reuse the bound list.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A single plain entity, or null when absent. Here the SQL order mid, userid, chat_id matches
   * the binding (mid 1, uid 2, chatId 3), unlike most queries in this class. If several rows
   * match, the first is returned.
   */
  @Override
  public MemberEntity findMember(final long mid, final long chatId, final long uid) {
    final String _sql = "SELECT * FROM member where mid = ? and userid = ? and chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    // A single read with no relations, so no copy.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfCorpid = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nick");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final MemberEntity _result;
      // Maps only the first row. No all-NULL test applies to a plain entity.
      if(_cursor.moveToFirst()) {
        _result = new MemberEntity();
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _result.setMid(_tmpMid);
        final long _tmpUserid;
        _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final long _tmpCtime;
        _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
        _result.setCtime(_tmpCtime);
        final long _tmpCorpid;
        _tmpCorpid = _cursor.getLong(_cursorIndexOfCorpid);
        _result.setCorpid(_tmpCorpid);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _result.setChatId(_tmpChatId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpGroupNick;
        _tmpGroupNick = _cursor.getString(_cursorIndexOfGroupNick);
        _result.setGroupNick(_tmpGroupNick);
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        _result.setUTime(_tmpUTime);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final int _tmpIsExternal;
        _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        _result.isExternal = _tmpIsExternal;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool in finally.
      _statement.release();
    }
  }

  /**
   * Sets one role for many users of one chat in a single UPDATE. The SQL varies with the list
   * length, so it is compiled fresh through compileStatement and not shared. For userids [3, 5],
   * role binds at 1, mid at 2, the ids at 3–4 and chatId at 5. An empty list writes no
   * placeholders and the update matches no rows.
   */
  @Override
  protected void updateRoleBatchInner(final long mid, final long chatId, final List<Long> userids,
      final int role) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update member set role =");
    _stringBuilder.append("?");
    _stringBuilder.append(" where mid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and userid in (");
    final int _inputSize = userids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and chat_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // A one-off compiled statement. It is not part of the shared-statement set, so there is no
    // acquire or release pairing.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, role);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    // A null id binds NULL, which never matches in IN.
    for (Long _item : userids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The chat_id slot sits right after the last id: 3 + n.
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, chatId);
    // A single transaction makes the batch update all-or-nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills a map of user ids, passed in with null values, with UserDbModel wrappers read from the
   * user table. Keys with no matching user row keep null. Callers rely on this in-place filling:
   * they read the values back by key after the call.
   */
  private void __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(
      final LongSparseArray<UserDbModel> _map) {
    // Nothing to query. The map is left unchanged.
    if (_map.isEmpty()) {
      return;
    }
    // Splits requests that would exceed the library's bind-parameter cap (999). For example, 2,100
    // keys become recursive calls with 999, 999 and 102 keys, each merged back with putAll.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<UserDbModel> _tmpInnerMap = new LongSparseArray<UserDbModel>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt walks the outer map by index. putAll writes back only keys that are already
        // present, so the outer map's size and key order stay stable during this loop.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk: query it, copy its values into the outer map, start a fresh chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<UserDbModel>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The last partial chunk, if any, is queried and merged here.
      if(_tmpIndex > 0) {
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserDbModel(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // The chunked path has already filled the map, so the single-query code below must not run.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments` FROM `user` WHERE `userid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder per key. There are no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's ascending key order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Single pass, so no copy.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If the key column is missing, the method
      // returns and every value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each optional column may be absent (-1), and every setter below is skipped for a missing
      // column.
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndex(_cursor, "userid");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndex(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndex(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndex(_cursor, "pic");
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
      while(_cursor.moveToNext()) {
        // Rows with a NULL userid cannot be matched to a key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested keys are written.
          if (_map.containsKey(_tmpKey)) {
            final UserEntity _tmpUserEntity;
            // The UserEntity is null only when every present column is NULL. A row with at least
            // one value produces a full entity.
            if (!((_cursorIndexOfUserid == -1 || _cursor.isNull(_cursorIndexOfUserid)) && (_cursorIndexOfUserType == -1 || _cursor.isNull(_cursorIndexOfUserType)) && (_cursorIndexOfCompanyid == -1 || _cursor.isNull(_cursorIndexOfCompanyid)) && (_cursorIndexOfPic == -1 || _cursor.isNull(_cursorIndexOfPic)) && (_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfWorkStatus == -1 || _cursor.isNull(_cursorIndexOfWorkStatus)) && (_cursorIndexOfNickName == -1 || _cursor.isNull(_cursorIndexOfNickName)) && (_cursorIndexOfMarkName == -1 || _cursor.isNull(_cursorIndexOfMarkName)) && (_cursorIndexOfCorpName == -1 || _cursor.isNull(_cursorIndexOfCorpName)) && (_cursorIndexOfUTime == -1 || _cursor.isNull(_cursorIndexOfUTime)) && (_cursorIndexOfOnlineStatus == -1 || _cursor.isNull(_cursorIndexOfOnlineStatus)) && (_cursorIndexOfIsExternal == -1 || _cursor.isNull(_cursorIndexOfIsExternal)) && (_cursorIndexOfDepartments == -1 || _cursor.isNull(_cursorIndexOfDepartments)))) {
              _tmpUserEntity = new UserEntity();
              if (_cursorIndexOfUserid != -1) {
                final long _tmpUserid;
                _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
                _tmpUserEntity.setUserid(_tmpUserid);
              }
              if (_cursorIndexOfUserType != -1) {
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfUserType);
                _tmpUserEntity.setType(_tmpType);
              }
              if (_cursorIndexOfCompanyid != -1) {
                final long _tmpCompanyid;
                _tmpCompanyid = _cursor.getLong(_cursorIndexOfCompanyid);
                _tmpUserEntity.setCompanyid(_tmpCompanyid);
              }
              if (_cursorIndexOfPic != -1) {
                final String _tmpPic;
                _tmpPic = _cursor.getString(_cursorIndexOfPic);
                _tmpUserEntity.setPic(_tmpPic);
              }
              if (_cursorIndexOfStatus != -1) {
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _tmpUserEntity.setStatus(_tmpStatus);
              }
              if (_cursorIndexOfName != -1) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpUserEntity.setName(_tmpName);
              }
              if (_cursorIndexOfWorkStatus != -1) {
                final String _tmpWorkStatus;
                _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
                _tmpUserEntity.setWorkStatus(_tmpWorkStatus);
              }
              if (_cursorIndexOfNickName != -1) {
                // nickName and markName are set as public fields, not through setters.
                _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
              }
              if (_cursorIndexOfMarkName != -1) {
                _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
              }
              if (_cursorIndexOfCorpName != -1) {
                final String _tmpCorpName;
                _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
                _tmpUserEntity.setCorpName(_tmpCorpName);
              }
              if (_cursorIndexOfUTime != -1) {
                final long _tmpUTime;
                _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
                _tmpUserEntity.setUTime(_tmpUTime);
              }
              if (_cursorIndexOfOnlineStatus != -1) {
                final int _tmpOnlineStatus;
                _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
                _tmpUserEntity.setOnlineStatus(_tmpOnlineStatus);
              }
              if (_cursorIndexOfIsExternal != -1) {
                final int _tmpIsExternal;
                _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpUserEntity.setIsExternal(_tmpIsExternal);
              }
              if (_cursorIndexOfDepartments != -1) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfDepartments);
                // The stored departments text goes through
                // UserDepartmentsConverter.json2Departments before being set on the entity.
                _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_tmp));
              }
            }  else  {
              _tmpUserEntity = null;
            }
            // A wrapper is created for every matched row even when its UserEntity is null. A
            // found-but-empty user therefore differs from a missing one, which stays null in the
            // map.
            final UserDbModel _item_1;
            _item_1 = new UserDbModel();
            _item_1.setUserEntity(_tmpUserEntity);
            // Replaces the null placeholder for this key.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return above.
      _cursor.close();
    }
  }

  /**
   * Same shape as the user loader but for the chat table, keyed by its id column. It fills each
   * requested chat id with a ChatEntity, and ids with no chat row keep null.
   */
  private void __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(
      final LongSparseArray<ChatEntity> _map) {
    // Nothing to load for an empty key set.
    if (_map.isEmpty()) {
      return;
    }
    // Chunks above the bind-parameter cap, exactly as the user loader does. For example, 1,000
    // keys become calls with 999 and 1.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ChatEntity> _tmpInnerMap = new LongSparseArray<ChatEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The outer map's keys are copied into the chunk with null values.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried and merged back.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ChatEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The remaining keys after the last full chunk.
      if(_tmpIndex > 0) {
        __fetchRelationshipchatAscomWpsWoaSdkDbEntityChatEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // The chunked path is complete, so the single query below is skipped.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`m_id`,`chat_type`,`app_id`,`unread_count`,`unprocessed_count`,`last_read_seq`,`latest_seq`,`mention`,`name`,`sender`,`latest_text`,`mtime`,`enabled_state`,`bitmap_url`,`avatar_type`,`latest_msg_id`,`deleted`,`stickied`,`settings`,`chat_read_state`,`join_approve`,`admin_add_only`,`box_type`,`admin_chat_name_add_only`,`admin_at_all_only`,`link`,`tar_uid`,`show_group_nick`,`push_app_msg`,`is_external`,`partner_app`,`external_join_audit`,`disable_update_bookmark` FROM `chat` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in ascending order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Single pass, so no copy.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without an id column no row can be matched, so the map is left with null values.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      // The chat table's column m_id feeds setMid.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndex(_cursor, "chat_type");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unread_count");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndex(_cursor, "unprocessed_count");
      final int _cursorIndexOfLastReadSeq = CursorUtil.getColumnIndex(_cursor, "last_read_seq");
      final int _cursorIndexOfLatestSeq = CursorUtil.getColumnIndex(_cursor, "latest_seq");
      final int _cursorIndexOfMention = CursorUtil.getColumnIndex(_cursor, "mention");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndex(_cursor, "sender");
      final int _cursorIndexOfLatestText = CursorUtil.getColumnIndex(_cursor, "latest_text");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndex(_cursor, "mtime");
      final int _cursorIndexOfEnabledState = CursorUtil.getColumnIndex(_cursor, "enabled_state");
      final int _cursorIndexOfBitmapUrl = CursorUtil.getColumnIndex(_cursor, "bitmap_url");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndex(_cursor, "avatar_type");
      final int _cursorIndexOfLatestMsgId = CursorUtil.getColumnIndex(_cursor, "latest_msg_id");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "deleted");
      final int _cursorIndexOfStickied = CursorUtil.getColumnIndex(_cursor, "stickied");
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndex(_cursor, "settings");
      final int _cursorIndexOfChatReadState = CursorUtil.getColumnIndex(_cursor, "chat_read_state");
      final int _cursorIndexOfJoinApprove = CursorUtil.getColumnIndex(_cursor, "join_approve");
      final int _cursorIndexOfAdminAddOnly = CursorUtil.getColumnIndex(_cursor, "admin_add_only");
      final int _cursorIndexOfBoxType = CursorUtil.getColumnIndex(_cursor, "box_type");
      final int _cursorIndexOfAdminChatNameOnly = CursorUtil.getColumnIndex(_cursor, "admin_chat_name_add_only");
      final int _cursorIndexOfAdminAtAllOnly = CursorUtil.getColumnIndex(_cursor, "admin_at_all_only");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndex(_cursor, "tar_uid");
      final int _cursorIndexOfShowGroupNick = CursorUtil.getColumnIndex(_cursor, "show_group_nick");
      final int _cursorIndexOfPushAppMsg = CursorUtil.getColumnIndex(_cursor, "push_app_msg");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndex(_cursor, "is_external");
      final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndex(_cursor, "partner_app");
      final int _cursorIndexOfExternalJoinAudit = CursorUtil.getColumnIndex(_cursor, "external_join_audit");
      final int _cursorIndexOfDisableUpdateBookmark = CursorUtil.getColumnIndex(_cursor, "disable_update_bookmark");
      while(_cursor.moveToNext()) {
        // Rows whose id is NULL are ignored.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final ChatEntity _item_1;
            // Unlike the user loader, a ChatEntity is always built for a matched row, with no
            // all-NULL test.
            _item_1 = new ChatEntity();
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfMid != -1) {
              final long _tmpMid;
              _tmpMid = _cursor.getLong(_cursorIndexOfMid);
              _item_1.setMid(_tmpMid);
            }
            if (_cursorIndexOfChatType != -1) {
              final int _tmpChatType;
              _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
              _item_1.setChatType(_tmpChatType);
            }
            if (_cursorIndexOfAppId != -1) {
              final String _tmpAppId;
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
              _item_1.setAppId(_tmpAppId);
            }
            if (_cursorIndexOfUnreadCount != -1) {
              final int _tmpUnreadCount;
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              _item_1.setUnreadCount(_tmpUnreadCount);
            }
            if (_cursorIndexOfUnprocessedCount != -1) {
              final int _tmpUnprocessedCount;
              _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
              _item_1.setUnprocessedCount(_tmpUnprocessedCount);
            }
            if (_cursorIndexOfLastReadSeq != -1) {
              final long _tmpLastReadSeq;
              _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
              _item_1.setLastReadSeq(_tmpLastReadSeq);
            }
            if (_cursorIndexOfLatestSeq != -1) {
              final long _tmpLatestSeq;
              _tmpLatestSeq = _cursor.getLong(_cursorIndexOfLatestSeq);
              _item_1.setLatestSeq(_tmpLatestSeq);
            }
            if (_cursorIndexOfMention != -1) {
              final int _tmpMention;
              _tmpMention = _cursor.getInt(_cursorIndexOfMention);
              _item_1.setMention(_tmpMention);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            if (_cursorIndexOfSender != -1) {
              final long _tmpSender;
              _tmpSender = _cursor.getLong(_cursorIndexOfSender);
              _item_1.setSender(_tmpSender);
            }
            if (_cursorIndexOfLatestText != -1) {
              final String _tmpLatestText;
              _tmpLatestText = _cursor.getString(_cursorIndexOfLatestText);
              _item_1.setLatestText(_tmpLatestText);
            }
            if (_cursorIndexOfMtime != -1) {
              final long _tmpMtime;
              _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
              _item_1.setMtime(_tmpMtime);
            }
            if (_cursorIndexOfEnabledState != -1) {
              final int _tmpEnabledState;
              _tmpEnabledState = _cursor.getInt(_cursorIndexOfEnabledState);
              _item_1.setEnabledState(_tmpEnabledState);
            }
            if (_cursorIndexOfBitmapUrl != -1) {
              final String _tmpBitmapUrl;
              _tmpBitmapUrl = _cursor.getString(_cursorIndexOfBitmapUrl);
              // bitmapUrl is assigned as a public field.
              _item_1.bitmapUrl = _tmpBitmapUrl;
            }
            if (_cursorIndexOfAvatarType != -1) {
              final String _tmpAvatarType;
              _tmpAvatarType = _cursor.getString(_cursorIndexOfAvatarType);
              _item_1.setAvatarType(_tmpAvatarType);
            }
            if (_cursorIndexOfLatestMsgId != -1) {
              final long _tmpLatestMsgId;
              _tmpLatestMsgId = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _item_1.setLatestMsgId(_tmpLatestMsgId);
            }
            if (_cursorIndexOfDeleted != -1) {
              final boolean _tmpDeleted;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
              // Boolean columns are stored as integers: 0 reads as false and any other value reads
              // as true, so 2 also counts as true.
              _tmpDeleted = _tmp != 0;
              _item_1.setDeleted(_tmpDeleted);
            }
            if (_cursorIndexOfStickied != -1) {
              final boolean _tmpStickied;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStickied);
              _tmpStickied = _tmp_1 != 0;
              _item_1.setStickied(_tmpStickied);
            }
            if (_cursorIndexOfSettings != -1) {
              final int _tmpSettings;
              _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
              _item_1.setSettings(_tmpSettings);
            }
            if (_cursorIndexOfChatReadState != -1) {
              final int _tmpChatReadState;
              _tmpChatReadState = _cursor.getInt(_cursorIndexOfChatReadState);
              _item_1.setChatReadState(_tmpChatReadState);
            }
            if (_cursorIndexOfJoinApprove != -1) {
              final boolean _tmpJoinApprove;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfJoinApprove);
              _tmpJoinApprove = _tmp_2 != 0;
              _item_1.setJoinApprove(_tmpJoinApprove);
            }
            if (_cursorIndexOfAdminAddOnly != -1) {
              final boolean _tmpAdminAddOnly;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfAdminAddOnly);
              _tmpAdminAddOnly = _tmp_3 != 0;
              _item_1.setAdminAddOnly(_tmpAdminAddOnly);
            }
            if (_cursorIndexOfBoxType != -1) {
              final int _tmpBoxType;
              _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
              _item_1.setBoxType(_tmpBoxType);
            }
            if (_cursorIndexOfAdminChatNameOnly != -1) {
              final boolean _tmpAdminChatNameOnly;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfAdminChatNameOnly);
              _tmpAdminChatNameOnly = _tmp_4 != 0;
              _item_1.setAdminChatNameOnly(_tmpAdminChatNameOnly);
            }
            if (_cursorIndexOfAdminAtAllOnly != -1) {
              final boolean _tmpAdminAtAllOnly;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfAdminAtAllOnly);
              _tmpAdminAtAllOnly = _tmp_5 != 0;
              _item_1.setAdminAtAllOnly(_tmpAdminAtAllOnly);
            }
            if (_cursorIndexOfLink != -1) {
              final String _tmpLink;
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
              _item_1.setLink(_tmpLink);
            }
            if (_cursorIndexOfTargetUid != -1) {
              final long _tmpTargetUid;
              _tmpTargetUid = _cursor.getLong(_cursorIndexOfTargetUid);
              _item_1.setTargetUid(_tmpTargetUid);
            }
            if (_cursorIndexOfShowGroupNick != -1) {
              final boolean _tmpShowGroupNick;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfShowGroupNick);
              _tmpShowGroupNick = _tmp_6 != 0;
              _item_1.setShowGroupNick(_tmpShowGroupNick);
            }
            if (_cursorIndexOfPushAppMsg != -1) {
              final boolean _tmpPushAppMsg;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfPushAppMsg);
              _tmpPushAppMsg = _tmp_7 != 0;
              _item_1.setPushAppMsg(_tmpPushAppMsg);
            }
            if (_cursorIndexOfIsExternal != -1) {
              final int _tmpIsExternal;
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              // is_external stays an int here, not a boolean.
              _item_1.setIsExternal(_tmpIsExternal);
            }
            if (_cursorIndexOfPartnerApp != -1) {
              final boolean _tmpPartnerApp;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfPartnerApp);
              _tmpPartnerApp = _tmp_8 != 0;
              _item_1.setPartnerApp(_tmpPartnerApp);
            }
            if (_cursorIndexOfExternalJoinAudit != -1) {
              final boolean _tmpExternalJoinAudit;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExternalJoinAudit);
              _tmpExternalJoinAudit = _tmp_9 != 0;
              _item_1.setExternalJoinAudit(_tmpExternalJoinAudit);
            }
            if (_cursorIndexOfDisableUpdateBookmark != -1) {
              final boolean _tmpDisableUpdateBookmark;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfDisableUpdateBookmark);
              _tmpDisableUpdateBookmark = _tmp_10 != 0;
              _item_1.setDisableUpdateBookmark(_tmpDisableUpdateBookmark);
            }
            // Replaces the placeholder for this chat id.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closed on every path, including the early return when the key column is missing.
      _cursor.close();
    }
  }
}
