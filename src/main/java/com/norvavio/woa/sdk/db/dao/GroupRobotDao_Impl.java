/*
 * Maps GroupRobotEntity objects to and from rows of the group_robot table through Room. The
 * constructor builds an insert adapter and an update adapter that bind the same fifteen columns in
 * the same order, converting extraInfo to JSON and the three booleans to 1 or 0. addGroupRobot and
 * updateGroupRobot run these adapters inside a transaction. getGroupRobot and getGroupRobotSync
 * share one query and one row mapping: the first returns LiveData that re-reads whenever
 * group_robot changes, and the second reads once on the calling thread. Both yield null when no
 * row matches.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.RobotExtraInfoConverter;
import com.norvavio.woa.sdk.db.entity.robot.GroupRobotEntity;

import java.util.concurrent.Callable;

public final class GroupRobotDao_Impl implements GroupRobotDao {
    private final RoomDatabase __db;

    /**
     * Reused for every addGroupRobot call; its statement text comes from createQuery and its
     * values from bind.
     */
    private final EntityInsertionAdapter<GroupRobotEntity> __insertionAdapterOfGroupRobotEntity;

    /**
     * Reused for every updateGroupRobot call; it binds sixteen values, the last being the id used
     * in the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<GroupRobotEntity> __updateAdapterOfGroupRobotEntity;

    public GroupRobotDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupRobotEntity = new EntityInsertionAdapter<GroupRobotEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity that has not been given an
                // id does not store 0 as its id; OR REPLACE lets this row replace one that clashes
                // on a unique or primary key.
                return "INSERT OR REPLACE INTO `group_robot` (`id`,`chat_id`,`robot_id`,`name`,`avatar`,`type`,`desc`,`creator_id`,`creator`,`enabled`,`robot_status`,`extra_info`,`privileged`,`deleted`,`partner_app`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupRobotEntity value) {
                // Positions follow the column list in the INSERT text one for one, so adding or
                // moving a column means renumbering every later bind here and in the update
                // adapter.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.chatId);
                stmt.bindLong(3, value.robotId);
                // Nullable strings must go through bindNull, since bindString rejects a null
                // value.
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.avatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.avatar);
                }
                stmt.bindLong(6, value.type);
                if (value.desc == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.desc);
                }
                stmt.bindLong(8, value.creatorId);
                if (value.creator == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.creator);
                }
                // enabled and robotStatus are stored as plain integers, unlike the three boolean
                // flags below.
                stmt.bindLong(10, value.enabled);
                stmt.bindLong(11, value.robotStatus);
                final String _tmp;
                // extraInfo is stored as the JSON text produced by RobotExtraInfoConverter, and a
                // null result is written as SQL NULL.
                _tmp = RobotExtraInfoConverter.robotExtraInfo2Json(value.extraInfo);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                final int _tmp_1;
                // Booleans are stored as 1 for true and 0 for false; the read side treats any
                // nonzero value as true.
                _tmp_1 = value.privileged ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.deleted ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.partnerApp ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
            }
        };
        this.__updateAdapterOfGroupRobotEntity = new EntityDeletionOrUpdateAdapter<GroupRobotEntity>(__db) {
            @Override
            public String createQuery() {
                // The row to change is picked by id alone; OR ABORT stops and undoes the statement
                // if a constraint is violated, rather than replacing another row.
                return "UPDATE OR ABORT `group_robot` SET `id` = ?,`chat_id` = ?,`robot_id` = ?,`name` = ?,`avatar` = ?,`type` = ?,`desc` = ?,`creator_id` = ?,`creator` = ?,`enabled` = ?,`robot_status` = ?,`extra_info` = ?,`privileged` = ?,`deleted` = ?,`partner_app` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupRobotEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.chatId);
                stmt.bindLong(3, value.robotId);
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.avatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.avatar);
                }
                stmt.bindLong(6, value.type);
                if (value.desc == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.desc);
                }
                stmt.bindLong(8, value.creatorId);
                if (value.creator == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.creator);
                }
                stmt.bindLong(10, value.enabled);
                stmt.bindLong(11, value.robotStatus);
                final String _tmp;
                _tmp = RobotExtraInfoConverter.robotExtraInfo2Json(value.extraInfo);
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.privileged ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.deleted ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.partnerApp ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
                // Position 16 fills the WHERE id; positions 1 to 15 mirror the insert binding, so
                // the id column is rewritten with its own value.
                stmt.bindLong(16, value.id);
            }
        };
    }

    @Override
    public void addGroupRobot(final GroupRobotEntity groupRobotEntity) {
        __db.assertNotSuspendingTransaction();
        // A throw inside the adapter skips setTransactionSuccessful, and endTransaction then rolls
        // back; otherwise the write is committed.
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroupRobotEntity.insert(groupRobotEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateGroupRobot(final GroupRobotEntity groupRobotEntity) {
        __db.assertNotSuspendingTransaction();
        // Uses the same commit or roll-back pattern as addGroupRobot.
        __db.beginTransaction();
        try {
            // When no row has the entity's id, nothing changes and no error is raised; the count
            // returned by handle is not used.
            __updateAdapterOfGroupRobotEntity.handle(groupRobotEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<GroupRobotEntity> getGroupRobot(final long chatId, final long robotId) {
        final String _sql = "SELECT * FROM group_robot WHERE chat_id = ? AND robot_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, robotId);
        // The callable runs again each time group_robot is reported changed while the LiveData is
        // observed, so a new value follows any write to that table, not only writes to this chat
        // and robot; the false argument keeps the query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"group_robot"}, false, new Callable<GroupRobotEntity>() {
            @Override
            public GroupRobotEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each lookup throws if the column is missing from the result, so a renamed
                    // column fails loudly instead of leaving fields at their defaults.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
                    final int _cursorIndexOfRobotId = CursorUtil.getColumnIndexOrThrow(_cursor, "robot_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
                    final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfRobotStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "robot_status");
                    final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
                    final int _cursorIndexOfPrivileged = CursorUtil.getColumnIndexOrThrow(_cursor, "privileged");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app");
                    final GroupRobotEntity _result;
                    // Only the first matching row is mapped; with no match the LiveData emits
                    // null.
                    if (_cursor.moveToFirst()) {
                        _result = new GroupRobotEntity();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
                        _result.robotId = _cursor.getLong(_cursorIndexOfRobotId);
                        _result.name = _cursor.getString(_cursorIndexOfName);
                        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                        _result.type = _cursor.getInt(_cursorIndexOfType);
                        _result.desc = _cursor.getString(_cursorIndexOfDesc);
                        _result.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                        _result.creator = _cursor.getString(_cursorIndexOfCreator);
                        _result.enabled = _cursor.getInt(_cursorIndexOfEnabled);
                        _result.robotStatus = _cursor.getInt(_cursorIndexOfRobotStatus);
                        // The JSON text goes back through RobotExtraInfoConverter, and a NULL
                        // column reaches it as a null string.
                        _result.extraInfo = RobotExtraInfoConverter.json2RobotExtraInfo(_cursor.getString(_cursorIndexOfExtraInfo));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPrivileged);
                        // Any nonzero stored value, such as 1 or 2, reads as true; only 0 reads as
                        // false.
                        _result.privileged = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                        _result.deleted = _tmp_1 != 0;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPartnerApp);
                        _result.partnerApp = _tmp_2 != 0;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run, but the statement stays bound because
                    // the next re-run reuses it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when this callable is garbage collected,
                // since the LiveData may query again at any time before that.
                _statement.release();
            }
        });
    }

    @Override
    public GroupRobotEntity getGroupRobotSync(final long chatId, final long robotId) {
        // Runs the same query as getGroupRobot, but once, on the calling thread; the statement is
        // released in the finally block right after.
        final String _sql = "SELECT * FROM group_robot WHERE chat_id = ? AND robot_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chatId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, robotId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfRobotId = CursorUtil.getColumnIndexOrThrow(_cursor, "robot_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfRobotStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "robot_status");
            final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
            final int _cursorIndexOfPrivileged = CursorUtil.getColumnIndexOrThrow(_cursor, "privileged");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app");
            final GroupRobotEntity _result;
            // This mapping duplicates the one in getGroupRobot, so a column change must be made in
            // both places and in both adapters.
            if (_cursor.moveToFirst()) {
                _result = new GroupRobotEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.chatId = _cursor.getLong(_cursorIndexOfChatId);
                _result.robotId = _cursor.getLong(_cursorIndexOfRobotId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.desc = _cursor.getString(_cursorIndexOfDesc);
                _result.creatorId = _cursor.getLong(_cursorIndexOfCreatorId);
                _result.creator = _cursor.getString(_cursorIndexOfCreator);
                _result.enabled = _cursor.getInt(_cursorIndexOfEnabled);
                _result.robotStatus = _cursor.getInt(_cursorIndexOfRobotStatus);
                _result.extraInfo = RobotExtraInfoConverter.json2RobotExtraInfo(_cursor.getString(_cursorIndexOfExtraInfo));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPrivileged);
                _result.privileged = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                _result.deleted = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPartnerApp);
                _result.partnerApp = _tmp_2 != 0;
            } else {
                // If no row exists for this chat and robot pair, the result is null, so callers
                // must check before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
