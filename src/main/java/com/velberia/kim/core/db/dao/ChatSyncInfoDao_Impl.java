/*
 * Keeps the chat-list sync state per key. A full row is written through an INSERT OR REPLACE
 * adapter and read back through SYNC_INFO_READER. Two UPDATE methods change the version and
 * finished flag in place via DaoStatements.execute. Booleans go in as 1/0 through
 * DaoStatements.bind and come back through getBoolean's non-zero test.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.ChatSyncInfoEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the chat_sync_info table: one row per sync key (biz_uid), holding the version the
 * last chat-list sync reached and whether the full sync finished.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatSyncInfoDao_Impl extends ChatSyncInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChatSyncInfoEntity> __insertionAdapterOfChatSyncInfoEntity;

    // A NULL biz_uid reads as an empty string, and finished is true for any non-zero value.
    private static final DaoStatements.RowReader<ChatSyncInfoEntity> SYNC_INFO_READER = new DaoStatements.RowReader<ChatSyncInfoEntity>() {
        @Override
        public ChatSyncInfoEntity read(Cursor cursor) {
            final ChatSyncInfoEntity _item = new ChatSyncInfoEntity(DaoStatements.string(cursor, "biz_uid", ""),
                    DaoStatements.getLong(cursor, "sync_time"), DaoStatements.getLong(cursor, "sync_version"),
                    DaoStatements.getBoolean(cursor, "finished"));
            _item.setId(DaoStatements.getLong(cursor, "id"));
            return _item;
        }
    };

    public ChatSyncInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatSyncInfoEntity = new EntityInsertionAdapter<ChatSyncInfoEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, so an unsaved entity is not stored with id 0.
                return "INSERT OR REPLACE INTO `chat_sync_info` (`id`,`biz_uid`,`sync_time`,`sync_version`,`finished`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatSyncInfoEntity value) {
                // Order follows the column list above: id, biz_uid, sync_time, sync_version,
                // finished.
                DaoStatements.bindAll(stmt, value.getId(), value.bizUid, value.syncTime, value.syncVersion, value.finished);
            }
        };
    }

    @Override
    public void insertChatSyncInfo(ChatSyncInfoEntity chatSyncInfo) {
        // Room's check against running inside a suspending transaction. The insert commits only
        // when setTransactionSuccessful is reached.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatSyncInfoEntity.insert(chatSyncInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ChatSyncInfoEntity getChatSyncInfo(String chatId) {
        // The chatId argument is matched against biz_uid. Returns null when no row has that key.
        return DaoStatements.first(__db, SYNC_INFO_READER, "SELECT * FROM chat_sync_info WHERE biz_uid = ? LIMIT 1", chatId);
    }

    @Override
    public void updateSyncSeq(String chatId, long seq) {
        // Changes only sync_version, leaving finished and sync_time as they were. When no row has
        // the key nothing is written, and the changed-row count from execute is dropped.
        DaoStatements.execute(__db, "UPDATE chat_sync_info SET sync_version = ? WHERE biz_uid = ?", seq, chatId);
    }

    @Override
    public void updateSyncState(String chatId, long version, boolean state) {
        // Sets version and finished in one statement, so neither is ever stored without the other.
        // The state is bound as 1 or 0.
        DaoStatements.execute(__db, "UPDATE chat_sync_info SET sync_version = ?, finished = ? WHERE biz_uid = ?", version, state, chatId);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
