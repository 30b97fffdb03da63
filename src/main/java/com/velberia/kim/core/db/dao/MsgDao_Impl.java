/*
 * Maps MsgEntity objects to and from the messages table and builds MsgModel views on top of them.
 * Every message row read goes through MSG_READER and readMsgEntity. All inserts go through one
 * INSERT OR REPLACE adapter and all updates through one UPDATE OR ABORT adapter, and both take
 * their bind order from values(). COLUMNS, values() and readMsgEntity therefore have to change
 * together. Most public methods are thin wrappers that hand SQL and arguments to DaoStatements,
 * and several share identical queries under different names. Model queries run the page query and
 * the per-row lookups of toModel inside one transaction opened by models().
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.MsgEntity;
import com.velberia.kim.core.db.entity.MsgModel;
import com.velberia.kim.core.db.entity.MsgStatusEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the messages table. The entity's fields map to columns by what the send and receive
 * paths store in them: serverTime is the row id, bizId msg_id, senderUid chat_id, content
 * sender_id, messageText local_id, expireTime seq, editTime pos, thumbnailUrl the content JSON.
 * Messages are ordered by seq (a local message's seq is a time-based id, so it sorts after the
 * server's) and paged by pos. A MsgModel holds the row, the quoted message of the same chat
 * (msg_id = ref_msg_id) as oldestMsg, and the row's msg_status entries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MsgDao_Impl extends MsgDao {
    // Both adapters share this column list, and its order is the bind order, matching values()
    // position by position (35 columns, 35 values).
    private static final String COLUMNS = "`id`,`msg_id`,`chat_id`,`sender_id`,`local_id`,`seq`,`server_seq`,`pos`,`msg_version`,`ext_seq`,`msg_type`,`content`,`is_local_msg`,`is_recall`,`recall_operator`,`ref_msg_id`,`read_status`,`quick_reply`,`streaming`,`delete_info`,`sender_identity`,`extra`,`ext_attrs`,`msg_notices`,`push_config`,`mark_unread`,`mark_recent_chat`,`visible`,`pending`,`is_deleted`,`pinned`,`status`,`payload`,`file_name`,`create_time`";

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MsgEntity> __insertionAdapterOfMsgEntity;

    private final EntityDeletionOrUpdateAdapter<MsgEntity> __updateAdapterOfMsgEntity;

    // toModel uses the same reader, so quoted messages are built exactly like top-level ones.
    static final DaoStatements.RowReader<MsgEntity> MSG_READER = new DaoStatements.RowReader<MsgEntity>() {
        @Override
        public MsgEntity read(Cursor cursor) {
            return readMsgEntity(cursor);
        }
    };

    // Maps a msg_status row onto MsgStatusEntity: id is the message row id that the status belongs
    // to, message_status becomes state, and progress is stored in errorCode; assumer_id is read
    // through the overload that takes a default.
    static final DaoStatements.RowReader<MsgStatusEntity> STATUS_READER = new DaoStatements.RowReader<MsgStatusEntity>() {
        @Override
        public MsgStatusEntity read(Cursor cursor) {
            final MsgStatusEntity _item = new MsgStatusEntity();
            _item.msgSeq = DaoStatements.getLong(cursor, "id");
            _item.deviceId = DaoStatements.string(cursor, "chat_id");
            _item.userId = DaoStatements.string(cursor, "assumer_id", "");
            _item.state = DaoStatements.getInt(cursor, "message_status");
            _item.errorCode = DaoStatements.getInt(cursor, "progress");
            _item.updateTime = DaoStatements.getLong(cursor, "create_time");
            return _item;
        }
    };

    public MsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMsgEntity = new EntityInsertionAdapter<MsgEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif binds a serverTime of 0 as NULL in the id column instead of storing 0,
                // and the id the row ends up with is what insertAndReturnId reports; the other
                // values bind in COLUMNS order.
                return "INSERT OR REPLACE INTO `messages` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MsgEntity value) {
                DaoStatements.bindAll(stmt, values(value));
            }
        };
        this.__updateAdapterOfMsgEntity = new EntityDeletionOrUpdateAdapter<MsgEntity>(__db) {
            @Override
            public String createQuery() {
                // The replace turns the list into assignments: "`id`,`msg_id`,...,`create_time`"
                // becomes "`id` = ?,`msg_id` = ?,...,`create_time`", and the appended " = ?"
                // completes the last one before WHERE `id` = ?.
                return "UPDATE OR ABORT `messages` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MsgEntity value) {
                final Object[] _values = values(value);
                DaoStatements.bindAll(stmt, _values);
                // The WHERE id takes slot 36, after the 35 SET values; because SET also writes
                // serverTime into id, the matched row keeps its id.
                stmt.bindLong(_values.length + 1, value.serverTime);
            }
        };
    }

    // Go by position, not by name: field and column names diverge here (linkUrl goes to
    // read_status, recalled to pinned, expireTime to seq). Swapping two entries writes each field
    // into the other's column.
    private static Object[] values(MsgEntity value) {
        return new Object[]{value.serverTime, value.bizId, value.senderUid, value.content, value.getMessageText(),
                value.expireTime, value.fileSize, value.editTime, value.chatSeq, value.seq, value.msgType,
                value.thumbnailUrl, value.encrypted, value.hasRead, value.coverUrl, value.sourceChannel, value.linkUrl,
                value.msgId, value.senderId, value.extra, value.senderIdentityJson, value.atUids, value.forwardFrom,
                value.tag, value.reactionJson, value.starred, value.mentionedAll, value.urgent, value.getPending(),
                value.deleted, value.recalled, value.status, value.payload, value.fileName, value.createTime};
    }

    // This is the inverse of values(): each column is read back into the field that values() binds
    // to it. setId copies the row id into the entity's own id as well as serverTime.
    static MsgEntity readMsgEntity(Cursor cursor) {
        final MsgEntity _item = new MsgEntity();
        _item.serverTime = DaoStatements.getLong(cursor, "id");
        _item.setId(_item.serverTime);
        _item.bizId = DaoStatements.string(cursor, "msg_id");
        _item.senderUid = DaoStatements.string(cursor, "chat_id");
        _item.content = DaoStatements.string(cursor, "sender_id");
        _item.setMessageText(DaoStatements.string(cursor, "local_id"));
        _item.expireTime = DaoStatements.getLong(cursor, "seq");
        _item.fileSize = DaoStatements.getLong(cursor, "server_seq");
        _item.editTime = DaoStatements.getLong(cursor, "pos");
        _item.chatSeq = DaoStatements.getLong(cursor, "msg_version");
        _item.seq = DaoStatements.getLong(cursor, "ext_seq");
        _item.msgType = DaoStatements.getInt(cursor, "msg_type");
        _item.thumbnailUrl = DaoStatements.string(cursor, "content");
        _item.encrypted = DaoStatements.getBoolean(cursor, "is_local_msg");
        _item.hasRead = DaoStatements.getBoolean(cursor, "is_recall");
        _item.coverUrl = DaoStatements.string(cursor, "recall_operator");
        _item.sourceChannel = DaoStatements.string(cursor, "ref_msg_id");
        _item.linkUrl = DaoStatements.string(cursor, "read_status");
        _item.msgId = DaoStatements.string(cursor, "quick_reply");
        _item.senderId = DaoStatements.string(cursor, "streaming");
        _item.extra = DaoStatements.string(cursor, "delete_info");
        _item.senderIdentityJson = DaoStatements.string(cursor, "sender_identity");
        _item.atUids = DaoStatements.string(cursor, "extra");
        _item.forwardFrom = DaoStatements.string(cursor, "ext_attrs");
        _item.tag = DaoStatements.string(cursor, "msg_notices");
        _item.reactionJson = DaoStatements.string(cursor, "push_config");
        _item.starred = DaoStatements.getBoolean(cursor, "mark_unread");
        _item.mentionedAll = DaoStatements.getBoolean(cursor, "mark_recent_chat");
        _item.urgent = DaoStatements.getBoolean(cursor, "visible");
        _item.setPending(DaoStatements.getBoolean(cursor, "pending"));
        _item.deleted = DaoStatements.getBoolean(cursor, "is_deleted");
        _item.recalled = DaoStatements.getBoolean(cursor, "pinned");
        _item.status = DaoStatements.getInt(cursor, "status");
        _item.payload = DaoStatements.blob(cursor, "payload");
        _item.fileName = DaoStatements.string(cursor, "file_name");
        _item.createTime = DaoStatements.getLong(cursor, "create_time");
        return _item;
    }

    /**
     * Joins each row with its quoted message and its status rows, as Room's @Relation fetch does,
     * inside one transaction.
     */
    static List<MsgModel> toModels(RoomDatabase db, List<MsgEntity> entities) {
        final List<MsgModel> _result = new ArrayList<MsgModel>(entities.size());
        for (MsgEntity _entity : entities) {
            _result.add(toModel(db, _entity));
        }
        return _result;
    }

    static MsgModel toModel(RoomDatabase db, MsgEntity entity) {
        final MsgModel _model = new MsgModel();
        _model.latestMsg = entity;
        // The quote is looked up only when ref_msg_id (held in sourceChannel) is non-empty, and
        // only within the same chat, whose id comes from senderUid; without a reference, oldestMsg
        // is left unset.
        if (entity.sourceChannel != null && !entity.sourceChannel.isEmpty()) {
            _model.oldestMsg = DaoStatements.first(db, MSG_READER,
                    "SELECT * FROM messages WHERE chat_id = ? AND msg_id = ? LIMIT 1", entity.senderUid, entity.sourceChannel);
        }
        // Status rows are keyed by the message's row id. Each model therefore costs one or two
        // extra queries: a page of 50 rows that all quote something runs 1 + 100 queries.
        _model.statusList = DaoStatements.list(db, STATUS_READER, "SELECT * FROM msg_status WHERE id = ?", entity.serverTime);
        return _model;
    }

    // List lookups go through DaoStatements.list and single-row lookups through
    // DaoStatements.first, both with MSG_READER.
    private List<MsgEntity> entities(String sql, Object... args) {
        return DaoStatements.list(__db, MSG_READER, sql, args);
    }

    private MsgEntity entity(String sql, Object... args) {
        return DaoStatements.first(__db, MSG_READER, sql, args);
    }

    private List<MsgModel> models(String sql, Object... args) {
        // One transaction spans the page query and all per-row lookups, so quotes and status lists
        // come from the same database state as the rows; the finally block closes it even if a
        // read throws.
        __db.beginTransaction();
        try {
            final List<MsgModel> _result = toModels(__db, entities(sql, args));
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    private long insertOne(MsgEntity entity) {
        // This is Room's check that a blocking call is not made inside a suspending transaction;
        // insertAndReturnId gives the row id of the new or replacing row.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfMsgEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    private List<Long> insertAll(List<MsgEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per entity in input order; if any insert fails,
            // setTransactionSuccessful is skipped and none of the rows are kept.
            final List<Long> _result = __insertionAdapterOfMsgEntity.insertAndReturnIdsList(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    private void updateAll(List<MsgEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows are matched by id = serverTime, so an entity with no matching row changes
            // nothing; a constraint conflict aborts and rolls back the whole batch.
            __updateAdapterOfMsgEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertMsg(MsgEntity entity) {
        return insertOne(entity);
    }

    @Override
    public void updateMsg(MsgEntity entity) {
        // Wrapping the entity in a one-element list lets single updates share updateAll's
        // transaction and statement.
        updateAll(Collections.singletonList(entity));
    }

    @Override
    public void saveMsg(MsgEntity entity) {
        // Same insert as insertMsg with the returned id discarded, so OR REPLACE overwrites a row
        // on a key conflict.
        insertOne(entity);
    }

    @Override
    public List<Long> insertMsgsGetIds(List<MsgEntity> entity) {
        return insertAll(entity);
    }

    @Override
    public void updateMsgs(List<MsgEntity> entity) {
        updateAll(entity);
    }

    @Override
    public MsgEntity getMsgById(long id) {
        return entity("SELECT * FROM messages WHERE id = ?", id);
    }

    @Override
    public MsgEntity getMsgByUuid(String chatId, String uuid) {
        // uuid is matched against local_id, the column that messageText is stored in.
        return entity("SELECT * FROM messages WHERE chat_id = ? AND local_id = ? LIMIT 1", chatId, uuid);
    }

    @Override
    public MsgEntity getMsgByKey(String chatId, String uuid, String msgId) {
        // Matches either the local id or the server msg_id; if more than one row qualifies, LIMIT
        // 1 without ORDER BY leaves unspecified which one comes back.
        return entity("SELECT * FROM messages WHERE chat_id = ? AND (local_id = ? OR msg_id = ?) LIMIT 1", chatId, uuid, msgId);
    }

    @Override
    public MsgEntity getMsgByServerId(String msgId) {
        return entity("SELECT * FROM messages WHERE msg_id = ? LIMIT 1", msgId);
    }

    @Override
    public List<MsgEntity> queryMsgsByIds(String chatId, List<String> ids) {
        // The whole id list is passed as a single argument for the IN (*) marker, after chatId.
        return entities("SELECT * FROM messages WHERE chat_id = ? AND msg_id IN (*) ORDER BY seq ASC", chatId, ids);
    }

    @Override
    public MsgEntity getMsgByLocalId(String uuid) {
        return entity("SELECT * FROM messages WHERE local_id = ? LIMIT 1", uuid);
    }

    @Override
    public List<MsgEntity> getMsgsByLocalIds(List<String> localIds) {
        return entities("SELECT * FROM messages WHERE local_id IN (*)", localIds);
    }

    @Override
    public List<MsgModel> queryAllMsgModels() {
        // Loads every message in every chat, with the quote and status lookups for each row, all
        // in one transaction.
        return models("SELECT * FROM messages");
    }

    @Override
    public List<MsgModel> queryMsgModelsByType(String chatId, int type) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND msg_type = ? ORDER BY seq ASC", chatId, type);
    }

    @Override
    public List<MsgModel> queryMsgModelsFrom(String chatId, long seq) {
        // The lower bound is inclusive: seq 100 returns 100 and every later seq in the chat.
        return models("SELECT * FROM messages WHERE chat_id = ? AND seq >= ? ORDER BY seq ASC", chatId, seq);
    }

    @Override
    public List<MsgModel> queryMsgModelsInRange(String chatId, long startSeq, long endSeq, int status) {
        // BETWEEN is inclusive at both ends and expects startSeq <= endSeq; with the bounds
        // reversed no row matches.
        return models("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? AND status = ? ORDER BY seq ASC", chatId, startSeq, endSeq, status);
    }

    @Override
    public List<MsgModel> queryMsgModelsInRangeTyped(String id, long from, long to, int type) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? AND msg_type = ? ORDER BY seq ASC", id, from, to, type);
    }

    @Override
    public List<MsgModel> queryMsgModelsByStatus(String id, int status) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND status = ? ORDER BY seq ASC", id, status);
    }

    @Override
    public List<MsgModel> queryMsgModelsBySeq(String chatId, long fromSeq, long toSeq) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? ORDER BY seq ASC", chatId, fromSeq, toSeq);
    }

    @Override
    public List<MsgEntity> getMsgsInRangeTyped(String chatId, long from, long to, int type) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? AND msg_type = ? ORDER BY seq ASC", chatId, from, to, type);
    }

    @Override
    public List<MsgEntity> getMsgsInRange(String chatId, long from, long to, int count) {
        // count caps rows from the low end of the range: with seqs 1 to 100 in range and count 20,
        // seqs 1 to 20 come back.
        return entities("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? ORDER BY seq ASC LIMIT ?", chatId, from, to, count);
    }

    @Override
    public List<MsgEntity> queryMsgsInSeqRange(String chatId, long fromSeq, long toSeq) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? ORDER BY seq ASC", chatId, fromSeq, toSeq);
    }

    @Override
    public List<MsgEntity> getMsgsByStatus(String chatId, int status) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND status = ? ORDER BY seq ASC", chatId, status);
    }

    @Override
    public List<MsgEntity> getMsgsByType(String chatId, int type) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND msg_type = ? ORDER BY seq ASC", chatId, type);
    }

    @Override
    public long getLatestSeq(String chatId) {
        // seq holds the entity's expireTime field, so this is the largest expireTime stored for
        // the chat.
        return DaoStatements.longValue(__db, "SELECT MAX(seq) FROM messages WHERE chat_id = ?", chatId);
    }

    @Override
    public MsgEntity getLastMsg(String chatId) {
        // Newest is judged by seq, not by pos or row id.
        return entity("SELECT * FROM messages WHERE chat_id = ? ORDER BY seq DESC LIMIT 1", chatId);
    }

    @Override
    public List<MsgEntity> getMsgsAfterSeq(String chatId, long afterSeq) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND seq > ? ORDER BY seq ASC", chatId, afterSeq);
    }

    @Override
    public long getMsgCountByChat(String chatId) {
        return DaoStatements.longValue(__db, "SELECT COUNT(*) FROM messages WHERE chat_id = ?", chatId);
    }

    @Override
    public long getMaxSeq(String chatId, long seq) {
        // Largest seq at or below the given value: with seqs 5, 9 and 14 and seq 10, the result is
        // 9.
        return DaoStatements.longValue(__db, "SELECT MAX(seq) FROM messages WHERE chat_id = ? AND seq <= ?", chatId, seq);
    }

    @Override
    public void deleteMsgById(long id) {
        DaoStatements.execute(__db, "DELETE FROM messages WHERE id = ?", id);
    }

    @Override
    public void clearChatMsgs(String chatId) {
        DaoStatements.execute(__db, "DELETE FROM messages WHERE chat_id = ?", chatId);
    }

    @Override
    public void deleteMsgsByIds(List<String> localIds) {
        DaoStatements.execute(__db, "DELETE FROM messages WHERE local_id IN (*)", localIds);
    }

    /**
     * Deletes the rows strictly between the two positions, in either order; the bounds stay.
     */
    @Override
    public void deleteMsgsInSeqRange(String chatId, long seq, long endSeq) {
        // Matching is on pos, the column editTime is written to: seq 10 with endSeq 4 removes pos
        // 5 to 9.
        DaoStatements.execute(__db, "DELETE FROM messages WHERE chat_id = ? AND pos > MIN(?, ?) AND pos < MAX(?, ?)", chatId, seq, endSeq, seq, endSeq);
    }

    @Override
    public void updateMsgStatus(String chatId, String msgId, String status) {
        // read_status is the column that readMsgEntity loads into linkUrl, so the string written
        // here reappears in that field.
        DaoStatements.execute(__db, "UPDATE messages SET read_status = ? WHERE chat_id = ? AND msg_id = ?", status, chatId, msgId);
    }

    @Override
    public long insert(MsgEntity entity) {
        return insertOne(entity);
    }

    @Override
    public void insertMsgs(List<MsgEntity> entities) {
        insertAll(entities);
    }

    @Override
    public void insertRecallMsgs(List<MsgEntity> entities) {
        // Recalled messages are stored through the same batch insert as any other message.
        insertAll(entities);
    }

    @Override
    public void update(MsgEntity entity) {
        updateAll(Collections.singletonList(entity));
    }

    @Override
    public void upsertMsg(MsgEntity entity) {
        // The upsert comes from the OR REPLACE clause of the shared insert adapter, not from a
        // separate query.
        insertOne(entity);
    }

    @Override
    public void upsertMsgs(List<MsgEntity> entities) {
        insertAll(entities);
    }

    @Override
    public MsgEntity findById(long id) {
        return entity("SELECT * FROM messages WHERE id = ?", id);
    }

    @Override
    public MsgEntity queryById(long id) {
        return entity("SELECT * FROM messages WHERE id = ?", id);
    }

    @Override
    public MsgEntity findByLocalId(String localId) {
        return entity("SELECT * FROM messages WHERE local_id = ? LIMIT 1", localId);
    }

    @Override
    public MsgEntity findLastMsg(String chatId) {
        return entity("SELECT * FROM messages WHERE chat_id = ? ORDER BY seq DESC LIMIT 1", chatId);
    }

    @Override
    public MsgEntity findMsg(String chatId, String cid) {
        return entity("SELECT * FROM messages WHERE chat_id = ? AND msg_id = ? LIMIT 1", chatId, cid);
    }

    @Override
    public MsgEntity getMsg(String chatId, String msgId) {
        return entity("SELECT * FROM messages WHERE chat_id = ? AND msg_id = ? LIMIT 1", chatId, msgId);
    }

    @Override
    public MsgEntity findMsgEntity(String chatId, String cid) {
        return entity("SELECT * FROM messages WHERE chat_id = ? AND msg_id = ? LIMIT 1", chatId, cid);
    }

    @Override
    public MsgEntity findMsgByKeys(String senderUid, String content, String messageText) {
        // Arguments follow the field-to-column mapping: senderUid is matched against chat_id,
        // content against sender_id and messageText against local_id.
        return entity("SELECT * FROM messages WHERE chat_id = ? AND sender_id = ? AND local_id = ? LIMIT 1", senderUid, content, messageText);
    }

    @Override
    public List<MsgEntity> findMsgsByCids(List<String> cids) {
        // The list fills IN (*) and the boolean fills the last placeholder, which tests is_recall,
        // the column held in hasRead.
        return entities("SELECT * FROM messages WHERE msg_id IN (*) AND is_recall = ?", cids, true);
    }

    @Override
    public MsgEntity findQuotedMsg(String chatId, String msgId) {
        return entity("SELECT * FROM messages WHERE chat_id = ? AND msg_id = ? LIMIT 1", chatId, msgId);
    }

    @Override
    public List<MsgEntity> findEntitiesForChat(String chatId, List<String> msgIds) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND msg_id IN (*) ORDER BY seq ASC", chatId, msgIds);
    }

    @Override
    public List<MsgEntity> findMsgsInRange(String chatId, long maxPos, long minPos) {
        // maxPos is bound first as the upper bound and minPos second as the lower; both are
        // inclusive, and the newest position comes first.
        return entities("SELECT * FROM messages WHERE chat_id = ? AND pos <= ? AND pos >= ? ORDER BY pos DESC", chatId, maxPos, minPos);
    }

    @Override
    public long getMaxPos(String chatId) {
        // pos is written from editTime, so this is the largest editTime in the chat.
        return DaoStatements.longValue(__db, "SELECT MAX(pos) FROM messages WHERE chat_id = ?", chatId);
    }

    @Override
    public long maxSeq(String chatId) {
        return DaoStatements.longValue(__db, "SELECT MAX(seq) FROM messages WHERE chat_id = ?", chatId);
    }

    @Override
    public List<MsgEntity> getMsgEntities(String chatId, int limit) {
        // The inner query picks the newest rows and the outer one flips them to ascending: with
        // seqs 1 to 10 and limit 3, the inner query takes 10, 9, 8 and the outer returns 8, 9, 10.
        return entities("SELECT * FROM (SELECT * FROM messages WHERE chat_id = ? ORDER BY seq DESC LIMIT ?) ORDER BY seq ASC", chatId, limit);
    }

    @Override
    public List<MsgEntity> getMsgEntitiesInRange(String chatId, long fromPos, long toPos, int limit) {
        // Only the larger of fromPos and toPos bounds the page, and rows with pos 0 or less are
        // skipped: with pos 1 to 60, fromPos 20, toPos 50 and limit 10, the result is pos 41 to 50
        // in ascending order.
        return entities("SELECT * FROM (SELECT * FROM messages WHERE chat_id = ? AND pos > 0 AND pos <= MAX(?, ?) ORDER BY pos DESC LIMIT ?) ORDER BY pos ASC", chatId, fromPos, toPos, limit);
    }

    @Override
    public List<MsgModel> getMsgModels(String chatId, int limit) {
        // Same newest-page selection as getMsgEntities, plus the quote and status lookups for each
        // row.
        return models("SELECT * FROM (SELECT * FROM messages WHERE chat_id = ? ORDER BY seq DESC LIMIT ?) ORDER BY seq ASC", chatId, limit);
    }

    @Override
    public List<MsgModel> getMsgModelsInRange(String chatId, long fromPos, long toPos, int limit) {
        return models("SELECT * FROM (SELECT * FROM messages WHERE chat_id = ? AND pos > 0 AND pos <= MAX(?, ?) ORDER BY pos DESC LIMIT ?) ORDER BY pos ASC", chatId, fromPos, toPos, limit);
    }

    @Override
    public List<MsgModel> getMsgModelsFromPos(String chatId, long pos) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND pos >= ? ORDER BY pos ASC", chatId, pos);
    }

    @Override
    public List<MsgModel> getMsgModelsBetween(String chatId, long fromPos, long toPos) {
        // BETWEEN is inclusive and expects fromPos <= toPos.
        return models("SELECT * FROM messages WHERE chat_id = ? AND pos BETWEEN ? AND ? ORDER BY pos ASC", chatId, fromPos, toPos);
    }

    @Override
    public List<MsgModel> getMsgModelsForward(String chatId, int limit) {
        // Reads oldest first from the start of the chat and skips rows with pos 0 or less.
        return models("SELECT * FROM messages WHERE chat_id = ? AND pos > 0 ORDER BY pos ASC LIMIT ?", chatId, limit);
    }

    @Override
    public List<MsgModel> getMsgModelsForwardInRange(String chatId, long fromPos, long toPos, int limit) {
        // Starts at the smaller of the two positions and reads up to limit rows upward: with pos 1
        // to 60, fromPos 30, toPos 10 and limit 5, the result is pos 10 to 14.
        return models("SELECT * FROM messages WHERE chat_id = ? AND pos >= MIN(?, ?) ORDER BY pos ASC LIMIT ?", chatId, fromPos, toPos, limit);
    }

    @Override
    public List<MsgEntity> queryByMsgIds(String chatId, List<String> msgIds) {
        return entities("SELECT * FROM messages WHERE chat_id = ? AND msg_id IN (*) ORDER BY seq ASC", chatId, msgIds);
    }

    @Override
    public List<MsgEntity> queryBySeq(String chatId, long seq) {
        // Returns every row of the chat with exactly this seq, in no fixed order.
        return entities("SELECT * FROM messages WHERE chat_id = ? AND seq = ?", chatId, seq);
    }

    @Override
    public List<MsgModel> queryFromSeq(String chatId, long seq) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND seq >= ? ORDER BY seq ASC", chatId, seq);
    }

    @Override
    public List<MsgModel> queryBySeqRange(String chatId, long minSeq, long maxSeq) {
        return models("SELECT * FROM messages WHERE chat_id = ? AND seq BETWEEN ? AND ? ORDER BY seq ASC", chatId, minSeq, maxSeq);
    }

    @Override
    public void deleteById(long id) {
        DaoStatements.execute(__db, "DELETE FROM messages WHERE id = ?", id);
    }

    /**
     * A cid names a message here, as in findMsg and findMsgsByCids; reading a chat calls this and keeps its history.
     */
    @Override
    public void deleteByCid(String cid) {
        // chat_id is not part of the filter, so the matching msg_id is removed from every chat.
        DaoStatements.execute(__db, "DELETE FROM messages WHERE msg_id = ?", cid);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed; values are bound and read through DaoStatements as plain
        // types.
        return Collections.emptyList();
    }
}
