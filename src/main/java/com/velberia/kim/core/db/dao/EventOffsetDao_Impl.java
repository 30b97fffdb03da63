/*
 * Persists how far each event stream has been read. insertEventOffset writes a whole row through
 * an INSERT OR REPLACE adapter. The two getters look rows up by chat and event type, one of them
 * also by assumer, and both delete methods wipe the table. OFFSET_READER and the adapter's bind
 * map the entity's source field to the assumer_id column in both directions.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.EventOffsetEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the event_offset table: the last event-stream offset read per event type, chat and
 * assumer. The entity's source is the assumer id (KIMEventStreamManager fills it so); an event key
 * of a lookup is that assumer id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventOffsetDao_Impl extends EventOffsetDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventOffsetEntity> __insertionAdapterOfEventOffsetEntity;

    // NULL assumer_id and chat_id read as empty strings, and last_offset fills the entity's
    // offset.
    private static final DaoStatements.RowReader<EventOffsetEntity> OFFSET_READER = new DaoStatements.RowReader<EventOffsetEntity>() {
        @Override
        public EventOffsetEntity read(Cursor cursor) {
            final EventOffsetEntity _item = new EventOffsetEntity();
            _item.setId(DaoStatements.getLong(cursor, "id"));
            _item.source = DaoStatements.string(cursor, "assumer_id", "");
            _item.setEventType(DaoStatements.getInt(cursor, "event_type"));
            _item.setChatId(DaoStatements.string(cursor, "chat_id", ""));
            _item.setOffset(DaoStatements.getLong(cursor, "last_offset"));
            return _item;
        }
    };

    public EventOffsetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventOffsetEntity = new EntityInsertionAdapter<EventOffsetEntity>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 goes in as NULL through nullif, so an unsaved entity is not stored
                // with id 0.
                return "INSERT OR REPLACE INTO `event_offset` (`id`,`assumer_id`,`event_type`,`chat_id`,`last_offset`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventOffsetEntity value) {
                // Order matches the column list above, with source supplying assumer_id.
                DaoStatements.bindAll(stmt, value.getId(), value.source, value.getEventType(), value.getChatId(), value.getOffset());
            }
        };
    }

    @Override
    public void insertEventOffset(EventOffsetEntity offset) {
        // Room's check against running inside a suspending transaction. The insert commits only if
        // setTransactionSuccessful runs.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventOffsetEntity.insert(offset);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EventOffsetEntity getEventOffset(String chatId, int eventType) {
        // Does not filter on assumer_id. When several assumers have a row for this chat and type,
        // SQLite returns whichever it reads first, since the query has no ORDER BY. Returns null
        // when none match.
        return DaoStatements.first(__db, OFFSET_READER, "SELECT * FROM event_offset WHERE chat_id = ? AND event_type = ? LIMIT 1", chatId, eventType);
    }

    @Override
    public EventOffsetEntity getEventOffsetByKey(String chatId, int eventType, String eventKey) {
        // eventKey is compared against assumer_id, narrowing the lookup to one assumer's row.
        return DaoStatements.first(__db, OFFSET_READER, "SELECT * FROM event_offset WHERE chat_id = ? AND event_type = ? AND assumer_id = ? LIMIT 1", chatId, eventType, eventKey);
    }

    @Override
    public void deleteAllEventOffsets() {
        // Removes every row in one transaction. clear runs the same statement.
        DaoStatements.execute(__db, "DELETE FROM event_offset");
    }

    @Override
    public void clear() {
        DaoStatements.execute(__db, "DELETE FROM event_offset");
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
