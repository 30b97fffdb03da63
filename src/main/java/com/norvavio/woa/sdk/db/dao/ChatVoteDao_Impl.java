/*
 * Stores vote relation rows in chat_group_vote_relation, each tying a vote, chat, message and user
 * to an action string. It reads back one user's rows for a chat and vote whose action is 'create'.
 * Single entities and whole lists go through one insertion adapter that replaces conflicting rows,
 * and the list form writes its batch in a single transaction. deleteAllCache wraps the superclass
 * method in a transaction; deleteAllCacheInner builds a DELETE with one placeholder per message
 * id.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.ChatVoteRelationEntity;

import java.util.ArrayList;
import java.util.List;

public final class ChatVoteDao_Impl extends ChatVoteDao {
    private final RoomDatabase __db;

    /**
     * Binds all five columns of a relation row for both insert methods.
     */
    private final EntityInsertionAdapter<ChatVoteRelationEntity> __insertionAdapterOfChatVoteRelationEntity;

    public ChatVoteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatVoteRelationEntity = new EntityInsertionAdapter<ChatVoteRelationEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row conflicting on a unique or primary key. No key is
                // mapped to NULL here, so each id is stored as given.
                return "INSERT OR REPLACE INTO `chat_group_vote_relation` (`vote_id`,`chat_id`,`msg_id`,`user_id`,`act`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatVoteRelationEntity value) {
                stmt.bindLong(1, value.getVoteId());
                stmt.bindLong(2, value.getChatId());
                stmt.bindLong(3, value.getMsgId());
                stmt.bindLong(4, value.getUserId());
                // act is the only nullable column. A null action is stored as SQL NULL, which the
                // act='create' filter in getAllCreateActionMsgIds never matches.
                if (value.getAction() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAction());
                }
            }
        };
    }

    @Override
    public void insertChatVoteRelation(final ChatVoteRelationEntity chatVoteRelationEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Commits only if the insert returns normally; otherwise endTransaction rolls it back.
            __insertionAdapterOfChatVoteRelationEntity.insert(chatVoteRelationEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertChatVoteRelationList(final List<ChatVoteRelationEntity> chatVoteRelationEntityList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list shares this transaction, so a failing row rolls back rows already
            // inserted from the same list; an empty list inserts nothing.
            __insertionAdapterOfChatVoteRelationEntity.insert(chatVoteRelationEntityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllCache(final List<Long> msgIds) {
        // Every write the superclass's deleteAllCache issues through this database commits or
        // rolls back together with this transaction.
        __db.beginTransaction();
        try {
            super.deleteAllCache(msgIds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ChatVoteRelationEntity> getAllCreateActionMsgIds(final long uid, final long chatId,
            final long voteId) {
        // Placeholders run chat_id, vote_id, user_id, while the method takes uid first; the
        // bindings below follow the SQL order, not the parameter order.
        final String _sql = "SELECT * FROM chat_group_vote_relation where chat_id = ? and vote_id = ? and user_id =? and act='create'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, voteId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The query is SELECT *, so columns are found by name and the table's column order
            // does not matter.
            final int _cursorIndexOfVoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "act");
            // Pre-sized to the row count; no match gives an empty list, never null.
            final List<ChatVoteRelationEntity> _result = new ArrayList<ChatVoteRelationEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatVoteRelationEntity _item;
                _item = new ChatVoteRelationEntity();
                _item.setVoteId(_cursor.getLong(_cursorIndexOfVoteId));
                _item.setChatId(_cursor.getLong(_cursorIndexOfChatId));
                _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
                _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
                _item.setAction(_cursor.getString(_cursorIndexOfAction));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    protected void deleteAllCacheInner(final List<Long> msgIds) {
        __db.assertNotSuspendingTransaction();
        // The SQL is built per call because the IN list grows with the input, so a shared
        // fixed-text statement cannot be used and the statement is compiled fresh.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM chat_group_vote_relation WHERE msg_id in (");
        final int _inputSize = msgIds.size();
        // Example: for msgIds [5, 9, 12] the SQL becomes "DELETE FROM chat_group_vote_relation
        // WHERE msg_id in (?,?,?)", and 5, 9 and 12 are bound at slots 1–3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : msgIds) {
            // A null element binds NULL, which never compares equal inside IN, so it deletes
            // nothing by itself.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // The index advances for null elements too, keeping every element aligned with its own
            // placeholder.
            _argIndex ++;
        }
        // Commits only if the delete returns normally.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
