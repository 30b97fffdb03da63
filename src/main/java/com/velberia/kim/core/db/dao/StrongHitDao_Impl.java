/*
 * Stores and looks up strong-notice hits in the strong_hit table. insertStrongHits writes a whole
 * batch inside one transaction through the insertion adapter, while every read and delete is a
 * single statement run through DaoStatements. Both reads map rows with the shared HIT_READER, so a
 * change to the column mapping must be made in the reader and in the adapter's bind together. Most
 * deletes are scoped by chat_id, and deleteByChat and deleteHit are scoped by assumer_id as well.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.StrongHitEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the strong_hit table. The entity's fields map to columns as the chat and message
 * paths fill them: hitId id, keyword chat_id, matchText assumer_id, offset chat_type, hitSource
 * hit_type (the notice type), hitType notice_target, hitContext msg_id, updateTime seq. A hit id
 * is the hit's msg_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StrongHitDao_Impl extends StrongHitDao {
    // The one database handle, used by the insertion adapter and by every DaoStatements call.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<StrongHitEntity> __insertionAdapterOfStrongHitEntity;

    // One static reader instance, kept package-visible, which both getStrongHit and findHit use to
    // turn a cursor row into an entity.
    static final DaoStatements.RowReader<StrongHitEntity> HIT_READER = new DaoStatements.RowReader<StrongHitEntity>() {
        @Override
        public StrongHitEntity read(Cursor cursor) {
            final StrongHitEntity _item = new StrongHitEntity();
            _item.hitId = DaoStatements.getLong(cursor, "id");
            _item.keyword = DaoStatements.string(cursor, "chat_id", "");
            _item.matchText = DaoStatements.string(cursor, "assumer_id", "");
            // offset is read as a long from chat_type and hitType as an int from notice_target,
            // matching the order in which bind writes them.
            _item.offset = DaoStatements.getLong(cursor, "chat_type");
            _item.hitSource = DaoStatements.string(cursor, "hit_type", "");
            _item.hitContext = DaoStatements.string(cursor, "msg_id", "");
            _item.hitType = DaoStatements.getInt(cursor, "notice_target");
            _item.updateTime = DaoStatements.getLong(cursor, "seq");
            return _item;
        }
    };

    public StrongHitDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStrongHitEntity = new EntityInsertionAdapter<StrongHitEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an unset id of 0 into NULL so the database assigns the row id, and
                // OR REPLACE deletes any row that clashes on a key before writing the new one.
                return "INSERT OR REPLACE INTO `strong_hit` (`id`,`chat_id`,`assumer_id`,`chat_type`,`hit_type`,`msg_id`,`notice_target`,`seq`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StrongHitEntity value) {
                // Values are bound positionally, so their order must match the column list in
                // createQuery exactly; swapping two of them stores each field under the other's
                // column.
                DaoStatements.bindAll(stmt, value.hitId, value.keyword, value.matchText, value.offset, value.hitSource,
                        value.hitContext, value.hitType, value.updateTime);
            }
        };
    }

    @Override
    public void insertStrongHits(List<StrongHitEntity> hitList) {
        // Every row of the list is written inside one transaction. If any insert throws,
        // endTransaction runs without setTransactionSuccessful, and none of the rows is kept.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStrongHitEntity.insert(hitList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public StrongHitEntity getStrongHit(String chatId, String hitId) {
        return DaoStatements.first(__db, HIT_READER, "SELECT * FROM strong_hit WHERE chat_id = ? AND msg_id = ? LIMIT 1", chatId, hitId);
    }

    @Override
    public void deleteStrongHit(String chatId, String hitId) {
        DaoStatements.execute(__db, "DELETE FROM strong_hit WHERE chat_id = ? AND msg_id = ?", chatId, hitId);
    }

    @Override
    public void deleteStrongHitByKey(String chatId, String type, String mobile) {
        // type is matched against hit_type and mobile against notice_target.
        DaoStatements.execute(__db, "DELETE FROM strong_hit WHERE chat_id = ? AND hit_type = ? AND notice_target = ?", chatId, type, mobile);
    }

    @Override
    public void deleteStrongHitsByIds(String chatId, List<String> ids) {
        // The id list fills the IN clause, and the match is limited to the given chat.
        DaoStatements.execute(__db, "DELETE FROM strong_hit WHERE chat_id = ? AND msg_id IN (*)", chatId, ids);
    }

    @Override
    public void deleteByChat(String assumerId, String chatId) {
        DaoStatements.execute(__db, "DELETE FROM strong_hit WHERE assumer_id = ? AND chat_id = ?", assumerId, chatId);
    }

    @Override
    public void deleteHit(String assumerId, String chatId, String hitId) {
        DaoStatements.execute(__db, "DELETE FROM strong_hit WHERE assumer_id = ? AND chat_id = ? AND msg_id = ?", assumerId, chatId, hitId);
    }

    @Override
    public StrongHitEntity findHit(String assumerId, String chatId) {
        // Returns the newest hit by seq. With rows of seq 5 and 9 for the same assumer and chat,
        // the row with seq 9 is read.
        return DaoStatements.first(__db, HIT_READER, "SELECT * FROM strong_hit WHERE assumer_id = ? AND chat_id = ? ORDER BY seq DESC LIMIT 1", assumerId, chatId);
    }

    // None of the queries needs a Room type converter, so the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
