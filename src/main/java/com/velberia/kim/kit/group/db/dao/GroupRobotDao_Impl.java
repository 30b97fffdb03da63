/*
 * Implements GroupRobotDao over a RoomDatabase. Writes go through an insertion adapter and an
 * update adapter that bind all 19 columns of GroupRobotEntity, and each write runs in its own
 * transaction. Both reads build their statement with acquireFindQuery and turn the first row into
 * an entity with __entityFromCursor; the LiveData lookup reruns whenever the invalidation tracker
 * reports a change to group_robot, while the sync lookup queries once on the calling thread.
 * Nullable text fields bind NULL when null and read NULL back as null, and booleans are stored as
 * 0 or 1.
 */
package com.velberia.kim.kit.group.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.group.db.entity.GroupRobotEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the group_robot table: one cached robot per chat_id and robot_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupRobotDao_Impl implements GroupRobotDao {
  // Database every statement and transaction here runs against; both adapters are bound to the
  // same instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every addGroupRobot call.
  private final EntityInsertionAdapter<GroupRobotEntity> __insertionAdapterOfGroupRobotEntity;

  private final EntityDeletionOrUpdateAdapter<GroupRobotEntity> __updateAdapterOfGroupRobotEntity;

  public GroupRobotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupRobotEntity = new EntityInsertionAdapter<GroupRobotEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a
        // new entity with id 0 gets a fresh row, while one with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `group_robot` (`id`,`chat_id`,`robot_id`,`avatar`,`creator`,`creator_id`,`owner`,`owner_id`,`deleted`,`desc`,`extra_info`,`security_config`,`name`,`enabled`,`privileged`,`robot_status`,`partner_app`,`type`,`chat_bot_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final GroupRobotEntity value) {
        // Parameter indexes follow the column order of createQuery: 1 is id, 2 chat_id and so on
        // up to 19 for chat_bot_info.
        stmt.bindLong(1, value.getId());
        // No null branch for chat_id, in line with its NOT NULL column.
        stmt.bindString(2, value.getChatId());
        stmt.bindLong(3, value.getRobotId());
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreator());
        }
        stmt.bindLong(6, value.getCreatorId());
        if (value.getOwner() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOwner());
        }
        stmt.bindLong(8, value.getOwnerId());
        // Booleans are written as 1 for true and 0 for false; __entityFromCursor reads any nonzero
        // value back as true.
        stmt.bindLong(9, value.getDeleted() ? 1 : 0);
        if (value.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDesc());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtraInfo());
        }
        if (value.getSecurityConfig() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSecurityConfig());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        // enabled is an integer in the entity, unlike privileged and partner_app, and is stored as
        // is.
        stmt.bindLong(14, value.getEnabled());
        stmt.bindLong(15, value.getPrivileged() ? 1 : 0);
        stmt.bindLong(16, value.getRobotStatus());
        stmt.bindLong(17, value.getPartnerApp() ? 1 : 0);
        stmt.bindLong(18, value.getType());
        if (value.getChatBotInfo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getChatBotInfo());
        }
      }
    };
    this.__updateAdapterOfGroupRobotEntity = new EntityDeletionOrUpdateAdapter<GroupRobotEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT matches the row by id only; id is also written in SET with the same
        // value as the WHERE key, so the key stays the same, and an entity whose id has no row
        // changes nothing.
        return "UPDATE OR ABORT `group_robot` SET `id` = ?,`chat_id` = ?,`robot_id` = ?,`avatar` = ?,`creator` = ?,`creator_id` = ?,`owner` = ?,`owner_id` = ?,`deleted` = ?,`desc` = ?,`extra_info` = ?,`security_config` = ?,`name` = ?,`enabled` = ?,`privileged` = ?,`robot_status` = ?,`partner_app` = ?,`type` = ?,`chat_bot_info` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final GroupRobotEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getChatId());
        stmt.bindLong(3, value.getRobotId());
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreator());
        }
        stmt.bindLong(6, value.getCreatorId());
        if (value.getOwner() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOwner());
        }
        stmt.bindLong(8, value.getOwnerId());
        stmt.bindLong(9, value.getDeleted() ? 1 : 0);
        if (value.getDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDesc());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtraInfo());
        }
        if (value.getSecurityConfig() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSecurityConfig());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        stmt.bindLong(14, value.getEnabled());
        stmt.bindLong(15, value.getPrivileged() ? 1 : 0);
        stmt.bindLong(16, value.getRobotStatus());
        stmt.bindLong(17, value.getPartnerApp() ? 1 : 0);
        stmt.bindLong(18, value.getType());
        if (value.getChatBotInfo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getChatBotInfo());
        }
        // Parameter 20 fills the WHERE clause with the same id as parameter 1.
        stmt.bindLong(20, value.getId());
      }
    };
  }

  @Override
  public void addGroupRobot(final GroupRobotEntity entity) {
    // Room rejects this blocking call from inside a suspending transaction; the insert then runs
    // in its own transaction, which is rolled back if insert throws because
    // setTransactionSuccessful is skipped.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupRobotEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroupRobot(final GroupRobotEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; its changed-row count is not passed on to the
      // caller.
      __updateAdapterOfGroupRobotEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<GroupRobotEntity> getGroupRobot(final String chatId, final long robotId) {
    // The statement is acquired once and reused on every rerun of the LiveData query, so it is
    // released only in finalize below, when the Callable is collected.
    final RoomSQLiteQuery _statement = acquireFindQuery(chatId, robotId);
    // inTransaction is false, so each rerun queries without a wrapping transaction; Room
    // recomputes the value off the main thread while the LiveData is active and group_robot
    // changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_robot"}, false, new Callable<GroupRobotEntity>() {
      @Override
      public GroupRobotEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LIMIT 1 yields at most one row; with none, moveToFirst is false and observers receive
          // null.
          return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public GroupRobotEntity getGroupRobotSync(final String chatId, final long robotId) {
    // Blocking read on the caller's thread; the finally releases the statement right after closing
    // the cursor, so it goes back to the pool even if reading throws.
    final RoomSQLiteQuery _statement = acquireFindQuery(chatId, robotId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // RoomSQLiteQuery.acquire takes a pooled statement sized for 2 arguments; each caller must
  // release it once done.
  private static RoomSQLiteQuery acquireFindQuery(final String chatId, final long robotId) {
    final String _sql = "SELECT * FROM group_robot WHERE chat_id = ? AND robot_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null chatId binds NULL, and chat_id = NULL is never true in SQL, so such a lookup returns
    // no row.
    if (chatId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chatId);
    }
    _statement.bindLong(2, robotId);
    return _statement;
  }

  // Looks up each column by name, so the read does not depend on the column order of SELECT *; a
  // missing column makes getColumnIndexOrThrow throw.
  private static GroupRobotEntity __entityFromCursor(final Cursor _cursor) {
    final GroupRobotEntity _item = new GroupRobotEntity();
    _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    // chat_id is read without a null check, relying on its NOT NULL column.
    _item.setChatId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id")));
    _item.setRobotId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "robot_id")));
    final int _indexAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    _item.setAvatar(_cursor.isNull(_indexAvatar) ? null : _cursor.getString(_indexAvatar));
    final int _indexCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
    _item.setCreator(_cursor.isNull(_indexCreator) ? null : _cursor.getString(_indexCreator));
    _item.setCreatorId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id")));
    final int _indexOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
    _item.setOwner(_cursor.isNull(_indexOwner) ? null : _cursor.getString(_indexOwner));
    _item.setOwnerId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id")));
    _item.setDeleted(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")) != 0);
    final int _indexDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
    _item.setDesc(_cursor.isNull(_indexDesc) ? null : _cursor.getString(_indexDesc));
    final int _indexExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
    _item.setExtraInfo(_cursor.isNull(_indexExtraInfo) ? null : _cursor.getString(_indexExtraInfo));
    final int _indexSecurityConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "security_config");
    _item.setSecurityConfig(_cursor.isNull(_indexSecurityConfig) ? null : _cursor.getString(_indexSecurityConfig));
    final int _indexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    _item.setName(_cursor.isNull(_indexName) ? null : _cursor.getString(_indexName));
    _item.setEnabled(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enabled")));
    _item.setPrivileged(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "privileged")) != 0);
    _item.setRobotStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "robot_status")));
    _item.setPartnerApp(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "partner_app")) != 0);
    _item.setType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
    final int _indexChatBotInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_bot_info");
    _item.setChatBotInfo(_cursor.isNull(_indexChatBotInfo) ? null : _cursor.getString(_indexChatBotInfo));
    return _item;
  }

  // No type converters are used; every field maps to a plain column type.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
