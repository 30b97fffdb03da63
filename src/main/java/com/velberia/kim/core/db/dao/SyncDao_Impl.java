/*
 * Reads and writes sync-state rows in the sync table. insertSync writes one row in a transaction,
 * and OR REPLACE turns a second write for the same (chat_id, assumer_id, type) into an overwrite.
 * getSync reads that row back through SYNC_READER. Its parameters bind in the order chat_id, type,
 * assumer_id, which differs from the column order of the insert.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.SyncEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the sync table: syncKey is the chat_id, syncTag the assumer_id and syncType the
 * type of the unique (chat_id, assumer_id, type) index; syncSeq and synced are the row's state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncDao_Impl extends SyncDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SyncEntity> __insertionAdapterOfSyncEntity;

    // A single shared reader. Unlike assumer_id, the chat_id column is read without a fallback
    // value.
    private static final DaoStatements.RowReader<SyncEntity> SYNC_READER = new DaoStatements.RowReader<SyncEntity>() {
        @Override
        public SyncEntity read(Cursor cursor) {
            final SyncEntity _item = new SyncEntity();
            _item.syncKey = DaoStatements.string(cursor, "chat_id");
            _item.syncTag = DaoStatements.string(cursor, "assumer_id", "");
            _item.syncType = DaoStatements.getInt(cursor, "type");
            _item.syncSeq = DaoStatements.getLong(cursor, "seq");
            // synced goes through its setter rather than a public field.
            _item.setSynced(DaoStatements.getBoolean(cursor, "synced"));
            return _item;
        }
    };

    public SyncDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSyncEntity = new EntityInsertionAdapter<SyncEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sync` (`chat_id`,`assumer_id`,`type`,`seq`,`synced`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncEntity value) {
                // A null syncKey is stored as an empty chat_id, so it shares a row with any other
                // sync written with an empty key of the same tag and type.
                DaoStatements.bindAll(stmt, value.syncKey == null ? "" : value.syncKey, value.syncTag, value.syncType,
                        value.syncSeq, value.getSynced());
            }
        };
    }

    @Override
    public SyncEntity getSync(String syncId, int pullType, String eventKey) {
        // pullType is matched against type and eventKey against assumer_id.
        return DaoStatements.first(__db, SYNC_READER, "SELECT * FROM sync WHERE chat_id = ? AND type = ? AND assumer_id = ? LIMIT 1", syncId, pullType, eventKey);
    }

    @Override
    public void insertSync(SyncEntity sync) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Because the insert uses OR REPLACE, a repeat write for the same triple replaces seq
            // and synced instead of failing.
            __insertionAdapterOfSyncEntity.insert(sync);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
