/*
 * Stores fraud reminder answers for single chats in single_chat_fraud_table and looks up the
 * latest reason for a target user. Inserts go through one INSERT OR ABORT adapter inside a
 * transaction. The lookup reads a single column through DaoStatements.first with an inline row
 * reader.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.SingleChatFraudEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for single_chat_fraud_table: the fraud reminder answer (reason, stored as fraudType) the
 * server gave for a single chat's target user (target_biz_uid). The newest row per user wins.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleChatFraudDao_Impl extends SingleChatFraudDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SingleChatFraudEntity> __insertionAdapterOfSingleChatFraudEntity;

    public SingleChatFraudDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSingleChatFraudEntity = new EntityInsertionAdapter<SingleChatFraudEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that collides on a unique key throws, and insertFraud's
                // transaction then rolls back.
                return "INSERT OR ABORT INTO `single_chat_fraud_table` (`uniqueId`,`chat_id`,`target_biz_uid`,`fraudType`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SingleChatFraudEntity value) {
                // Values are bound by position: title into uniqueId, description into chat_id,
                // targetUid into target_biz_uid and reason into fraudType.
                DaoStatements.bindAll(stmt, value.title, value.description, value.targetUid, value.reason);
            }
        };
    }

    @Override
    public String getFraudReason(String targetUid) {
        return DaoStatements.first(__db, new DaoStatements.RowReader<String>() {
            @Override
            public String read(Cursor cursor) {
                // The query selects only fraudType, so column 0 holds that value; SQL NULL is
                // returned as null rather than read as a string.
                return cursor.isNull(0) ? null : cursor.getString(0);
            }
        }, "SELECT fraudType FROM single_chat_fraud_table WHERE target_biz_uid = ? ORDER BY id DESC LIMIT 1", targetUid);
    }

    @Override
    public void insertFraud(SingleChatFraudEntity fraud) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A single row is inserted inside its own transaction, and the finally block ends the
            // transaction even when the insert throws.
            __insertionAdapterOfSingleChatFraudEntity.insert(fraud);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since all four columns are bound as plain values.
        return Collections.emptyList();
    }
}
