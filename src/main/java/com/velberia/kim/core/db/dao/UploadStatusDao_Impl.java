/*
 * Tracks upload progress in upload_status. insert writes one row per upload request,
 * updateProgress moves that request's byte count, and getProgress folds every request of a message
 * into one fraction. updateIds and deleteById act on all rows of a message at once. The request-id
 * list is turned into a string by this DAO's own DataConverter before it is bound.
 */
package com.velberia.kim.core.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.converter.DataConverter;
import com.velberia.kim.core.db.entity.UploadStatusEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the upload_status table: one row per upload request (req_id) of a message (msg_id).
 * Progress is written per request in bytes; getProgress reads the message's share uploaded so far
 * (0 to 1) over all its requests. reqIds is kept as JSON through DataConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadStatusDao_Impl implements UploadStatusDao {
    private final RoomDatabase __db;

    // The DAO holds its own converter instance, which is why getRequiredConverters returns an
    // empty list.
    private final DataConverter __dataConverter = new DataConverter();

    private final EntityInsertionAdapter<UploadStatusEntity> __insertionAdapterOfUploadStatusEntity;

    public UploadStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadStatusEntity = new EntityInsertionAdapter<UploadStatusEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `upload_status` (`req_id`,`msg_id`,`local_path`,`source_size`,`progress`,`req_ids`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadStatusEntity value) {
                // The reqIds list is serialised here, since the column stores a string.
                DaoStatements.bindAll(stmt, value.getReqId(), value.getMsgId(), value.getLocalPath(), value.getSourceSize(),
                        value.getProgress(), __dataConverter.serializeStringList(value.getReqIds()));
            }
        };
    }

    @Override
    public float getProgress(String msgSeq) {
        // CAST to REAL prevents integer division. For two requests with progress 50 and 150 and
        // sizes 100 and 300, the result is 200 / 400 = 0.5. With no rows, SUM is NULL; with a
        // total size of 0, SQLite division yields NULL. In both cases the reader returns 0.
        final Float _result = DaoStatements.first(__db, new DaoStatements.RowReader<Float>() {
            @Override
            public Float read(android.database.Cursor cursor) {
                return cursor.isNull(0) ? 0f : cursor.getFloat(0);
            }
        }, "SELECT CAST(SUM(progress) AS REAL) / SUM(source_size) FROM upload_status WHERE msg_id = ?", msgSeq);
        // If no value comes back at all, the progress is also reported as 0.
        return _result == null ? 0f : _result;
    }

    @Override
    public void insert(UploadStatusEntity upload) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadStatusEntity.insert(upload);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateIds(String msgSeq, List<String> ids) {
        // The same serialised list is written to every request row of the message.
        DaoStatements.execute(__db, "UPDATE upload_status SET req_ids = ? WHERE msg_id = ?", __dataConverter.serializeStringList(ids), msgSeq);
    }

    /**
     * The key is the upload request id, as UploadMediaJob passes it.
     */
    @Override
    public void updateProgress(String msgSeq, long progress) {
        DaoStatements.execute(__db, "UPDATE upload_status SET progress = ? WHERE req_id = ?", progress, msgSeq);
    }

    @Override
    public void deleteById(String msgSeq) {
        // Removes every request row of the message, not only one request.
        DaoStatements.execute(__db, "DELETE FROM upload_status WHERE msg_id = ?", msgSeq);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
