/*
 * Implements the Room DAO for the box_info table. Every read goes through DaoStatements with the
 * shared BOX_READER, or a one-column reader, to turn cursor rows into BoxEntity objects. Batch
 * writes go through an insertion adapter inside one transaction. Each update method runs a single
 * parameterized UPDATE whose arguments are bound in placeholder order, keyed either by box_id or
 * by box_type.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.db.entity.BoxEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the box_info table. BoxEntity keeps the row under the names ChatRepositoryUtil
 * fills: boxName avatar, boxDescription name, createTime last_seq, updateTime last_read_seq, muted
 * stickied, pinned deleted, hidden disable, count open_type, sortOrder unread_count, avatarUrl
 * biz_info, title abstract_content, remark home_page.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoxDao_Impl extends BoxDao {
    // Database handle used by every query, every update and the insertion adapter built in the
    // constructor.
    private final RoomDatabase __db;

    // Built once per DAO instance and tied to __db, so insertBoxes reuses the same insert
    // statement for every row.
    private final EntityInsertionAdapter<BoxEntity> __insertionAdapterOfBoxEntity;

    // Holds no state, so one static instance serves findChatBoxByType, queryAll, findChatBox and
    // queryByType. It passes each column by name, which keeps it independent of the column order
    // that SELECT * returns.
    private static final DaoStatements.RowReader<BoxEntity> BOX_READER = new DaoStatements.RowReader<BoxEntity>() {
        @Override
        public BoxEntity read(Cursor cursor) {
            final BoxEntity _item = new BoxEntity();
            _item.setBoxId(DaoStatements.getLong(cursor, "box_id"));
            _item.setBoxType(DaoStatements.getInt(cursor, "box_type"));
            _item.setBoxName(DaoStatements.string(cursor, "avatar"));
            _item.setBoxDescription(DaoStatements.string(cursor, "name"));
            _item.setCreateTime(DaoStatements.getLong(cursor, "last_seq"));
            _item.setUpdateTime(DaoStatements.getLong(cursor, "last_read_seq"));
            _item.setMuted(DaoStatements.getBoolean(cursor, "stickied"));
            _item.setPinned(DaoStatements.getBoolean(cursor, "deleted"));
            _item.setSortOrder(DaoStatements.getInt(cursor, "unread_count"));
            _item.setAvatarUrl(DaoStatements.string(cursor, "biz_info"));
            _item.setHidden(DaoStatements.getBoolean(cursor, "disable"));
            _item.setCount(DaoStatements.getInt(cursor, "open_type"));
            _item.setTitle(DaoStatements.string(cursor, "abstract_content"));
            _item.setRemark(DaoStatements.string(cursor, "home_page"));
            return _item;
        }
    };

    public BoxDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBoxEntity = new EntityInsertionAdapter<BoxEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique key is overwritten in all
                // fourteen columns rather than kept.
                return "INSERT OR REPLACE INTO `box_info` (`box_id`,`box_type`,`avatar`,`name`,`last_seq`,`last_read_seq`,`stickied`,`deleted`,`unread_count`,`biz_info`,`disable`,`open_type`,`abstract_content`,`home_page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BoxEntity value) {
                // Values must follow the column list in createQuery one to one; for example, the
                // seventh value, getMuted, lands in stickied.
                DaoStatements.bindAll(stmt, value.getBoxId(), value.getBoxType(), value.getBoxName(),
                        value.getBoxDescription(), value.getCreateTime(), value.getUpdateTime(), value.getMuted(),
                        value.getPinned(), value.getSortOrder(), value.getAvatarUrl(), value.getHidden(), value.getCount(),
                        value.getTitle(), value.getRemark());
            }
        };
    }

    @Override
    public BoxEntity findChatBoxByType(int type) {
        // There is no ORDER BY, so when several rows share a type, which one comes back is not
        // fixed.
        return DaoStatements.first(__db, BOX_READER, "SELECT * FROM box_info WHERE box_type = ? LIMIT 1", type);
    }

    @Override
    public List<BoxEntity> queryAll() {
        return DaoStatements.list(__db, BOX_READER, "SELECT * FROM box_info");
    }

    @Override
    public void insertBoxes(List<BoxEntity> boxes) {
        __db.assertNotSuspendingTransaction();
        // All boxes go into one transaction; if insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBoxEntity.insert(boxes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public BoxEntity findChatBox(long boxId) {
        return DaoStatements.first(__db, BOX_READER, "SELECT * FROM box_info WHERE box_id = ? LIMIT 1", boxId);
    }

    @Override
    public void updateLastReadSeq(long boxId, long seq) {
        DaoStatements.execute(__db, "UPDATE box_info SET last_read_seq = ? WHERE box_id = ?", seq, boxId);
    }

    @Override
    public Integer findTypeById(long boxId) {
        return DaoStatements.first(__db, new DaoStatements.RowReader<Integer>() {
            @Override
            public Integer read(Cursor cursor) {
                // Only box_type is selected, so column 0 is that value; a NULL there becomes a
                // null Integer instead of 0.
                return cursor.isNull(0) ? null : cursor.getInt(0);
            }
        }, "SELECT box_type FROM box_info WHERE box_id = ? LIMIT 1", boxId);
    }

    @Override
    public void updateLastSeq(long boxId, long seq) {
        // Runs the same statement as updateBoxSeq.
        DaoStatements.execute(__db, "UPDATE box_info SET last_seq = ? WHERE box_id = ?", seq, boxId);
    }

    @Override
    public void updateMuteStatus(long boxId, boolean muted) {
        // Runs the same statement as updateMuteById; muted is written to the stickied column,
        // which BOX_READER reads back as muted.
        DaoStatements.execute(__db, "UPDATE box_info SET stickied = ? WHERE box_id = ?", muted, boxId);
    }

    @Override
    public void updateBoxStatus(int boxType, int status, long updateTime) {
        // Arguments bind in placeholder order: status goes to disable, updateTime to
        // last_read_seq, and the change hits every row of boxType, not just one.
        DaoStatements.execute(__db, "UPDATE box_info SET disable = ?, last_read_seq = ? WHERE box_type = ?", status, updateTime, boxType);
    }

    @Override
    public void updateTimeByType(int type, long updateTime) {
        // Touches every row of the given type, while updateLastReadSeq writes the same column for
        // a single box_id.
        DaoStatements.execute(__db, "UPDATE box_info SET last_read_seq = ? WHERE box_type = ?", updateTime, type);
    }

    @Override
    public void updateBoxSeq(long boxId, long seq) {
        DaoStatements.execute(__db, "UPDATE box_info SET last_seq = ? WHERE box_id = ?", seq, boxId);
    }

    @Override
    public void updateBoxName(long boxId, long seq, String name) {
        // name is stored in abstract_content, which BOX_READER reads back as title, not as
        // boxName.
        DaoStatements.execute(__db, "UPDATE box_info SET last_seq = ?, abstract_content = ? WHERE box_id = ?", seq, name, boxId);
    }

    @Override
    public void updateMuteById(long boxId, boolean muted) {
        DaoStatements.execute(__db, "UPDATE box_info SET stickied = ? WHERE box_id = ?", muted, boxId);
    }

    @Override
    public List<BoxEntity> queryByType(int type) {
        return DaoStatements.list(__db, BOX_READER, "SELECT * FROM box_info WHERE box_type = ?", type);
    }

    /**
     * Moves the boxes of this type up to the new message's seq; an older seq changes nothing.
     */
    @Override
    public void updateBoxCount(long boxType, long seq) {
        // seq is bound twice, once as the new value and once in the guard. With seq 10, a row at
        // last_seq 5 becomes 10, while a row at 12 or at exactly 10 stays as it is.
        DaoStatements.execute(__db, "UPDATE box_info SET last_seq = ? WHERE box_type = ? AND last_seq < ?", seq, boxType, seq);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are registered for this DAO.
        return Collections.emptyList();
    }
}
