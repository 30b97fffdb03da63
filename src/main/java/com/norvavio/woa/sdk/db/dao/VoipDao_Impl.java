/*
 * Stores and reads call records in the voip table. Writes go through one insertion adapter and
 * three reusable statements, and each write runs in its own transaction. Reads either return rows
 * directly or wrap a query in LiveData, which Room re-runs when the voip table changes; the model
 * queries also re-run when the user table changes. The model queries pass over the voip rows
 * twice: the first pass gathers each creator_id, fetchRelationshipUserEntity then loads the
 * matching user rows in bounded batches, and the second pass pairs each voip row with its user.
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
import com.norvavio.woa.sdk.db.entity.UserEntity;
import com.norvavio.woa.sdk.db.entity.VoipEntity;
import com.norvavio.woa.sdk.db.entity.VoipModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write method pairs beginTransaction with endTransaction in a finally block and marks
 * success only after the statement ran. An exception therefore rolls the write back instead of
 * leaving part of it applied.
 */
public final class VoipDao_Impl implements VoipDao {
  /**
   * The database these statements were built for. Every query, transaction and LiveData
   * invalidation in this class goes through it.
   */
  private final RoomDatabase db;

  /**
   * Binds a VoipEntity into a single INSERT OR REPLACE, so a row whose key already exists is
   * replaced rather than rejected.
   */
  private final EntityInsertionAdapter<VoipEntity> __insertionAdapterOfVoipEntity;

  /**
   * Holds one reusable update statement. Each caller must acquire it, bind all nine placeholders
   * and release it in finally, or later callers lose the cached copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVoipStatus;

  /**
   * Reusable delete keyed by chat_id, corp_id and m_id, with the same acquire, bind and release
   * rule as the update.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable bulk update for one m_id. It takes a single placeholder, so callers bind only index
   * 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfCloseAll;

  /**
   * Only builds the statement holders. The SQL text below is asked for when a statement is first
   * acquired or an insert first runs.
   */
  public VoipDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVoipEntity = new EntityInsertionAdapter<VoipEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it reaches the table, so an entity whose
        // id was never set does not target the row with key 0. The eighteen columns here must stay
        // in the same order as bind indexes 1 to 18 below.
        return "INSERT OR REPLACE INTO `voip` (`id`,`chat_id`,`m_id`,`corp_id`,`joined_users`,`creator_id`,`invitees_id`,`joined_id`,`connects_id`,`user_state_info`,`creator_user`,`channel`,`count`,`state`,`creator`,`create_time`,`end_time`,`start_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoipEntity value) {
        // Index 1 feeds nullif, so id 0 becomes NULL while any other id, for example 42, replaces
        // the existing row 42.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getChatId());
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getCorpId());
        // Each nullable string column binds NULL explicitly, because bindString on a SQLite
        // statement rejects a null value.
        if (value.getJoinedUsers() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJoinedUsers());
        }
        // creator_id is bound as a plain long with no null case. The model queries later use this
        // value to find the creator's user row.
        stmt.bindLong(6, value.getCreatorId());
        if (value.getInviteesId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInviteesId());
        }
        if (value.getJoinedId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJoinedId());
        }
        if (value.getConnectIds() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConnectIds());
        }
        if (value.getUserStateInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserStateInfo());
        }
        if (value.getCreatorUser() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorUser());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChannel());
        }
        // count and state bind straight from primitives. They are read back with getInt, so values
        // must fit in an int.
        stmt.bindLong(13, value.getCount());
        stmt.bindLong(14, value.getState());
        if (value.getCreator() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreator());
        }
        // The three time columns are bound as raw longs. They are neither converted nor checked.
        stmt.bindLong(16, value.getCreateTime());
        stmt.bindLong(17, value.getEndTime());
        stmt.bindLong(18, value.getStartTime());
      }
    };
    this.__preparedStmtOfUpdateVoipStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The final condition writes a row only when something differs. Take a stored row with
        // state 1, count 2 and joined_users 'a'. Calling with 1, 2, 'a' matches no row and changes
        // nothing, while calling with 1, 3, 'a' updates it. 'is not' also compares NULL correctly:
        // a stored NULL against a bound NULL counts as equal, where != would never be true.
        final String _query = "update voip set state =?, count =?, joined_users=? where chat_id=? and m_id=? and corp_id =? and (state !=? or count !=? or joined_users is not ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by the same three-column key that find and getEntity read by. The placeholders
        // follow the chat_id, corp_id, m_id order.
        final String _query = "DELETE FROM voip  where chat_id = ? and corp_id =? and m_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCloseAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets state to 3 on every row of the given m_id. The 'state != 3' guard leaves rows that
        // are already at 3 untouched, so they are not rewritten.
        final String _query = "UPDATE voip SET state = 3 WHERE m_id =? and state != 3";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VoipEntity voipEntity) {
    // Room's check against running this blocking call inside a suspending transaction, done before
    // any work starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter binds and executes the INSERT OR REPLACE with its cached statement. An
      // exception skips setTransactionSuccessful, so endTransaction rolls back.
      __insertionAdapterOfVoipEntity.insert(voipEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<VoipEntity> voipEntityList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. If any element fails, every row written
      // earlier in the same call is rolled back. An empty list commits without writing anything.
      __insertionAdapterOfVoipEntity.insert(voipEntityList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The parameters arrive as mid, chatId, corpId, but the SQL key is chat_id, m_id, corp_id in
   * that order. Anyone editing the bindings must map them by name, not by position.
   */
  @Override
  public void updateVoipStatus(final long mid, final long chatId, final long corpId,
      final int state, final int count, final String joinedUsers) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVoipStatus.acquire();
    int _argIndex = 1;
    // Indexes 1 to 3 are the new values written by SET.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 3;
    // A null joinedUsers binds NULL both here and at index 9. The row then gets NULL, and the 'is
    // not ?' test treats a stored NULL as unchanged.
    if (joinedUsers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, joinedUsers);
    }
    _argIndex = 4;
    // Indexes 4 to 6 select the row, in the query's order: chatId at 4, then mid at 5, then corpId
    // at 6.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, corpId);
    _argIndex = 7;
    // Indexes 7 to 9 repeat the new values so the WHERE clause can skip rows that already hold
    // them. They must always equal indexes 1 to 3.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, count);
    _argIndex = 9;
    if (joinedUsers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, joinedUsers);
    }
    db.beginTransaction();
    try {
      // Returns the count of rows changed, which is discarded. Zero is a normal result when the
      // stored values already match.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement returns to its holder
      // on failure as well.
      __preparedStmtOfUpdateVoipStatus.release(_stmt);
    }
  }

  @Override
  public void delete(final long chatId, final long corpId, final long mid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL (chat_id, corp_id, m_id), which here matches the parameter
    // order.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, corpId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void closeAll(final long mid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCloseAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfCloseAll.release(_stmt);
    }
  }

  /**
   * Returns LiveData for the single row with this chat_id, corp_id and m_id. The query runs each
   * time Room sees the voip table change while the LiveData is observed.
   */
  @Override
  public LiveData<VoipEntity> find(final long chatId, final long corpId, final long mid) {
    final String _sql = "select * from voip where chat_id = ? and corp_id =? and m_id = ?";
    // The pooled query is acquired once with three arguments and bound here. It is then reused for
    // every re-run of the callable below, so the bindings are fixed for the life of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, corpId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    // Watches only the voip table. false means Room runs the callable outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {"voip"}, false, new Callable<VoipEntity>() {
      @Override
      public VoipEntity call() throws Exception {
        // Runs on Room's query executor on every refresh, not on the caller's thread. Passing
        // false asks for the cursor as returned, without copying it.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if the table lacks any mapped column, rather than
          // reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
          final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
          final int _cursorIndexOfInviteesId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitees_id");
          final int _cursorIndexOfJoinedId = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_id");
          final int _cursorIndexOfConnectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "connects_id");
          final int _cursorIndexOfUserStateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_state_info");
          final int _cursorIndexOfCreatorUser = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final VoipEntity _result;
          // Only the first row is read. If several rows shared the same key, which of them is
          // returned depends on SQLite's row order.
          if(_cursor.moveToFirst()) {
            _result = new VoipEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
            _result.setMid(_cursor.getLong(_cursorIndexOfMid));
            _result.setCorpId(_cursor.getLong(_cursorIndexOfCorpId));
            _result.setJoinedUsers(_cursor.getString(_cursorIndexOfJoinedUsers));
            _result.setCreatorId(_cursor.getLong(_cursorIndexOfCreatorId));
            _result.setInviteesId(_cursor.getString(_cursorIndexOfInviteesId));
            _result.setJoinedId(_cursor.getString(_cursorIndexOfJoinedId));
            _result.setConnectIds(_cursor.getString(_cursorIndexOfConnectIds));
            _result.setUserStateInfo(_cursor.getString(_cursorIndexOfUserStateInfo));
            _result.setCreatorUser(_cursor.getString(_cursorIndexOfCreatorUser));
            _result.setChannel(_cursor.getString(_cursorIndexOfChannel));
            _result.setCount(_cursor.getInt(_cursorIndexOfCount));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCreator(_cursor.getString(_cursorIndexOfCreator));
            _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
            _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
          } else {
            // No matching row yields null, which the LiveData delivers to observers as a null
            // value.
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

  @Override
  public VoipEntity getEntity(final long chatId, final long corpId, final long mid) {
    final String _sql = "select * from voip where chat_id = ? and corp_id =? and m_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, corpId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    db.assertNotSuspendingTransaction();
    // The query runs on the caller's thread, and the cursor is closed in finally before this
    // method returns.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfInviteesId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitees_id");
      final int _cursorIndexOfJoinedId = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_id");
      final int _cursorIndexOfConnectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "connects_id");
      final int _cursorIndexOfUserStateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_state_info");
      final int _cursorIndexOfCreatorUser = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final VoipEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new VoipEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        _result.setMid(_cursor.getLong(_cursorIndexOfMid));
        _result.setCorpId(_cursor.getLong(_cursorIndexOfCorpId));
        _result.setJoinedUsers(_cursor.getString(_cursorIndexOfJoinedUsers));
        _result.setCreatorId(_cursor.getLong(_cursorIndexOfCreatorId));
        _result.setInviteesId(_cursor.getString(_cursorIndexOfInviteesId));
        _result.setJoinedId(_cursor.getString(_cursorIndexOfJoinedId));
        _result.setConnectIds(_cursor.getString(_cursorIndexOfConnectIds));
        _result.setUserStateInfo(_cursor.getString(_cursorIndexOfUserStateInfo));
        _result.setCreatorUser(_cursor.getString(_cursorIndexOfCreatorUser));
        _result.setChannel(_cursor.getString(_cursorIndexOfChannel));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        _result.setCreator(_cursor.getString(_cursorIndexOfCreator));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, so its bindings stay valid
      // while rows are read.
      _statement.release();
    }
  }

  @Override
  public List<VoipEntity> findAll(final long mid) {
    final String _sql = "select * from voip where m_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfInviteesId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitees_id");
      final int _cursorIndexOfJoinedId = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_id");
      final int _cursorIndexOfConnectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "connects_id");
      final int _cursorIndexOfUserStateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_state_info");
      final int _cursorIndexOfCreatorUser = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      // The list is sized to the row count up front, so filling it does not need to grow the
      // backing array.
      final List<VoipEntity> _result = new ArrayList<VoipEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once. A cursor with no
      // rows skips the loop.
      while(_cursor.moveToNext()) {
        final VoipEntity _item;
        _item = new VoipEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.setChatId(_cursor.getLong(_cursorIndexOfChatId));
        _item.setMid(_cursor.getLong(_cursorIndexOfMid));
        _item.setCorpId(_cursor.getLong(_cursorIndexOfCorpId));
        _item.setJoinedUsers(_cursor.getString(_cursorIndexOfJoinedUsers));
        _item.setCreatorId(_cursor.getLong(_cursorIndexOfCreatorId));
        _item.setInviteesId(_cursor.getString(_cursorIndexOfInviteesId));
        _item.setJoinedId(_cursor.getString(_cursorIndexOfJoinedId));
        _item.setConnectIds(_cursor.getString(_cursorIndexOfConnectIds));
        _item.setUserStateInfo(_cursor.getString(_cursorIndexOfUserStateInfo));
        _item.setCreatorUser(_cursor.getString(_cursorIndexOfCreatorUser));
        _item.setChannel(_cursor.getString(_cursorIndexOfChannel));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _item.setState(_cursor.getInt(_cursorIndexOfState));
        _item.setCreator(_cursor.getString(_cursorIndexOfCreator));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<VoipModel> getVoip(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM voip where m_id = ? and chat_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    // Watches both user and voip, so a change to either table refreshes the model. true tells Room
    // this callable opens its own transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {"user","voip"}, true, new Callable<VoipModel>() {
      @Override
      public VoipModel call() throws Exception {
        // The voip read and the user lookup share one transaction, so the creator rows are read
        // from the same database state as the voip rows.
        db.beginTransaction();
        try {
          // true lets Room copy the rows into memory first, since this cursor is walked twice.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
            final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
            final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfInviteesId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitees_id");
            final int _cursorIndexOfJoinedId = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_id");
            final int _cursorIndexOfConnectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "connects_id");
            final int _cursorIndexOfUserStateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_state_info");
            final int _cursorIndexOfCreatorUser = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            // Maps each creator_id to its user row. Keys are added with null values now and filled
            // in by fetchRelationshipUserEntity.
            final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
            while (_cursor.moveToNext()) {
              // A NULL creator_id is skipped, so that row gets no key and, later, no user.
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
                // Duplicate creator ids collapse into one key, so a creator shared by ten rows is
                // queried once.
                _collectionUser.put(_tmpKey, null);
              }
            }
            // The rewind to before the first row is needed because the first pass left the cursor
            // at the end. Without it, moveToFirst and moveToNext would see no rows.
            _cursor.moveToPosition(-1);
            // Replaces the null placeholders with user rows wherever a matching userid exists.
            fetchRelationshipUserEntity(_collectionUser);
            final VoipModel _result;
            if(_cursor.moveToFirst()) {
              final VoipEntity _tmpVoipEntity;
              // The entity is set to null only when every column of the row is NULL. A row with
              // any non-null column is mapped in full.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfCorpId) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfInviteesId) && _cursor.isNull(_cursorIndexOfJoinedId) && _cursor.isNull(_cursorIndexOfConnectIds) && _cursor.isNull(_cursorIndexOfUserStateInfo) && _cursor.isNull(_cursorIndexOfCreatorUser) && _cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfStartTime))) {
                _tmpVoipEntity = new VoipEntity();
                _tmpVoipEntity.id = _cursor.getLong(_cursorIndexOfId);
                _tmpVoipEntity.setChatId(_cursor.getLong(_cursorIndexOfChatId));
                _tmpVoipEntity.setMid(_cursor.getLong(_cursorIndexOfMid));
                _tmpVoipEntity.setCorpId(_cursor.getLong(_cursorIndexOfCorpId));
                _tmpVoipEntity.setJoinedUsers(_cursor.getString(_cursorIndexOfJoinedUsers));
                _tmpVoipEntity.setCreatorId(_cursor.getLong(_cursorIndexOfCreatorId));
                _tmpVoipEntity.setInviteesId(_cursor.getString(_cursorIndexOfInviteesId));
                _tmpVoipEntity.setJoinedId(_cursor.getString(_cursorIndexOfJoinedId));
                _tmpVoipEntity.setConnectIds(_cursor.getString(_cursorIndexOfConnectIds));
                _tmpVoipEntity.setUserStateInfo(_cursor.getString(_cursorIndexOfUserStateInfo));
                _tmpVoipEntity.setCreatorUser(_cursor.getString(_cursorIndexOfCreatorUser));
                _tmpVoipEntity.setChannel(_cursor.getString(_cursorIndexOfChannel));
                _tmpVoipEntity.setCount(_cursor.getInt(_cursorIndexOfCount));
                _tmpVoipEntity.setState(_cursor.getInt(_cursorIndexOfState));
                _tmpVoipEntity.setCreator(_cursor.getString(_cursorIndexOfCreator));
                _tmpVoipEntity.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _tmpVoipEntity.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _tmpVoipEntity.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
              }  else  {
                _tmpVoipEntity = null;
              }
              final UserEntity _tmpUserEntity;
              // The user comes from the map filled above. It is null when creator_id is NULL or no
              // user row has that id, because the placeholder is still null.
              if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpUserEntity = _collectionUser.get(_cursor.getLong(_cursorIndexOfCreatorId));
              } else {
                _tmpUserEntity = null;
              }
              _result = new VoipModel();
              _result.voipEntity = _tmpVoipEntity;
              _result.userEntity = _tmpUserEntity;
            } else {
              _result = null;
            }
            // Success is marked only after the model is built. An exception while reading ends the
            // transaction without committing it.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VoipModel>> getVoips() {
    final String _sql = "SELECT * FROM voip";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[] {"user","voip"}, false, new Callable<List<VoipModel>>() {
      @Override
      public List<VoipModel> call() throws Exception {
        // true lets Room copy the rows into memory first, since this cursor is walked twice.
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_id");
          final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_users");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
          final int _cursorIndexOfInviteesId = CursorUtil.getColumnIndexOrThrow(_cursor, "invitees_id");
          final int _cursorIndexOfJoinedId = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_id");
          final int _cursorIndexOfConnectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "connects_id");
          final int _cursorIndexOfUserStateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_state_info");
          final int _cursorIndexOfCreatorUser = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
          // First pass: collect the distinct non-null creator ids. For example, rows with creator
          // ids 7, 7 and 9 give the keys {7, 9}.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
              _collectionUser.put(_tmpKey, null);
            }
          }
          // The rewind is needed so the second loop starts from the first row again rather than
          // past the end.
          _cursor.moveToPosition(-1);
          // Fills the map in batches. With keys {7, 9} and only user 7 stored, the result is {7:
          // user 7, 9: null}.
          fetchRelationshipUserEntity(_collectionUser);
          // The result holds one model per voip row, even when several rows share a creator.
          final List<VoipModel> _result = new ArrayList<VoipModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VoipModel _item;
            final VoipEntity _tmpVoipEntity;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChatId) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfCorpId) && _cursor.isNull(_cursorIndexOfJoinedUsers) && _cursor.isNull(_cursorIndexOfCreatorId) && _cursor.isNull(_cursorIndexOfInviteesId) && _cursor.isNull(_cursorIndexOfJoinedId) && _cursor.isNull(_cursorIndexOfConnectIds) && _cursor.isNull(_cursorIndexOfUserStateInfo) && _cursor.isNull(_cursorIndexOfCreatorUser) && _cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfStartTime))) {
              _tmpVoipEntity = new VoipEntity();
              _tmpVoipEntity.id = _cursor.getLong(_cursorIndexOfId);
              _tmpVoipEntity.setChatId(_cursor.getLong(_cursorIndexOfChatId));
              _tmpVoipEntity.setMid(_cursor.getLong(_cursorIndexOfMid));
              _tmpVoipEntity.setCorpId(_cursor.getLong(_cursorIndexOfCorpId));
              _tmpVoipEntity.setJoinedUsers(_cursor.getString(_cursorIndexOfJoinedUsers));
              _tmpVoipEntity.setCreatorId(_cursor.getLong(_cursorIndexOfCreatorId));
              _tmpVoipEntity.setInviteesId(_cursor.getString(_cursorIndexOfInviteesId));
              _tmpVoipEntity.setJoinedId(_cursor.getString(_cursorIndexOfJoinedId));
              _tmpVoipEntity.setConnectIds(_cursor.getString(_cursorIndexOfConnectIds));
              _tmpVoipEntity.setUserStateInfo(_cursor.getString(_cursorIndexOfUserStateInfo));
              _tmpVoipEntity.setCreatorUser(_cursor.getString(_cursorIndexOfCreatorUser));
              _tmpVoipEntity.setChannel(_cursor.getString(_cursorIndexOfChannel));
              _tmpVoipEntity.setCount(_cursor.getInt(_cursorIndexOfCount));
              _tmpVoipEntity.setState(_cursor.getInt(_cursorIndexOfState));
              _tmpVoipEntity.setCreator(_cursor.getString(_cursorIndexOfCreator));
              _tmpVoipEntity.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
              _tmpVoipEntity.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
              _tmpVoipEntity.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
            }  else  {
              _tmpVoipEntity = null;
            }
            final UserEntity _tmpUserEntity;
            // Rows whose creator id had no user row receive a model with a null userEntity but a
            // filled voipEntity.
            if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpUserEntity = _collectionUser.get(_cursor.getLong(_cursorIndexOfCreatorId));
            } else {
              _tmpUserEntity = null;
            }
            _item = new VoipModel();
            _item.voipEntity = _tmpVoipEntity;
            _item.userEntity = _tmpUserEntity;
            _result.add(_item);
          }
          // An empty voip table yields an empty list rather than null.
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

  /**
   * Fills each key of the map with its user row from the user table and leaves a null value where
   * no row exists. The caller owns the map; this method changes values and adds no keys.
   */
  private void fetchRelationshipUserEntity(final LongSparseArray<UserEntity> _map) {
    // An empty map means there are no creators to look up. Returning here skips building an IN ()
    // query with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many placeholders one statement may bind, so a larger map is split into
    // chunks of at most RoomDatabase.MAX_BIND_PARAMETER_CNT keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<UserEntity> _tmpInnerMap = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied in the map's own order with null placeholders. Each chunk therefore
        // covers a contiguous run of keys.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full, it is fetched by a recursive call. That call takes the direct path
        // because the chunk is no larger than the limit. With limit L and 2L+5 keys, the chunks
        // hold L, L and 5 keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchRelationshipUserEntity(_tmpInnerMap);
          // putAll copies the filled users back into the caller's map under the same keys. Keys
          // without a user stay null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk. The check skips an empty chunk when the key count is an
      // exact multiple of the limit.
      if (_tmpIndex > 0) {
        fetchRelationshipUserEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // All chunks are done, so the direct path below must not run on the oversized map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the listed user columns are selected, and the IN list is completed below with one
    // placeholder per key.
    _stringBuilder.append("SELECT `userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments` FROM `user` WHERE `userid` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per key. For three keys the clause becomes IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, since the SQL text has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from index 1 in map order, one placeholder each, so index i+1 receives
    // keyAt(i).
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // The user query is looked up by name with getColumnIndex, which returns -1 instead of
      // throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userid");
      // If userid is absent, no row can be matched to a key, so every value in the map stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each later column is optional: a column missing from the result leaves that field at the
      // UserEntity default instead of failing.
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndex(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "user_type");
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
        // A row with a NULL userid cannot match any key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested keys are filled, so rows for other users cannot add entries to the
          // caller's map.
          if (_map.containsKey(_tmpKey)) {
            final UserEntity _item_1;
            _item_1 = new UserEntity();
            if (_cursorIndexOfUserid != -1) {
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfUserid);
              _item_1.setUserid(_tmp);
            }
            if (_cursorIndexOfType != -1) {
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              _item_1.setType(_tmpType);
            }
            if (_cursorIndexOfCompanyid != -1) {
              final long _tmpCompanyid;
              _tmpCompanyid = _cursor.getLong(_cursorIndexOfCompanyid);
              _item_1.setCompanyid(_tmpCompanyid);
            }
            if (_cursorIndexOfPic != -1) {
              final String _tmpPic;
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
              _item_1.setPic(_tmpPic);
            }
            if (_cursorIndexOfStatus != -1) {
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              _item_1.setStatus(_tmpStatus);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            if (_cursorIndexOfWorkStatus != -1) {
              final String _tmpWorkStatus;
              _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
              _item_1.setWorkStatus(_tmpWorkStatus);
            }
            if (_cursorIndexOfNickName != -1) {
              // nickName and markName are assigned as fields directly, while the other columns go
              // through setters.
              _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
            }
            if (_cursorIndexOfMarkName != -1) {
              _item_1.markName = _cursor.getString(_cursorIndexOfMarkName);
            }
            if (_cursorIndexOfCorpName != -1) {
              final String _tmpCorpName;
              _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
              _item_1.setCorpName(_tmpCorpName);
            }
            if (_cursorIndexOfUTime != -1) {
              final long _tmpUTime;
              _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
              _item_1.setUTime(_tmpUTime);
            }
            if (_cursorIndexOfOnlineStatus != -1) {
              final int _tmpOnlineStatus;
              _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
              _item_1.setOnlineStatus(_tmpOnlineStatus);
            }
            if (_cursorIndexOfIsExternal != -1) {
              final int _tmpIsExternal;
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              _item_1.setIsExternal(_tmpIsExternal);
            }
            if (_cursorIndexOfDepartments != -1) {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfDepartments);
              // departments is stored as a string and turned into the entity's departments value
              // by UserDepartmentsConverter.json2Departments.
              _item_1.setDepartments(UserDepartmentsConverter.json2Departments(_tmp));
            }
            // Overwrites the null placeholder for this key. If two rows had the same userid, the
            // later row would win.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // The cursor is closed in finally, including after the early return when userid is missing.
      _cursor.close();
    }
  }
}
