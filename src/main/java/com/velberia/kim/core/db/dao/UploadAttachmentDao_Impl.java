/*
 * Saves and reads the local files of a media message in upload_attachment. insert writes one row
 * in a transaction, and because the statement uses OR REPLACE, writing again for the same msg_id
 * replaces the stored paths, store key and size. getById reads the row back by the message's
 * numeric row id, using a reader built inline for that call.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.UploadAttachment;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the upload_attachment table, keyed by the message's row id (msgSeq).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadAttachmentDao_Impl implements UploadAttachmentDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UploadAttachment> __insertionAdapterOfUploadAttachment;

    public UploadAttachmentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadAttachment = new EntityInsertionAdapter<UploadAttachment>(__db) {
            @Override
            public String createQuery() {
                // Five columns are bound positionally in this order, so the order in bind must
                // follow it.
                return "INSERT OR REPLACE INTO `upload_attachment` (`msg_id`,`cover_path`,`local_path`,`store_key`,`size`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadAttachment value) {
                DaoStatements.bindAll(stmt, value.getMsgId(), value.getCoverPath(), value.getLocalPath(),
                        value.getStoreKey(), value.getSize());
            }
        };
    }

    @Override
    public UploadAttachment getById(long msgSeq) {
        // A new anonymous reader is created on each call and fills the entity through its setters.
        return DaoStatements.first(__db, new DaoStatements.RowReader<UploadAttachment>() {
            @Override
            public UploadAttachment read(Cursor cursor) {
                final UploadAttachment _item = new UploadAttachment();
                _item.setMsgId(DaoStatements.getLong(cursor, "msg_id"));
                _item.setCoverPath(DaoStatements.string(cursor, "cover_path", ""));
                _item.setLocalPath(DaoStatements.string(cursor, "local_path", ""));
                _item.setStoreKey(DaoStatements.string(cursor, "store_key", ""));
                _item.setSize(DaoStatements.getLong(cursor, "size"));
                return _item;
            }
        }, "SELECT * FROM upload_attachment WHERE msg_id = ?", msgSeq);
    }

    @Override
    public void insert(UploadAttachment upload) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadAttachment.insert(upload);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
