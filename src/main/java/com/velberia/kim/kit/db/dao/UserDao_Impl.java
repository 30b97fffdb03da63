/*
 * Reads and writes the user_info table through Room. Single users or lists are stored with INSERT
 * OR REPLACE. findUsersInner, findLatestUpdate and findUser run select * queries and map each row
 * the same way into a UserEntity, rebuilding work_status and departments through their converters
 * and is_external from an integer. Five single-column updates each target rows by the uid
 * placeholder, and findUsers hands off to UserDao.DefaultImpls. Each write runs in its own
 * transaction, and each read releases its cursor and pooled statement when finished.
 */
package com.velberia.kim.kit.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.api.KIMUserInfo;
import com.velberia.kim.kit.db.entity.UserEntity;
import com.velberia.kim.kit.db.entity.converter.DepartmentListConverter;
import com.velberia.kim.kit.db.entity.converter.WorkStatusConverter;
import com.velberia.kim.kit.service.model.WorkStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the user_info table: one row per uid (unique index), written with REPLACE.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database shared by every statement here; each write is bracketed by its beginTransaction,
  // setTransactionSuccessful and endTransaction.
  private final RoomDatabase __db;

  // Reused by both insertUser overloads; maps a UserEntity onto the fifteen placeholders of its
  // statement.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // One compiled UPDATE for the name column, acquired and released per call by updateName.
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  // Compiled UPDATE for mark_name, used by updateRemarkName.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRemarkName;

  // Compiled UPDATE for avatar, used by updateAvatar.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  // Compiled UPDATE for relation, used by updateRelation.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRelation;

  // Compiled UPDATE for is_external, used by updateExternalLabel.
  private final SharedSQLiteStatement __preparedStmtOfUpdateExternalLabel;

  // Turns department lists into the string kept in the departments column and back; the same
  // instance serves the insert adapter and all three reads, so both directions agree.
  private final DepartmentListConverter __departmentListConverter = new DepartmentListConverter();

  // Converts WorkStatus to and from the string in work_status; shared by the insert adapter and
  // the reads in the same way.
  private final WorkStatusConverter __workStatusConverter = new WorkStatusConverter();

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order sets bind indexes 1 to 15 in bind, from id at 1 to relation at 15. nullif
        // sends an id of 0 as NULL and any other id unchanged. With OR REPLACE, an incoming row
        // that clashes with an existing one on a unique or primary key deletes that row and takes
        // its place.
        return "INSERT OR REPLACE INTO `user_info` (`id`,`uid`,`name`,`avatar`,`nick_name`,`mark_name`,`extra`,`u_time`,`type`,`status`,`work_status`,`is_external`,`online_status`,`departments`,`relation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final UserEntity value) {
        stmt.bindLong(1, value.getId());
        // Nullable strings each get their own check so a null field is stored as SQL NULL instead
        // of failing the bind.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickName());
        }
        if (value.getMarkName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarkName());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtra());
        }
        // u_time and type are primitives and are always written, 0 included.
        stmt.bindLong(8, value.getUTime());
        stmt.bindLong(9, value.getType());
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        // WorkStatus is stored as the converter's string; a null result is written as NULL.
        final String _tmp11 = __workStatusConverter.workStatusToString(value.getWorkStatus());
        if (_tmp11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp11);
        }
        // The boolean is stored as an integer: true as 1, false as 0. The reads treat any nonzero
        // value as true.
        final int _tmp12 = value.isExternal() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
        stmt.bindLong(13, value.getOnlineStatus());
        // The department list is flattened into one string; a null result is written as NULL.
        final String _tmp14 = __departmentListConverter.departmentListToString(value.getDepartments());
        if (_tmp14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp14);
        }
        if (value.getRelation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRelation());
        }
      }
    };
    // Every update statement below sets one column on the rows whose uid equals the second
    // placeholder; the value to write always comes first.
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update user_info set name = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRemarkName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update user_info set mark_name = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update user_info set avatar = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRelation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update user_info set relation = ? where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExternalLabel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update user_info set is_external = ? where uid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final UserEntity user) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single user, still inside a transaction; if the insert throws, endTransaction rolls it
      // back.
      __insertionAdapterOfUserEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUser(final List<UserEntity> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users in the list are written within one transaction, so a failure on any of them
      // rolls back the whole list. An empty list writes nothing.
      __insertionAdapterOfUserEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserEntity> findUsersInner(final List<String> uids) {
    // The SQL is built per call so its placeholder count equals uids.size(). For ["u1","u2","u3"]
    // it ends "uid in(?,?,?)" with "u1" at 1, "u2" at 2 and "u3" at 3. An empty list gives "in()",
    // which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from user_info where uid in");
    _stringBuilder.append("(");
    final int _inputSizeUids = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeUids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeUids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      // A null entry is bound as NULL and matches nothing, but still takes a placeholder so later
      // indexes stay aligned.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because select * promises no order; a missing column throws
      // before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      // Presized to the row count. The list is returned even when empty and is never null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserEntity _item;
        final long _tmpId;
        // Numeric columns such as id are read without null checks; only string columns test for
        // NULL.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpMarkName;
        if (_cursor.isNull(_cursorIndexOfMarkName)) {
          _tmpMarkName = null;
        } else {
          _tmpMarkName = _cursor.getString(_cursorIndexOfMarkName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final WorkStatus _tmpWorkStatus;
        final String _tmp_workStatus;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmp_workStatus = null;
        } else {
          _tmp_workStatus = _cursor.getString(_cursorIndexOfWorkStatus);
        }
        // The converter runs even when the column was NULL, receiving null.
        _tmpWorkStatus = __workStatusConverter.stringToWorkStatus(_tmp_workStatus);
        final boolean _tmpIsExternal;
        final int _tmp_isExternal;
        _tmp_isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        // Any nonzero stored value becomes true: 1 and 2 both read as true, only 0 reads as false.
        _tmpIsExternal = _tmp_isExternal != 0;
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        final List<KIMUserInfo.Department> _tmpDepartments;
        final String _tmp_departments;
        if (_cursor.isNull(_cursorIndexOfDepartments)) {
          _tmp_departments = null;
        } else {
          _tmp_departments = _cursor.getString(_cursorIndexOfDepartments);
        }
        // Department text goes back through the same converter that wrote it, null included.
        _tmpDepartments = __departmentListConverter.stringToDepartmentList(_tmp_departments);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        // The constructor takes all fifteen values positionally, in the same order as the columns;
        // reordering its parameters means reordering this call.
        _item = new UserEntity(_tmpId,_tmpUid,_tmpName,_tmpAvatar,_tmpNickName,_tmpMarkName,_tmpExtra,_tmpUTime,_tmpType,_tmpStatus,_tmpWorkStatus,_tmpIsExternal,_tmpOnlineStatus,_tmpDepartments,_tmpRelation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserEntity> findUsers(final List<String> uids) {
    // Passes this DAO and the uid list to the default body in UserDao.DefaultImpls.
    return UserDao.DefaultImpls.findUsers(UserDao_Impl.this, uids);
  }

  @Override
  public List<UserEntity> findLatestUpdate(final int count) {
    // SQLite's LIMIT applies: a count of 20 yields up to 20 rows with the largest u_time first, 0
    // yields an empty list, and a negative count removes the limit. Rows that share a u_time come
    // back in no set order.
    final String _sql = "select * from user_info order by u_time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // count is bound as an integer for the limit placeholder.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      // Presized to the row count; empty when the table has no rows.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpMarkName;
        if (_cursor.isNull(_cursorIndexOfMarkName)) {
          _tmpMarkName = null;
        } else {
          _tmpMarkName = _cursor.getString(_cursorIndexOfMarkName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final WorkStatus _tmpWorkStatus;
        final String _tmp_workStatus;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmp_workStatus = null;
        } else {
          _tmp_workStatus = _cursor.getString(_cursorIndexOfWorkStatus);
        }
        // The stored string is turned back into a WorkStatus; a NULL column passes null to the
        // converter.
        _tmpWorkStatus = __workStatusConverter.stringToWorkStatus(_tmp_workStatus);
        final boolean _tmpIsExternal;
        final int _tmp_isExternal;
        _tmp_isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        // Same integer-to-boolean rule as the other reads: nonzero means true.
        _tmpIsExternal = _tmp_isExternal != 0;
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        final List<KIMUserInfo.Department> _tmpDepartments;
        final String _tmp_departments;
        if (_cursor.isNull(_cursorIndexOfDepartments)) {
          _tmp_departments = null;
        } else {
          _tmp_departments = _cursor.getString(_cursorIndexOfDepartments);
        }
        // Rebuilds the department list from its stored string.
        _tmpDepartments = __departmentListConverter.stringToDepartmentList(_tmp_departments);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        // Built with the same positional constructor as the other reads, in column order.
        _item = new UserEntity(_tmpId,_tmpUid,_tmpName,_tmpAvatar,_tmpNickName,_tmpMarkName,_tmpExtra,_tmpUTime,_tmpType,_tmpStatus,_tmpWorkStatus,_tmpIsExternal,_tmpOnlineStatus,_tmpDepartments,_tmpRelation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserEntity findUser(final String uid) {
    // No LIMIT here: if several rows match, only the first one the cursor reaches is mapped and
    // the rest are ignored. No match gives null.
    final String _sql = "select * from user_info where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as NULL, and uid = NULL never matches, so findUser then returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final UserEntity _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      if (_cursor.moveToFirst()) {
        final UserEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpMarkName;
        if (_cursor.isNull(_cursorIndexOfMarkName)) {
          _tmpMarkName = null;
        } else {
          _tmpMarkName = _cursor.getString(_cursorIndexOfMarkName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final WorkStatus _tmpWorkStatus;
        final String _tmp_workStatus;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmp_workStatus = null;
        } else {
          _tmp_workStatus = _cursor.getString(_cursorIndexOfWorkStatus);
        }
        // Same WorkStatus conversion as in the list reads.
        _tmpWorkStatus = __workStatusConverter.stringToWorkStatus(_tmp_workStatus);
        final boolean _tmpIsExternal;
        final int _tmp_isExternal;
        _tmp_isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        // Nonzero stored values read as true.
        _tmpIsExternal = _tmp_isExternal != 0;
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        final List<KIMUserInfo.Department> _tmpDepartments;
        final String _tmp_departments;
        if (_cursor.isNull(_cursorIndexOfDepartments)) {
          _tmp_departments = null;
        } else {
          _tmp_departments = _cursor.getString(_cursorIndexOfDepartments);
        }
        _tmpDepartments = __departmentListConverter.stringToDepartmentList(_tmp_departments);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _item = new UserEntity(_tmpId,_tmpUid,_tmpName,_tmpAvatar,_tmpNickName,_tmpMarkName,_tmpExtra,_tmpUTime,_tmpType,_tmpStatus,_tmpWorkStatus,_tmpIsExternal,_tmpOnlineStatus,_tmpDepartments,_tmpRelation);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateName(final String uid, final String name) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The bind order reverses the parameter order: name goes to 1 as the new value, uid to 2 as
    // the match.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex++;
    // A null uid matches no row, so the update changes nothing and raises no error.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The update runs in its own transaction; if it throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is returned in finally, after the transaction ends, so a failure
      // cannot leave it acquired.
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public void updateRemarkName(final String remarkName, final long userId) {
    __db.assertNotSuspendingTransaction();
    // remarkName is bound first as the new mark_name value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRemarkName.acquire();
    int _argIndex = 1;
    if (remarkName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarkName);
    }
    _argIndex++;
    // The second placeholder is the uid match, and userId is bound there as an integer; SQLite's
    // comparison rules for the uid column decide which rows it equals.
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared statement only after the transaction is closed.
      __preparedStmtOfUpdateRemarkName.release(_stmt);
    }
  }

  @Override
  public void updateAvatar(final String uid, final String avatar) {
    __db.assertNotSuspendingTransaction();
    // avatar goes to 1 as the new value, uid to 2 as the match; a null uid updates nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex++;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends.
      __preparedStmtOfUpdateAvatar.release(_stmt);
    }
  }

  @Override
  public void updateRelation(final String uid, final String relation) {
    __db.assertNotSuspendingTransaction();
    // relation goes to 1 as the new value, uid to 2 as the match; a null relation is written as
    // NULL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRelation.acquire();
    int _argIndex = 1;
    if (relation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, relation);
    }
    _argIndex++;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends.
      __preparedStmtOfUpdateRelation.release(_stmt);
    }
  }

  @Override
  public void updateExternalLabel(final String uid, final boolean is_external) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExternalLabel.acquire();
    int _argIndex = 1;
    // Uses the same 1 or 0 encoding as the insert adapter, so the reads decode it consistently.
    final int _tmpIs_external = is_external ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmpIs_external);
    _argIndex++;
    // A null uid matches no row and leaves the table unchanged.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends.
      __preparedStmtOfUpdateExternalLabel.release(_stmt);
    }
  }

  // Room asks each DAO for converter classes the database must supply; this DAO creates its own
  // converters and needs none.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
