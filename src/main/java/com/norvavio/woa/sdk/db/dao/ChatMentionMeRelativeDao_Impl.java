/*
 * Stores and queries mention-relative rows in the chat_mention_me_relative table through Room, and
 * assembles full ChatModel graphs for the chats those rows point to. Writes go through one
 * insertion adapter and nine reusable UPDATE or DELETE statements. Reads return plain rows, chat
 * id lists, counts, single values or ChatModel lists. Every read and every update or delete binds
 * mid as a filter; the private relationship helpers do not. The ChatModel readers walk the chat
 * cursor twice: a first pass collects keys into maps, the helpers fill those maps with one IN
 * query per related table (meet and voip rows also pull in user rows, strong_hit rows pull in msg
 * rows), and a second pass builds each model from the cursor and the filled maps. The blocking
 * methods run on the caller's thread, while the two subscribe methods return LiveData that re-runs
 * its query when a watched table changes.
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
import com.norvavio.woa.sdk.db.entity.BoxEntity;
import com.norvavio.woa.sdk.db.entity.ChatEntity;
import com.norvavio.woa.sdk.db.entity.ChatMentionMeRelative;
import com.norvavio.woa.sdk.db.entity.ChatModel;
import com.norvavio.woa.sdk.db.entity.DraftEntity;
import com.norvavio.woa.sdk.db.entity.MeetEntity;
import com.norvavio.woa.sdk.db.entity.MeetModel;
import com.norvavio.woa.sdk.db.entity.MessageStatus;
import com.norvavio.woa.sdk.db.entity.MsgEntity;
import com.norvavio.woa.sdk.db.entity.StrongHitEntity;
import com.norvavio.woa.sdk.db.entity.StrongHitModel;
import com.norvavio.woa.sdk.db.entity.UserEntity;
import com.norvavio.woa.sdk.db.entity.VoipEntity;
import com.norvavio.woa.sdk.db.entity.VoipModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor. SharedSQLiteStatement's acquire and
 * release handle reuse of each compiled statement across calls, so the DAO holds no per-call state
 * of its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMentionMeRelativeDao_Impl implements ChatMentionMeRelativeDao {
  // Database that every statement and cursor runs against. It also supplies the transactions that
  // wrap each write and the invalidation tracker behind both LiveData methods.
  private final RoomDatabase __db;

  // Binds one ChatMentionMeRelative into a cached INSERT OR REPLACE statement. Both insert and
  // insertAll use it, so both share the same replace-on-conflict behaviour.
  private final EntityInsertionAdapter<ChatMentionMeRelative> __insertionAdapterOfChatMentionMeRelative;

  // Backs markRead. It is acquired at the start of each call and released in a finally block, so
  // the compiled SQL is reused and never leaks to a second caller while still bound.
  private final SharedSQLiteStatement __preparedStmtOfMarkRead;

  // Backs decreaseMention. The decrement SQL is compiled once, on the first acquire.
  private final SharedSQLiteStatement __preparedStmtOfDecreaseMention;

  // Backs setMention, which writes an absolute value where decreaseMention writes a relative one.
  private final SharedSQLiteStatement __preparedStmtOfSetMention;

  // Backs deleteAllOutDateRelatives. This is the only statement here whose WHERE clause does
  // arithmetic on read_seq.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOutDateRelatives;

  // Backs the one-argument deleteAll, which filters on mid alone.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs the two-argument deleteAll overload. The SQL text differs from the one-argument form, so
  // it needs its own shared statement rather than extra bindings on the first.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  // Backs the two-argument deleteRelative, which removes a chat's rows of every read_type.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelative;

  // Backs the three-argument deleteRelative, which also filters on read_type.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelative_1;

  // Backs resetAllTempStatus, the only statement that rewrites read_type with a constant.
  private final SharedSQLiteStatement __preparedStmtOfResetAllTempStatus;

  // Only creates the wrappers. SharedSQLiteStatement compiles its SQL when acquire is first
  // called, and EntityInsertionAdapter extends it, so building the DAO does not touch any table.
  public ChatMentionMeRelativeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's createQuery and bind must agree on column order. Its insert methods acquire
    // the statement, call bind and execute it once per entity.
    this.__insertionAdapterOfChatMentionMeRelative = new EntityInsertionAdapter<ChatMentionMeRelative>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key and
        // then inserts the new one, so writing the same key twice leaves the second version.
        // nullif(?, 0) sends an id of 0 as NULL, so an entity whose id was never set does not
        // claim key 0. If id is an INTEGER PRIMARY KEY, SQLite then picks the next key itself.
        return "INSERT OR REPLACE INTO `chat_mention_me_relative` (`id`,`mid`,`chat_id`,`read_seq`,`read_type`,`mention`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMentionMeRelative value) {
        // Positions follow the column list above: 1 id, 2 mid, 3 chat_id, 4 read_seq, 5 read_type,
        // 6 mention. Changing the order on one side only would store values in the wrong columns
        // without any error.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getMid());
        statement.bindLong(3, value.getChatId());
        // The read_seq column is filled from the entity's ReadSeqNs property. getAll maps it back
        // the same way.
        statement.bindLong(4, value.getReadSeqNs());
        statement.bindLong(5, value.getReadType());
        statement.bindLong(6, value.getMention());
      }
    };
    // The markRead statement has seven parameters but only five method arguments feed them,
    // because two of the arguments are each bound twice.
    this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters in order are: new read_seq, new read_type, a read_type to skip, a second
        // read_type to skip, chat_id, a read_seq to skip, and mid. Rows already at the target type
        // or at the filter type are left unchanged. So are rows whose read_seq already equals the
        // new value. This makes a repeated call with the same arguments update nothing.
        final String _query = "UPDATE chat_mention_me_relative SET read_seq = ?, read_type = ? WHERE read_type != ? AND read_type != ? AND chat_id = ? AND read_seq != ? AND mid = ? ";
        return _query;
      }
    };
    // The decrement statement binds only chat_id and mid.
    this.__preparedStmtOfDecreaseMention = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subtraction runs inside SQLite, so the current count is never read into Java first.
        // Every row matching the chat and mid is lowered by exactly one per execution.
        final String _query = "UPDATE chat_mention_me_relative SET mention = (mention -1) WHERE chat_id = ? AND mid = ?";
        return _query;
      }
    };
    // setMention's statement takes the new value first, ahead of the filters.
    this.__preparedStmtOfSetMention = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites mention on every matching row. When no row matches, nothing is inserted and
        // the call still succeeds, so a caller that needs the row to exist has to insert it first.
        final String _query = "UPDATE chat_mention_me_relative SET mention = ? WHERE chat_id = ? AND mid = ?";
        return _query;
      }
    };
    // The out-of-date purge is a single DELETE. It removes every qualifying row for the mid in one
    // execution.
    this.__preparedStmtOfDeleteAllOutDateRelatives = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only read_type 0 rows can be removed. The difference between the bound value and
        // read_seq is divided with SQLite integer truncation. For a bound value of
        // 100000000000000, a row at 13600000000000 gives a difference of 86400000000000 and a
        // quotient of 24, so it is deleted. A row at 13600000000001 gives 23 and stays. A read_seq
        // above the bound value gives a negative quotient, so that row is kept.
        final String _query = "DELETE FROM chat_mention_me_relative WHERE read_type = 0 AND ((? - read_seq) / 3600000000000 >= 24) AND mid = ?";
        return _query;
      }
    };
    // The one-argument deleteAll statement has a single placeholder.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the mid, whatever its chat or read_type. Rows of other mids
        // survive.
        final String _query = "DELETE FROM chat_mention_me_relative WHERE mid = ?";
        return _query;
      }
    };
    // The typed deleteAll statement binds read_type before mid.
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is read_type and placeholder 2 is mid. That is the reverse of the Java
        // argument order, so the binding code must not simply follow the signature.
        final String _query = "DELETE FROM chat_mention_me_relative WHERE read_type = ? AND mid = ?";
        return _query;
      }
    };
    // The untyped deleteRelative statement binds chat_id before mid.
    this.__preparedStmtOfDeleteRelative = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of one chat for the mid, across all read_type values.
        final String _query = "DELETE FROM chat_mention_me_relative WHERE chat_id = ? AND mid = ?";
        return _query;
      }
    };
    // The typed deleteRelative statement has three placeholders.
    this.__preparedStmtOfDeleteRelative_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrower than the two-argument form: rows of the chat that have any other read_type are
        // kept.
        final String _query = "DELETE FROM chat_mention_me_relative WHERE chat_id = ? AND read_type = ? AND mid = ?";
        return _query;
      }
    };
    // The reset statement has a single placeholder, for mid. Both read_type values are fixed in
    // the SQL text.
    this.__preparedStmtOfResetAllTempStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Turns read_type 1 rows into read_type 0 for the mid and leaves rows of any other type
        // untouched. After it runs, the mid has no read_type 1 rows left.
        final String _query = "UPDATE chat_mention_me_relative SET read_type = 0 WHERE read_type = 1 AND mid = ?";
        return _query;
      }
    };
  }

  // Writes one entity inside its own transaction. If binding or execution throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void insert(ChatMentionMeRelative chatMentionMeRelative) {
    // Room check that fails fast when this blocking call is made from a coroutine context
    // inherited from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replace semantics apply, so inserting an entity whose key already exists replaces the
      // stored row instead of failing.
      __insertionAdapterOfChatMentionMeRelative.insert(chatMentionMeRelative);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in the finally block always closes the transaction. On a normal return it
      // commits, and Room's invalidation tracker can then notify observers such as subscribeAll.
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction. Either every element is stored or, if one insert
  // throws, none is. An empty list commits an empty transaction. Two elements with the same key
  // replace each other, and the later one in list order wins.
  @Override
  public void insertAll(List<ChatMentionMeRelative> chatMentionMeRelative) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and reuses one compiled statement for every element.
      __insertionAdapterOfChatMentionMeRelative.insert(chatMentionMeRelative);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Worked example: markRead(7, 42, 500, 2, 3) sets read_seq to 500 and read_type to 2 on rows of
  // mid 7 and chat 42 whose read_type is neither 2 nor 3 and whose read_seq is not already 500.
  // Rows of other chats are not affected.
  @Override
  public void markRead(long mid, long chatId, long beforeReadSeqNs, int readType,
      int filterReadType) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached statement if no other call is using it, and otherwise compiles
    // a fresh one. Either way it must be released below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    int _argIndex = 1;
    // beforeReadSeqNs fills position 1, the new read_seq. It is bound again at position 6 as the
    // value to skip.
    _stmt.bindLong(_argIndex, beforeReadSeqNs);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, readType);
    _argIndex = 3;
    // readType is bound a second time, as an excluded type, so rows already at the target type are
    // not rewritten.
    _stmt.bindLong(_argIndex, readType);
    _argIndex = 4;
    // filterReadType is only ever excluded. Rows of that type keep both their read_seq and
    // read_type.
    _stmt.bindLong(_argIndex, filterReadType);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, beforeReadSeqNs);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, mid);
    // Binding happens before the transaction begins. Binding does not touch the table, so only the
    // execute step needs to run inside the transaction.
    __db.beginTransaction();
    try {
      // Returns the number of changed rows, but the method discards it, so callers cannot tell
      // whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and also runs on failure, so the shared statement is
      // always handed back for the next caller.
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  // Lowers the stored mention count by one for the chat. When no row exists for the chat and mid,
  // zero rows change and no error is raised.
  @Override
  public void decreaseMention(long mid, long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseMention.acquire();
    int _argIndex = 1;
    // chatId goes to position 1 and mid to position 2, following the SQL text rather than the
    // argument order.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, like the other single-statement writes here. A change is
      // committed before the method returns.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecreaseMention.release(_stmt);
    }
  }

  // Writes an absolute mention count, where decreaseMention writes a relative one. For example,
  // setMention(7, 42, 0) sets the count of chat 42 under mid 7 to 0 on every matching row.
  @Override
  public void setMention(long mid, long chatId, int mention) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMention.acquire();
    int _argIndex = 1;
    // The new mention value takes position 1, followed by chat_id and then mid.
    _stmt.bindLong(_argIndex, mention);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetMention.release(_stmt);
    }
  }

  // Purges read_type 0 rows whose read_seq trails currentReadSeqNs by at least the threshold in
  // the SQL. currentReadSeqNs must be on the same scale as the stored read_seq values for the
  // division to give meaningful quotients.
  @Override
  public void deleteAllOutDateRelatives(long mid, long currentReadSeqNs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOutDateRelatives.acquire();
    int _argIndex = 1;
    // currentReadSeqNs is the left operand of the subtraction. mid is bound second.
    _stmt.bindLong(_argIndex, currentReadSeqNs);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllOutDateRelatives.release(_stmt);
    }
  }

  // Unconditional delete for one mid: afterwards getAll for that mid returns an empty list.
  @Override
  public void deleteAll(long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // The single argument goes to position 1.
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

  // Overload that also filters by read_type, using the second deleteAll statement because its SQL
  // differs.
  @Override
  public void deleteAll(long mid, int readType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    // readType goes to position 1 and mid to position 2, matching the WHERE clause order.
    _stmt.bindLong(_argIndex, readType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  // Deletes all of one chat's rows for the mid, whatever their read_type. Use the three-argument
  // overload to keep rows of other types.
  @Override
  public void deleteRelative(long mid, long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelative.acquire();
    int _argIndex = 1;
    // Bind order is chat_id, then mid.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelative.release(_stmt);
    }
  }

  // Deletes only the chat's rows that have the given read_type. For example, deleteRelative(7, 42,
  // 2) keeps chat 42's rows of type 0, 1 or 3.
  @Override
  public void deleteRelative(long mid, long chatId, int readType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelative_1.acquire();
    int _argIndex = 1;
    // Positions are chat_id, read_type, mid, so the method's last argument is bound first among
    // the filters after chat_id.
    _stmt.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, readType);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelative_1.release(_stmt);
    }
  }

  // Runs one statement in one transaction. Calling it twice in a row is harmless, because the
  // second run finds no read_type 1 rows to change.
  @Override
  public void resetAllTempStatus(long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllTempStatus.acquire();
    int _argIndex = 1;
    // mid is the only bound value. The 1 and 0 are literals in the SQL.
    _stmt.bindLong(_argIndex, mid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAllTempStatus.release(_stmt);
    }
  }

  // Reads every row for the mid on the calling thread and maps each one to a new
  // ChatMentionMeRelative. No matching rows gives an empty list, never null. The order is whatever
  // SQLite returns, because the query has no ORDER BY.
  @Override
  public List<ChatMentionMeRelative> getAll(long mid) {
    final String _sql = "SELECT * FROM chat_mention_me_relative WHERE mid = ?";
    // Takes a pooled query object sized for one argument. It must be released in the finally block
    // so the pool is not drained.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // The check runs after binding but before the query opens a cursor, so a forbidden call fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    // false tells Room to return the cursor as is. The rows are read in a single forward pass with
    // no nested queries, so no in-memory copy is needed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name and reused for every row. getColumnIndexOrThrow
      // throws if the result lacks a column, so a table missing one of these six columns fails
      // here instead of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfReadSeqNs = CursorUtil.getColumnIndexOrThrow(_cursor, "read_seq");
      final int _cursorIndexOfReadType = CursorUtil.getColumnIndexOrThrow(_cursor, "read_type");
      final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
      // getCount pre-sizes the list to the number of rows.
      final List<ChatMentionMeRelative> _result = new ArrayList<ChatMentionMeRelative>(_cursor.getCount());
      // Each iteration builds a fresh entity, so the returned objects are not shared with any
      // other call.
      while (_cursor.moveToNext()) {
        final ChatMentionMeRelative _item;
        _item = new ChatMentionMeRelative();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final long _tmpReadSeqNs;
        // read_seq is read as a long and stored through setReadSeqNs, the reverse of the binding
        // in the insertion adapter.
        _tmpReadSeqNs = _cursor.getLong(_cursorIndexOfReadSeqNs);
        _item.setReadSeqNs(_tmpReadSeqNs);
        final int _tmpReadType;
        _tmpReadType = _cursor.getInt(_cursorIndexOfReadType);
        _item.setReadType(_tmpReadType);
        final int _tmpMention;
        _tmpMention = _cursor.getInt(_cursorIndexOfMention);
        _item.setMention(_tmpMention);
        _result.add(_item);
      }
      // The returned list is a new ArrayList that the caller owns and may modify.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps run even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getAll, but limited to one chat and to rows whose read_type is 2 or 3.
  // Rows of type 0 or 1 are never returned.
  @Override
  public List<ChatMentionMeRelative> getFromUnreadAndRecall(long mid, long chatId) {
    // chat_id is placeholder 1 and mid is placeholder 2, so binding follows the SQL rather than
    // the method signature.
    final String _sql = "SELECT * FROM chat_mention_me_relative WHERE chat_id = ? AND (read_type = 2 OR read_type = 3) AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Plain forward cursor. This read needs no second pass, so false is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfReadSeqNs = CursorUtil.getColumnIndexOrThrow(_cursor, "read_seq");
      final int _cursorIndexOfReadType = CursorUtil.getColumnIndexOrThrow(_cursor, "read_type");
      final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
      // An empty list is returned when the chat has no rows of either type.
      final List<ChatMentionMeRelative> _result = new ArrayList<ChatMentionMeRelative>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMentionMeRelative _item;
        _item = new ChatMentionMeRelative();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final long _tmpChatId;
        _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        _item.setChatId(_tmpChatId);
        final long _tmpReadSeqNs;
        _tmpReadSeqNs = _cursor.getLong(_cursorIndexOfReadSeqNs);
        _item.setReadSeqNs(_tmpReadSeqNs);
        final int _tmpReadType;
        _tmpReadType = _cursor.getInt(_cursorIndexOfReadType);
        _item.setReadType(_tmpReadType);
        final int _tmpMention;
        _tmpMention = _cursor.getInt(_cursorIndexOfMention);
        _item.setMention(_tmpMention);
        _result.add(_item);
      }
      // Rows come back in SQLite's order, not sorted by read_type or read_seq.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that runs the query off the caller's thread once it is observed. It runs
  // again whenever chat_mention_me_relative is invalidated, for example after any insert, update
  // or delete made through this DAO.
  @Override
  public LiveData<List<ChatMentionMeRelative>> subscribeAll(long mid) {
    final String _sql = "SELECT * FROM chat_mention_me_relative WHERE mid = ?";
    // The argument is bound once, at creation. Every refresh reuses the same bound mid, so a
    // different mid needs a new LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // The array names the table the tracker watches. false means the callable is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"chat_mention_me_relative"}, false, new Callable<List<ChatMentionMeRelative>>() {
      @Override
      public List<ChatMentionMeRelative> call() throws Exception {
        // The callable runs each time the LiveData refreshes. It opens and closes a fresh cursor
        // each time but keeps the bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfReadSeqNs = CursorUtil.getColumnIndexOrThrow(_cursor, "read_seq");
          final int _cursorIndexOfReadType = CursorUtil.getColumnIndexOrThrow(_cursor, "read_type");
          final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
          // Each refresh builds a new list, so observers receive a new list object for every
          // change.
          final List<ChatMentionMeRelative> _result = new ArrayList<ChatMentionMeRelative>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatMentionMeRelative _item;
            _item = new ChatMentionMeRelative();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _item.setMid(_tmpMid);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            _item.setChatId(_tmpChatId);
            final long _tmpReadSeqNs;
            _tmpReadSeqNs = _cursor.getLong(_cursorIndexOfReadSeqNs);
            _item.setReadSeqNs(_tmpReadSeqNs);
            final int _tmpReadType;
            _tmpReadType = _cursor.getInt(_cursorIndexOfReadType);
            _item.setReadType(_tmpReadType);
            final int _tmpMention;
            _tmpMention = _cursor.getInt(_cursorIndexOfMention);
            _item.setMention(_tmpMention);
            _result.add(_item);
          }
          // The list becomes the LiveData's next value. An empty table for the mid yields an empty
          // list, not null.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay usable for later refreshes.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, because the
      // LiveData may re-run the query at any point until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns each chat id that has at least one row for the mid. DISTINCT makes each id appear
  // once, and the order is unspecified because there is no ORDER BY.
  @Override
  public List<Long> getAllChatIds(long mid) {
    // The query selects a single column, so values are read from index 0 without any name lookup.
    final String _sql = "SELECT DISTINCT chat_id FROM chat_mention_me_relative WHERE mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the number of distinct values, not to the number of table rows.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A NULL chat_id becomes a null element instead of being skipped, so callers that unbox
        // elements must handle null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrowed to chats that have at least one row of the given read_type. mid is bound first here,
  // matching the WHERE clause.
  @Override
  public List<Long> getAllChatIds(long mid, int readType) {
    // A chat with rows of several types appears here only for the types it actually has. For
    // example, a chat with rows of type 0 and type 2 is listed for readType 0 and for readType 2.
    final String _sql = "SELECT DISTINCT chat_id FROM chat_mention_me_relative WHERE mid = ? AND read_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, readType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // COUNT(chat_id) counts the matching rows whose chat_id is not NULL.
  @Override
  public long getTotalCount(long mid) {
    // An aggregate query returns one row even when nothing matches, with a count of 0.
    final String _sql = "SELECT DISTINCT COUNT(chat_id) FROM chat_mention_me_relative WHERE mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Because of that single row, moveToFirst succeeds in practice. The 0L branch only covers a
      // cursor that has no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same count, restricted to one read_type. For example, rows (chat 1, type 2), (chat 2, type 2)
  // and (chat 3, type 0) give 2 for readType 2 and 1 for readType 0.
  @Override
  public long getTotalCount(long mid, int readType) {
    // mid is placeholder 1 and read_type is placeholder 2.
    final String _sql = "SELECT DISTINCT COUNT(chat_id) FROM chat_mention_me_relative WHERE mid = ? AND read_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, readType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of the relative-chat read, with no read_type filter. Each refresh runs the chat
  // query and every relationship helper again from scratch.
  @Override
  public LiveData<List<ChatModel>> subscribeRelativeChats(final long mid) {
    // mid is bound twice: once against chat.m_id and once inside the subquery. Chats are ordered
    // by mtime, newest first.
    final String _sql = "SELECT * FROM chat WHERE chat.m_id = ? AND chat.id IN (SELECT DISTINCT chat_id FROM chat_mention_me_relative WHERE mid = ?) ORDER BY chat.mtime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // Watches every table the result reads, including user, which is reached only through the meet
    // and voip creators. A change in any of these tables reloads the whole list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"msg","user","meet","voip","draft","strong_hit","msg_status","box_info","chat",
        "chat_mention_me_relative"}, false, new Callable<List<ChatModel>>() {
      @Override
      public List<ChatModel> call() throws Exception {
        // true lets Room copy the cursor into memory when needed. This matters because the cursor
        // is walked twice, with nested queries issued between the two walks.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // These are the chat table's column names. The names do not always match the properties
          // they feed: admin_chat_name_add_only feeds AdminChatNameOnly and tar_uid feeds
          // TargetUid.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
          final int _cursorIndexOfLastReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq");
          final int _cursorIndexOfLatestSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_seq");
          final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfLatestText = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_text");
          final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
          final int _cursorIndexOfEnabledState = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_state");
          final int _cursorIndexOfBitmapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap_url");
          final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
          final int _cursorIndexOfLatestMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_msg_id");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfStickied = CursorUtil.getColumnIndexOrThrow(_cursor, "stickied");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfChatReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_read_state");
          final int _cursorIndexOfJoinApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "join_approve");
          final int _cursorIndexOfAdminAddOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_add_only");
          final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "box_type");
          // This index feeds the AdminChatNameOnly flag on the entity.
          final int _cursorIndexOfAdminChatNameOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_chat_name_add_only");
          final int _cursorIndexOfAdminAtAllOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_at_all_only");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          // tar_uid is read into the entity's TargetUid.
          final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "tar_uid");
          final int _cursorIndexOfShowGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "show_group_nick");
          final int _cursorIndexOfPushAppMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "push_app_msg");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app");
          final int _cursorIndexOfExternalJoinAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "external_join_audit");
          final int _cursorIndexOfDisableUpdateBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_update_bookmark");
          // One map per relationship, each keyed by the value the related table is matched on.
          // Values start as null placeholders and are filled in place by the fetch helpers.
          final LongSparseArray<MsgEntity> _collectionLatestMsg = new LongSparseArray<MsgEntity>();
          final LongSparseArray<MeetModel> _collectionMeetModel = new LongSparseArray<MeetModel>();
          final LongSparseArray<VoipModel> _collectionVoipModel = new LongSparseArray<VoipModel>();
          final LongSparseArray<DraftEntity> _collectionDraft = new LongSparseArray<DraftEntity>();
          final LongSparseArray<ArrayList<StrongHitModel>> _collectionStrongHit = new LongSparseArray<ArrayList<StrongHitModel>>();
          final LongSparseArray<MessageStatus> _collectionMessageStatusList = new LongSparseArray<MessageStatus>();
          final LongSparseArray<BoxEntity> _collectionBoxEntity = new LongSparseArray<BoxEntity>();
          while (_cursor.moveToNext()) {
            // latest_msg_id keys both the msg lookup and the msg_status lookup. A NULL id skips
            // both.
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _collectionLatestMsg.put(_tmpKey, null);
            }
            // The chat's own id keys the meet, voip, draft and strong_hit maps. A NULL id leaves
            // the chat out of all four.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _collectionMeetModel.put(_tmpKey_1, null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionVoipModel.put(_tmpKey_2, null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _collectionDraft.put(_tmpKey_3, null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              // Strong hits are one-to-many, so each chat id gets an empty list up front. The
              // helper appends into these lists and never replaces them.
              ArrayList<StrongHitModel> _tmpStrongHitCollection = _collectionStrongHit.get(_tmpKey_4);
              if (_tmpStrongHitCollection == null) {
                _tmpStrongHitCollection = new ArrayList<StrongHitModel>();
                _collectionStrongHit.put(_tmpKey_4, _tmpStrongHitCollection);
              }
            }
            // A second map takes the same latest_msg_id, this time for msg_status rows.
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _collectionMessageStatusList.put(_tmpKey_5, null);
            }
            // box_type keys box_info, not the chat id. Chats that share a box_type therefore
            // receive the same BoxEntity instance.
            if (!_cursor.isNull(_cursorIndexOfBoxType)) {
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfBoxType);
              _collectionBoxEntity.put(_tmpKey_6, null);
            }
          }
          // Rewinds to before the first row so the second loop starts from the top. Every related
          // row is loaded in between.
          _cursor.moveToPosition(-1);
          // Each helper issues its own IN query on this thread while the chat cursor stays open.
          // An empty map returns at once without querying.
          __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionLatestMsg);
          __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_collectionMeetModel);
          __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_collectionVoipModel);
          __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_collectionDraft);
          __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(_collectionStrongHit);
          __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(_collectionMessageStatusList);
          __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(_collectionBoxEntity);
          // Sized to the chat row count, so there is one ChatModel per chat row.
          final List<ChatModel> _result = new ArrayList<ChatModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatModel _item;
            final ChatEntity _tmpChatEntity;
            // The ChatEntity is null only when every chat column is NULL. Otherwise it is built,
            // with NULL integer columns read as 0 by SQLite cursors and NULL text read as null.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMId) && _cursor.isNull(_cursorIndexOfChatType) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfUnprocessedCount) && _cursor.isNull(_cursorIndexOfLastReadSeq) && _cursor.isNull(_cursorIndexOfLatestSeq) && _cursor.isNull(_cursorIndexOfMention) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfLatestText) && _cursor.isNull(_cursorIndexOfMtime) && _cursor.isNull(_cursorIndexOfEnabledState) && _cursor.isNull(_cursorIndexOfBitmapUrl) && _cursor.isNull(_cursorIndexOfAvatarType) && _cursor.isNull(_cursorIndexOfLatestMsgId) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfStickied) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfChatReadState) && _cursor.isNull(_cursorIndexOfJoinApprove) && _cursor.isNull(_cursorIndexOfAdminAddOnly) && _cursor.isNull(_cursorIndexOfBoxType) && _cursor.isNull(_cursorIndexOfAdminChatNameOnly) && _cursor.isNull(_cursorIndexOfAdminAtAllOnly) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTargetUid) && _cursor.isNull(_cursorIndexOfShowGroupNick) && _cursor.isNull(_cursorIndexOfPushAppMsg) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfExternalJoinAudit) && _cursor.isNull(_cursorIndexOfDisableUpdateBookmark))) {
              _tmpChatEntity = new ChatEntity();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpChatEntity.setId(_tmpId);
              final long _tmpMId;
              _tmpMId = _cursor.getLong(_cursorIndexOfMId);
              _tmpChatEntity.setMid(_tmpMId);
              final int _tmpChatType;
              _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
              _tmpChatEntity.setChatType(_tmpChatType);
              // Text columns are passed straight to the setter, so a NULL appears as a null
              // String.
              _tmpChatEntity.setAppId(_cursor.getString(_cursorIndexOfAppId));
              final int _tmpUnreadCount;
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              _tmpChatEntity.setUnreadCount(_tmpUnreadCount);
              final int _tmpUnprocessedCount;
              _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
              _tmpChatEntity.setUnprocessedCount(_tmpUnprocessedCount);
              final long _tmpLastReadSeq;
              _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
              _tmpChatEntity.setLastReadSeq(_tmpLastReadSeq);
              final long _tmpLatestSeq;
              _tmpLatestSeq = _cursor.getLong(_cursorIndexOfLatestSeq);
              _tmpChatEntity.setLatestSeq(_tmpLatestSeq);
              final int _tmpMention;
              _tmpMention = _cursor.getInt(_cursorIndexOfMention);
              _tmpChatEntity.setMention(_tmpMention);
              _tmpChatEntity.setName(_cursor.getString(_cursorIndexOfName));
              final long _tmpSender;
              _tmpSender = _cursor.getLong(_cursorIndexOfSender);
              _tmpChatEntity.setSender(_tmpSender);
              _tmpChatEntity.setLatestText(_cursor.getString(_cursorIndexOfLatestText));
              final long _tmpMtime;
              _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
              _tmpChatEntity.setMtime(_tmpMtime);
              final int _tmpEnabledState;
              _tmpEnabledState = _cursor.getInt(_cursorIndexOfEnabledState);
              _tmpChatEntity.setEnabledState(_tmpEnabledState);
              // bitmapUrl is assigned directly as a field, while the neighbouring columns go
              // through setters.
              _tmpChatEntity.bitmapUrl = _cursor.getString(_cursorIndexOfBitmapUrl);
              _tmpChatEntity.setAvatarType(_cursor.getString(_cursorIndexOfAvatarType));
              final long _tmpLatestMsgId;
              _tmpLatestMsgId = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _tmpChatEntity.setLatestMsgId(_tmpLatestMsgId);
              final boolean _tmpDeleted;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
              // Boolean columns are stored as integers, and any nonzero value counts as true. For
              // example, 2 reads as true and 0 as false.
              _tmpDeleted = _tmp != 0;
              _tmpChatEntity.setDeleted(_tmpDeleted);
              final boolean _tmpStickied;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStickied);
              _tmpStickied = _tmp_1 != 0;
              _tmpChatEntity.setStickied(_tmpStickied);
              final int _tmpSettings;
              _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
              _tmpChatEntity.setSettings(_tmpSettings);
              final int _tmpChatReadState;
              _tmpChatReadState = _cursor.getInt(_cursorIndexOfChatReadState);
              _tmpChatEntity.setChatReadState(_tmpChatReadState);
              final boolean _tmpJoinApprove;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfJoinApprove);
              _tmpJoinApprove = _tmp_2 != 0;
              _tmpChatEntity.setJoinApprove(_tmpJoinApprove);
              final boolean _tmpAdminAddOnly;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfAdminAddOnly);
              _tmpAdminAddOnly = _tmp_3 != 0;
              _tmpChatEntity.setAdminAddOnly(_tmpAdminAddOnly);
              final int _tmpBoxType;
              _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
              _tmpChatEntity.setBoxType(_tmpBoxType);
              final boolean _tmpAdminChatNameOnly;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfAdminChatNameOnly);
              _tmpAdminChatNameOnly = _tmp_4 != 0;
              _tmpChatEntity.setAdminChatNameOnly(_tmpAdminChatNameOnly);
              final boolean _tmpAdminAtAllOnly;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfAdminAtAllOnly);
              _tmpAdminAtAllOnly = _tmp_5 != 0;
              _tmpChatEntity.setAdminAtAllOnly(_tmpAdminAtAllOnly);
              _tmpChatEntity.setLink(_cursor.getString(_cursorIndexOfLink));
              final long _tmpTargetUid;
              _tmpTargetUid = _cursor.getLong(_cursorIndexOfTargetUid);
              _tmpChatEntity.setTargetUid(_tmpTargetUid);
              final boolean _tmpShowGroupNick;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfShowGroupNick);
              _tmpShowGroupNick = _tmp_6 != 0;
              _tmpChatEntity.setShowGroupNick(_tmpShowGroupNick);
              final boolean _tmpPushAppMsg;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfPushAppMsg);
              _tmpPushAppMsg = _tmp_7 != 0;
              _tmpChatEntity.setPushAppMsg(_tmpPushAppMsg);
              final int _tmpIsExternal;
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              _tmpChatEntity.setIsExternal(_tmpIsExternal);
              final boolean _tmpPartnerApp;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfPartnerApp);
              _tmpPartnerApp = _tmp_8 != 0;
              _tmpChatEntity.setPartnerApp(_tmpPartnerApp);
              final boolean _tmpExternalJoinAudit;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExternalJoinAudit);
              _tmpExternalJoinAudit = _tmp_9 != 0;
              _tmpChatEntity.setExternalJoinAudit(_tmpExternalJoinAudit);
              final boolean _tmpDisableUpdateBookmark;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfDisableUpdateBookmark);
              _tmpDisableUpdateBookmark = _tmp_10 != 0;
              _tmpChatEntity.setDisableUpdateBookmark(_tmpDisableUpdateBookmark);
            } else {
              _tmpChatEntity = null;
            }
            final MsgEntity _tmpLatestMsgEntity;
            // The lookups mirror the first pass. A key with no matching row in the related table
            // yields null, because its placeholder was never replaced.
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _tmpLatestMsgEntity = _collectionLatestMsg.get(_tmpKey_7);
            } else {
              _tmpLatestMsgEntity = null;
            }
            final MeetModel _tmpMyMeetModel;
            // Meet, voip and draft all look up the chat id again, so they share the null rule for
            // a NULL id.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
              _tmpMyMeetModel = _collectionMeetModel.get(_tmpKey_8);
            } else {
              _tmpMyMeetModel = null;
            }
            final VoipModel _tmpMVoipModel;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
              _tmpMVoipModel = _collectionVoipModel.get(_tmpKey_9);
            } else {
              _tmpMVoipModel = null;
            }
            final DraftEntity _tmpDraftEntity;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
              _tmpDraftEntity = _collectionDraft.get(_tmpKey_10);
            } else {
              _tmpDraftEntity = null;
            }
            // Starts as null so the fallback below can detect both a missing key and a NULL id.
            ArrayList<StrongHitModel> _tmpStrongHitModelCollection = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
              _tmpStrongHitModelCollection = _collectionStrongHit.get(_tmpKey_11);
            }
            // A missing or NULL chat id still gets an empty list, so strongHitModel is never null
            // in the results.
            if(_tmpStrongHitModelCollection == null) {
              _tmpStrongHitModelCollection = new ArrayList<StrongHitModel>();
            }
            final MessageStatus _tmpMessageStatusList;
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              final long _tmpKey_12 = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _tmpMessageStatusList = _collectionMessageStatusList.get(_tmpKey_12);
            } else {
              _tmpMessageStatusList = null;
            }
            // A NULL box_type gives a null boxEntity even when the other relations are present.
            final BoxEntity _tmpBoxEntity;
            if (!_cursor.isNull(_cursorIndexOfBoxType)) {
              final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfBoxType);
              _tmpBoxEntity = _collectionBoxEntity.get(_tmpKey_13);
            } else {
              _tmpBoxEntity = null;
            }
            // Fields are assigned directly. The same related object can appear in several models
            // when keys repeat.
            _item = new ChatModel();
            _item.chatEntity = _tmpChatEntity;
            _item.msgEntity = _tmpLatestMsgEntity;
            _item.meetModel = _tmpMyMeetModel;
            _item.voipModel = _tmpMVoipModel;
            _item.draftEntity = _tmpDraftEntity;
            _item.strongHitModel = _tmpStrongHitModelCollection;
            _item.messageStatus = _tmpMessageStatusList;
            _item.boxEntity = _tmpBoxEntity;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every refresh. The pooled statement outlives it and is
          // released in finalize.
          _cursor.close();
        }
      }

      // Releases the bound statement once the LiveData's callable becomes unreachable. Until then
      // every refresh reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of subscribeRelativeChats, limited to chats that have rows of one
  // read_type. Bound in order: chat.m_id, the subquery's mid, read_type.
  @Override
  public List<ChatModel> getRelativeChats(long mid, int readType) {
    // A chat with rows of several types qualifies if any of its rows has the requested type.
    final String _sql = "SELECT * FROM chat WHERE chat.m_id = ? AND chat.id IN (SELECT DISTINCT chat_id FROM chat_mention_me_relative WHERE mid = ? AND read_type = ?) ORDER BY chat.mtime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, readType);
    __db.assertNotSuspendingTransaction();
    // true permits the in-memory copy that the two walks over this cursor rely on.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The same thirty-four column lookups as the LiveData reader. Any chat column missing from
      // the table throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
      final int _cursorIndexOfLastReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq");
      final int _cursorIndexOfLatestSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_seq");
      final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfLatestText = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_text");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfEnabledState = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_state");
      final int _cursorIndexOfBitmapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap_url");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
      final int _cursorIndexOfLatestMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_msg_id");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStickied = CursorUtil.getColumnIndexOrThrow(_cursor, "stickied");
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
      final int _cursorIndexOfChatReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_read_state");
      final int _cursorIndexOfJoinApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "join_approve");
      final int _cursorIndexOfAdminAddOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_add_only");
      final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "box_type");
      final int _cursorIndexOfAdminChatNameOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_chat_name_add_only");
      final int _cursorIndexOfAdminAtAllOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_at_all_only");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "tar_uid");
      final int _cursorIndexOfShowGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "show_group_nick");
      final int _cursorIndexOfPushAppMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "push_app_msg");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app");
      final int _cursorIndexOfExternalJoinAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "external_join_audit");
      final int _cursorIndexOfDisableUpdateBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_update_bookmark");
      // Fresh maps for every call, so nothing is cached between calls.
      final LongSparseArray<MsgEntity> _collectionLatestMsg = new LongSparseArray<MsgEntity>();
      final LongSparseArray<MeetModel> _collectionMeetModel = new LongSparseArray<MeetModel>();
      final LongSparseArray<VoipModel> _collectionVoipModel = new LongSparseArray<VoipModel>();
      final LongSparseArray<DraftEntity> _collectionDraft = new LongSparseArray<DraftEntity>();
      final LongSparseArray<ArrayList<StrongHitModel>> _collectionStrongHit = new LongSparseArray<ArrayList<StrongHitModel>>();
      final LongSparseArray<MessageStatus> _collectionMessageStatusList = new LongSparseArray<MessageStatus>();
      final LongSparseArray<BoxEntity> _collectionBoxEntity = new LongSparseArray<BoxEntity>();
      // First pass: only keys are collected here, and no model objects are built yet.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _collectionLatestMsg.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _collectionMeetModel.put(_tmpKey_1, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _collectionVoipModel.put(_tmpKey_2, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _collectionDraft.put(_tmpKey_3, null);
        }
        // The list created here is the same object that ends up on the chat's ChatModel.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<StrongHitModel> _tmpStrongHitCollection = _collectionStrongHit.get(_tmpKey_4);
          if (_tmpStrongHitCollection == null) {
            _tmpStrongHitCollection = new ArrayList<StrongHitModel>();
            _collectionStrongHit.put(_tmpKey_4, _tmpStrongHitCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _collectionMessageStatusList.put(_tmpKey_5, null);
        }
        if (!_cursor.isNull(_cursorIndexOfBoxType)) {
          final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfBoxType);
          _collectionBoxEntity.put(_tmpKey_6, null);
        }
      }
      // Rewinding is required because the loop above left the cursor past the last row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionLatestMsg);
      __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_collectionMeetModel);
      __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_collectionVoipModel);
      __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_collectionDraft);
      __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(_collectionStrongHit);
      __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(_collectionMessageStatusList);
      __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(_collectionBoxEntity);
      // The capacity matches the chat rows that survived the SQL filter.
      final List<ChatModel> _result = new ArrayList<ChatModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatModel _item;
        final ChatEntity _tmpChatEntity;
        // Builds the chat entity unless every column is NULL. With SELECT * FROM chat, a real row
        // makes this check pass whenever its id is present.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMId) && _cursor.isNull(_cursorIndexOfChatType) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfUnprocessedCount) && _cursor.isNull(_cursorIndexOfLastReadSeq) && _cursor.isNull(_cursorIndexOfLatestSeq) && _cursor.isNull(_cursorIndexOfMention) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfLatestText) && _cursor.isNull(_cursorIndexOfMtime) && _cursor.isNull(_cursorIndexOfEnabledState) && _cursor.isNull(_cursorIndexOfBitmapUrl) && _cursor.isNull(_cursorIndexOfAvatarType) && _cursor.isNull(_cursorIndexOfLatestMsgId) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfStickied) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfChatReadState) && _cursor.isNull(_cursorIndexOfJoinApprove) && _cursor.isNull(_cursorIndexOfAdminAddOnly) && _cursor.isNull(_cursorIndexOfBoxType) && _cursor.isNull(_cursorIndexOfAdminChatNameOnly) && _cursor.isNull(_cursorIndexOfAdminAtAllOnly) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTargetUid) && _cursor.isNull(_cursorIndexOfShowGroupNick) && _cursor.isNull(_cursorIndexOfPushAppMsg) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfExternalJoinAudit) && _cursor.isNull(_cursorIndexOfDisableUpdateBookmark))) {
          _tmpChatEntity = new ChatEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpChatEntity.setId(_tmpId);
          final long _tmpMId;
          _tmpMId = _cursor.getLong(_cursorIndexOfMId);
          _tmpChatEntity.setMid(_tmpMId);
          final int _tmpChatType;
          _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
          _tmpChatEntity.setChatType(_tmpChatType);
          _tmpChatEntity.setAppId(_cursor.getString(_cursorIndexOfAppId));
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatEntity.setUnreadCount(_tmpUnreadCount);
          final int _tmpUnprocessedCount;
          _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
          _tmpChatEntity.setUnprocessedCount(_tmpUnprocessedCount);
          final long _tmpLastReadSeq;
          _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
          _tmpChatEntity.setLastReadSeq(_tmpLastReadSeq);
          final long _tmpLatestSeq;
          _tmpLatestSeq = _cursor.getLong(_cursorIndexOfLatestSeq);
          _tmpChatEntity.setLatestSeq(_tmpLatestSeq);
          final int _tmpMention;
          _tmpMention = _cursor.getInt(_cursorIndexOfMention);
          _tmpChatEntity.setMention(_tmpMention);
          _tmpChatEntity.setName(_cursor.getString(_cursorIndexOfName));
          final long _tmpSender;
          _tmpSender = _cursor.getLong(_cursorIndexOfSender);
          _tmpChatEntity.setSender(_tmpSender);
          _tmpChatEntity.setLatestText(_cursor.getString(_cursorIndexOfLatestText));
          final long _tmpMtime;
          _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
          _tmpChatEntity.setMtime(_tmpMtime);
          final int _tmpEnabledState;
          _tmpEnabledState = _cursor.getInt(_cursorIndexOfEnabledState);
          _tmpChatEntity.setEnabledState(_tmpEnabledState);
          // This is the one chat column written to a public field instead of a setter.
          _tmpChatEntity.bitmapUrl = _cursor.getString(_cursorIndexOfBitmapUrl);
          _tmpChatEntity.setAvatarType(_cursor.getString(_cursorIndexOfAvatarType));
          final long _tmpLatestMsgId;
          _tmpLatestMsgId = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpChatEntity.setLatestMsgId(_tmpLatestMsgId);
          final boolean _tmpDeleted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp != 0;
          _tmpChatEntity.setDeleted(_tmpDeleted);
          final boolean _tmpStickied;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfStickied);
          _tmpStickied = _tmp_1 != 0;
          _tmpChatEntity.setStickied(_tmpStickied);
          final int _tmpSettings;
          _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
          _tmpChatEntity.setSettings(_tmpSettings);
          final int _tmpChatReadState;
          _tmpChatReadState = _cursor.getInt(_cursorIndexOfChatReadState);
          _tmpChatEntity.setChatReadState(_tmpChatReadState);
          final boolean _tmpJoinApprove;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfJoinApprove);
          _tmpJoinApprove = _tmp_2 != 0;
          _tmpChatEntity.setJoinApprove(_tmpJoinApprove);
          final boolean _tmpAdminAddOnly;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfAdminAddOnly);
          _tmpAdminAddOnly = _tmp_3 != 0;
          _tmpChatEntity.setAdminAddOnly(_tmpAdminAddOnly);
          final int _tmpBoxType;
          _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
          _tmpChatEntity.setBoxType(_tmpBoxType);
          final boolean _tmpAdminChatNameOnly;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfAdminChatNameOnly);
          _tmpAdminChatNameOnly = _tmp_4 != 0;
          _tmpChatEntity.setAdminChatNameOnly(_tmpAdminChatNameOnly);
          final boolean _tmpAdminAtAllOnly;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAdminAtAllOnly);
          _tmpAdminAtAllOnly = _tmp_5 != 0;
          _tmpChatEntity.setAdminAtAllOnly(_tmpAdminAtAllOnly);
          _tmpChatEntity.setLink(_cursor.getString(_cursorIndexOfLink));
          final long _tmpTargetUid;
          _tmpTargetUid = _cursor.getLong(_cursorIndexOfTargetUid);
          _tmpChatEntity.setTargetUid(_tmpTargetUid);
          final boolean _tmpShowGroupNick;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfShowGroupNick);
          _tmpShowGroupNick = _tmp_6 != 0;
          _tmpChatEntity.setShowGroupNick(_tmpShowGroupNick);
          final boolean _tmpPushAppMsg;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfPushAppMsg);
          _tmpPushAppMsg = _tmp_7 != 0;
          _tmpChatEntity.setPushAppMsg(_tmpPushAppMsg);
          final int _tmpIsExternal;
          _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
          _tmpChatEntity.setIsExternal(_tmpIsExternal);
          final boolean _tmpPartnerApp;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfPartnerApp);
          _tmpPartnerApp = _tmp_8 != 0;
          _tmpChatEntity.setPartnerApp(_tmpPartnerApp);
          final boolean _tmpExternalJoinAudit;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfExternalJoinAudit);
          _tmpExternalJoinAudit = _tmp_9 != 0;
          _tmpChatEntity.setExternalJoinAudit(_tmpExternalJoinAudit);
          final boolean _tmpDisableUpdateBookmark;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDisableUpdateBookmark);
          _tmpDisableUpdateBookmark = _tmp_10 != 0;
          _tmpChatEntity.setDisableUpdateBookmark(_tmpDisableUpdateBookmark);
        } else {
          _tmpChatEntity = null;
        }
        // Each relation is resolved from the map filled before this loop. No query runs inside
        // this loop.
        final MsgEntity _tmpLatestMsgEntity;
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpLatestMsgEntity = _collectionLatestMsg.get(_tmpKey_7);
        } else {
          _tmpLatestMsgEntity = null;
        }
        final MeetModel _tmpMyMeetModel;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
          _tmpMyMeetModel = _collectionMeetModel.get(_tmpKey_8);
        } else {
          _tmpMyMeetModel = null;
        }
        final VoipModel _tmpMVoipModel;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
          _tmpMVoipModel = _collectionVoipModel.get(_tmpKey_9);
        } else {
          _tmpMVoipModel = null;
        }
        final DraftEntity _tmpDraftEntity;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
          _tmpDraftEntity = _collectionDraft.get(_tmpKey_10);
        } else {
          _tmpDraftEntity = null;
        }
        // Strong hits resolve to the list filled by the helper. A chat with no hits gets its empty
        // list.
        ArrayList<StrongHitModel> _tmpStrongHitModelCollection = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
          _tmpStrongHitModelCollection = _collectionStrongHit.get(_tmpKey_11);
        }
        // Defensive fallback that covers the NULL id case, in which no list was created in the
        // first pass.
        if(_tmpStrongHitModelCollection == null) {
          _tmpStrongHitModelCollection = new ArrayList<StrongHitModel>();
        }
        final MessageStatus _tmpMessageStatusList;
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_12 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpMessageStatusList = _collectionMessageStatusList.get(_tmpKey_12);
        } else {
          _tmpMessageStatusList = null;
        }
        final BoxEntity _tmpBoxEntity;
        if (!_cursor.isNull(_cursorIndexOfBoxType)) {
          final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfBoxType);
          _tmpBoxEntity = _collectionBoxEntity.get(_tmpKey_13);
        } else {
          _tmpBoxEntity = null;
        }
        // One ChatModel is built per chat row, in mtime order.
        _item = new ChatModel();
        _item.chatEntity = _tmpChatEntity;
        _item.msgEntity = _tmpLatestMsgEntity;
        _item.meetModel = _tmpMyMeetModel;
        _item.voipModel = _tmpMVoipModel;
        _item.draftEntity = _tmpDraftEntity;
        _item.strongHitModel = _tmpStrongHitModelCollection;
        _item.messageStatus = _tmpMessageStatusList;
        _item.boxEntity = _tmpBoxEntity;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing both run even if a helper query throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every chat of the mid that has any relative row, whatever the read_type, newest mtime
  // first.
  @Override
  public List<ChatModel> getRelativeChats(long mid) {
    // The ORDER BY inside the IN subquery does not change the result order. That comes only from
    // the outer chat.mtime DESC.
    final String _sql = "SELECT * FROM chat WHERE chat.m_id = ? AND chat.id IN (SELECT DISTINCT chat_id FROM chat_mention_me_relative WHERE mid = ? ORDER BY read_type) ORDER BY chat.mtime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // true here too, because the helpers run between the two walks.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
      final int _cursorIndexOfLastReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq");
      final int _cursorIndexOfLatestSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_seq");
      final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfLatestText = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_text");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfEnabledState = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_state");
      final int _cursorIndexOfBitmapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap_url");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
      final int _cursorIndexOfLatestMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_msg_id");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStickied = CursorUtil.getColumnIndexOrThrow(_cursor, "stickied");
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
      final int _cursorIndexOfChatReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_read_state");
      final int _cursorIndexOfJoinApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "join_approve");
      final int _cursorIndexOfAdminAddOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_add_only");
      final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "box_type");
      final int _cursorIndexOfAdminChatNameOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_chat_name_add_only");
      final int _cursorIndexOfAdminAtAllOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_at_all_only");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "tar_uid");
      final int _cursorIndexOfShowGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "show_group_nick");
      final int _cursorIndexOfPushAppMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "push_app_msg");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app");
      final int _cursorIndexOfExternalJoinAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "external_join_audit");
      final int _cursorIndexOfDisableUpdateBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_update_bookmark");
      final LongSparseArray<MsgEntity> _collectionLatestMsg = new LongSparseArray<MsgEntity>();
      final LongSparseArray<MeetModel> _collectionMeetModel = new LongSparseArray<MeetModel>();
      final LongSparseArray<VoipModel> _collectionVoipModel = new LongSparseArray<VoipModel>();
      final LongSparseArray<DraftEntity> _collectionDraft = new LongSparseArray<DraftEntity>();
      final LongSparseArray<ArrayList<StrongHitModel>> _collectionStrongHit = new LongSparseArray<ArrayList<StrongHitModel>>();
      final LongSparseArray<MessageStatus> _collectionMessageStatusList = new LongSparseArray<MessageStatus>();
      final LongSparseArray<BoxEntity> _collectionBoxEntity = new LongSparseArray<BoxEntity>();
      // The key gathering is identical to the typed overload. Only the chats selected by the SQL
      // differ.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _collectionLatestMsg.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _collectionMeetModel.put(_tmpKey_1, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _collectionVoipModel.put(_tmpKey_2, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _collectionDraft.put(_tmpKey_3, null);
        }
        // The strong-hit list is created once per chat id, even if the same id were read twice.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<StrongHitModel> _tmpStrongHitCollection = _collectionStrongHit.get(_tmpKey_4);
          if (_tmpStrongHitCollection == null) {
            _tmpStrongHitCollection = new ArrayList<StrongHitModel>();
            _collectionStrongHit.put(_tmpKey_4, _tmpStrongHitCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _collectionMessageStatusList.put(_tmpKey_5, null);
        }
        if (!_cursor.isNull(_cursorIndexOfBoxType)) {
          final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfBoxType);
          _collectionBoxEntity.put(_tmpKey_6, null);
        }
      }
      // The helper order does not matter: each fills only its own map.
      _cursor.moveToPosition(-1);
      __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionLatestMsg);
      __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_collectionMeetModel);
      __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_collectionVoipModel);
      __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_collectionDraft);
      __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(_collectionStrongHit);
      __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(_collectionMessageStatusList);
      __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(_collectionBoxEntity);
      // The list holds one entry for each chat row.
      final List<ChatModel> _result = new ArrayList<ChatModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatModel _item;
        final ChatEntity _tmpChatEntity;
        // The all-NULL check on the chat columns decides whether chatEntity is set or left null.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMId) && _cursor.isNull(_cursorIndexOfChatType) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfUnprocessedCount) && _cursor.isNull(_cursorIndexOfLastReadSeq) && _cursor.isNull(_cursorIndexOfLatestSeq) && _cursor.isNull(_cursorIndexOfMention) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfLatestText) && _cursor.isNull(_cursorIndexOfMtime) && _cursor.isNull(_cursorIndexOfEnabledState) && _cursor.isNull(_cursorIndexOfBitmapUrl) && _cursor.isNull(_cursorIndexOfAvatarType) && _cursor.isNull(_cursorIndexOfLatestMsgId) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfStickied) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfChatReadState) && _cursor.isNull(_cursorIndexOfJoinApprove) && _cursor.isNull(_cursorIndexOfAdminAddOnly) && _cursor.isNull(_cursorIndexOfBoxType) && _cursor.isNull(_cursorIndexOfAdminChatNameOnly) && _cursor.isNull(_cursorIndexOfAdminAtAllOnly) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTargetUid) && _cursor.isNull(_cursorIndexOfShowGroupNick) && _cursor.isNull(_cursorIndexOfPushAppMsg) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfExternalJoinAudit) && _cursor.isNull(_cursorIndexOfDisableUpdateBookmark))) {
          _tmpChatEntity = new ChatEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpChatEntity.setId(_tmpId);
          final long _tmpMId;
          _tmpMId = _cursor.getLong(_cursorIndexOfMId);
          _tmpChatEntity.setMid(_tmpMId);
          final int _tmpChatType;
          _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
          _tmpChatEntity.setChatType(_tmpChatType);
          _tmpChatEntity.setAppId(_cursor.getString(_cursorIndexOfAppId));
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatEntity.setUnreadCount(_tmpUnreadCount);
          final int _tmpUnprocessedCount;
          _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
          _tmpChatEntity.setUnprocessedCount(_tmpUnprocessedCount);
          final long _tmpLastReadSeq;
          _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
          _tmpChatEntity.setLastReadSeq(_tmpLastReadSeq);
          final long _tmpLatestSeq;
          _tmpLatestSeq = _cursor.getLong(_cursorIndexOfLatestSeq);
          _tmpChatEntity.setLatestSeq(_tmpLatestSeq);
          final int _tmpMention;
          _tmpMention = _cursor.getInt(_cursorIndexOfMention);
          _tmpChatEntity.setMention(_tmpMention);
          _tmpChatEntity.setName(_cursor.getString(_cursorIndexOfName));
          final long _tmpSender;
          _tmpSender = _cursor.getLong(_cursorIndexOfSender);
          _tmpChatEntity.setSender(_tmpSender);
          _tmpChatEntity.setLatestText(_cursor.getString(_cursorIndexOfLatestText));
          final long _tmpMtime;
          _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
          _tmpChatEntity.setMtime(_tmpMtime);
          final int _tmpEnabledState;
          _tmpEnabledState = _cursor.getInt(_cursorIndexOfEnabledState);
          _tmpChatEntity.setEnabledState(_tmpEnabledState);
          // Direct field write, mirroring the other chat readers.
          _tmpChatEntity.bitmapUrl = _cursor.getString(_cursorIndexOfBitmapUrl);
          _tmpChatEntity.setAvatarType(_cursor.getString(_cursorIndexOfAvatarType));
          final long _tmpLatestMsgId;
          _tmpLatestMsgId = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpChatEntity.setLatestMsgId(_tmpLatestMsgId);
          final boolean _tmpDeleted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp != 0;
          _tmpChatEntity.setDeleted(_tmpDeleted);
          final boolean _tmpStickied;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfStickied);
          _tmpStickied = _tmp_1 != 0;
          _tmpChatEntity.setStickied(_tmpStickied);
          final int _tmpSettings;
          _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
          _tmpChatEntity.setSettings(_tmpSettings);
          final int _tmpChatReadState;
          _tmpChatReadState = _cursor.getInt(_cursorIndexOfChatReadState);
          _tmpChatEntity.setChatReadState(_tmpChatReadState);
          final boolean _tmpJoinApprove;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfJoinApprove);
          _tmpJoinApprove = _tmp_2 != 0;
          _tmpChatEntity.setJoinApprove(_tmpJoinApprove);
          final boolean _tmpAdminAddOnly;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfAdminAddOnly);
          _tmpAdminAddOnly = _tmp_3 != 0;
          _tmpChatEntity.setAdminAddOnly(_tmpAdminAddOnly);
          final int _tmpBoxType;
          _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
          _tmpChatEntity.setBoxType(_tmpBoxType);
          final boolean _tmpAdminChatNameOnly;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfAdminChatNameOnly);
          _tmpAdminChatNameOnly = _tmp_4 != 0;
          _tmpChatEntity.setAdminChatNameOnly(_tmpAdminChatNameOnly);
          final boolean _tmpAdminAtAllOnly;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAdminAtAllOnly);
          _tmpAdminAtAllOnly = _tmp_5 != 0;
          _tmpChatEntity.setAdminAtAllOnly(_tmpAdminAtAllOnly);
          _tmpChatEntity.setLink(_cursor.getString(_cursorIndexOfLink));
          final long _tmpTargetUid;
          _tmpTargetUid = _cursor.getLong(_cursorIndexOfTargetUid);
          _tmpChatEntity.setTargetUid(_tmpTargetUid);
          final boolean _tmpShowGroupNick;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfShowGroupNick);
          _tmpShowGroupNick = _tmp_6 != 0;
          _tmpChatEntity.setShowGroupNick(_tmpShowGroupNick);
          final boolean _tmpPushAppMsg;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfPushAppMsg);
          _tmpPushAppMsg = _tmp_7 != 0;
          _tmpChatEntity.setPushAppMsg(_tmpPushAppMsg);
          final int _tmpIsExternal;
          _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
          _tmpChatEntity.setIsExternal(_tmpIsExternal);
          final boolean _tmpPartnerApp;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfPartnerApp);
          _tmpPartnerApp = _tmp_8 != 0;
          _tmpChatEntity.setPartnerApp(_tmpPartnerApp);
          final boolean _tmpExternalJoinAudit;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfExternalJoinAudit);
          _tmpExternalJoinAudit = _tmp_9 != 0;
          _tmpChatEntity.setExternalJoinAudit(_tmpExternalJoinAudit);
          final boolean _tmpDisableUpdateBookmark;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDisableUpdateBookmark);
          _tmpDisableUpdateBookmark = _tmp_10 != 0;
          _tmpChatEntity.setDisableUpdateBookmark(_tmpDisableUpdateBookmark);
        } else {
          _tmpChatEntity = null;
        }
        // A NULL latest_msg_id leaves both msgEntity and messageStatus null.
        final MsgEntity _tmpLatestMsgEntity;
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpLatestMsgEntity = _collectionLatestMsg.get(_tmpKey_7);
        } else {
          _tmpLatestMsgEntity = null;
        }
        final MeetModel _tmpMyMeetModel;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
          _tmpMyMeetModel = _collectionMeetModel.get(_tmpKey_8);
        } else {
          _tmpMyMeetModel = null;
        }
        final VoipModel _tmpMVoipModel;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
          _tmpMVoipModel = _collectionVoipModel.get(_tmpKey_9);
        } else {
          _tmpMVoipModel = null;
        }
        final DraftEntity _tmpDraftEntity;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
          _tmpDraftEntity = _collectionDraft.get(_tmpKey_10);
        } else {
          _tmpDraftEntity = null;
        }
        // Null until the strong-hit map is consulted.
        ArrayList<StrongHitModel> _tmpStrongHitModelCollection = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
          _tmpStrongHitModelCollection = _collectionStrongHit.get(_tmpKey_11);
        }
        if(_tmpStrongHitModelCollection == null) {
          _tmpStrongHitModelCollection = new ArrayList<StrongHitModel>();
        }
        final MessageStatus _tmpMessageStatusList;
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_12 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpMessageStatusList = _collectionMessageStatusList.get(_tmpKey_12);
        } else {
          _tmpMessageStatusList = null;
        }
        // The box lookup uses box_type, which is independent of the chat id.
        final BoxEntity _tmpBoxEntity;
        if (!_cursor.isNull(_cursorIndexOfBoxType)) {
          final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfBoxType);
          _tmpBoxEntity = _collectionBoxEntity.get(_tmpKey_13);
        } else {
          _tmpBoxEntity = null;
        }
        // The model is filled field by field, with no constructor arguments.
        _item = new ChatModel();
        _item.chatEntity = _tmpChatEntity;
        _item.msgEntity = _tmpLatestMsgEntity;
        _item.meetModel = _tmpMyMeetModel;
        _item.voipModel = _tmpMVoipModel;
        _item.draftEntity = _tmpDraftEntity;
        _item.strongHitModel = _tmpStrongHitModelCollection;
        _item.messageStatus = _tmpMessageStatusList;
        _item.boxEntity = _tmpBoxEntity;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches the other blocking readers.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the SQL at run time because the IN list needs one placeholder per element of chatIds,
  // which must not be null. Unlike the other overloads, this query never reads
  // chat_mention_me_relative: any chat of the mid whose id is listed is returned.
  @Override
  public List<ChatModel> getRelativeChats(long mid, List<Long> chatIds) {
    // StringUtil supplies the builder and the placeholder helper, so the SQL shape depends only on
    // the list size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM chat WHERE chat.m_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chat.id IN (");
    // For chatIds [3, 8, 8] the clause becomes IN (?,?,?) and four values are bound. The repeated
    // 8 still returns chat 8 only once, because IN tests membership.
    final int _inputSize = chatIds.size();
    // An empty list produces an IN list with no placeholders, which SQLite accepts and treats as
    // matching nothing, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY chat.mtime DESC");
    final String _sql = _stringBuilder.toString();
    // One argument for m_id plus one per list element.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // Positions from 2 onward follow list order.
    for (Long _item : chatIds) {
      // A null element binds NULL, which matches no chat id.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The query is run with copying allowed, as in the other two-pass readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "m_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUnprocessedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_count");
      final int _cursorIndexOfLastReadSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq");
      final int _cursorIndexOfLatestSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_seq");
      final int _cursorIndexOfMention = CursorUtil.getColumnIndexOrThrow(_cursor, "mention");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfLatestText = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_text");
      final int _cursorIndexOfMtime = CursorUtil.getColumnIndexOrThrow(_cursor, "mtime");
      final int _cursorIndexOfEnabledState = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_state");
      final int _cursorIndexOfBitmapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap_url");
      final int _cursorIndexOfAvatarType = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_type");
      final int _cursorIndexOfLatestMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_msg_id");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStickied = CursorUtil.getColumnIndexOrThrow(_cursor, "stickied");
      final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
      final int _cursorIndexOfChatReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_read_state");
      final int _cursorIndexOfJoinApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "join_approve");
      final int _cursorIndexOfAdminAddOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_add_only");
      final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "box_type");
      final int _cursorIndexOfAdminChatNameOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_chat_name_add_only");
      final int _cursorIndexOfAdminAtAllOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_at_all_only");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "tar_uid");
      final int _cursorIndexOfShowGroupNick = CursorUtil.getColumnIndexOrThrow(_cursor, "show_group_nick");
      final int _cursorIndexOfPushAppMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "push_app_msg");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app");
      final int _cursorIndexOfExternalJoinAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "external_join_audit");
      final int _cursorIndexOfDisableUpdateBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_update_bookmark");
      // These maps are keyed exactly as in the fixed-SQL readers.
      final LongSparseArray<MsgEntity> _collectionLatestMsg = new LongSparseArray<MsgEntity>();
      final LongSparseArray<MeetModel> _collectionMeetModel = new LongSparseArray<MeetModel>();
      final LongSparseArray<VoipModel> _collectionVoipModel = new LongSparseArray<VoipModel>();
      final LongSparseArray<DraftEntity> _collectionDraft = new LongSparseArray<DraftEntity>();
      final LongSparseArray<ArrayList<StrongHitModel>> _collectionStrongHit = new LongSparseArray<ArrayList<StrongHitModel>>();
      final LongSparseArray<MessageStatus> _collectionMessageStatusList = new LongSparseArray<MessageStatus>();
      final LongSparseArray<BoxEntity> _collectionBoxEntity = new LongSparseArray<BoxEntity>();
      // First pass over the chats selected by the listed ids.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _collectionLatestMsg.put(_tmpKey, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _collectionMeetModel.put(_tmpKey_1, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _collectionVoipModel.put(_tmpKey_2, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _collectionDraft.put(_tmpKey_3, null);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<StrongHitModel> _tmpStrongHitCollection = _collectionStrongHit.get(_tmpKey_4);
          if (_tmpStrongHitCollection == null) {
            _tmpStrongHitCollection = new ArrayList<StrongHitModel>();
            _collectionStrongHit.put(_tmpKey_4, _tmpStrongHitCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _collectionMessageStatusList.put(_tmpKey_5, null);
        }
        if (!_cursor.isNull(_cursorIndexOfBoxType)) {
          final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfBoxType);
          _collectionBoxEntity.put(_tmpKey_6, null);
        }
      }
      // Rewinds before any related rows are loaded and models are built.
      _cursor.moveToPosition(-1);
      __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionLatestMsg);
      __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_collectionMeetModel);
      __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_collectionVoipModel);
      __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_collectionDraft);
      __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(_collectionStrongHit);
      __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(_collectionMessageStatusList);
      __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(_collectionBoxEntity);
      final List<ChatModel> _result = new ArrayList<ChatModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable used for binding the ids above.
        final ChatModel _item_1;
        final ChatEntity _tmpChatEntity;
        // The same null rule for chatEntity as in the other readers.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMId) && _cursor.isNull(_cursorIndexOfChatType) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfUnprocessedCount) && _cursor.isNull(_cursorIndexOfLastReadSeq) && _cursor.isNull(_cursorIndexOfLatestSeq) && _cursor.isNull(_cursorIndexOfMention) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfLatestText) && _cursor.isNull(_cursorIndexOfMtime) && _cursor.isNull(_cursorIndexOfEnabledState) && _cursor.isNull(_cursorIndexOfBitmapUrl) && _cursor.isNull(_cursorIndexOfAvatarType) && _cursor.isNull(_cursorIndexOfLatestMsgId) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfStickied) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfChatReadState) && _cursor.isNull(_cursorIndexOfJoinApprove) && _cursor.isNull(_cursorIndexOfAdminAddOnly) && _cursor.isNull(_cursorIndexOfBoxType) && _cursor.isNull(_cursorIndexOfAdminChatNameOnly) && _cursor.isNull(_cursorIndexOfAdminAtAllOnly) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTargetUid) && _cursor.isNull(_cursorIndexOfShowGroupNick) && _cursor.isNull(_cursorIndexOfPushAppMsg) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfExternalJoinAudit) && _cursor.isNull(_cursorIndexOfDisableUpdateBookmark))) {
          _tmpChatEntity = new ChatEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpChatEntity.setId(_tmpId);
          final long _tmpMId;
          _tmpMId = _cursor.getLong(_cursorIndexOfMId);
          _tmpChatEntity.setMid(_tmpMId);
          final int _tmpChatType;
          _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
          _tmpChatEntity.setChatType(_tmpChatType);
          _tmpChatEntity.setAppId(_cursor.getString(_cursorIndexOfAppId));
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
          _tmpChatEntity.setUnreadCount(_tmpUnreadCount);
          final int _tmpUnprocessedCount;
          _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
          _tmpChatEntity.setUnprocessedCount(_tmpUnprocessedCount);
          final long _tmpLastReadSeq;
          _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
          _tmpChatEntity.setLastReadSeq(_tmpLastReadSeq);
          final long _tmpLatestSeq;
          _tmpLatestSeq = _cursor.getLong(_cursorIndexOfLatestSeq);
          _tmpChatEntity.setLatestSeq(_tmpLatestSeq);
          final int _tmpMention;
          _tmpMention = _cursor.getInt(_cursorIndexOfMention);
          _tmpChatEntity.setMention(_tmpMention);
          _tmpChatEntity.setName(_cursor.getString(_cursorIndexOfName));
          final long _tmpSender;
          _tmpSender = _cursor.getLong(_cursorIndexOfSender);
          _tmpChatEntity.setSender(_tmpSender);
          _tmpChatEntity.setLatestText(_cursor.getString(_cursorIndexOfLatestText));
          final long _tmpMtime;
          _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
          _tmpChatEntity.setMtime(_tmpMtime);
          final int _tmpEnabledState;
          _tmpEnabledState = _cursor.getInt(_cursorIndexOfEnabledState);
          _tmpChatEntity.setEnabledState(_tmpEnabledState);
          _tmpChatEntity.bitmapUrl = _cursor.getString(_cursorIndexOfBitmapUrl);
          _tmpChatEntity.setAvatarType(_cursor.getString(_cursorIndexOfAvatarType));
          final long _tmpLatestMsgId;
          _tmpLatestMsgId = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpChatEntity.setLatestMsgId(_tmpLatestMsgId);
          final boolean _tmpDeleted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp != 0;
          _tmpChatEntity.setDeleted(_tmpDeleted);
          final boolean _tmpStickied;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfStickied);
          _tmpStickied = _tmp_1 != 0;
          _tmpChatEntity.setStickied(_tmpStickied);
          final int _tmpSettings;
          _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
          _tmpChatEntity.setSettings(_tmpSettings);
          final int _tmpChatReadState;
          _tmpChatReadState = _cursor.getInt(_cursorIndexOfChatReadState);
          _tmpChatEntity.setChatReadState(_tmpChatReadState);
          final boolean _tmpJoinApprove;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfJoinApprove);
          _tmpJoinApprove = _tmp_2 != 0;
          _tmpChatEntity.setJoinApprove(_tmpJoinApprove);
          final boolean _tmpAdminAddOnly;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfAdminAddOnly);
          _tmpAdminAddOnly = _tmp_3 != 0;
          _tmpChatEntity.setAdminAddOnly(_tmpAdminAddOnly);
          final int _tmpBoxType;
          _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
          _tmpChatEntity.setBoxType(_tmpBoxType);
          final boolean _tmpAdminChatNameOnly;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfAdminChatNameOnly);
          _tmpAdminChatNameOnly = _tmp_4 != 0;
          _tmpChatEntity.setAdminChatNameOnly(_tmpAdminChatNameOnly);
          final boolean _tmpAdminAtAllOnly;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAdminAtAllOnly);
          _tmpAdminAtAllOnly = _tmp_5 != 0;
          _tmpChatEntity.setAdminAtAllOnly(_tmpAdminAtAllOnly);
          _tmpChatEntity.setLink(_cursor.getString(_cursorIndexOfLink));
          final long _tmpTargetUid;
          _tmpTargetUid = _cursor.getLong(_cursorIndexOfTargetUid);
          _tmpChatEntity.setTargetUid(_tmpTargetUid);
          final boolean _tmpShowGroupNick;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfShowGroupNick);
          _tmpShowGroupNick = _tmp_6 != 0;
          _tmpChatEntity.setShowGroupNick(_tmpShowGroupNick);
          final boolean _tmpPushAppMsg;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfPushAppMsg);
          _tmpPushAppMsg = _tmp_7 != 0;
          _tmpChatEntity.setPushAppMsg(_tmpPushAppMsg);
          final int _tmpIsExternal;
          _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
          _tmpChatEntity.setIsExternal(_tmpIsExternal);
          final boolean _tmpPartnerApp;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfPartnerApp);
          _tmpPartnerApp = _tmp_8 != 0;
          _tmpChatEntity.setPartnerApp(_tmpPartnerApp);
          final boolean _tmpExternalJoinAudit;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfExternalJoinAudit);
          _tmpExternalJoinAudit = _tmp_9 != 0;
          _tmpChatEntity.setExternalJoinAudit(_tmpExternalJoinAudit);
          final boolean _tmpDisableUpdateBookmark;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDisableUpdateBookmark);
          _tmpDisableUpdateBookmark = _tmp_10 != 0;
          _tmpChatEntity.setDisableUpdateBookmark(_tmpDisableUpdateBookmark);
        } else {
          _tmpChatEntity = null;
        }
        final MsgEntity _tmpLatestMsgEntity;
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpLatestMsgEntity = _collectionLatestMsg.get(_tmpKey_7);
        } else {
          _tmpLatestMsgEntity = null;
        }
        final MeetModel _tmpMyMeetModel;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
          _tmpMyMeetModel = _collectionMeetModel.get(_tmpKey_8);
        } else {
          _tmpMyMeetModel = null;
        }
        final VoipModel _tmpMVoipModel;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
          _tmpMVoipModel = _collectionVoipModel.get(_tmpKey_9);
        } else {
          _tmpMVoipModel = null;
        }
        final DraftEntity _tmpDraftEntity;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
          _tmpDraftEntity = _collectionDraft.get(_tmpKey_10);
        } else {
          _tmpDraftEntity = null;
        }
        ArrayList<StrongHitModel> _tmpStrongHitModelCollection = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
          _tmpStrongHitModelCollection = _collectionStrongHit.get(_tmpKey_11);
        }
        // The empty-list fallback keeps strongHitModel non-null for every model.
        if(_tmpStrongHitModelCollection == null) {
          _tmpStrongHitModelCollection = new ArrayList<StrongHitModel>();
        }
        final MessageStatus _tmpMessageStatusList;
        if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
          final long _tmpKey_12 = _cursor.getLong(_cursorIndexOfLatestMsgId);
          _tmpMessageStatusList = _collectionMessageStatusList.get(_tmpKey_12);
        } else {
          _tmpMessageStatusList = null;
        }
        // The box relation is resolved last, from box_type.
        final BoxEntity _tmpBoxEntity;
        if (!_cursor.isNull(_cursorIndexOfBoxType)) {
          final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfBoxType);
          _tmpBoxEntity = _collectionBoxEntity.get(_tmpKey_13);
        } else {
          _tmpBoxEntity = null;
        }
        // Each model goes into the result in mtime order, not in the order of chatIds.
        _item_1 = new ChatModel();
        _item_1.chatEntity = _tmpChatEntity;
        _item_1.msgEntity = _tmpLatestMsgEntity;
        _item_1.meetModel = _tmpMyMeetModel;
        _item_1.voipModel = _tmpMVoipModel;
        _item_1.draftEntity = _tmpDraftEntity;
        _item_1.strongHitModel = _tmpStrongHitModelCollection;
        _item_1.messageStatus = _tmpMessageStatusList;
        _item_1.boxEntity = _tmpBoxEntity;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup runs on both normal exit and failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads mention for one chat. It returns 0 both when no row exists and when the stored value is
  // 0 or NULL, so callers cannot tell those cases apart. If several rows match, the first one the
  // cursor yields is used.
  @Override
  public int getMention(long mid, long chatId) {
    // Here mid is placeholder 1 and chat_id is placeholder 2, unlike the update statements, which
    // bind chat_id first.
    final String _sql = "SELECT mention FROM chat_mention_me_relative WHERE mid = ? AND chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read. Any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads read_type for one chat, with 0 as the fallback when no row exists. Because 0 is also a
  // stored read_type used by resetAllTempStatus and deleteAllOutDateRelatives, a missing row and a
  // read_type 0 row look the same.
  @Override
  public int getReadType(long mid, long chatId) {
    // Same placeholder order as getMention.
    final String _sql = "SELECT read_type FROM chat_mention_me_relative WHERE mid = ? AND chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // With several rows for the chat, the result depends on the row order SQLite returns.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The body lives in the interface's nested DefaultImpls class, the holder Kotlin uses for
  // interface method bodies.
  @Override
  public List<ChatModel> getAllRelativeChatsSafely(long mid) {
    // Passes this DAO in so the default body can call the other query methods declared here.
    return ChatMentionMeRelativeDao.DefaultImpls.getAllRelativeChatsSafely(ChatMentionMeRelativeDao_Impl.this, mid);
  }

  // Fills the map's values with msg rows whose id matches a key. Keys without a row keep their
  // null value. Used for chats' latest_msg_id and, through the strong-hit helper, for hit msg ids.
  private void __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(
      final LongSparseArray<MsgEntity> _map) {
    // Returns at once on an empty map, so no query with an empty IN list is sent.
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into maps of at most MAX_BIND_PARAMETER_CNT, fetches each one recursively
      // and copies its filled values back with putAll. With a limit of 999 and 2100 keys, the
      // chunks hold 999, 999 and 102 keys.
      LongSparseArray<MsgEntity> _tmpInnerMap = new LongSparseArray<MsgEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched straight away and then replaced with a fresh map, so each
        // recursive call sees at most the limit and takes the single-query path.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_tmpInnerMap);
          // Copies the filled entities into the caller's map. Keys not found in msg are copied
          // back as null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MsgEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The leftover chunk, if any, is fetched after the loop. With exactly 1998 keys there is no
      // leftover.
      if(_tmpIndex > 0) {
        __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lists the columns explicitly instead of using *. Ids that have no row in msg simply produce
    // no cursor row.
    _stringBuilder.append("SELECT `id`,`is_local_msg`,`is_read`,`m_id`,`sender`,`seq`,`ctime`,`chat_id`,`type`,`content`,`exts`,`recalled`,`localPath`,`remoteUrl`,`local_id`,`process_status`,`pos`,`msg_read_status` FROM `msg` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the keys, so the count is just the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false, because this cursor is read in one forward pass with no nested queries.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing. A missing id column
      // leaves the whole map unfilled.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every other column index may also be -1. Each one is checked before it is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndex(_cursor, "is_local_msg");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(_cursor, "is_read");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndex(_cursor, "sender");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndex(_cursor, "seq");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndex(_cursor, "ctime");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
      final int _cursorIndexOfExts = CursorUtil.getColumnIndex(_cursor, "exts");
      final int _cursorIndexOfRecalled = CursorUtil.getColumnIndex(_cursor, "recalled");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndex(_cursor, "remoteUrl");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "local_id");
      final int _cursorIndexOfProcessStatus = CursorUtil.getColumnIndex(_cursor, "process_status");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndex(_cursor, "pos");
      final int _cursorIndexOfMsgReadStatus = CursorUtil.getColumnIndex(_cursor, "msg_read_status");
      while (_cursor.moveToNext()) {
        // A row with a NULL id cannot be matched to a key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Skips rows whose id was not requested. With an IN filter this is only a guard.
          if (_map.containsKey(_tmpKey)) {
            final MsgEntity _item_1;
            _item_1 = new MsgEntity();
            // A field is set only when its column exists. An absent column leaves the entity's
            // default value.
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfIsLocalMsg != -1) {
              final boolean _tmpIsLocalMsg;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsLocalMsg);
              // is_local_msg becomes a boolean, with nonzero meaning true. The same rule applies
              // to is_read and recalled.
              _tmpIsLocalMsg = _tmp != 0;
              _item_1.setLocalMsg(_tmpIsLocalMsg);
            }
            if (_cursorIndexOfIsRead != -1) {
              final boolean _tmpIsRead;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
              _tmpIsRead = _tmp_1 != 0;
              _item_1.setRead(_tmpIsRead);
            }
            if (_cursorIndexOfMId != -1) {
              final long _tmpMId;
              _tmpMId = _cursor.getLong(_cursorIndexOfMId);
              _item_1.setMid(_tmpMId);
            }
            if (_cursorIndexOfSender != -1) {
              final long _tmpSender;
              _tmpSender = _cursor.getLong(_cursorIndexOfSender);
              _item_1.setSender(_tmpSender);
            }
            if (_cursorIndexOfSeq != -1) {
              final long _tmpSeq;
              _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
              _item_1.setSeq(_tmpSeq);
            }
            if (_cursorIndexOfCTime != -1) {
              final long _tmpCTime;
              _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
              _item_1.setCTime(_tmpCTime);
            }
            if (_cursorIndexOfChatId != -1) {
              final long _tmpChatId;
              _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
              _item_1.setChatId(_tmpChatId);
            }
            if (_cursorIndexOfType != -1) {
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              _item_1.setType(_tmpType);
            }
            if (_cursorIndexOfContent != -1) {
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item_1.setContent(_tmpContent);
            }
            if (_cursorIndexOfExts != -1) {
              final String _tmpExts;
              _tmpExts = _cursor.getString(_cursorIndexOfExts);
              _item_1.setExts(_tmpExts);
            }
            if (_cursorIndexOfRecalled != -1) {
              final boolean _tmpRecalled;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfRecalled);
              _tmpRecalled = _tmp_2 != 0;
              _item_1.setRecalled(_tmpRecalled);
            }
            if (_cursorIndexOfLocalPath != -1) {
              final String _tmpLocalPath;
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
              _item_1.setLocalPath(_tmpLocalPath);
            }
            if (_cursorIndexOfRemoteUrl != -1) {
              final String _tmpRemoteUrl;
              _tmpRemoteUrl = _cursor.getString(_cursorIndexOfRemoteUrl);
              _item_1.setRemoteUrl(_tmpRemoteUrl);
            }
            if (_cursorIndexOfLocalId != -1) {
              final String _tmpLocalId;
              _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
              _item_1.setLocalId(_tmpLocalId);
            }
            if (_cursorIndexOfProcessStatus != -1) {
              final String _tmpProcessStatus;
              _tmpProcessStatus = _cursor.getString(_cursorIndexOfProcessStatus);
              _item_1.setProcessStatus(_tmpProcessStatus);
            }
            if (_cursorIndexOfPos != -1) {
              final long _tmpPos;
              _tmpPos = _cursor.getLong(_cursorIndexOfPos);
              _item_1.setPos(_tmpPos);
            }
            if (_cursorIndexOfMsgReadStatus != -1) {
              final String _tmpMsgReadStatus;
              _tmpMsgReadStatus = _cursor.getString(_cursorIndexOfMsgReadStatus);
              _item_1.setMsgReadStatus(_tmpMsgReadStatus);
            }
            // Replaces the null placeholder. If two rows share an id, the last one read wins.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed on return, whether or not the key column was found.
      _cursor.close();
    }
  }

  // The same key-map pattern for user rows matched on userid. The meet and voip helpers use it to
  // attach creator users.
  private void __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(
      final LongSparseArray<UserEntity> _map) {
    // An empty map, for example when no meet row has a creator_id, costs no query.
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunking works like the msg helper's, with UserEntity values.
      LongSparseArray<UserEntity> _tmpInnerMap = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<UserEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // userid is both the IN column and the key read back from each row.
    _stringBuilder.append("SELECT `userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments` FROM `user` WHERE `userid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A single forward pass is enough because users have no nested relation here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If userid is absent from the result, every creator lookup later yields null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userid");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows are matched back to the requested creator ids through containsKey.
          if (_map.containsKey(_tmpKey)) {
            final UserEntity _item_1;
            _item_1 = new UserEntity();
            if (_cursorIndexOfUserid != -1) {
              final long _tmpUserid;
              _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
              _item_1.setUserid(_tmpUserid);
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
              final String _tmpNickName;
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
              // nickName and markName are assigned as fields. The other columns go through
              // setters.
              _item_1.nickName = _tmpNickName;
            }
            if (_cursorIndexOfMarkName != -1) {
              final String _tmpMarkName;
              _tmpMarkName = _cursor.getString(_cursorIndexOfMarkName);
              _item_1.markName = _tmpMarkName;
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
              final String _tmpDepartments;
              _tmpDepartments = _cursor.getString(_cursorIndexOfDepartments);
              // The departments text is passed through UserDepartmentsConverter before it is
              // stored on the entity.
              _item_1.setDepartments(UserDepartmentsConverter.json2Departments(_tmpDepartments));
            }
            // Fills the creator slot that the meet or voip helper reads after this call returns.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads meet rows whose id equals a requested key, which the chat readers take from chat.id.
  // Each row is wrapped in a MeetModel together with its creator user.
  private void __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(
      final LongSparseArray<MeetModel> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<MeetModel> _tmpInnerMap = new LongSparseArray<MeetModel>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MeetModel>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matching is on meet.id, not on any chat column.
    _stringBuilder.append("SELECT `id`,`m_id`,`title`,`src`,`creator_id`,`creator`,`stime`,`etime`,`count`,`meet_url`,`meet_status`,`members`,`joined_users`,`msg_type` FROM `meet` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // true, because the cursor is walked twice around a nested user query, so Room may copy it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Without an id column, no MeetModel is produced and every chat's meetModel stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndex(_cursor, "src");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(_cursor, "creator_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndex(_cursor, "creator");
      final int _cursorIndexOfStime = CursorUtil.getColumnIndex(_cursor, "stime");
      final int _cursorIndexOfEtime = CursorUtil.getColumnIndex(_cursor, "etime");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
      final int _cursorIndexOfMeetUrl = CursorUtil.getColumnIndex(_cursor, "meet_url");
      final int _cursorIndexOfMeetStatus = CursorUtil.getColumnIndex(_cursor, "meet_status");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndex(_cursor, "members");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndex(_cursor, "joined_users");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndex(_cursor, "msg_type");
      // The first pass over meet rows collects creator_id values. The user helper fills them in
      // before any model is built.
      final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
          _collectionUser.put(_tmpKey_1, null);
        }
      }
      // Rewinds after key collection so the model loop starts at the first meet row.
      _cursor.moveToPosition(-1);
      // The user rows are loaded once per batch of meet rows, not once per meet.
      __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUser);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested ids are mapped. Others are skipped.
          if (_map.containsKey(_tmpKey)) {
            final MeetModel _item_1;
            final MeetEntity _tmpMeetEntity;
            // MeetEntity is null only when every listed column is absent or NULL.
            if (! ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfMId == -1 || _cursor.isNull(_cursorIndexOfMId)) && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfSrc == -1 || _cursor.isNull(_cursorIndexOfSrc)) && (_cursorIndexOfCreatorId == -1 || _cursor.isNull(_cursorIndexOfCreatorId)) && (_cursorIndexOfCreator == -1 || _cursor.isNull(_cursorIndexOfCreator)) && (_cursorIndexOfStime == -1 || _cursor.isNull(_cursorIndexOfStime)) && (_cursorIndexOfEtime == -1 || _cursor.isNull(_cursorIndexOfEtime)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount)) && (_cursorIndexOfMeetUrl == -1 || _cursor.isNull(_cursorIndexOfMeetUrl)) && (_cursorIndexOfMeetStatus == -1 || _cursor.isNull(_cursorIndexOfMeetStatus)) && (_cursorIndexOfMembers == -1 || _cursor.isNull(_cursorIndexOfMembers)) && (_cursorIndexOfJoinedUsers == -1 || _cursor.isNull(_cursorIndexOfJoinedUsers)) && (_cursorIndexOfMsgType == -1 || _cursor.isNull(_cursorIndexOfMsgType)))) {
              final long _tmpId;
              // The three constructor arguments default to 0 when their columns are absent. The
              // other fields are set through setters afterwards.
              if (_cursorIndexOfId == -1) {
                _tmpId = 0;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final long _tmpMid;
              if (_cursorIndexOfMId == -1) {
                _tmpMid = 0;
              } else {
                _tmpMid = _cursor.getLong(_cursorIndexOfMId);
              }
              final int _tmpMeetStatus;
              if (_cursorIndexOfMeetStatus == -1) {
                _tmpMeetStatus = 0;
              } else {
                _tmpMeetStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
              }
              // id, mid and meet_status go through the constructor, the rest through setters.
              _tmpMeetEntity = new MeetEntity(_tmpId,_tmpMid,_tmpMeetStatus);
              if (_cursorIndexOfTitle != -1) {
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _tmpMeetEntity.setTitle(_tmpTitle);
              }
              if (_cursorIndexOfSrc != -1) {
                final String _tmpSrc;
                _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
                _tmpMeetEntity.setSrc(_tmpSrc);
              }
              if (_cursorIndexOfCreatorId != -1) {
                final long _tmpCreatorId;
                _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpMeetEntity.setCreatorId(_tmpCreatorId);
              }
              if (_cursorIndexOfCreator != -1) {
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                _tmpMeetEntity.setCreator(_tmpCreator);
              }
              if (_cursorIndexOfStime != -1) {
                final long _tmpStime;
                _tmpStime = _cursor.getLong(_cursorIndexOfStime);
                _tmpMeetEntity.setStime(_tmpStime);
              }
              if (_cursorIndexOfEtime != -1) {
                final long _tmpEtime;
                _tmpEtime = _cursor.getLong(_cursorIndexOfEtime);
                _tmpMeetEntity.setEtime(_tmpEtime);
              }
              if (_cursorIndexOfCount != -1) {
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpMeetEntity.setCount(_tmpCount);
              }
              if (_cursorIndexOfMeetUrl != -1) {
                final String _tmpMeetUrl;
                _tmpMeetUrl = _cursor.getString(_cursorIndexOfMeetUrl);
                _tmpMeetEntity.setMeetUrl(_tmpMeetUrl);
              }
              if (_cursorIndexOfMembers != -1) {
                final String _tmpMembers;
                _tmpMembers = _cursor.getString(_cursorIndexOfMembers);
                // The members text is converted to a list through DataConverter.json2List.
                _tmpMeetEntity.setMembers(DataConverter.json2List(_tmpMembers));
              }
              if (_cursorIndexOfJoinedUsers != -1) {
                final String _tmpJoinedUsers;
                _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
                _tmpMeetEntity.setJoinedUsers(_tmpJoinedUsers);
              }
              if (_cursorIndexOfMsgType != -1) {
                final int _tmpMsgType;
                _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                _tmpMeetEntity.setMsgType(_tmpMsgType);
              }
            } else {
              _tmpMeetEntity = null;
            }
            final UserEntity _tmpMyUserEntity;
            // The creator user comes from the user map. It is null when creator_id is NULL or no
            // matching user row exists.
            if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfCreatorId);
              _tmpMyUserEntity = _collectionUser.get(_tmpKey_2);
            } else {
              _tmpMyUserEntity = null;
            }
            // The model pairs the entity with its creator.
            _item_1 = new MeetModel();
            _item_1.meetEntity = _tmpMeetEntity;
            _item_1.userEntity = _tmpMyUserEntity;
            // Each matching meet row overwrites the map entry, so if several rows share an id,
            // only the last one survives.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Matches voip.chat_id against the keys, so each key ends up with the voip row for that chat. If
  // a chat has several voip rows, the last one read is kept.
  private void __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(
      final LongSparseArray<VoipModel> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<VoipModel> _tmpInnerMap = new LongSparseArray<VoipModel>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<VoipModel>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on chat_id, not id, and the key read back below is chat_id as well.
    _stringBuilder.append("SELECT `id`,`chat_id`,`m_id`,`corp_id`,`joined_users`,`creator_id`,`invitees_id`,`joined_id`,`connects_id`,`user_state_info`,`creator_user`,`channel`,`count`,`state`,`creator`,`create_time`,`end_time`,`start_time` FROM `voip` WHERE `chat_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Copying is allowed because the creator-user query runs between the two walks.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // A missing chat_id column ends the helper early and leaves the placeholders null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndex(_cursor, "corp_id");
      final int _cursorIndexOfJoinedUsers = CursorUtil.getColumnIndex(_cursor, "joined_users");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndex(_cursor, "creator_id");
      final int _cursorIndexOfInviteesId = CursorUtil.getColumnIndex(_cursor, "invitees_id");
      final int _cursorIndexOfJoinedId = CursorUtil.getColumnIndex(_cursor, "joined_id");
      final int _cursorIndexOfConnectIds = CursorUtil.getColumnIndex(_cursor, "connects_id");
      final int _cursorIndexOfUserStateInfo = CursorUtil.getColumnIndex(_cursor, "user_state_info");
      final int _cursorIndexOfCreatorUser = CursorUtil.getColumnIndex(_cursor, "creator_user");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndex(_cursor, "channel");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndex(_cursor, "creator");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(_cursor, "end_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(_cursor, "start_time");
      // Creator ids of the voip rows are collected here and fetched in one batch before models are
      // built.
      final LongSparseArray<UserEntity> _collectionUser = new LongSparseArray<UserEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCreatorId);
          _collectionUser.put(_tmpKey_1, null);
        }
      }
      _cursor.moveToPosition(-1);
      // The user helper chunks on its own if there are more creators than the bind limit.
      __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionUser);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Skips voip rows for chat ids that were not requested.
          if (_map.containsKey(_tmpKey)) {
            final VoipModel _item_1;
            final VoipEntity _tmpVoipEntity;
            // VoipEntity is created unless all its columns are absent or NULL.
            if (! ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMid == -1 || _cursor.isNull(_cursorIndexOfMid)) && (_cursorIndexOfCorpId == -1 || _cursor.isNull(_cursorIndexOfCorpId)) && (_cursorIndexOfJoinedUsers == -1 || _cursor.isNull(_cursorIndexOfJoinedUsers)) && (_cursorIndexOfCreatorId == -1 || _cursor.isNull(_cursorIndexOfCreatorId)) && (_cursorIndexOfInviteesId == -1 || _cursor.isNull(_cursorIndexOfInviteesId)) && (_cursorIndexOfJoinedId == -1 || _cursor.isNull(_cursorIndexOfJoinedId)) && (_cursorIndexOfConnectIds == -1 || _cursor.isNull(_cursorIndexOfConnectIds)) && (_cursorIndexOfUserStateInfo == -1 || _cursor.isNull(_cursorIndexOfUserStateInfo)) && (_cursorIndexOfCreatorUser == -1 || _cursor.isNull(_cursorIndexOfCreatorUser)) && (_cursorIndexOfChannel == -1 || _cursor.isNull(_cursorIndexOfChannel)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCreator == -1 || _cursor.isNull(_cursorIndexOfCreator)) && (_cursorIndexOfCreateTime == -1 || _cursor.isNull(_cursorIndexOfCreateTime)) && (_cursorIndexOfEndTime == -1 || _cursor.isNull(_cursorIndexOfEndTime)) && (_cursorIndexOfStartTime == -1 || _cursor.isNull(_cursorIndexOfStartTime)))) {
              _tmpVoipEntity = new VoipEntity();
              if (_cursorIndexOfId != -1) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // id is written as a field. The remaining columns use setters.
                _tmpVoipEntity.id = _tmpId;
              }
              if (_cursorIndexOfChatId != -1) {
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpVoipEntity.setChatId(_tmpChatId);
              }
              if (_cursorIndexOfMid != -1) {
                final long _tmpMid;
                _tmpMid = _cursor.getLong(_cursorIndexOfMid);
                _tmpVoipEntity.setMid(_tmpMid);
              }
              if (_cursorIndexOfCorpId != -1) {
                final long _tmpCorpId;
                _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
                _tmpVoipEntity.setCorpId(_tmpCorpId);
              }
              if (_cursorIndexOfJoinedUsers != -1) {
                final String _tmpJoinedUsers;
                _tmpJoinedUsers = _cursor.getString(_cursorIndexOfJoinedUsers);
                _tmpVoipEntity.setJoinedUsers(_tmpJoinedUsers);
              }
              if (_cursorIndexOfCreatorId != -1) {
                final long _tmpCreatorId;
                _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _tmpVoipEntity.setCreatorId(_tmpCreatorId);
              }
              if (_cursorIndexOfInviteesId != -1) {
                final String _tmpInviteesId;
                _tmpInviteesId = _cursor.getString(_cursorIndexOfInviteesId);
                _tmpVoipEntity.setInviteesId(_tmpInviteesId);
              }
              if (_cursorIndexOfJoinedId != -1) {
                final String _tmpJoinedId;
                _tmpJoinedId = _cursor.getString(_cursorIndexOfJoinedId);
                _tmpVoipEntity.setJoinedId(_tmpJoinedId);
              }
              if (_cursorIndexOfConnectIds != -1) {
                final String _tmpConnectIds;
                _tmpConnectIds = _cursor.getString(_cursorIndexOfConnectIds);
                _tmpVoipEntity.setConnectIds(_tmpConnectIds);
              }
              if (_cursorIndexOfUserStateInfo != -1) {
                final String _tmpUserStateInfo;
                _tmpUserStateInfo = _cursor.getString(_cursorIndexOfUserStateInfo);
                _tmpVoipEntity.setUserStateInfo(_tmpUserStateInfo);
              }
              if (_cursorIndexOfCreatorUser != -1) {
                final String _tmpCreatorUser;
                _tmpCreatorUser = _cursor.getString(_cursorIndexOfCreatorUser);
                _tmpVoipEntity.setCreatorUser(_tmpCreatorUser);
              }
              if (_cursorIndexOfChannel != -1) {
                final String _tmpChannel;
                _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                _tmpVoipEntity.setChannel(_tmpChannel);
              }
              if (_cursorIndexOfCount != -1) {
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _tmpVoipEntity.setCount(_tmpCount);
              }
              if (_cursorIndexOfState != -1) {
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _tmpVoipEntity.setState(_tmpState);
              }
              if (_cursorIndexOfCreator != -1) {
                final String _tmpCreator;
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                _tmpVoipEntity.setCreator(_tmpCreator);
              }
              if (_cursorIndexOfCreateTime != -1) {
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _tmpVoipEntity.setCreateTime(_tmpCreateTime);
              }
              if (_cursorIndexOfEndTime != -1) {
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _tmpVoipEntity.setEndTime(_tmpEndTime);
              }
              if (_cursorIndexOfStartTime != -1) {
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _tmpVoipEntity.setStartTime(_tmpStartTime);
              }
            } else {
              _tmpVoipEntity = null;
            }
            final UserEntity _tmpMyUserEntity;
            // A NULL creator_id, or a creator without a user row, gives a null userEntity.
            if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfCreatorId);
              _tmpMyUserEntity = _collectionUser.get(_tmpKey_2);
            } else {
              _tmpMyUserEntity = null;
            }
            _item_1 = new VoipModel();
            _item_1.voipEntity = _tmpVoipEntity;
            _item_1.userEntity = _tmpMyUserEntity;
            // Overwrites the entry, so the last voip row per chat is the one that is kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Draft rows are matched on draft.id against the chat ids collected by the readers. Drafts have
  // no nested relation, so one forward pass is enough.
  private void __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(
      final LongSparseArray<DraftEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<DraftEntity> _tmpInnerMap = new LongSparseArray<DraftEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<DraftEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads nine columns, including both mention fields and is_todo.
    _stringBuilder.append("SELECT `id`,`m_id`,`content`,`time`,`ref_msg_id`,`ref_msg_content`,`mention_id`,`mention_data`,`is_todo` FROM `draft` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false, because no query runs while this cursor is open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfRefMsgId = CursorUtil.getColumnIndex(_cursor, "ref_msg_id");
      final int _cursorIndexOfRefMsgContent = CursorUtil.getColumnIndex(_cursor, "ref_msg_content");
      final int _cursorIndexOfMentionIds = CursorUtil.getColumnIndex(_cursor, "mention_id");
      final int _cursorIndexOfMentionData = CursorUtil.getColumnIndex(_cursor, "mention_data");
      final int _cursorIndexOfIsTodo = CursorUtil.getColumnIndex(_cursor, "is_todo");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested ids become DraftEntity values.
          if (_map.containsKey(_tmpKey)) {
            final DraftEntity _item_1;
            _item_1 = new DraftEntity();
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfMId != -1) {
              final long _tmpMId;
              _tmpMId = _cursor.getLong(_cursorIndexOfMId);
              _item_1.setMid(_tmpMId);
            }
            if (_cursorIndexOfContent != -1) {
              final String _tmpContent;
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
              _item_1.setContent(_tmpContent);
            }
            if (_cursorIndexOfTime != -1) {
              final long _tmpTime;
              _tmpTime = _cursor.getLong(_cursorIndexOfTime);
              _item_1.setTime(_tmpTime);
            }
            if (_cursorIndexOfRefMsgId != -1) {
              final long _tmpRefMsgId;
              _tmpRefMsgId = _cursor.getLong(_cursorIndexOfRefMsgId);
              _item_1.setRefMsgId(_tmpRefMsgId);
            }
            if (_cursorIndexOfRefMsgContent != -1) {
              final String _tmpRefMsgContent;
              _tmpRefMsgContent = _cursor.getString(_cursorIndexOfRefMsgContent);
              _item_1.setRefMsgContent(_tmpRefMsgContent);
            }
            if (_cursorIndexOfMentionIds != -1) {
              final String _tmpMentionIds;
              _tmpMentionIds = _cursor.getString(_cursorIndexOfMentionIds);
              _item_1.setMentionIds(_tmpMentionIds);
            }
            if (_cursorIndexOfMentionData != -1) {
              final String _tmpMentionData;
              _tmpMentionData = _cursor.getString(_cursorIndexOfMentionData);
              _item_1.setMentionData(_tmpMentionData);
            }
            if (_cursorIndexOfIsTodo != -1) {
              final boolean _tmpIsTodo;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsTodo);
              _tmpIsTodo = _tmp != 0;
              // is_todo becomes a boolean, with nonzero meaning true.
              _item_1.setTodo(_tmpIsTodo);
            }
            // The last row per id wins, as in the other single-value helpers.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends StrongHitModel items into the lists already stored under each chat id. Unlike the
  // other helpers it never replaces map values, so callers must seed every key with a list.
  private void __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(
      final LongSparseArray<ArrayList<StrongHitModel>> _map) {
    // An empty map means no chat ids were collected, so nothing is queried.
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunk maps hold up to the bind limit of keys, just like the other helpers.
      LongSparseArray<ArrayList<StrongHitModel>> _tmpInnerMap = new LongSparseArray<ArrayList<StrongHitModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Chunk maps carry the caller's own list objects, so appends made while processing a chunk
        // land in the caller's lists, and no putAll is needed afterwards.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // The recursive call fills the shared lists. The chunk map is then discarded.
          __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<StrongHitModel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        // The final partial chunk is processed the same way.
        __fetchRelationshipstrong_hitAscomWpsWoaSdkDbEntityStrongHitModel(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One chat can have many strong_hit rows, and each row becomes one list element.
    _stringBuilder.append("SELECT `chat_id`,`chat_type`,`hit_type`,`msg_id`,`seq` FROM `strong_hit` WHERE `chat_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Copying is allowed because msg rows are fetched between the two walks.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndex(_cursor, "chat_type");
      final int _cursorIndexOfHitType = CursorUtil.getColumnIndex(_cursor, "hit_type");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndex(_cursor, "msg_id");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndex(_cursor, "seq");
      // Message ids referenced by hits are gathered and resolved through the msg helper before any
      // StrongHitModel is built.
      final LongSparseArray<MsgEntity> _collectionMsgEntity = new LongSparseArray<MsgEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfMsgId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMsgId);
          _collectionMsgEntity.put(_tmpKey_1, null);
        }
      }
      _cursor.moveToPosition(-1);
      // The msg helper chunks on its own if there are many hit messages.
      __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionMsgEntity);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // get returns the caller's list for this chat_id. Rows for chat ids that were not
          // requested give null and are skipped.
          final ArrayList<StrongHitModel> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final StrongHitModel _item_1;
            final StrongHitEntity _tmpStrongHitEntity;
            // The all-NULL test is written positively here: a row that is all NULL or absent gives
            // a null entity, and anything else builds one.
            if ((_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfChatType == -1 || _cursor.isNull(_cursorIndexOfChatType)) && (_cursorIndexOfHitType == -1 || _cursor.isNull(_cursorIndexOfHitType)) && (_cursorIndexOfMsgId == -1 || _cursor.isNull(_cursorIndexOfMsgId)) && (_cursorIndexOfSeq == -1 || _cursor.isNull(_cursorIndexOfSeq))) {
              _tmpStrongHitEntity = null;
            } else {
              _tmpStrongHitEntity = new StrongHitEntity();
              if (_cursorIndexOfChatId != -1) {
                final long _tmpChatId;
                _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
                _tmpStrongHitEntity.setChatId(_tmpChatId);
              }
              if (_cursorIndexOfChatType != -1) {
                final long _tmpChatType;
                _tmpChatType = _cursor.getLong(_cursorIndexOfChatType);
                _tmpStrongHitEntity.setChatType(_tmpChatType);
              }
              if (_cursorIndexOfHitType != -1) {
                final String _tmpHitType;
                _tmpHitType = _cursor.getString(_cursorIndexOfHitType);
                _tmpStrongHitEntity.setHitType(_tmpHitType);
              }
              if (_cursorIndexOfMsgId != -1) {
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                _tmpStrongHitEntity.setMsgId(_tmpMsgId);
              }
              if (_cursorIndexOfSeq != -1) {
                final long _tmpSeq;
                _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                _tmpStrongHitEntity.setSeq(_tmpSeq);
              }
            }
            final MsgEntity _tmpHitMsgEntity;
            // The message lookup uses msg_id. A hit whose message has no row in msg gets a null
            // msgEntity.
            if (!_cursor.isNull(_cursorIndexOfMsgId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfMsgId);
              _tmpHitMsgEntity = _collectionMsgEntity.get(_tmpKey_2);
            } else {
              _tmpHitMsgEntity = null;
            }
            _item_1 = new StrongHitModel();
            _item_1.strongHitEntity = _tmpStrongHitEntity;
            _item_1.msgEntity = _tmpHitMsgEntity;
            // Items are appended in cursor order. A chat with three hit rows ends up with three
            // items.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Keys are latest_msg_id values from the chat rows, matched against msg_status.id. Each row
  // found becomes a MessageStatus value.
  private void __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(
      final LongSparseArray<MessageStatus> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<MessageStatus> _tmpInnerMap = new LongSparseArray<MessageStatus>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Chunk maps start with null placeholders and are copied back after each fetch.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MessageStatus>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmsg_statusAscomWpsWoaSdkDbEntityMessageStatus(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five columns are read per status row.
    _stringBuilder.append("SELECT `id`,`m_id`,`message_status`,`progress`,`ctime` FROM `msg_status` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A single forward pass, with no nested relation.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndex(_cursor, "message_status");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndex(_cursor, "progress");
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndex(_cursor, "ctime");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys that were requested get a MessageStatus.
          if (_map.containsKey(_tmpKey)) {
            final MessageStatus _item_1;
            _item_1 = new MessageStatus();
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfMId != -1) {
              final long _tmpMId;
              _tmpMId = _cursor.getLong(_cursorIndexOfMId);
              // The m_id column is stored through setM_id. Absent columns keep the entity's
              // defaults.
              _item_1.setM_id(_tmpMId);
            }
            if (_cursorIndexOfMessageStatus != -1) {
              final int _tmpMessageStatus;
              _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
              _item_1.setMessageStatus(_tmpMessageStatus);
            }
            if (_cursorIndexOfProgress != -1) {
              final int _tmpProgress;
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
              _item_1.setProgress(_tmpProgress);
            }
            if (_cursorIndexOfCTime != -1) {
              final long _tmpCTime;
              _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
              _item_1.setCtime(_tmpCTime);
            }
            // Replaces the placeholder, so a latest message without a status row leaves
            // messageStatus null.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Matches box_info.type against the chat box_type values. The keys are longs, but type is read
  // back as an int for the entity.
  private void __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(
      final LongSparseArray<BoxEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // too many keys to bind at once: fetch in chunks
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<BoxEntity> _tmpInnerMap = new LongSparseArray<BoxEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<BoxEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipbox_infoAscomWpsWoaSdkDbEntityBoxEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen columns are selected, with type as the match key.
    _stringBuilder.append("SELECT `type`,`avatar`,`name`,`unread_count`,`biz_unread_count`,`biz_last_seq`,`last_seq`,`link_url`,`next_offset`,`has_next`,`last_read_seq`,`deleted`,`stickied`,`inMsgAssistant` FROM `box_info` WHERE `type` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false, because no nested query runs while this cursor is open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a type column every boxEntity stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "type");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unread_count");
      final int _cursorIndexOfBizUnreadCount = CursorUtil.getColumnIndex(_cursor, "biz_unread_count");
      final int _cursorIndexOfBizLastSeq = CursorUtil.getColumnIndex(_cursor, "biz_last_seq");
      final int _cursorIndexOfLastSeq = CursorUtil.getColumnIndex(_cursor, "last_seq");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndex(_cursor, "link_url");
      final int _cursorIndexOfNextOffset = CursorUtil.getColumnIndex(_cursor, "next_offset");
      final int _cursorIndexOfHasNext = CursorUtil.getColumnIndex(_cursor, "has_next");
      final int _cursorIndexOfLastReadSeq = CursorUtil.getColumnIndex(_cursor, "last_read_seq");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "deleted");
      final int _cursorIndexOfStickied = CursorUtil.getColumnIndex(_cursor, "stickied");
      final int _cursorIndexOfInMsgAssistant = CursorUtil.getColumnIndex(_cursor, "inMsgAssistant");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final BoxEntity _item_1;
            _item_1 = new BoxEntity();
            if (_cursorIndexOfType != -1) {
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              // BoxEntity takes most values as direct field writes. next_offset, has_next,
              // deleted, stickied and inMsgAssistant go through setters.
              _item_1.type = _tmpType;
            }
            if (_cursorIndexOfAvatar != -1) {
              final String _tmpAvatar;
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
              _item_1.avatar = _tmpAvatar;
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.name = _tmpName;
            }
            if (_cursorIndexOfUnreadCount != -1) {
              final int _tmpUnreadCount;
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              _item_1.unreadCount = _tmpUnreadCount;
            }
            if (_cursorIndexOfBizUnreadCount != -1) {
              final int _tmpBizUnReadCount;
              _tmpBizUnReadCount = _cursor.getInt(_cursorIndexOfBizUnreadCount);
              _item_1.bizUnReadCount = _tmpBizUnReadCount;
            }
            if (_cursorIndexOfBizLastSeq != -1) {
              final long _tmpBizLastSeq;
              _tmpBizLastSeq = _cursor.getLong(_cursorIndexOfBizLastSeq);
              _item_1.bizLastSeq = _tmpBizLastSeq;
            }
            if (_cursorIndexOfLastSeq != -1) {
              final long _tmpLastSeq;
              _tmpLastSeq = _cursor.getLong(_cursorIndexOfLastSeq);
              _item_1.lastSeq = _tmpLastSeq;
            }
            if (_cursorIndexOfLinkUrl != -1) {
              final String _tmpLinkUrl;
              _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
              _item_1.linkUrl = _tmpLinkUrl;
            }
            if (_cursorIndexOfNextOffset != -1) {
              final int _tmpNextOffset;
              _tmpNextOffset = _cursor.getInt(_cursorIndexOfNextOffset);
              // next_offset is one of the few BoxEntity values set through a setter.
              _item_1.setNextOffset(_tmpNextOffset);
            }
            if (_cursorIndexOfHasNext != -1) {
              final boolean _tmpHasNext;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHasNext);
              _tmpHasNext = _tmp != 0;
              _item_1.setHasNext(_tmpHasNext);
            }
            if (_cursorIndexOfLastReadSeq != -1) {
              final long _tmpLastReadSeq;
              _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
              _item_1.lastReadSeq = _tmpLastReadSeq;
            }
            if (_cursorIndexOfDeleted != -1) {
              final boolean _tmpDeleted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_1 != 0;
              _item_1.setDeleted(_tmpDeleted);
            }
            if (_cursorIndexOfStickied != -1) {
              final boolean _tmpStickied;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfStickied);
              _tmpStickied = _tmp_2 != 0;
              _item_1.setStickied(_tmpStickied);
            }
            if (_cursorIndexOfInMsgAssistant != -1) {
              final boolean _tmpInMsgAssistant;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfInMsgAssistant);
              _tmpInMsgAssistant = _tmp_3 != 0;
              _item_1.setInMsgAssistant(_tmpInMsgAssistant);
            }
            // One BoxEntity per type. Every chat with that box_type receives this same instance.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
