/*
 * Reads and writes rows of chat_tag_relation, each of which links a chat_id to a tag_id under a
 * mid value, and answers questions that join that table with chat and chat_tags. Each write runs
 * inside its own transaction, and most writes reuse a shared compiled statement that is released
 * in a finally block. Plain reads run at once and release their query; subscribe methods return
 * LiveData that keeps its bound query and re-runs it whenever one of the listed tables changes.
 * The chat subscription reads chat rows twice: first to collect keys, then to build ChatModel
 * objects from related rows that private helpers load in batches of at most 999 keys.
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
import com.norvavio.woa.sdk.db.entity.ChatModel;
import com.norvavio.woa.sdk.db.entity.ChatTagRelations;
import com.norvavio.woa.sdk.db.entity.ChatTags;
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
 * Holds no mutable state of its own besides the shared statements, so every call works only
 * through __db and the SQL shown in each method.
 */
public final class ChatTagRelationsDao_Impl implements ChatTagRelationsDao {
  /**
   * Every query, transaction and LiveData invalidation in this class goes through this one
   * database object, so all DAO calls on it share its connection rules and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Turns a ChatTagRelations object into one INSERT OR REPLACE row, and is used by both insertOne
   * and insertAll so that single and bulk inserts bind columns the same way.
   */
  private final EntityInsertionAdapter<ChatTagRelations> __insertionAdapterOfChatTagRelations;

  /**
   * Holds the SQL for deleteTag, whose placeholder order is tag_id first and mid second, the
   * reverse of the method's parameter order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTag;

  /**
   * Used by both deleteChat and the three-argument delete, so the two methods run the same SQL and
   * hand the same shared statement back and forth through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChat;

  /**
   * Holds the SQL for the two-argument delete, which removes every tag link of one chat under one
   * mid.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holds the SQL for deleteAll(mid), which removes every relation row under that mid whatever its
   * tag or chat.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatTagRelationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatTagRelations = new EntityInsertionAdapter<ChatTagRelations>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before the insert, so an object that was never
        // given an id does not store 0 as its key. For example, id 0 is stored as NULL, while id 7
        // replaces any row that conflicts with it because of OR REPLACE.
        return "INSERT OR REPLACE INTO `chat_tag_relation` (`id`,`mid`,`tag_id`,`chat_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatTagRelations value) {
        // The bind positions 1 to 4 must follow the column order in the INSERT text above: id,
        // mid, tag_id, then chat_id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getTagId());
        stmt.bindLong(4, value.getChatId());
      }
    };
    // Only the SQL text is supplied here; each delete method gets the compiled statement through
    // acquire and must hand it back through release.
    this.__preparedStmtOfDeleteTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_tag_relation WHERE tag_id = ? AND mid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_tag_relation WHERE mid = ? AND tag_id = ? AND chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_tag_relation WHERE mid = ? AND chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_tag_relation WHERE mid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOne(final ChatTagRelations chatTagRelations) {
    // Checks, before any work, that the call is not made from inside a coroutine-based
    // transaction, where this blocking API is not allowed; the same check opens most methods
    // below.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back, so a failed call leaves the table unchanged.
    __db.beginTransaction();
    try {
      // Because the SQL is INSERT OR REPLACE, a row whose key conflicts with an existing row
      // replaces it instead of raising a constraint error.
      __insertionAdapterOfChatTagRelations.insert(chatTagRelations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ChatTagRelations> relations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted inside the single transaction opened above, so a failure on any
      // element rolls back the elements already written; an empty list commits nothing.
      __insertionAdapterOfChatTagRelations.insert(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ChatTagRelations> chatTagRelations) {
    // Unlike the other writes, this method does not call assertNotSuspendingTransaction before it
    // opens the transaction.
    __db.beginTransaction();
    try {
      // Runs the interface's default deleteAll body with this instance as the receiver, so any DAO
      // calls it makes join the open transaction and are committed or rolled back together.
      ChatTagRelationsDao.DefaultImpls.deleteAll(ChatTagRelationsDao_Impl.this, chatTagRelations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTag(final long mid, final long tagId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement may still hold values bound by an earlier call, so every placeholder
    // is bound again before it is executed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTag.acquire();
    int _argIndex = 1;
    // tagId goes to slot 1 and mid to slot 2 because the SQL names tag_id before mid; with mid 5
    // and tagId 9 the statement deletes rows where tag_id = 9 and mid = 5.
    _stmt.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    // The statement is bound before the transaction opens, so only the DELETE itself runs inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally even when the delete throws, so the shared statement can be handed
      // to the next caller.
      __preparedStmtOfDeleteTag.release(_stmt);
    }
  }

  @Override
  public void deleteChat(final long mid, final long tagId, final long sessionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChat.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tagId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sessionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChat.release(_stmt);
    }
  }

  @Override
  public void delete(final long mid, final long tagId, final long chatId) {
    __db.assertNotSuspendingTransaction();
    // Reuses the deleteChat statement, so mid, tagId and chatId bind to slots 1, 2 and 3 in the
    // same order that the SQL names them.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChat.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tagId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChat.release(_stmt);
    }
  }

  @Override
  public void delete(final long mid, final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final long mid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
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

  @Override
  public LiveData<List<ChatModel>> subscribeChatsOfTag(final long mid, final long tagId) {
    // The subquery picks the chat ids linked to the tag under mid, and the outer filter keeps only
    // chat rows whose own m_id is the same mid. Rows come back stickied first, then newest mtime
    // first within each group.
    final String _sql = "SELECT * FROM chat WHERE chat.id IN (SELECT chat_id FROM chat_tag_relation WHERE tag_id = ? AND mid = ?) AND chat.m_id = ? ORDER BY stickied DESC, mtime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The subquery names tag_id before mid, so tagId binds to slot 1 and mid to slot 2; the chat
    // row's own m_id binds mid again at slot 3.
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    // Any write to these tables re-runs the whole query. The list includes every table the
    // relation helpers read, so a change to a draft or message row also makes the observer receive
    // a freshly built list. The false argument means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"msg","user","meet","voip","draft","strong_hit","msg_status","box_info","chat","chat_tag_relation"}, false, new Callable<List<ChatModel>>() {
      @Override
      public List<ChatModel> call() throws Exception {
        // Runs again on each invalidation with the same bound statement, which is why the
        // statement is released only in finalize and not here.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // OrThrow makes a missing chat column fail the whole load with an exception instead of
          // producing a partly filled ChatEntity.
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
          // Each map goes from a key to its related object. Keys are first stored with null
          // values, and the helpers overwrite them once the rows are loaded; putting the same key
          // twice keeps one entry, so each distinct key is queried once.
          final LongSparseArray<MsgEntity> _collectionmsgEntity = new LongSparseArray<MsgEntity>();
          final LongSparseArray<MeetModel> _collectionmeetModel = new LongSparseArray<MeetModel>();
          final LongSparseArray<VoipModel> _collectionvoipModel = new LongSparseArray<VoipModel>();
          final LongSparseArray<DraftEntity> _collectiondraftEntity = new LongSparseArray<DraftEntity>();
          final LongSparseArray<ArrayList<StrongHitModel>> _collectionstrongHitModel = new LongSparseArray<ArrayList<StrongHitModel>>();
          final LongSparseArray<MessageStatus> _collectionmessageStatus = new LongSparseArray<MessageStatus>();
          final LongSparseArray<BoxEntity> _collectionboxEntity = new LongSparseArray<BoxEntity>();
          // First pass: only keys are collected, so that each related table is read with one IN
          // query per batch instead of one query per chat row.
          while (_cursor.moveToNext()) {
            // latest_msg_id keys both the msg lookup and the msg_status lookup, so a chat's last
            // message and its status are matched by the same id.
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              _collectionmsgEntity.put(_cursor.getLong(_cursorIndexOfLatestMsgId), null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              // The chat's own id keys the meet, voip, draft and strong_hit lookups; each helper
              // matches it against a different column of its table.
              _collectionmeetModel.put(_cursor.getLong(_cursorIndexOfId), null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _collectionvoipModel.put(_cursor.getLong(_cursorIndexOfId), null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _collectiondraftEntity.put(_cursor.getLong(_cursorIndexOfId), null);
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              // The list for each chat is created here, before the helper runs, because the
              // strong_hit helper only appends to lists it finds already present in the map.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<StrongHitModel> _tmpStrongHitModelsCollection = _collectionstrongHitModel.get(_tmpKey);
              if (_tmpStrongHitModelsCollection == null) {
                _tmpStrongHitModelsCollection = new ArrayList<StrongHitModel>();
                _collectionstrongHitModel.put(_tmpKey, _tmpStrongHitModelsCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              _collectionmessageStatus.put(_cursor.getLong(_cursorIndexOfLatestMsgId), null);
            }
            if (!_cursor.isNull(_cursorIndexOfBoxType)) {
              // box_type keys the box_info lookup, so chats with the same box_type end up pointing
              // at one shared BoxEntity instance.
              _collectionboxEntity.put(_cursor.getLong(_cursorIndexOfBoxType), null);
            }
          }
          // Moves the cursor back to before the first row so that the second while loop, which
          // starts with moveToNext, begins at row one again.
          _cursor.moveToPosition(-1);
          // The helpers do not depend on one another; each one fills only the map it is given,
          // replacing the null placeholders with loaded objects.
          __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionmsgEntity);
          __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_collectionmeetModel);
          __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_collectionvoipModel);
          __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_collectiondraftEntity);
          __fetchRelationshipstrongHitAscomWpsWoaSdkDbEntityStrongHitModel(_collectionstrongHitModel);
          __fetchRelationshipmsgStatusAscomWpsWoaSdkDbEntityMessageStatus(_collectionmessageStatus);
          __fetchRelationshipboxInfoAscomWpsWoaSdkDbEntityBoxEntity(_collectionboxEntity);
          // Second pass: one ChatModel is built per cursor row, in the cursor's
          // stickied-then-mtime order.
          final List<ChatModel> _result = new ArrayList<ChatModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatEntity _item;
            // ChatEntity is left null only when every chat column of the row is NULL; if even one
            // column has a value, all fields are read, and a NULL numeric column reads as 0.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMId) && _cursor.isNull(_cursorIndexOfChatType) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfUnprocessedCount) && _cursor.isNull(_cursorIndexOfLastReadSeq) && _cursor.isNull(_cursorIndexOfLatestSeq) && _cursor.isNull(_cursorIndexOfMention) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfLatestText) && _cursor.isNull(_cursorIndexOfMtime) && _cursor.isNull(_cursorIndexOfEnabledState) && _cursor.isNull(_cursorIndexOfBitmapUrl) && _cursor.isNull(_cursorIndexOfAvatarType) && _cursor.isNull(_cursorIndexOfLatestMsgId) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfStickied) && _cursor.isNull(_cursorIndexOfSettings) && _cursor.isNull(_cursorIndexOfChatReadState) && _cursor.isNull(_cursorIndexOfJoinApprove) && _cursor.isNull(_cursorIndexOfAdminAddOnly) && _cursor.isNull(_cursorIndexOfBoxType) && _cursor.isNull(_cursorIndexOfAdminChatNameOnly) && _cursor.isNull(_cursorIndexOfAdminAtAllOnly) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTargetUid) && _cursor.isNull(_cursorIndexOfShowGroupNick) && _cursor.isNull(_cursorIndexOfPushAppMsg) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfExternalJoinAudit) && _cursor.isNull(_cursorIndexOfDisableUpdateBookmark)) {
              _item = null;
            } else {
              _item = new ChatEntity();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final long _tmpMid;
              _tmpMid = _cursor.getLong(_cursorIndexOfMId);
              _item.setMid(_tmpMid);
              final int _tmpChatType;
              _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
              _item.setChatType(_tmpChatType);
              final String _tmpAppId;
              _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
              _item.setAppId(_tmpAppId);
              final int _tmpUnreadCount;
              _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              _item.setUnreadCount(_tmpUnreadCount);
              final int _tmpUnprocessedCount;
              _tmpUnprocessedCount = _cursor.getInt(_cursorIndexOfUnprocessedCount);
              _item.setUnprocessedCount(_tmpUnprocessedCount);
              final long _tmpLastReadSeq;
              _tmpLastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
              _item.setLastReadSeq(_tmpLastReadSeq);
              final long _tmpLatestSeq;
              _tmpLatestSeq = _cursor.getLong(_cursorIndexOfLatestSeq);
              _item.setLatestSeq(_tmpLatestSeq);
              final int _tmpMention;
              _tmpMention = _cursor.getInt(_cursorIndexOfMention);
              _item.setMention(_tmpMention);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final long _tmpSender;
              _tmpSender = _cursor.getLong(_cursorIndexOfSender);
              _item.setSender(_tmpSender);
              final String _tmpLatestText;
              _tmpLatestText = _cursor.getString(_cursorIndexOfLatestText);
              _item.setLatestText(_tmpLatestText);
              final long _tmpMtime;
              _tmpMtime = _cursor.getLong(_cursorIndexOfMtime);
              _item.setMtime(_tmpMtime);
              final int _tmpEnabledState;
              _tmpEnabledState = _cursor.getInt(_cursorIndexOfEnabledState);
              _item.setEnabledState(_tmpEnabledState);
              // bitmapUrl is set directly on the field rather than through a setter as the other
              // columns are.
              _item.bitmapUrl = _cursor.getString(_cursorIndexOfBitmapUrl);
              final String _tmpAvatarType;
              _tmpAvatarType = _cursor.getString(_cursorIndexOfAvatarType);
              _item.setAvatarType(_tmpAvatarType);
              final long _tmpLatestMsgId;
              _tmpLatestMsgId = _cursor.getLong(_cursorIndexOfLatestMsgId);
              _item.setLatestMsgId(_tmpLatestMsgId);
              final boolean _tmpDeleted;
              final int _tmp;
              // Stored integers become booleans by comparing with zero, so any nonzero value, 2 as
              // well as 1, reads as true; the same rule holds for every flag below.
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp != 0;
              _item.setDeleted(_tmpDeleted);
              final boolean _tmpStickied;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStickied);
              _tmpStickied = _tmp_1 != 0;
              _item.setStickied(_tmpStickied);
              final int _tmpSettings;
              _tmpSettings = _cursor.getInt(_cursorIndexOfSettings);
              _item.setSettings(_tmpSettings);
              final int _tmpChatReadState;
              _tmpChatReadState = _cursor.getInt(_cursorIndexOfChatReadState);
              _item.setChatReadState(_tmpChatReadState);
              final boolean _tmpJoinApprove;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfJoinApprove);
              _tmpJoinApprove = _tmp_2 != 0;
              _item.setJoinApprove(_tmpJoinApprove);
              final boolean _tmpAdminAddOnly;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfAdminAddOnly);
              _tmpAdminAddOnly = _tmp_3 != 0;
              _item.setAdminAddOnly(_tmpAdminAddOnly);
              final int _tmpBoxType;
              _tmpBoxType = _cursor.getInt(_cursorIndexOfBoxType);
              _item.setBoxType(_tmpBoxType);
              final boolean _tmpAdminChatNameOnly;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfAdminChatNameOnly);
              _tmpAdminChatNameOnly = _tmp_4 != 0;
              _item.setAdminChatNameOnly(_tmpAdminChatNameOnly);
              final boolean _tmpAdminAtAllOnly;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfAdminAtAllOnly);
              _tmpAdminAtAllOnly = _tmp_5 != 0;
              _item.setAdminAtAllOnly(_tmpAdminAtAllOnly);
              final String _tmpLink;
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
              _item.setLink(_tmpLink);
              final long _tmpTargetUid;
              _tmpTargetUid = _cursor.getLong(_cursorIndexOfTargetUid);
              _item.setTargetUid(_tmpTargetUid);
              final boolean _tmpShowGroupNick;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfShowGroupNick);
              _tmpShowGroupNick = _tmp_6 != 0;
              _item.setShowGroupNick(_tmpShowGroupNick);
              final boolean _tmpPushAppMsg;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfPushAppMsg);
              _tmpPushAppMsg = _tmp_7 != 0;
              _item.setPushAppMsg(_tmpPushAppMsg);
              final int _tmpIsExternal;
              _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
              _item.setIsExternal(_tmpIsExternal);
              final boolean _tmpPartnerApp;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfPartnerApp);
              _tmpPartnerApp = _tmp_8 != 0;
              _item.setPartnerApp(_tmpPartnerApp);
              final boolean _tmpExternalJoinAudit;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExternalJoinAudit);
              _tmpExternalJoinAudit = _tmp_9 != 0;
              _item.setExternalJoinAudit(_tmpExternalJoinAudit);
              final boolean _tmpDisableUpdateBookmark;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfDisableUpdateBookmark);
              _tmpDisableUpdateBookmark = _tmp_10 != 0;
              _item.setDisableUpdateBookmark(_tmpDisableUpdateBookmark);
            }
            final MsgEntity _tmpMsgEntity;
            // A key whose row was not found still maps to null, so msgEntity is null both when
            // latest_msg_id is NULL and when no msg row has that id.
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              _tmpMsgEntity = _collectionmsgEntity.get(_cursor.getLong(_cursorIndexOfLatestMsgId));
            } else {
              _tmpMsgEntity = null;
            }
            final MeetModel _tmpMeetModel;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _tmpMeetModel = _collectionmeetModel.get(_cursor.getLong(_cursorIndexOfId));
            } else {
              _tmpMeetModel = null;
            }
            final VoipModel _tmpVoipModel;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _tmpVoipModel = _collectionvoipModel.get(_cursor.getLong(_cursorIndexOfId));
            } else {
              _tmpVoipModel = null;
            }
            final DraftEntity _tmpDraftEntity;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _tmpDraftEntity = _collectiondraftEntity.get(_cursor.getLong(_cursorIndexOfId));
            } else {
              _tmpDraftEntity = null;
            }
            // A chat with a NULL id gets no list from the map, so an empty list is put in;
            // strongHitModel is therefore never null, unlike the single-object links.
            ArrayList<StrongHitModel> _tmpStrongHitModelsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _tmpStrongHitModelsCollection_1 = _collectionstrongHitModel.get(_cursor.getLong(_cursorIndexOfId));
            }
            if (_tmpStrongHitModelsCollection_1 == null) {
              _tmpStrongHitModelsCollection_1 = new ArrayList<StrongHitModel>();
            }
            final MessageStatus _tmpMessageStatus;
            if (!_cursor.isNull(_cursorIndexOfLatestMsgId)) {
              _tmpMessageStatus = _collectionmessageStatus.get(_cursor.getLong(_cursorIndexOfLatestMsgId));
            } else {
              _tmpMessageStatus = null;
            }
            final BoxEntity _tmpBoxEntity;
            // Chats that share a box_type receive the same BoxEntity object, so a change made to
            // it through one ChatModel is seen by every other ChatModel that holds it.
            if (!_cursor.isNull(_cursorIndexOfBoxType)) {
              _tmpBoxEntity = _collectionboxEntity.get(_cursor.getLong(_cursorIndexOfBoxType));
            } else {
              _tmpBoxEntity = null;
            }
            final ChatModel _item_1 = new ChatModel();
            // chatEntity may be null (see the all-NULL check above) while the related objects are
            // still filled, because they are looked up from the cursor columns and not from the
            // entity.
            _item_1.chatEntity = _item;
            _item_1.msgEntity = _tmpMsgEntity;
            _item_1.meetModel = _tmpMeetModel;
            _item_1.voipModel = _tmpVoipModel;
            _item_1.draftEntity = _tmpDraftEntity;
            _item_1.strongHitModel = _tmpStrongHitModelsCollection_1;
            _item_1.messageStatus = _tmpMessageStatus;
            _item_1.boxEntity = _tmpBoxEntity;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound statement stays open so the next
          // invalidation can run it again.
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
  public List<Long> findChatsOfTag(final long mid, final long tagId) {
    final String _sql = "SELECT chat_id FROM chat_tag_relation WHERE tag_id = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // The check comes after binding but before the query, so a disallowed call fails before any
    // database work is done.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL chat_id becomes a null list element instead of being skipped, so the list size
        // always equals the number of matching rows.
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
      // Released right after the single read, unlike the subscribe methods that hold their query
      // for re-runs.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ChatTags>> subscribeTagsOfChat(final long mid, final long chatId) {
    // Keeps only tags of the same mid that the chat links to, ordered by pos and then tag_id, both
    // ascending; for example (pos 1, tag 9), (pos 0, tag 5), (pos 1, tag 3) come out as 5, 3, 9.
    final String _sql = "SELECT * FROM chat_tags WHERE mid = ? AND tag_id IN (SELECT tag_id FROM chat_tag_relation WHERE chat_id = ? AND mid = ?) ORDER BY pos, tag_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    // Re-runs when either the tag rows or the relation rows change, so renaming a tag and
    // unlinking it both refresh the observer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tags","chat_tag_relation"}, false, new Callable<List<ChatTags>>() {
      @Override
      public List<ChatTags> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          // The is_show column fills the show property; like the other flags, it is true for any
          // nonzero value.
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfChatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_count");
          // Tag rows map one to one to ChatTags objects with no relation lookups, so a single pass
          // over the cursor is enough.
          final List<ChatTags> _result = new ArrayList<ChatTags>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatTags _item;
            _item = new ChatTags();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTag_id;
            _tmpTag_id = _cursor.getLong(_cursorIndexOfTagId);
            _item.setTagId(_tmpTag_id);
            final long _tmpMid;
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
            _item.setMid(_tmpMid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpPos;
            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
            _item.setPos(_tmpPos);
            final boolean _tmpShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp != 0;
            _item.setShow(_tmpShow);
            final int _tmpUnread_count;
            _tmpUnread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
            _item.setUnreadCount(_tmpUnread_count);
            final int _tmpChat_count;
            _tmpChat_count = _cursor.getInt(_cursorIndexOfChatCount);
            _item.setChatCount(_tmpChat_count);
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

  @Override
  public List<ChatTags> findTagsOfChat(final long mid, final long chatId) {
    final String _sql = "SELECT * FROM chat_tags WHERE mid = ? AND tag_id IN (SELECT tag_id FROM chat_tag_relation WHERE chat_id = ? AND mid = ?) ORDER BY pos, tag_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfChatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_count");
      final List<ChatTags> _result = new ArrayList<ChatTags>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatTags _item;
        _item = new ChatTags();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTag_id;
        _tmpTag_id = _cursor.getLong(_cursorIndexOfTagId);
        _item.setTagId(_tmpTag_id);
        final long _tmpMid;
        _tmpMid = _cursor.getLong(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpPos;
        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        _item.setPos(_tmpPos);
        final boolean _tmpShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp != 0;
        _item.setShow(_tmpShow);
        final int _tmpUnread_count;
        _tmpUnread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.setUnreadCount(_tmpUnread_count);
        final int _tmpChat_count;
        _tmpChat_count = _cursor.getInt(_cursorIndexOfChatCount);
        _item.setChatCount(_tmpChat_count);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long checkIfContainsRelation(final long mid, final long tagId, final long chatId) {
    // COUNT returns a single row, so LIMIT 1 does not cap the number; three matching relation rows
    // return 3. Callers that only need presence can test the result against 0.
    final String _sql = "SELECT COUNT(id) FROM chat_tag_relation WHERE tag_id = ? AND chat_id = ? AND mid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query always returns one row, so the 0 in the else branch is only a fallback
      // for a cursor with no rows.
      if(_cursor.moveToFirst()) {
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

  @Override
  public long getChatCountOfTag(final long mid, final long tagId) {
    // Counts non-NULL chat_id values linked to the tag under mid; a tag with no links returns 0,
    // because COUNT over no rows is 0.
    final String _sql = "SELECT COUNT(chat_id) FROM chat_tag_relation WHERE tag_id = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public LiveData<Long> subscribeChatCountOfTag(final long mid, final long tagId) {
    final String _sql = "SELECT COUNT(chat_id) FROM chat_tag_relation WHERE tag_id = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // Only chat_tag_relation is observed, so the count refreshes on link changes but not on
    // changes to chat rows themselves.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag_relation"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The LiveData value is null only if the cursor has no row or the count is NULL; a COUNT
          // over no matching rows yields 0, not null.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Long> subscribeTagCountOfChat(final long mid, final long chatId) {
    // chatId binds to slot 1 and mid to slot 2, following the SQL's order; the trailing spaces in
    // the text do not change the query.
    final String _sql = "SELECT COUNT(tag_id) FROM chat_tag_relation WHERE chat_id = ? AND mid = ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_tag_relation"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAllNotIn(final long mid, final List<Long> tagIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM chat_tag_relation WHERE mid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND tag_id NOT IN (");
    // One placeholder is appended per list element; three ids give "tag_id NOT IN (?,?,?)" with
    // mid in slot 1 and the ids in slots 2 to 4.
    final int _inputSize = tagIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call instead of being shared, since its text changes
    // with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mid);
    // Slot 1 already holds mid, so the list's values start at slot 2.
    _argIndex = 2;
    for (Long _item : tagIds) {
      if (_item == null) {
        // A null element is bound as SQL NULL. Under SQL's NOT IN rules, a NULL in the list makes
        // the test never true, so such a call removes no rows.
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

  private void __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(
      final LongSparseArray<MsgEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      // Splits a large key set into batches of at most 999; 2500 keys become calls of 999, 999 and
      // 502 keys, and each recursive call takes the direct query path because it is not over the
      // limit.
      final LongSparseArray<MsgEntity> _tmpInnerMap = new LongSparseArray<MsgEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_tmpInnerMap);
          // Copies the filled batch back into the caller's map before clearing it, because the
          // recursive call wrote its results only into the temporary map.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Handles the last, shorter batch; when the size is an exact multiple of 999 the counter is
      // already 0 and this branch is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`is_local_msg`,`is_read`,`m_id`,`sender`,`seq`,`ctime`,`chat_id`,`type`,`content`,`exts`,`recalled`,`localPath`,`remoteUrl`,`local_id`,`process_status`,`pos`,`msg_read_status` FROM `msg` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Every bound value is a key from the map, so the argument count equals the map size, with no
    // other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the result has no key column, no row can be matched, so the method returns and leaves
      // every value null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfIsLocalMsg = CursorUtil.getColumnIndex(_cursor, "is_local_msg");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(_cursor, "is_read");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "m_id");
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
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key was not requested are skipped, so only keys already in the map receive a
        // value.
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final MsgEntity _item_1 = new MsgEntity();
        // Each column is read only if the result has it; a missing column leaves the field at
        // whatever the new MsgEntity starts with.
        if (_cursorIndexOfId != -1) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
        }
        if (_cursorIndexOfIsLocalMsg != -1) {
          final boolean _tmpIsLocalMsg;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalMsg);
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
        if (_cursorIndexOfMid != -1) {
          final long _tmpMid;
          _tmpMid = _cursor.getLong(_cursorIndexOfMid);
          _item_1.setMid(_tmpMid);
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
        // Replaces the null placeholder; if two rows had the same key, the row read last would
        // win.
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(
      final LongSparseArray<UserEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<UserEntity> _tmpInnerMap = new LongSparseArray<UserEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    // Selects by userid, so each key maps to at most one user row with the column list written out
    // here.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments` FROM `user` WHERE `userid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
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
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final UserEntity _item_1 = new UserEntity();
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
          // nickName and markName are written directly to fields, while the other user columns go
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
          final String _tmpDepartments;
          _tmpDepartments = _cursor.getString(_cursorIndexOfDepartments);
          // The departments column is stored as text and is passed through
          // UserDepartmentsConverter before being set.
          _item_1.setDepartments(UserDepartmentsConverter.json2Departments(_tmpDepartments));
        }
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(
      final LongSparseArray<MeetModel> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<MeetModel> _tmpInnerMap = new LongSparseArray<MeetModel>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmeetAscomWpsWoaSdkDbEntityMeetModel(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`m_id`,`title`,`src`,`creator_id`,`creator`,`stime`,`etime`,`count`,`meet_url`,`meet_status`,`members`,`joined_users`,`msg_type` FROM `meet` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "m_id");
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
      // The nested user lookup repeats the two-pass pattern on the meet cursor: it collects
      // creator ids, loads the users, and then reads the cursor again.
      final LongSparseArray<UserEntity> _collectionuser = new LongSparseArray<UserEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
          _collectionuser.put(_cursor.getLong(_cursorIndexOfCreatorId), null);
        }
      }
      // Rewinds the cursor after collecting creator ids so that the building loop starts from the
      // first meet row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionuser);
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final MeetEntity _tmpMeetEntity;
        // A meet row whose columns are all NULL or absent gives a null MeetEntity, but a MeetModel
        // is still stored, and its user link is still looked up.
        if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfMid == -1 || _cursor.isNull(_cursorIndexOfMid)) && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfSrc == -1 || _cursor.isNull(_cursorIndexOfSrc)) && (_cursorIndexOfCreatorId == -1 || _cursor.isNull(_cursorIndexOfCreatorId)) && (_cursorIndexOfCreator == -1 || _cursor.isNull(_cursorIndexOfCreator)) && (_cursorIndexOfStime == -1 || _cursor.isNull(_cursorIndexOfStime)) && (_cursorIndexOfEtime == -1 || _cursor.isNull(_cursorIndexOfEtime)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount)) && (_cursorIndexOfMeetUrl == -1 || _cursor.isNull(_cursorIndexOfMeetUrl)) && (_cursorIndexOfMeetStatus == -1 || _cursor.isNull(_cursorIndexOfMeetStatus)) && (_cursorIndexOfMembers == -1 || _cursor.isNull(_cursorIndexOfMembers)) && (_cursorIndexOfJoinedUsers == -1 || _cursor.isNull(_cursorIndexOfJoinedUsers)) && (_cursorIndexOfMsgType == -1 || _cursor.isNull(_cursorIndexOfMsgType))) {
          _tmpMeetEntity = null;
        } else {
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            // The constructor needs id, m_id and meet_status, so a missing column gives 0 for it
            // instead of skipping it as the setters below do.
            _tmpId = 0L;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpMid;
          if (_cursorIndexOfMid == -1) {
            _tmpMid = 0L;
          } else {
            _tmpMid = _cursor.getLong(_cursorIndexOfMid);
          }
          final int _tmpMeetStatus;
          if (_cursorIndexOfMeetStatus == -1) {
            _tmpMeetStatus = 0;
          } else {
            _tmpMeetStatus = _cursor.getInt(_cursorIndexOfMeetStatus);
          }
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
            final List<Long> _tmpMembers;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMembers);
            // The members text is turned into a List of Long by DataConverter before being set.
            _tmpMembers = DataConverter.json2List(_tmp);
            _tmpMeetEntity.setMembers(_tmpMembers);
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
        }
        final UserEntity _tmpUserEntity;
        // A NULL creator_id, or a creator with no user row, leaves userEntity null.
        if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpUserEntity = _collectionuser.get(_cursor.getLong(_cursorIndexOfCreatorId));
        } else {
          _tmpUserEntity = null;
        }
        final MeetModel _item_1 = new MeetModel();
        _item_1.meetEntity = _tmpMeetEntity;
        _item_1.userEntity = _tmpUserEntity;
        // Stores a MeetModel for the key even when the entity inside it is null, so callers can
        // meet a non-null model holding null parts.
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(
      final LongSparseArray<VoipModel> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<VoipModel> _tmpInnerMap = new LongSparseArray<VoipModel>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipvoipAscomWpsWoaSdkDbEntityVoipModel(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`chat_id`,`m_id`,`corp_id`,`joined_users`,`creator_id`,`invitees_id`,`joined_id`,`connects_id`,`user_state_info`,`creator_user`,`channel`,`count`,`state`,`creator`,`create_time`,`end_time`,`start_time` FROM `voip` WHERE `chat_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key is taken from chat_id, not id, because that is the column the IN list matched.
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
      final LongSparseArray<UserEntity> _collectionuser = new LongSparseArray<UserEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
          _collectionuser.put(_cursor.getLong(_cursorIndexOfCreatorId), null);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipuserAscomWpsWoaSdkDbEntityUserEntity(_collectionuser);
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final VoipEntity _tmpVoipEntity;
        // A voip row whose columns are all NULL or absent gives a null VoipEntity inside a
        // non-null VoipModel.
        if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMid == -1 || _cursor.isNull(_cursorIndexOfMid)) && (_cursorIndexOfCorpId == -1 || _cursor.isNull(_cursorIndexOfCorpId)) && (_cursorIndexOfJoinedUsers == -1 || _cursor.isNull(_cursorIndexOfJoinedUsers)) && (_cursorIndexOfCreatorId == -1 || _cursor.isNull(_cursorIndexOfCreatorId)) && (_cursorIndexOfInviteesId == -1 || _cursor.isNull(_cursorIndexOfInviteesId)) && (_cursorIndexOfJoinedId == -1 || _cursor.isNull(_cursorIndexOfJoinedId)) && (_cursorIndexOfConnectIds == -1 || _cursor.isNull(_cursorIndexOfConnectIds)) && (_cursorIndexOfUserStateInfo == -1 || _cursor.isNull(_cursorIndexOfUserStateInfo)) && (_cursorIndexOfCreatorUser == -1 || _cursor.isNull(_cursorIndexOfCreatorUser)) && (_cursorIndexOfChannel == -1 || _cursor.isNull(_cursorIndexOfChannel)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCreator == -1 || _cursor.isNull(_cursorIndexOfCreator)) && (_cursorIndexOfCreateTime == -1 || _cursor.isNull(_cursorIndexOfCreateTime)) && (_cursorIndexOfEndTime == -1 || _cursor.isNull(_cursorIndexOfEndTime)) && (_cursorIndexOfStartTime == -1 || _cursor.isNull(_cursorIndexOfStartTime))) {
          _tmpVoipEntity = null;
        } else {
          _tmpVoipEntity = new VoipEntity();
          if (_cursorIndexOfId != -1) {
            // id is written directly to the field, while every other voip column uses a setter.
            _tmpVoipEntity.id = _cursor.getLong(_cursorIndexOfId);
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
        }
        final UserEntity _tmpUserEntity;
        if (!_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpUserEntity = _collectionuser.get(_cursor.getLong(_cursorIndexOfCreatorId));
        } else {
          _tmpUserEntity = null;
        }
        final VoipModel _item_1 = new VoipModel();
        _item_1.voipEntity = _tmpVoipEntity;
        _item_1.userEntity = _tmpUserEntity;
        // Because the map holds one VoipModel per chat id, when several voip rows share a chat_id
        // the one read last replaces the earlier ones.
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(
      final LongSparseArray<DraftEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<DraftEntity> _tmpInnerMap = new LongSparseArray<DraftEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipdraftAscomWpsWoaSdkDbEntityDraftEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`m_id`,`content`,`time`,`ref_msg_id`,`ref_msg_content`,`mention_id`,`mention_data`,`is_todo` FROM `draft` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfRefMsgId = CursorUtil.getColumnIndex(_cursor, "ref_msg_id");
      final int _cursorIndexOfRefMsgContent = CursorUtil.getColumnIndex(_cursor, "ref_msg_content");
      final int _cursorIndexOfMentionIds = CursorUtil.getColumnIndex(_cursor, "mention_id");
      final int _cursorIndexOfMentionData = CursorUtil.getColumnIndex(_cursor, "mention_data");
      final int _cursorIndexOfTodo = CursorUtil.getColumnIndex(_cursor, "is_todo");
      // Each matched draft row becomes one DraftEntity; is_todo uses the same nonzero-is-true rule
      // as the other flags.
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final DraftEntity _item_1 = new DraftEntity();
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
        if (_cursorIndexOfTodo != -1) {
          final boolean _tmpTodo;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfTodo);
          _tmpTodo = _tmp != 0;
          _item_1.setTodo(_tmpTodo);
        }
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipstrongHitAscomWpsWoaSdkDbEntityStrongHitModel(
      final LongSparseArray<ArrayList<StrongHitModel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<ArrayList<StrongHitModel>> _tmpInnerMap = new LongSparseArray<ArrayList<StrongHitModel>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch carries the caller's own list objects, not null placeholders, so rows appended
        // by the recursive call land directly in the original lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // No putAll is needed here, unlike the other helpers, because the lists were filled in
          // place; the batch map is only cleared.
          __fetchRelationshipstrongHitAscomWpsWoaSdkDbEntityStrongHitModel(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipstrongHitAscomWpsWoaSdkDbEntityStrongHitModel(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects by chat_id, so one key can return many rows, each of which becomes one
    // StrongHitModel.
    _stringBuilder.append("SELECT `chat_id`,`chat_type`,`hit_type`,`msg_id`,`seq` FROM `strong_hit` WHERE `chat_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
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
      // Each strong hit's msg_id is resolved to a MsgEntity through the msg helper, using the same
      // rewind-and-reread pattern as the meet and voip helpers.
      final LongSparseArray<MsgEntity> _collectionmsg = new LongSparseArray<MsgEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfMsgId)) {
          _collectionmsg.put(_cursor.getLong(_cursorIndexOfMsgId), null);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipmsgAscomWpsWoaSdkDbEntityMsgEntity(_collectionmsg);
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<StrongHitModel> _tmpRelation = _map.get(_tmpKey);
        // A key with no list in the map is skipped; since every requested key got a list
        // beforehand, this skips only rows whose key was not requested.
        if (_tmpRelation != null) {
          final StrongHitModel _item_1;
          final StrongHitEntity _tmpStrongHitEntity;
          // The entity is built if at least one column is present and not NULL; a row with all
          // columns NULL gives a StrongHitModel with a null entity.
          if ((_cursorIndexOfChatId != -1 && !_cursor.isNull(_cursorIndexOfChatId)) || (_cursorIndexOfChatType != -1 && !_cursor.isNull(_cursorIndexOfChatType)) || (_cursorIndexOfHitType != -1 && !_cursor.isNull(_cursorIndexOfHitType)) || (_cursorIndexOfMsgId != -1 && !_cursor.isNull(_cursorIndexOfMsgId)) || (_cursorIndexOfSeq != -1 && !_cursor.isNull(_cursorIndexOfSeq))) {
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
          } else {
            _tmpStrongHitEntity = null;
          }
          final MsgEntity _tmpMsgEntity;
          // A strong hit whose msg_id has no msg row gets a null msgEntity but is still added.
          if (!_cursor.isNull(_cursorIndexOfMsgId)) {
            _tmpMsgEntity = _collectionmsg.get(_cursor.getLong(_cursorIndexOfMsgId));
          } else {
            _tmpMsgEntity = null;
          }
          _item_1 = new StrongHitModel();
          _item_1.strongHitEntity = _tmpStrongHitEntity;
          _item_1.msgEntity = _tmpMsgEntity;
          // Entries are appended in cursor order, and the query has no ORDER BY, so the order
          // within one chat's list is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmsgStatusAscomWpsWoaSdkDbEntityMessageStatus(
      final LongSparseArray<MessageStatus> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<MessageStatus> _tmpInnerMap = new LongSparseArray<MessageStatus>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipmsgStatusAscomWpsWoaSdkDbEntityMessageStatus(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmsgStatusAscomWpsWoaSdkDbEntityMessageStatus(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`m_id`,`message_status`,`progress`,`ctime` FROM `msg_status` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfM_id = CursorUtil.getColumnIndex(_cursor, "m_id");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndex(_cursor, "message_status");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndex(_cursor, "progress");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndex(_cursor, "ctime");
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final MessageStatus _item_1 = new MessageStatus();
        if (_cursorIndexOfId != -1) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
        }
        if (_cursorIndexOfM_id != -1) {
          final long _tmpM_id;
          _tmpM_id = _cursor.getLong(_cursorIndexOfM_id);
          _item_1.setM_id(_tmpM_id);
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
        if (_cursorIndexOfCtime != -1) {
          final long _tmpCtime;
          _tmpCtime = _cursor.getLong(_cursorIndexOfCtime);
          _item_1.setCtime(_tmpCtime);
        }
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipboxInfoAscomWpsWoaSdkDbEntityBoxEntity(
      final LongSparseArray<BoxEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound variables, so large key sets are fetched in chunks.
    if (_map.size() > 999) {
      final LongSparseArray<BoxEntity> _tmpInnerMap = new LongSparseArray<BoxEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipboxInfoAscomWpsWoaSdkDbEntityBoxEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipboxInfoAscomWpsWoaSdkDbEntityBoxEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built over type, the column that keys this lookup.
    _stringBuilder.append("SELECT `type`,`avatar`,`name`,`unread_count`,`biz_unread_count`,`biz_last_seq`,`last_seq`,`link_url`,`next_offset`,`has_next`,`last_read_seq`,`deleted`,`stickied`,`inMsgAssistant` FROM `box_info` WHERE `type` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "type");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndex(_cursor, "unread_count");
      final int _cursorIndexOfBizUnReadCount = CursorUtil.getColumnIndex(_cursor, "biz_unread_count");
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
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (!_map.containsKey(_tmpKey)) {
          continue;
        }
        final BoxEntity _item_1 = new BoxEntity();
        if (_cursorIndexOfType != -1) {
          // type, avatar, name, the counters and the sequence fields are written directly to
          // BoxEntity fields, while next_offset and the flags go through setters.
          _item_1.type = _cursor.getInt(_cursorIndexOfType);
        }
        if (_cursorIndexOfAvatar != -1) {
          _item_1.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursorIndexOfName != -1) {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursorIndexOfUnreadCount != -1) {
          _item_1.unreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        }
        if (_cursorIndexOfBizUnReadCount != -1) {
          _item_1.bizUnReadCount = _cursor.getInt(_cursorIndexOfBizUnReadCount);
        }
        if (_cursorIndexOfBizLastSeq != -1) {
          _item_1.bizLastSeq = _cursor.getLong(_cursorIndexOfBizLastSeq);
        }
        if (_cursorIndexOfLastSeq != -1) {
          _item_1.lastSeq = _cursor.getLong(_cursorIndexOfLastSeq);
        }
        if (_cursorIndexOfLinkUrl != -1) {
          _item_1.linkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        if (_cursorIndexOfNextOffset != -1) {
          final int _tmpNextOffset;
          _tmpNextOffset = _cursor.getInt(_cursorIndexOfNextOffset);
          _item_1.setNextOffset(_tmpNextOffset);
        }
        if (_cursorIndexOfHasNext != -1) {
          // has_next, deleted, stickied and inMsgAssistant all use the nonzero-is-true rule.
          final boolean _tmpHasNext;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNext);
          _tmpHasNext = _tmp != 0;
          _item_1.setHasNext(_tmpHasNext);
        }
        if (_cursorIndexOfLastReadSeq != -1) {
          _item_1.lastReadSeq = _cursor.getLong(_cursorIndexOfLastReadSeq);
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
        // Stores one BoxEntity per type key; if two rows had the same type, the one read last
        // would be kept.
        _map.put(_tmpKey, _item_1);
      }
    } finally {
      _cursor.close();
    }
  }
}
