/*
 * Reads and writes chat rows and per-chat metadata in a Room database through the DaoStatements
 * helpers. Two row readers turn cursor rows into ChatEntity and ChatMetaEntity objects. List
 * queries go through models, which runs the chat query and every related lookup in toModel inside
 * one transaction. Single-column writes go through update or updateMeta, which splice a column
 * name into the SQL and bind the value and keys. Unread totals are LiveData values that re-run
 * their query whenever the chats or strong_hit tables change.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.converter.DataConverter;
import com.velberia.kim.core.db.entity.ChatEntity;
import com.velberia.kim.core.db.entity.ChatMetaEntity;
import com.velberia.kim.core.db.entity.ChatModel;
import com.velberia.kim.core.db.entity.DraftsEntity;
import com.velberia.kim.core.db.entity.MsgEntity;
import com.velberia.kim.core.db.entity.StrongHitEntity;
import com.velberia.kim.core.db.entity.StrongHitModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the chats and chat_meta tables. ChatEntity keeps the row under its own field names:
 * chatTitle holds chat_id, extra assumer_id, sortSeq latest_seq, lastMsgSeq update_time, memberCount
 * box_type, chatExtra target_uid, remark chat_custom_data, noticeText chat_biz_data. A ChatModel
 * joins the chat with its latest message (msg_id = latest_msg_id), its strong-hit rows and its
 * drafts, as Room's @Relation fetch does; ChatDao then drops the rows of other assumers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl extends ChatDao {
    // Pinned chats come first, then by latest_seq descending. For example, a stickied chat with
    // latest_seq 5 sorts before an unstickied chat with latest_seq 9.
    private static final String ORDER = " ORDER BY is_stickied DESC, latest_seq DESC";

    // Every query, write and transaction in this DAO runs on this database.
    private final RoomDatabase __db;

    // Turns the admins list to and from its stored text form in chat_meta. Both META_READER and
    // the chat_meta insert adapter use it.
    private final DataConverter __dataConverter = new DataConverter();

    // Used only by insertAll, so saveChats and insertChats share its INSERT OR REPLACE behaviour.
    private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

    // Used only by insertChatMeta.
    private final EntityInsertionAdapter<ChatMetaEntity> __insertionAdapterOfChatMetaEntity;

    // Maps one chats row to a ChatEntity by column name, so column order in the query does not
    // matter. It can be static because it needs no instance state, unlike META_READER.
    static final DaoStatements.RowReader<ChatEntity> CHAT_READER = new DaoStatements.RowReader<ChatEntity>() {
        @Override
        public ChatEntity read(Cursor cursor) {
            final ChatEntity _item = new ChatEntity();
            _item.setId(DaoStatements.getLong(cursor, "id"));
            _item.setExtra(DaoStatements.string(cursor, "assumer_id", ""));
            _item.setChatTitle(DaoStatements.string(cursor, "chat_id", ""));
            _item.setChatType(DaoStatements.getInt(cursor, "chat_type"));
            _item.setChatName(DaoStatements.string(cursor, "chat_name", ""));
            _item.setUnreadCount(DaoStatements.getInt(cursor, "unread_count"));
            _item.setLastReadSeq(DaoStatements.getLong(cursor, "latest_read_seq"));
            _item.setSortSeq(DaoStatements.getLong(cursor, "latest_seq"));
            _item.setLastMsgSeq(DaoStatements.getLong(cursor, "update_time"));
            _item.setCreateTime(DaoStatements.getLong(cursor, "create_time"));
            _item.setLastMsgId(DaoStatements.string(cursor, "latest_msg_id", ""));
            _item.setOwnerRole(DaoStatements.getInt(cursor, "role"));
            _item.setChatExtra(DaoStatements.string(cursor, "target_uid", ""));
            _item.setDisband(DaoStatements.getBoolean(cursor, "is_dismissed"));
            _item.setDeleted(DaoStatements.getBoolean(cursor, "is_deleted"));
            _item.setStickied(DaoStatements.getBoolean(cursor, "is_stickied"));
            _item.setUnDisturb(DaoStatements.getBoolean(cursor, "is_no_disturb"));
            _item.setAtAllUnDisturb(DaoStatements.getBoolean(cursor, "is_at_all_no_disturb"));
            _item.setUnreadEnabled(DaoStatements.getBoolean(cursor, "read_state"));
            // raw and ext1 are read as byte blobs, not text.
            _item.setSnapshot(DaoStatements.blob(cursor, "raw"));
            _item.setExtraBytes(DaoStatements.blob(cursor, "ext1"));
            _item.setSummary(DaoStatements.string(cursor, "ext2"));
            _item.setMemberCount(DaoStatements.getInt(cursor, "box_type"));
            _item.setRemark(DaoStatements.string(cursor, "chat_custom_data", ""));
            _item.setNoticeText(DaoStatements.string(cursor, "chat_biz_data", ""));
            return _item;
        }
    };

    // An instance field rather than static, because it needs __dataConverter to turn the stored
    // admins text back into a list.
    private final DaoStatements.RowReader<ChatMetaEntity> META_READER = new DaoStatements.RowReader<ChatMetaEntity>() {
        @Override
        public ChatMetaEntity read(Cursor cursor) {
            final ChatMetaEntity _item = new ChatMetaEntity();
            _item.id = DaoStatements.getLong(cursor, "id");
            _item.assumerId = DaoStatements.string(cursor, "assumer_id", "");
            _item.chatId = DaoStatements.string(cursor, "chat_id");
            _item.name = DaoStatements.string(cursor, "name");
            _item.type = DaoStatements.getInt(cursor, "type");
            _item.ctime = DaoStatements.getLong(cursor, "ctime");
            _item.targetBizUid = DaoStatements.string(cursor, "target_biz_uid");
            _item.memberCount = DaoStatements.getInt(cursor, "member_count");
            _item.isDisableAll = DaoStatements.getBoolean(cursor, "is_disable_all");
            _item.isForbid = DaoStatements.getBoolean(cursor, "is_forbid");
            _item.joinApprove = DaoStatements.getBoolean(cursor, "join_approve");
            _item.adminAddOnly = DaoStatements.getBoolean(cursor, "admin_add_only");
            _item.changeChatInfo = DaoStatements.getBoolean(cursor, "change_chat_info");
            _item.forbidEndTime = DaoStatements.getLong(cursor, "forbid_end_time");
            _item.customData = DaoStatements.string(cursor, "custom_data");
            _item.admins = __dataConverter.json2StringList(DaoStatements.string(cursor, "admins"));
            _item.owner = DaoStatements.string(cursor, "owner");
            return _item;
        }
    };

    // Builds the two insert adapters bound to the given database; all other methods run their SQL
    // directly through DaoStatements.
    public ChatDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id of 0. OR REPLACE deletes any row that
                // clashes on a key and writes the new one in its place.
                return "INSERT OR REPLACE INTO `chats` (`id`,`assumer_id`,`chat_id`,`chat_type`,`chat_name`,`unread_count`,`latest_read_seq`,`latest_seq`,`update_time`,`create_time`,`latest_msg_id`,`role`,`target_uid`,`is_dismissed`,`is_deleted`,`is_stickied`,`is_no_disturb`,`is_at_all_no_disturb`,`read_state`,`raw`,`ext1`,`ext2`,`box_type`,`chat_custom_data`,`chat_biz_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
                // Values must stay in the same order as the 25 columns named in createQuery.
                // Adding a column means changing the column list, the placeholders and this call
                // together.
                DaoStatements.bindAll(stmt, value.getId(), value.getExtra(), value.getChatTitle(), value.getChatType(),
                        value.getChatName(), value.getUnreadCount(), value.getLastReadSeq(), value.getSortSeq(),
                        value.getLastMsgSeq(), value.getCreateTime(), value.getLastMsgId(), value.getOwnerRole(),
                        value.getChatExtra(), value.getDisband(), value.getDeleted(), value.getStickied(),
                        value.getUnDisturb(), value.getAtAllUnDisturb(), value.isUnreadEnabled(), value.getSnapshot(),
                        value.getExtraBytes(), value.getSummary(), value.getMemberCount(), value.getRemark(),
                        value.getNoticeText());
            }
        };
        this.__insertionAdapterOfChatMetaEntity = new EntityInsertionAdapter<ChatMetaEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chat_meta` (`id`,`assumer_id`,`chat_id`,`name`,`type`,`ctime`,`target_biz_uid`,`member_count`,`is_disable_all`,`is_forbid`,`join_approve`,`admin_add_only`,`change_chat_info`,`forbid_end_time`,`custom_data`,`admins`,`owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMetaEntity value) {
                // A null assumerId is written as an empty string, so this insert never stores NULL
                // in assumer_id. The admins list is serialized by __dataConverter; the 17 values
                // follow the column order in createQuery.
                DaoStatements.bindAll(stmt, value.id, value.assumerId == null ? "" : value.assumerId, value.chatId,
                        value.name, value.type, value.ctime, value.targetBizUid, value.memberCount, value.isDisableAll,
                        value.isForbid, value.joinApprove, value.adminAddOnly, value.changeChatInfo,
                        value.forbidEndTime, value.customData, __dataConverter.serializeStringList(value.admins),
                        value.owner);
            }
        };
    }

    // Runs a chats query and maps every row with CHAT_READER.
    private List<ChatEntity> chats(String sql, Object... args) {
        return DaoStatements.list(__db, CHAT_READER, sql, args);
    }

    // Returns the first matching chats row; callers must allow for no row being found.
    private ChatEntity chat(String sql, Object... args) {
        return DaoStatements.first(__db, CHAT_READER, sql, args);
    }

    // The chat query and all per-chat lookups in toModel run in one transaction.
    // setTransactionSuccessful is reached only after every model is built, so an exception ends
    // the transaction without marking it successful.
    private List<ChatModel> models(String sql, Object... args) {
        __db.beginTransaction();
        try {
            final List<ChatEntity> _chats = chats(sql, args);
            final List<ChatModel> _result = new ArrayList<ChatModel>(_chats.size());
            for (ChatEntity _chat : _chats) {
                _result.add(toModel(_chat));
            }
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Goes through the full models path and keeps only the first result. Its callers pass LIMIT 1
    // queries, so at most one model is built; with no match it returns null.
    private ChatModel model(String sql, Object... args) {
        final List<ChatModel> _result = models(sql, args);
        return _result.isEmpty() ? null : _result.get(0);
    }

    // Every related lookup is keyed by the chat's chat_id (getChatTitle). The latest message must
    // also match latest_msg_id; when no such message exists, model.message is left unset.
    private ChatModel toModel(ChatEntity chat) {
        final ChatModel _model = new ChatModel();
        _model.chat = chat;
        final MsgEntity _latest = DaoStatements.first(__db, MsgDao_Impl.MSG_READER,
                "SELECT * FROM messages WHERE chat_id = ? AND msg_id = ? LIMIT 1", chat.getChatTitle(), chat.getLastMsgId());
        if (_latest != null) {
            _model.message = MsgDao_Impl.toModel(__db, _latest);
        }
        // Strong hits are matched by chat_id only. Each hit's matchText is then treated as an
        // assumer id to find the chat row it belongs to.
        final List<StrongHitEntity> _hits = DaoStatements.list(__db, StrongHitDao_Impl.HIT_READER,
                "SELECT * FROM strong_hit WHERE chat_id = ?", chat.getChatTitle());
        final List<StrongHitModel> _hitModels = new ArrayList<StrongHitModel>(_hits.size());
        for (StrongHitEntity _hit : _hits) {
            final StrongHitModel _hitModel = new StrongHitModel();
            _hitModel.entity = _hit;
            // When matchText equals this chat's assumer_id (getExtra), the hit belongs to this
            // same row, so it is reused without another query.
            if (_hit.matchText.equals(chat.getExtra())) {
                _hitModel.chat = chat;
            } else {
                // Otherwise matchText is used as assumer_id and keyword as chat_id. For example, a
                // hit with matchText a2 and keyword c7 loads the chats row for a2, c7.
                final ChatEntity _hitChat = chat("SELECT * FROM chats WHERE assumer_id = ? AND chat_id = ? LIMIT 1", _hit.matchText, _hit.keyword);
                if (_hitChat != null) {
                    _hitModel.chat = _hitChat;
                } else {
                    _hitModel.chat.setExtra(_hit.matchText);
                }
            }
            _hitModels.add(_hitModel);
        }
        _model.hits = _hitModels;
        // Drafts are matched on chat_id alone, not on assumer_id.
        _model.drafts = DaoStatements.list(__db, DraftsDao_Impl.DRAFT_READER, "SELECT * FROM drafts WHERE chat_id = ?", chat.getChatTitle());
        return _model;
    }

    // The statement is built once and reused every time the LiveData re-runs. Watching both chats
    // and strong_hit means a write to either table refreshes the total.
    private LiveData<Integer> observeSum(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = DaoStatements.query(sql, args);
        // The false argument makes Room run the Callable outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"chats", "strong_hit"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SUM over no rows gives NULL, which is returned as 0. For example, an assumer
                    // with no matching chats yields 0, not null.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        return _cursor.getInt(0);
                    }
                    return 0;
                } finally {
                    _cursor.close();
                }
            }

            // The statement's lifetime matches the Callable's, so it is released back to Room only
            // when the Callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // One transaction around the whole batch: either every chat in the list is written or none is.
    private void insertAll(List<ChatEntity> chats) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatEntity.insert(chats);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The column name is concatenated into the SQL, so only fixed column names may be passed; the
    // value and keys are bound. The result of DaoStatements.execute is returned unchanged to
    // callers such as updateLastMsgSeq.
    private int update(String set, String assumerId, String chatId, Object value) {
        return DaoStatements.execute(__db, "UPDATE chats SET " + set + " = ? WHERE assumer_id = ? AND chat_id = ?", value, assumerId, chatId);
    }

    // Keyed by chat_id only, so the change applies to that chat's meta rows under every
    // assumer_id.
    private int updateMeta(String set, String chatId, Object value) {
        return DaoStatements.execute(__db, "UPDATE chat_meta SET " + set + " = ? WHERE chat_id = ?", value, chatId);
    }

    @Override
    public int getTotalChatCount(int boxType) {
        // Counts non-deleted chats in one box across every assumer.
        return (int) DaoStatements.longValue(__db, "SELECT COUNT(*) FROM chats WHERE box_type = ? AND is_deleted = 0", boxType);
    }

    @Override
    public int updateLastMsgSeq(String assumerId, String userId, String chatId, long seq) {
        // The sequence goes into update_time, the column ChatEntity holds as lastMsgSeq.
        return update("update_time", assumerId, chatId, seq);
    }

    /**
     * The unread total of the chats of these types; a muted chat counts only while it holds a
     * strong hit of one of the given notice types and targets.
     */
    @Override
    public LiveData<Integer> observeUnreadCount(List<Integer> types, List<String> openBields, List<Integer> hiddenFilters) {
        // The three lists are bound in the same order as the three IN (*) markers: types, then
        // openBields, then hiddenFilters.
        return observeSum("SELECT SUM(unread_count) FROM chats WHERE is_dismissed = 0 AND is_deleted = 0 AND chat_type IN (*)"
                + " AND (is_no_disturb = 0 OR chat_id IN (SELECT chat_id FROM strong_hit WHERE hit_type IN (*) AND notice_target IN (*)))",
                types, openBields, hiddenFilters);
    }

    @Override
    public ChatMetaEntity getChatMeta(String assumerId) {
        // The argument is matched against chat_id, not assumer_id.
        return DaoStatements.first(__db, META_READER, "SELECT * FROM chat_meta WHERE chat_id = ? LIMIT 1", assumerId);
    }

    @Override
    public int updateChatCursor(String assumerId, String chatId, long seq) {
        return update("latest_read_seq", assumerId, chatId, seq);
    }

    @Override
    public void updateChatType(String assumerId, int chatType, int boxType, int toBoxType) {
        // Moves one assumer's chats of a single chat_type from box boxType to box toBoxType; chats
        // of other types stay where they are.
        DaoStatements.execute(__db, "UPDATE chats SET box_type = ? WHERE assumer_id = ? AND chat_type = ? AND box_type = ?", toBoxType, assumerId, chatType, boxType);
    }

    @Override
    public long getChatSeq(String assumerId, int boxType) {
        return DaoStatements.longValue(__db, "SELECT MAX(latest_seq) FROM chats WHERE assumer_id = ? AND box_type = ?", assumerId, boxType);
    }

    @Override
    public LiveData<Integer> observeUnreadByType(int boxType) {
        // Not filtered by assumer. Every muted chat is left out, with no strong-hit exception as
        // in observeUnreadCount.
        return observeSum("SELECT SUM(unread_count) FROM chats WHERE box_type = ? AND is_deleted = 0 AND is_dismissed = 0 AND is_no_disturb = 0", boxType);
    }

    @Override
    public ChatEntity getChat(String assumerId, String chatId) {
        return chat("SELECT * FROM chats WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, chatId);
    }

    @Override
    protected List<ChatModel> queryChatModelPageInternal(String assumerId, int page, int pageSize) {
        // page counts from zero. For example, page 2 with pageSize 20 binds OFFSET 40 and returns
        // rows 41 to 60 in ORDER order.
        return models("SELECT * FROM chats WHERE assumer_id = ? AND is_deleted = 0" + ORDER + " LIMIT ? OFFSET ?", assumerId, pageSize, page * pageSize);
    }

    @Override
    protected ChatModel queryChatModelInternal(String assumerId, String chatId) {
        return model("SELECT * FROM chats WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, chatId);
    }

    @Override
    protected List<ChatModel> queryChatModelsByBoxInternal(String id, int boxType) {
        return models("SELECT * FROM chats WHERE assumer_id = ? AND box_type = ? AND is_deleted = 0" + ORDER, id, boxType);
    }

    @Override
    protected List<ChatModel> queryChatModelsByChatIdsInternal(String assumerId, List<String> chatIds) {
        // Unlike the box and assumer queries, deleted chats are included here.
        return models("SELECT * FROM chats WHERE assumer_id = ? AND chat_id IN (*)" + ORDER, assumerId, chatIds);
    }

    @Override
    public void clearChatUnread(String assumerId, String chatId) {
        update("unread_count", assumerId, chatId, 0);
    }

    @Override
    public void updateChatSilent(String assumerId, String remoteUserId, boolean enabled) {
        // remoteUserId is used as the chat_id key.
        update("is_no_disturb", assumerId, remoteUserId, enabled);
    }

    @Override
    public void updateChatAlias(String assumerId, String remoteUserId, String alias) {
        // The alias is stored in ext2, which CHAT_READER loads as the summary.
        update("ext2", assumerId, remoteUserId, alias);
    }

    @Override
    public void clearChatDraft(String assumerId, String remoteUserId) {
        DaoStatements.execute(__db, "DELETE FROM drafts WHERE assumer_id = ? AND chat_id = ?", assumerId, remoteUserId);
    }

    @Override
    public List<ChatEntity> getChatsByBoxType(String assumerId, int boxType) {
        return chats("SELECT * FROM chats WHERE assumer_id = ? AND box_type = ?" + ORDER, assumerId, boxType);
    }

    @Override
    public void updateChatLocked(String assumerId, boolean locked) {
        // Applies to every chat of the assumer at once.
        DaoStatements.execute(__db, "UPDATE chats SET is_dismissed = ? WHERE assumer_id = ?", locked, assumerId);
    }

    @Override
    public void updateChatHidden(String assumerId, boolean hidden) {
        // Applies to every chat of the assumer at once.
        DaoStatements.execute(__db, "UPDATE chats SET is_deleted = ? WHERE assumer_id = ?", hidden, assumerId);
    }

    /**
     * A chat's draft state is its drafts row: clearing the state drops the row.
     */
    @Override
    public void updateChatDraftState(String assumerId, String remoteUserId, boolean haveDraft) {
        // haveDraft is bound into the WHERE clause, so the delete matches only when it is bound as
        // 0. Passing true changes nothing, and no drafts row is ever created here.
        DaoStatements.execute(__db, "DELETE FROM drafts WHERE assumer_id = ? AND chat_id = ? AND ? = 0", assumerId, remoteUserId, haveDraft);
    }

    @Override
    public void updateChatStatus(String assumerId, String remoteUserId, int disabled) {
        update("is_dismissed", assumerId, remoteUserId, disabled);
    }

    @Override
    public void updateChatUnreadCount(String assumerId, String remoteUserId, int unreadCount) {
        update("unread_count", assumerId, remoteUserId, unreadCount);
    }

    @Override
    public void updateChatRemark(String assumerId, String remoteUserId, String remark) {
        update("chat_custom_data", assumerId, remoteUserId, remark);
    }

    @Override
    public void updateChatTime(String assumerId, String remoteUserId, long time) {
        update("update_time", assumerId, remoteUserId, time);
    }

    @Override
    public void updateChatEnabled(String assumerId, boolean enabled) {
        // The flag is inverted before it is stored: enabled true writes is_dismissed false.
        DaoStatements.execute(__db, "UPDATE chats SET is_dismissed = ? WHERE assumer_id = ?", !enabled, assumerId);
    }

    @Override
    public void updateChatState(String assumerId, boolean state) {
        DaoStatements.execute(__db, "UPDATE chats SET read_state = ? WHERE assumer_id = ?", state, assumerId);
    }

    @Override
    protected List<ChatModel> queryChatModelsByAssumerInternal(String id) {
        return models("SELECT * FROM chats WHERE assumer_id = ? AND is_deleted = 0" + ORDER, id);
    }

    @Override
    public List<ChatModel> queryChatModelsByTypes(String id, List<Integer> boxTypes) {
        return models("SELECT * FROM chats WHERE assumer_id = ? AND box_type IN (*) AND is_deleted = 0" + ORDER, id, boxTypes);
    }

    @Override
    public List<ChatModel> queryChatModelsByTypeList(String assumerId, List<Integer> types) {
        return models("SELECT * FROM chats WHERE assumer_id = ? AND chat_type IN (*) AND is_deleted = 0" + ORDER, assumerId, types);
    }

    @Override
    protected List<ChatModel> queryChatModelsAfterInternal(String id, long seq, int count) {
        // Returns chats strictly after seq in ascending order, including deleted ones. For
        // example, seq 100 with count 10 returns up to ten chats with latest_seq 101 or higher,
        // the lowest first.
        return models("SELECT * FROM chats WHERE assumer_id = ? AND latest_seq > ? ORDER BY latest_seq ASC LIMIT ?", id, seq, count);
    }

    @Override
    public void saveChats(List<ChatEntity> chats) {
        insertAll(chats);
    }

    @Override
    public void insertChats(List<ChatEntity> chats) {
        insertAll(chats);
    }

    @Override
    public void updateChatBoxType(String assumerId, int boxType, int toBoxType) {
        // Unlike updateChatType, this moves every chat type from one box to the other.
        DaoStatements.execute(__db, "UPDATE chats SET box_type = ? WHERE assumer_id = ? AND box_type = ?", toBoxType, assumerId, boxType);
    }

    @Override
    protected void removeChatFromAssumer(String assumerId, String remoteUserId) {
        DaoStatements.execute(__db, "DELETE FROM chats WHERE assumer_id = ? AND chat_id = ?", assumerId, remoteUserId);
    }

    @Override
    public void insertChatMeta(ChatMetaEntity info) {
        // Same single-transaction insert as insertAll, applied to one chat_meta row with REPLACE
        // on any key clash.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatMetaEntity.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteChatMeta(String assumerId, String chatId) {
        // Keyed by both assumer_id and chat_id, unlike updateMeta, which matches chat_id alone.
        DaoStatements.execute(__db, "DELETE FROM chat_meta WHERE assumer_id = ? AND chat_id = ?", assumerId, chatId);
    }

    @Override
    public void updateChatFlag(String assumerId, String chatId, boolean enabled) {
        update("is_stickied", assumerId, chatId, enabled);
    }

    @Override
    public List<ChatEntity> getChatsByIds(String assumerId, List<String> chatIds) {
        return chats("SELECT * FROM chats WHERE assumer_id = ? AND chat_id IN (*)" + ORDER, assumerId, chatIds);
    }

    @Override
    public void updateChatDeleted(String assumerId, String chatId, boolean disabled) {
        update("is_deleted", assumerId, chatId, disabled);
    }

    @Override
    public void updateChatMute(String assumerId, String chatId, boolean mute) {
        update("is_no_disturb", assumerId, chatId, mute);
    }

    @Override
    public void updateChatBlocked(String assumerId, String chatId, boolean blocked) {
        update("is_dismissed", assumerId, chatId, blocked);
    }

    @Override
    public List<ChatModel> loadChats(String assumerId, int limit, int offset) {
        // Takes a raw limit and offset, unlike queryChatModelPageInternal, which derives the
        // offset from a page number.
        return models("SELECT * FROM chats WHERE assumer_id = ? AND is_deleted = 0" + ORDER + " LIMIT ? OFFSET ?", assumerId, limit, offset);
    }

    @Override
    public ChatModel getChatModel(String assumerId, String chatId) {
        return model("SELECT * FROM chats WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, chatId);
    }

    @Override
    public ChatEntity findChat(String assumerId, String chatId) {
        return chat("SELECT * FROM chats WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, chatId);
    }

    @Override
    public ChatEntity findCommonChat(String assumerId, String chatId) {
        // Runs the same query as getChat and findChat.
        return chat("SELECT * FROM chats WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, chatId);
    }

    @Override
    public void setUnread(String assumerId, String chatId, boolean unread) {
        update("read_state", assumerId, chatId, unread);
    }

    @Override
    public void clearUnread(String assumerId, String chatId) {
        update("unread_count", assumerId, chatId, 0);
    }

    @Override
    public void updateHasUnread(String assumerId, String chatId, boolean hasUnread) {
        update("read_state", assumerId, chatId, hasUnread);
    }

    @Override
    public void updateUnreadCount(String assumerId, String chatId, int count) {
        update("unread_count", assumerId, chatId, count);
    }

    @Override
    public void updateCategory(String assumerId, String chatId, int category) {
        update("unread_count", assumerId, chatId, category);
    }

    @Override
    public void updateLastMsg(String assumerId, String chatId, String msgId, long seq) {
        // Both columns are set in one statement, so the latest message id and update_time never
        // change apart.
        DaoStatements.execute(__db, "UPDATE chats SET latest_msg_id = ?, update_time = ? WHERE assumer_id = ? AND chat_id = ?", msgId, seq, assumerId, chatId);
    }

    @Override
    public void updateLastMessage(String assumerId, String chatId, String msgId, long seq) {
        // Delegates to updateLastMsg.
        updateLastMsg(assumerId, chatId, msgId, seq);
    }

    @Override
    public void updateLastMsgInfo(String assumerId, String chatId, String msgId, long seq) {
        // Delegates to updateLastMsg.
        updateLastMsg(assumerId, chatId, msgId, seq);
    }

    @Override
    public void updateSortTime(String assumerId, String chatId, long time) {
        update("update_time", assumerId, chatId, time);
    }

    @Override
    public void updateLastSeq(String assumerId, String chatId, long seq) {
        update("latest_seq", assumerId, chatId, seq);
    }

    @Override
    public void updateReadSeq(String assumerId, String chatId, long seq) {
        update("latest_read_seq", assumerId, chatId, seq);
    }

    @Override
    public void updateChatName(String assumerId, String chatId, String name) {
        update("chat_name", assumerId, chatId, name);
    }

    @Override
    public void updateChatCustomData(String assumerId, String chatId, String customData) {
        update("chat_custom_data", assumerId, chatId, customData);
    }

    @Override
    public void updateMetaDisableAll(String chatId, boolean enable) {
        updateMeta("is_disable_all", chatId, enable);
    }

    @Override
    public void updateMetaAdminAddOnly(String chatId, boolean enable) {
        updateMeta("admin_add_only", chatId, enable);
    }

    @Override
    public void updateMetaJoinApprove(String chatId, boolean enable) {
        updateMeta("join_approve", chatId, enable);
    }

    @Override
    public void updateMetaChangeInfo(String chatId, boolean enable) {
        updateMeta("change_chat_info", chatId, enable);
    }

    // Room asks each DAO for the type converters it needs; none are declared here, because the
    // admins list is converted by hand through __dataConverter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
