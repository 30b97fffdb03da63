/*
 * Saves, reads and deletes one draft per (assumer, chat) pair. insertDraft writes through an
 * INSERT OR REPLACE adapter in its own transaction. getDraft and deleteDraft pass the pair to
 * DaoStatements, and DRAFT_READER rebuilds the entity from a row.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.DraftsEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the drafts table: one draft per chat and assumer (unique chat_id, assumer_id), so
 * inserting a draft replaces the chat's earlier one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftsDao_Impl extends DraftsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DraftsEntity> __insertionAdapterOfDraftsEntity;

    // The constructor gets an empty content that setContent then replaces. Unlike the two key
    // columns, a NULL content stays null.
    static final DaoStatements.RowReader<DraftsEntity> DRAFT_READER = new DaoStatements.RowReader<DraftsEntity>() {
        @Override
        public DraftsEntity read(Cursor cursor) {
            final DraftsEntity _item = new DraftsEntity(DaoStatements.string(cursor, "assumer_id", ""),
                    DaoStatements.string(cursor, "chat_id", ""), "");
            _item.setContent(DaoStatements.string(cursor, "content"));
            _item.setUpdateTime(DaoStatements.getLong(cursor, "update_time"));
            _item.setId(DaoStatements.getLong(cursor, "id"));
            return _item;
        }
    };

    public DraftsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraftsEntity = new EntityInsertionAdapter<DraftsEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif sends an id of 0 as NULL, so an unsaved draft is not stored under id 0.
                return "INSERT OR REPLACE INTO `drafts` (`id`,`assumer_id`,`chat_id`,`content`,`update_time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DraftsEntity value) {
                // Argument order follows the column list: id, assumer_id, chat_id, content,
                // update_time. A null content binds as NULL.
                DaoStatements.bindAll(stmt, value.getId(), value.getAssumerId(), value.getChatId(), value.getContent(),
                        value.getUpdateTime());
            }
        };
    }

    @Override
    public void insertDraft(DraftsEntity drafts) {
        // Room's check against running inside a suspending transaction. The insert commits only
        // once setTransactionSuccessful is reached.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDraftsEntity.insert(drafts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDraft(String assumerId, String remoteUserId) {
        // remoteUserId is matched against chat_id. Deleting a pair that has no draft changes
        // nothing.
        DaoStatements.execute(__db, "DELETE FROM drafts WHERE assumer_id = ? AND chat_id = ?", assumerId, remoteUserId);
    }

    @Override
    public DraftsEntity getDraft(String assumerId, String remoteUserId) {
        // Returns null when the pair has no draft; remoteUserId again matches chat_id.
        return DaoStatements.first(__db, DRAFT_READER, "SELECT * FROM drafts WHERE assumer_id = ? AND chat_id = ? LIMIT 1", assumerId, remoteUserId);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
