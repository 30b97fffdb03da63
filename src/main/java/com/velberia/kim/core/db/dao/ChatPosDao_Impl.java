/*
 * Stores and looks up one chat position row per (assumer, chat) pair through Room. Writes go
 * through an insertion adapter inside an explicit transaction. The lookup hands its SQL and
 * arguments to DaoStatements.first, and POS_READER turns the row back into an entity.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.ChatPosEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the chat_pos table: the last known message position of each chat and assumer.
 * The unique (chat_id, assumer_id) index makes an insert replace the chat's earlier position.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatPosDao_Impl extends ChatPosDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChatPosEntity> __insertionAdapterOfChatPosEntity;

    // Maps one cursor row to an entity. A NULL assumer_id or chat_id comes back as an empty
    // string, and the id is set after construction because the constructor takes none.
    private static final DaoStatements.RowReader<ChatPosEntity> POS_READER = new DaoStatements.RowReader<ChatPosEntity>() {
        @Override
        public ChatPosEntity read(Cursor cursor) {
            final ChatPosEntity _item = new ChatPosEntity(DaoStatements.string(cursor, "assumer_id", ""),
                    DaoStatements.string(cursor, "chat_id", ""), DaoStatements.getLong(cursor, "pos"));
            _item.setId(DaoStatements.getLong(cursor, "id"));
            return _item;
        }
    };

    public ChatPosDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatPosEntity = new EntityInsertionAdapter<ChatPosEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose id was never set is not
                // written with id 0.
                return "INSERT OR REPLACE INTO `chat_pos` (`id`,`assumer_id`,`chat_id`,`pos`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatPosEntity value) {
                // Arguments go in the column order of the query above: id, assumer_id, chat_id,
                // pos.
                DaoStatements.bindAll(stmt, value.getId(), value.getAssumerId(), value.getChatId(), value.getPosition());
            }
        };
    }

    @Override
    public void insertChatPos(ChatPosEntity chatPosEntity) {
        // Room's check that this is not running inside a suspending transaction. The explicit
        // begin/end keeps the insert atomic, and an exception before setTransactionSuccessful
        // rolls it back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatPosEntity.insert(chatPosEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ChatPosEntity getChatPos(String assumerId, String chatId) {
        // Returns null when no row matches the pair.
        return DaoStatements.first(__db, POS_READER, "SELECT * FROM chat_pos WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, chatId);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
