/*
 * Caches the JSON upload result of each upload request of a message in media_upload_url. insert
 * writes one row in a transaction, and getByIds reads it back by the request id and message id.
 * Because of the unique (req_id, msg_id) pair and OR REPLACE, storing a second result for the same
 * pair replaces the first.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.MediaUploadUrlEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the media_upload_url table: one upload result per upload request and message
 * (unique req_id, msg_id); the second key of getByIds is the message's local id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadMediaUrlDao_Impl extends UploadMediaUrlDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MediaUploadUrlEntity> __insertionAdapterOfMediaUploadUrlEntity;

    public UploadMediaUrlDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaUploadUrlEntity = new EntityInsertionAdapter<MediaUploadUrlEntity>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is written as NULL so the database assigns one. A clash on the unique
                // pair removes the old row, so the replacement gets a new id.
                return "INSERT OR REPLACE INTO `media_upload_url` (`id`,`req_id`,`msg_id`,`result_json`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaUploadUrlEntity value) {
                // Binding order must match the four columns in createQuery.
                DaoStatements.bindAll(stmt, value.getId(), value.getReqId(), value.getMsgId(), value.getResultJson());
            }
        };
    }

    @Override
    public MediaUploadUrlEntity getByIds(String reqId, String chatId) {
        return DaoStatements.first(__db, new DaoStatements.RowReader<MediaUploadUrlEntity>() {
            @Override
            public MediaUploadUrlEntity read(Cursor cursor) {
                final MediaUploadUrlEntity _item = new MediaUploadUrlEntity();
                _item.setId(DaoStatements.getLong(cursor, "id"));
                _item.setReqId(DaoStatements.string(cursor, "req_id", ""));
                _item.setMsgId(DaoStatements.string(cursor, "msg_id", ""));
                // result_json is read without a fallback because resultJson is the only nullable
                // field.
                _item.setResultJson(DaoStatements.string(cursor, "result_json"));
                return _item;
            }
        }, "SELECT * FROM media_upload_url WHERE req_id = ? AND msg_id = ? LIMIT 1", reqId, chatId);
    }

    @Override
    public void insert(MediaUploadUrlEntity upload) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaUploadUrlEntity.insert(upload);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
