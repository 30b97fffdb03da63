/*
 * Stores and reads user records in two SQLite tables, user and user_summary, through Room. The
 * constructor builds two insert-or-replace adapters and one reusable statement for each fixed
 * UPDATE or DELETE. Each write method binds its arguments to one of these and runs it inside its
 * own transaction, then releases the statement. Reads either run a pooled query at once and map
 * the cursor into UserEntity, UserDbModel or UserSummary objects, or wrap that same mapping in
 * LiveData, which Room's invalidation tracker re-runs when the watched table changes. Every UPDATE
 * carries a WHERE guard, so rows that already hold the value, or whose u_time is not older than
 * the given one, are left untouched.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.converter.UserDepartmentsConverter;
import com.norvavio.woa.sdk.db.converter.model.Department;
import com.norvavio.woa.sdk.db.entity.UserDbModel;
import com.norvavio.woa.sdk.db.entity.UserEntity;
import com.norvavio.woa.sdk.db.entity.UserSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete implementation of UserDao. It opens no connection of its own: every operation goes
 * through __db. All the statement holders below are created once, in the constructor, and reused
 * for the lifetime of this object.
 */
public final class UserDao_Impl extends UserDao {
  /**
   * The Room database behind every statement, transaction and query here. Its invalidation tracker
   * also decides when the LiveData queries re-run.
   */
  private final RoomDatabase __db;

  /**
   * Writes UserEntity objects into user with INSERT OR REPLACE. On a key conflict the old row is
   * deleted and the new one is inserted, so every column takes the new object's value and nothing
   * is merged.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Writes UserSummary objects into user_summary with INSERT OR REPLACE, binding all 46 columns.
   * As with the user adapter, a conflicting row is replaced whole rather than merged.
   */
  private final EntityInsertionAdapter<UserSummary> __insertionAdapterOfUserSummary;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text. acquire hands out the cached
   * compiled statement when it is free and compiles a fresh one when it is busy; release makes the
   * cached one available again. That is why each method below releases in a finally block after
   * the transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserWorkStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryWorkStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserRemarkName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryRemarkName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserNickName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryNickName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserAvatar;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryAvatar;

  /**
   * Name update guarded by u_time, distinct from __preparedStmtOfUpdateUserName, which compares
   * the name itself. The two are reached through the two overloads of updateUserName.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserName_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserOnlineStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryOnlineStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryRelation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserExternalLabel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryExternalLabel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserDepartmentList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryDepartmentList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryCalendarShow;

  /**
   * Bulk delete on user_summary with no parameters, used by clearAppSummary.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAppSummary;

  /**
   * Bulk delete on user with no parameters, used by clearAppInfo.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAppInfo;

  /**
   * Only creates the adapter and statement objects; no SQL is compiled here. Each createQuery is
   * called when its statement is first acquired, so a typo in the SQL surfaces at the first call
   * of the method that uses it, not at construction.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind indexes 1 to 14 used in bind below. Adding,
        // removing or reordering a column means changing both places together, and the VALUES list
        // must keep exactly one placeholder per column.
        return "INSERT OR REPLACE INTO `user` (`userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`departments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getUserid());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getCompanyid());
        if (value.getPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPic());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getWorkStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWorkStatus());
        }
        // nickName and markName are read as fields rather than through getters. A change to
        // UserEntity's field visibility therefore affects this binding.
        if (value.nickName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.nickName);
        }
        if (value.markName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.markName);
        }
        if (value.getCorpName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCorpName());
        }
        stmt.bindLong(11, value.getUTime());
        stmt.bindLong(12, value.getOnlineStatus());
        stmt.bindLong(13, value.getIsExternal());
        // The department list is stored as a single JSON string produced by
        // UserDepartmentsConverter.Departments2Json; a null result becomes SQL NULL. The read
        // paths decode it with json2Departments, so the two converter methods must remain inverses
        // or stored rows stop reading back.
        final String _tmp;
        _tmp = UserDepartmentsConverter.Departments2Json(value.getDepartments());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
      }
    };
    this.__insertionAdapterOfUserSummary = new EntityInsertionAdapter<UserSummary>(__db) {
      @Override
      public String createQuery() {
        // 46 columns and 46 placeholders. Their order fixes bind indexes 1 to 46 below. Note that
        // the columns title_editable and title_show are filled from the jobEditable and jobShow
        // fields.
        return "INSERT OR REPLACE INTO `user_summary` (`id`,`type`,`name`,`nick_name`,`avatar`,`email`,`company_id`,`departments`,`work_status`,`u_time`,`phone_status`,`user_set_phone_status`,`mark_name`,`work_place`,`gender`,`corp_name`,`online_status`,`alias`,`leader`,`job`,`job_id`,`telephone`,`employee_no`,`login_name`,`relation`,`custom_fields`,`email_editable`,`phone_editable`,`alias_name_editable`,`leader_editable`,`title_editable`,`telephone_editable`,`gender_show`,`email_show`,`work_place_show`,`title_show`,`telephone_show`,`login_name_show`,`employee_id_show`,`leader_show`,`alias_name_show`,`calendar_show`,`is_external`,`status`,`is_multi_departments`,`department_relations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSummary value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        // company_id is bound from a primitive getter, so it is never NULL here.
        stmt.bindLong(7, value.getCompanyId());
        // Unlike the user table, user_summary stores departments as the String it already holds,
        // with no converter call. The two tables therefore do not share one departments format by
        // way of this code.
        if (value.getDepartments() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDepartments());
        }
        if (value.getWorkStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWorkStatus());
        }
        stmt.bindLong(10, value.getUTime());
        // phone_status and user_set_phone_status are stored as plain integers exactly as the
        // object holds them.
        stmt.bindLong(11, value.getPhoneStatus());
        stmt.bindLong(12, value.getUserSetPhoneStatus());
        if (value.markName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.markName);
        }
        if (value.workPlace == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.workPlace);
        }
        if (value.gender == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.gender);
        }
        if (value.getCorpName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCorpName());
        }
        stmt.bindLong(17, value.getOnlineStatus());
        if (value.alias == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.alias);
        }
        if (value.leader == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.leader);
        }
        if (value.job == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.job);
        }
        if (value.jobId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.jobId);
        }
        if (value.telephone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.telephone);
        }
        if (value.employeeNo == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.employeeNo);
        }
        if (value.loginName == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.loginName);
        }
        if (value.relation == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.relation);
        }
        if (value.customFields == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.customFields);
        }
        // The six editable flags are int fields and are stored unchanged. Index 31
        // (title_editable) takes jobEditable.
        stmt.bindLong(27, value.emailEditable);
        stmt.bindLong(28, value.phoneEditable);
        stmt.bindLong(29, value.aliasNameEditable);
        stmt.bindLong(30, value.leaderEditable);
        stmt.bindLong(31, value.jobEditable);
        stmt.bindLong(32, value.telephoneEditable);
        // Boolean flags are stored as integers, true as 1 and false as 0. findUserSummary and
        // findUserSummaryCommon read them back with != 0, so any non-zero value stored by other
        // means, such as 2, also reads as true.
        final int _tmp;
        _tmp = value.genderShow ? 1 : 0;
        stmt.bindLong(33, _tmp);
        final int _tmp_1;
        _tmp_1 = value.emailShow ? 1 : 0;
        stmt.bindLong(34, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.workPlaceShow ? 1 : 0;
        stmt.bindLong(35, _tmp_2);
        final int _tmp_3;
        // jobShow goes to index 36, the title_show column. The read paths map title_show back to
        // jobShow.
        _tmp_3 = value.jobShow ? 1 : 0;
        stmt.bindLong(36, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.telephoneShow ? 1 : 0;
        stmt.bindLong(37, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.loginNameShow ? 1 : 0;
        stmt.bindLong(38, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.employeeIdShow ? 1 : 0;
        stmt.bindLong(39, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.leaderShow ? 1 : 0;
        stmt.bindLong(40, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.aliasNameShow ? 1 : 0;
        stmt.bindLong(41, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.calendarShow ? 1 : 0;
        stmt.bindLong(42, _tmp_9);
        // isExternal is an int, stored as is. The same column in user is changed only through
        // updateUserSummaryExternalLabel's sibling statements.
        stmt.bindLong(43, value.isExternal);
        if (value.status == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.status);
        }
        // isMultiDepartments follows the same 1/0 encoding as the show flags.
        final int _tmp_10;
        _tmp_10 = value.isMultiDepartments ? 1 : 0;
        stmt.bindLong(45, _tmp_10);
        // department_relations is the last column. Its index 46 must match the final placeholder
        // in createQuery.
        if (value.departmentRelations == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.departmentRelations);
        }
      }
    };
    this.__preparedStmtOfUpdateUserName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS NOT is a null-safe comparison, so the row is only rewritten when the name really
        // changes. For example: stored 'A' with new 'A' changes nothing; stored NULL with new NULL
        // changes nothing; stored NULL with new 'A' updates. Parameters 1 and 3 both carry the new
        // name.
        final String _query = "UPDATE user SET name = ? WHERE userid = ? and name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserWorkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same guard pattern applied to work_status in user: it is skipped when the stored value
        // already equals the new one, NULL included.
        final String _query = "UPDATE user SET work_status = ? WHERE userid = ? and work_status is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryWorkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The user_summary counterpart. It matches on id rather than userid and uses the same
        // null-safe IS NOT guard.
        final String _query = "UPDATE user_summary SET work_status = ? WHERE id = ? and work_status is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserRemarkName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Guarded remark update on the mark_name column of user. The method that binds it takes
        // the remark first and the id second, but the binding follows this SQL's placeholder
        // order.
        final String _query = "update user set mark_name = ? where  userid = ? and mark_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryRemarkName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same remark-name update for user_summary, keyed by id.
        final String _query = "update user_summary set mark_name = ? where  id = ? and mark_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // nick_name update on user with the IS NOT guard. Parameter 3 repeats the new value.
        final String _query = "update user set nick_name = ? where  userid = ? and nick_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // nick_name update on user_summary with the same guard.
        final String _query = "update user_summary set nick_name = ? where  id = ? and nick_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In user the avatar lives in the pic column. In user_summary the equivalent column is
        // avatar.
        final String _query = "UPDATE user SET pic = ? WHERE userid = ? and pic is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Guarded avatar update for user_summary.
        final String _query = "UPDATE user_summary SET avatar = ? WHERE id = ? and avatar is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserName_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Timestamp-guarded update: it writes name and u_time only when the given time is strictly
        // newer than the stored u_time. With stored u_time 100, a call with 150 writes and sets
        // u_time to 150, while a call with 100 or 90 changes nothing. Parameters 2 and 4 are both
        // the given time.
        final String _query = "UPDATE user SET name = ? , u_time= ? WHERE userid = ? AND ? > u_time";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same strictly-newer u_time rule for user_summary, keyed by id. An older or equal
        // time leaves both name and u_time as they were.
        final String _query = "UPDATE user_summary SET name = ?, u_time= ? WHERE id = ? AND ? > u_time";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses != on the integer column rather than IS NOT. Under SQL's NULL rules, a row whose
        // online_status is NULL yields an unknown comparison and is not matched, while any
        // differing non-NULL value is updated.
        final String _query = "UPDATE user SET online_status = ? WHERE userid = ? and online_status != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // online_status update for user_summary with the same != guard and the same NULL behavior.
        final String _query = "UPDATE user_summary SET online_status = ? WHERE id = ? and online_status != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // relation exists only in user_summary among the statements here. The IS NOT guard skips
        // rows already holding the value.
        final String _query = "UPDATE user_summary SET relation = ? WHERE id = ? and relation is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserExternalLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_external is compared with !=, so only rows with a differing, non-NULL stored value
        // are updated.
        final String _query = "UPDATE user SET is_external = ? WHERE userid = ? AND is_external != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryExternalLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // user_summary counterpart of the external-label update, with the same guard.
        final String _query = "UPDATE user_summary SET is_external = ? WHERE id = ? AND is_external != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // status update on user. IS NOT makes NULL-to-NULL a no-op and NULL-to-value an update.
        final String _query = "UPDATE user SET status = ? WHERE userid = ? AND status IS NOT ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserDepartmentList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Needs both conditions: the given time is strictly newer than u_time, and the departments
        // text differs (null-safe). Example: stored u_time 100, call with 200 and the same JSON
        // gives no update; call with 200 and different JSON updates both columns. It takes five
        // parameters.
        final String _query = "UPDATE user SET departments = ? , u_time= ? WHERE userid = ? AND ? > u_time AND departments IS NOT ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryDepartmentList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // user_summary version of the department update with the same two conditions, comparing
        // the raw departments string.
        final String _query = "UPDATE user_summary SET departments = ? , u_time= ? WHERE id = ? AND ? > u_time AND departments IS NOT ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // status update on user_summary with the null-safe IS NOT guard.
        final String _query = "UPDATE user_summary SET status = ? WHERE id = ? AND status IS NOT ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryCalendarShow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // calendar_show is compared with != against 0 or 1. A stored NULL is never matched, and a
        // stored equal flag is left alone.
        final String _query = "UPDATE user_summary SET calendar_show = ? WHERE id = ? and calendar_show != ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAppSummary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every user_summary row whose type is 1 or 2 and keeps rows of every other type.
        // It has no parameters, so the same compiled statement is reused as it is.
        final String _query = "DELETE FROM user_summary WHERE type = 1 OR type = 2";
        return _query;
      }
    };
    this.__preparedStmtOfClearAppInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same selective delete on user, filtering on user_type 1 or 2.
        final String _query = "DELETE FROM user WHERE user_type = 1 OR user_type = 2";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<UserEntity> userEntities) {
    // Room's guard that throws when this blocking call runs on a coroutine context that inherited
    // a suspending transaction but is not on that transaction's thread. Every method here calls it
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction without setTransactionSuccessful rolls it back. On success, ending
      // it is also when Room checks for changed tables and refreshes LiveData queries on user.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserSummary(final UserSummary userSummary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSummary.insert(userSummary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserName(final long userId, final String userName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserName.acquire();
    int _argIndex = 1;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    // The single statement runs inside a transaction so that a failure leaves nothing applied and
    // the end of the transaction triggers table-change checks.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, in finally, so the cached statement is returned even
      // when execution throws.
      __preparedStmtOfUpdateUserName.release(_stmt);
    }
  }

  @Override
  public void updateUserWorkStatus(final long userId, final String workStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserWorkStatus.acquire();
    int _argIndex = 1;
    if (workStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, workStatus);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (workStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, workStatus);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserWorkStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryWorkStatus(final long userId, final String workStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryWorkStatus.acquire();
    int _argIndex = 1;
    if (workStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, workStatus);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (workStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, workStatus);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryWorkStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserRemarkName(final String remarkName, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserRemarkName.acquire();
    int _argIndex = 1;
    if (remarkName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarkName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (remarkName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarkName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserRemarkName.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryRemarkName(final String remarkName, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryRemarkName.acquire();
    int _argIndex = 1;
    if (remarkName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarkName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (remarkName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarkName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryRemarkName.release(_stmt);
    }
  }

  @Override
  public void updateUserNickName(final String nickName, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserNickName.acquire();
    int _argIndex = 1;
    if (nickName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (nickName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserNickName.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryNickName(final String nickName, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryNickName.acquire();
    int _argIndex = 1;
    if (nickName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (nickName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryNickName.release(_stmt);
    }
  }

  @Override
  public void updateUserAvatar(final long userId, final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserAvatar.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryAvatar(final long userId, final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryAvatar.release(_stmt);
    }
  }

  @Override
  public void updateUserName(final long userId, final String userName, final long utime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserName_1.acquire();
    int _argIndex = 1;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, utime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserName_1.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryName(final long userId, final String name, final long utime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, utime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryName.release(_stmt);
    }
  }

  @Override
  public void updateUserOnlineStatus(final long userId, final int onlineStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserOnlineStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, onlineStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, onlineStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserOnlineStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryOnlineStatus(final long userId, final int onlineStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryOnlineStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, onlineStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, onlineStatus);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryOnlineStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryRelation(final long userId, final String relation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryRelation.acquire();
    int _argIndex = 1;
    if (relation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, relation);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (relation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, relation);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryRelation.release(_stmt);
    }
  }

  @Override
  public void updateUserExternalLabel(final long userId, final int isExternal) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserExternalLabel.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isExternal);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isExternal);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserExternalLabel.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryExternalLabel(final long userId, final int isExternal) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryExternalLabel.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isExternal);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isExternal);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryExternalLabel.release(_stmt);
    }
  }

  @Override
  public void updateUserStatus(final long userId, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserDepartmentList(final long userId, final List<Department> departmentList,
      final long utime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserDepartmentList.acquire();
    int _argIndex = 1;
    final String _tmp;
    // A null result from the converter is bound as NULL, which stores NULL and makes the guard
    // compare against NULL.
    _tmp = UserDepartmentsConverter.Departments2Json(departmentList);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // utime at 2 becomes the stored u_time, and the identical value at 4 is the newer-than check.
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 5;
    final String _tmp_1;
    _tmp_1 = UserDepartmentsConverter.Departments2Json(departmentList);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserDepartmentList.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryDepartmentList(final long userId, final String departmentList,
      final long utime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryDepartmentList.acquire();
    int _argIndex = 1;
    if (departmentList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, departmentList);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, utime);
    _argIndex = 5;
    if (departmentList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, departmentList);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryDepartmentList.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryStatus(final long userId, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserSummaryCalendarShow(final long userId, final boolean calendarShow) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryCalendarShow.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = calendarShow ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    final int _tmp_1;
    _tmp_1 = calendarShow ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryCalendarShow.release(_stmt);
    }
  }

  @Override
  public void clearAppSummary() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAppSummary.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAppSummary.release(_stmt);
    }
  }

  @Override
  public void clearAppInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAppInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAppInfo.release(_stmt);
    }
  }

  @Override
  public LiveData<UserEntity> findUser(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // Executes the pooled query with no copy into memory and no cancellation signal. The
        // cursor is read directly and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name, and each lookup throws if a column is missing. SELECT *
          // ordering therefore does not matter, but renaming a column breaks every read path here.
          // user_type feeds setType.
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
          final UserEntity _result;
          // moveToFirst returns false on an empty result, which yields null. If more than one row
          // matched, only the first would be mapped.
          if(_cursor.moveToFirst()) {
            _result = new UserEntity();
            _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
            _result.setType(_cursor.getInt(_cursorIndexOfType));
            _result.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
            _result.setPic(_cursor.getString(_cursorIndexOfPic));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
            _result.nickName = _cursor.getString(_cursorIndexOfNickName);
            _result.markName = _cursor.getString(_cursorIndexOfMarkName);
            _result.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
            _result.setUTime(_cursor.getLong(_cursorIndexOfUTime));
            _result.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
            _result.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
            // Decodes the departments JSON written by the insert adapter and
            // updateUserDepartmentList.
            _result.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The bound query stays alive because the same
          // Callable is invoked again on every invalidation.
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
  public LiveData<UserDbModel> findUserDbModel(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserDbModel>() {
      @Override
      public UserDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
          final UserDbModel _result;
          if(_cursor.moveToFirst()) {
            final UserEntity _tmpUserEntity;
            // The embedded entity counts as absent only when every one of its columns is NULL. A
            // single non-NULL column is enough to build the UserEntity.
            if (_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompanyid) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkStatus) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfMarkName) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfDepartments)) {
              _tmpUserEntity = null;
            } else {
              _tmpUserEntity = new UserEntity();
              _tmpUserEntity.setUserid(_cursor.getLong(_cursorIndexOfUserid));
              _tmpUserEntity.setType(_cursor.getInt(_cursorIndexOfType));
              _tmpUserEntity.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
              _tmpUserEntity.setPic(_cursor.getString(_cursorIndexOfPic));
              _tmpUserEntity.setStatus(_cursor.getString(_cursorIndexOfStatus));
              _tmpUserEntity.setName(_cursor.getString(_cursorIndexOfName));
              _tmpUserEntity.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
              _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
              _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
              _tmpUserEntity.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
              _tmpUserEntity.setUTime(_cursor.getLong(_cursorIndexOfUTime));
              _tmpUserEntity.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
              _tmpUserEntity.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
              _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
            }
            _result = new UserDbModel();
            // The wrapper is created even when _tmpUserEntity is null, so callers must check
            // getUserEntity and not just the model.
            _result.setUserEntity(_tmpUserEntity);
          } else {
            _result = null;
          }
          return _result;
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
  public UserEntity findUserCommon(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The query is bound before this check; the check only guards the actual database access that
    // follows.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final UserEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
        _result.setPic(_cursor.getString(_cursorIndexOfPic));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.markName = _cursor.getString(_cursorIndexOfMarkName);
        _result.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
        _result.setUTime(_cursor.getLong(_cursorIndexOfUTime));
        _result.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
        _result.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
        _result.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the pooled query is released right away, unlike the LiveData variants, because it is
      // never executed again.
      _statement.release();
    }
  }

  @Override
  public UserDbModel findUserModelCommon(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final UserDbModel _result;
      if(_cursor.moveToFirst()) {
        final UserEntity _tmpUserEntity;
        if (_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompanyid) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkStatus) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfMarkName) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfDepartments)) {
          _tmpUserEntity = null;
        } else {
          _tmpUserEntity = new UserEntity();
          _tmpUserEntity.setUserid(_cursor.getLong(_cursorIndexOfUserid));
          _tmpUserEntity.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpUserEntity.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
          _tmpUserEntity.setPic(_cursor.getString(_cursorIndexOfPic));
          _tmpUserEntity.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpUserEntity.setName(_cursor.getString(_cursorIndexOfName));
          _tmpUserEntity.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
          _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
          _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
          _tmpUserEntity.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
          _tmpUserEntity.setUTime(_cursor.getLong(_cursorIndexOfUTime));
          _tmpUserEntity.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
          _tmpUserEntity.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
          _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
        }
        _result = new UserDbModel();
        _result.setUserEntity(_tmpUserEntity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected LiveData<List<UserEntity>> findUsersInner(final List<Long> userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM user where userid in (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only parameters are the ids themselves, so the count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list iteration order. A null element is bound as NULL, and userid IN (NULL)
    // never matches, so it contributes no row.
    for (Long _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Re-runs when user changes. The SQL and id list are fixed at creation, so a different id set
    // needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
          // Presized to the row count. No matching rows give an empty list, never null.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserEntity _item;
            _item = new UserEntity();
            _item.setUserid(_cursor.getLong(_cursorIndexOfUserid));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
            _item.setPic(_cursor.getString(_cursorIndexOfPic));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
            _item.nickName = _cursor.getString(_cursorIndexOfNickName);
            _item.markName = _cursor.getString(_cursorIndexOfMarkName);
            _item.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
            _item.setUTime(_cursor.getLong(_cursorIndexOfUTime));
            _item.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
            _item.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
            _item.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
            _result.add(_item);
          }
          return _result;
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
  protected LiveData<List<UserDbModel>> findUserDbModelListInner(final List<Long> userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM user where userid in (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<UserDbModel>>() {
      @Override
      public List<UserDbModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
          final List<UserDbModel> _result = new ArrayList<UserDbModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserDbModel _item;
            final UserEntity _tmpUserEntity;
            if (_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompanyid) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkStatus) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfMarkName) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfDepartments)) {
              _tmpUserEntity = null;
            } else {
              _tmpUserEntity = new UserEntity();
              _tmpUserEntity.setUserid(_cursor.getLong(_cursorIndexOfUserid));
              _tmpUserEntity.setType(_cursor.getInt(_cursorIndexOfType));
              _tmpUserEntity.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
              _tmpUserEntity.setPic(_cursor.getString(_cursorIndexOfPic));
              _tmpUserEntity.setStatus(_cursor.getString(_cursorIndexOfStatus));
              _tmpUserEntity.setName(_cursor.getString(_cursorIndexOfName));
              _tmpUserEntity.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
              _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
              _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
              _tmpUserEntity.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
              _tmpUserEntity.setUTime(_cursor.getLong(_cursorIndexOfUTime));
              _tmpUserEntity.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
              _tmpUserEntity.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
              _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
            }
            _item = new UserDbModel();
            _item.setUserEntity(_tmpUserEntity);
            _result.add(_item);
          }
          return _result;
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
  protected List<UserDbModel> findUserDBModelCommonInner(final List<Long> userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM user where userid in (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final List<UserDbModel> _result = new ArrayList<UserDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item is already used by the binding loop above in the same
        // method.
        final UserDbModel _item_1;
        final UserEntity _tmpUserEntity;
        if (_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompanyid) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkStatus) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfMarkName) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfDepartments)) {
          _tmpUserEntity = null;
        } else {
          _tmpUserEntity = new UserEntity();
          _tmpUserEntity.setUserid(_cursor.getLong(_cursorIndexOfUserid));
          _tmpUserEntity.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpUserEntity.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
          _tmpUserEntity.setPic(_cursor.getString(_cursorIndexOfPic));
          _tmpUserEntity.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpUserEntity.setName(_cursor.getString(_cursorIndexOfName));
          _tmpUserEntity.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
          _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
          _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
          _tmpUserEntity.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
          _tmpUserEntity.setUTime(_cursor.getLong(_cursorIndexOfUTime));
          _tmpUserEntity.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
          _tmpUserEntity.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
          _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
        }
        _item_1 = new UserDbModel();
        _item_1.setUserEntity(_tmpUserEntity);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserDbModel findUserDBModelCommon(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final UserDbModel _result;
      if(_cursor.moveToFirst()) {
        final UserEntity _tmpUserEntity;
        if (_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompanyid) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkStatus) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfMarkName) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfDepartments)) {
          _tmpUserEntity = null;
        } else {
          _tmpUserEntity = new UserEntity();
          _tmpUserEntity.setUserid(_cursor.getLong(_cursorIndexOfUserid));
          _tmpUserEntity.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpUserEntity.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
          _tmpUserEntity.setPic(_cursor.getString(_cursorIndexOfPic));
          _tmpUserEntity.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpUserEntity.setName(_cursor.getString(_cursorIndexOfName));
          _tmpUserEntity.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
          _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
          _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
          _tmpUserEntity.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
          _tmpUserEntity.setUTime(_cursor.getLong(_cursorIndexOfUTime));
          _tmpUserEntity.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
          _tmpUserEntity.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
          _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
        }
        _result = new UserDbModel();
        _result.setUserEntity(_tmpUserEntity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserDbModel> allUserDbModels() {
    final String _sql = "SELECT * FROM user";
    // Zero parameters, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfCompanyid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyid");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final List<UserDbModel> _result = new ArrayList<UserDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserDbModel _item;
        final UserEntity _tmpUserEntity;
        if (_cursor.isNull(_cursorIndexOfUserid) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCompanyid) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfWorkStatus) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfMarkName) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfUTime) && _cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfIsExternal) && _cursor.isNull(_cursorIndexOfDepartments)) {
          _tmpUserEntity = null;
        } else {
          _tmpUserEntity = new UserEntity();
          _tmpUserEntity.setUserid(_cursor.getLong(_cursorIndexOfUserid));
          _tmpUserEntity.setType(_cursor.getInt(_cursorIndexOfType));
          _tmpUserEntity.setCompanyid(_cursor.getLong(_cursorIndexOfCompanyid));
          _tmpUserEntity.setPic(_cursor.getString(_cursorIndexOfPic));
          _tmpUserEntity.setStatus(_cursor.getString(_cursorIndexOfStatus));
          _tmpUserEntity.setName(_cursor.getString(_cursorIndexOfName));
          _tmpUserEntity.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
          _tmpUserEntity.nickName = _cursor.getString(_cursorIndexOfNickName);
          _tmpUserEntity.markName = _cursor.getString(_cursorIndexOfMarkName);
          _tmpUserEntity.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
          _tmpUserEntity.setUTime(_cursor.getLong(_cursorIndexOfUTime));
          _tmpUserEntity.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
          _tmpUserEntity.setIsExternal(_cursor.getInt(_cursorIndexOfIsExternal));
          _tmpUserEntity.setDepartments(UserDepartmentsConverter.json2Departments(_cursor.getString(_cursorIndexOfDepartments)));
        }
        _item = new UserDbModel();
        _item.setUserEntity(_tmpUserEntity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UserSummary> findUserSummary(final long userId) {
    final String _sql = "SELECT * FROM user_summary where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_summary"}, false, new Callable<UserSummary>() {
      @Override
      public UserSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
          final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
          final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
          final int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_status");
          final int _cursorIndexOfUserSetPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_set_phone_status");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfWorkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
          final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfEmployeeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_no");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfEmailEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "email_editable");
          final int _cursorIndexOfPhoneEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_editable");
          final int _cursorIndexOfAliasNameEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_editable");
          final int _cursorIndexOfLeaderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_editable");
          // title_editable is read into jobEditable, and title_show further down into jobShow,
          // matching how the insert adapter writes them.
          final int _cursorIndexOfJobEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "title_editable");
          final int _cursorIndexOfTelephoneEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone_editable");
          final int _cursorIndexOfGenderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "gender_show");
          final int _cursorIndexOfEmailShow = CursorUtil.getColumnIndexOrThrow(_cursor, "email_show");
          final int _cursorIndexOfWorkPlaceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place_show");
          final int _cursorIndexOfJobShow = CursorUtil.getColumnIndexOrThrow(_cursor, "title_show");
          final int _cursorIndexOfTelephoneShow = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone_show");
          final int _cursorIndexOfLoginNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name_show");
          final int _cursorIndexOfEmployeeIdShow = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id_show");
          final int _cursorIndexOfLeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_show");
          final int _cursorIndexOfAliasNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_show");
          final int _cursorIndexOfCalendarShow = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_show");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsMultiDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "is_multi_departments");
          final int _cursorIndexOfDepartmentRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "department_relations");
          final UserSummary _result;
          if(_cursor.moveToFirst()) {
            _result = new UserSummary();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setType(_cursor.getInt(_cursorIndexOfType));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
            _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            // departments is read back as the raw string stored by the adapter, with no JSON
            // decoding, unlike the user table paths.
            _result.setDepartments(_cursor.getString(_cursorIndexOfDepartments));
            _result.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
            _result.setUTime(_cursor.getLong(_cursorIndexOfUTime));
            _result.setPhoneStatus(_cursor.getInt(_cursorIndexOfPhoneStatus));
            _result.setUserSetPhoneStatus(_cursor.getInt(_cursorIndexOfUserSetPhoneStatus));
            _result.markName = _cursor.getString(_cursorIndexOfMarkName);
            _result.workPlace = _cursor.getString(_cursorIndexOfWorkPlace);
            _result.gender = _cursor.getString(_cursorIndexOfGender);
            _result.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
            _result.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
            _result.alias = _cursor.getString(_cursorIndexOfAlias);
            _result.leader = _cursor.getString(_cursorIndexOfLeader);
            _result.job = _cursor.getString(_cursorIndexOfJob);
            _result.jobId = _cursor.getString(_cursorIndexOfJobId);
            _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            _result.employeeNo = _cursor.getString(_cursorIndexOfEmployeeNo);
            _result.loginName = _cursor.getString(_cursorIndexOfLoginName);
            _result.relation = _cursor.getString(_cursorIndexOfRelation);
            _result.customFields = _cursor.getString(_cursorIndexOfCustomFields);
            _result.emailEditable = _cursor.getInt(_cursorIndexOfEmailEditable);
            _result.phoneEditable = _cursor.getInt(_cursorIndexOfPhoneEditable);
            _result.aliasNameEditable = _cursor.getInt(_cursorIndexOfAliasNameEditable);
            _result.leaderEditable = _cursor.getInt(_cursorIndexOfLeaderEditable);
            _result.jobEditable = _cursor.getInt(_cursorIndexOfJobEditable);
            _result.telephoneEditable = _cursor.getInt(_cursorIndexOfTelephoneEditable);
            // Each show flag is read as an int and becomes true for any non-zero value. For
            // example, 1 or 2 gives true and 0 gives false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfGenderShow);
            _result.genderShow = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmailShow);
            _result.emailShow = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWorkPlaceShow);
            _result.workPlaceShow = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfJobShow);
            _result.jobShow = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTelephoneShow);
            _result.telephoneShow = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfLoginNameShow);
            _result.loginNameShow = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEmployeeIdShow);
            _result.employeeIdShow = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfLeaderShow);
            _result.leaderShow = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfAliasNameShow);
            _result.aliasNameShow = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfCalendarShow);
            _result.calendarShow = _tmp_9 != 0;
            // isExternal stays an int with no boolean conversion, mirroring how it was bound.
            _result.isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _result.status = _cursor.getString(_cursorIndexOfStatus);
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsMultiDepartments);
            // is_multi_departments uses the same non-zero-is-true rule as the show flags.
            _result.isMultiDepartments = _tmp_10 != 0;
            _result.departmentRelations = _cursor.getString(_cursorIndexOfDepartmentRelations);
          } else {
            _result = null;
          }
          return _result;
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
  public UserSummary findUserSummaryCommon(final long userId) {
    final String _sql = "SELECT * FROM user_summary where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
      final int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_status");
      final int _cursorIndexOfUserSetPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_set_phone_status");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfWorkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
      final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfEmployeeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_no");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfEmailEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "email_editable");
      final int _cursorIndexOfPhoneEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_editable");
      final int _cursorIndexOfAliasNameEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_editable");
      final int _cursorIndexOfLeaderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_editable");
      final int _cursorIndexOfJobEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "title_editable");
      final int _cursorIndexOfTelephoneEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone_editable");
      final int _cursorIndexOfGenderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "gender_show");
      final int _cursorIndexOfEmailShow = CursorUtil.getColumnIndexOrThrow(_cursor, "email_show");
      final int _cursorIndexOfWorkPlaceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place_show");
      final int _cursorIndexOfJobShow = CursorUtil.getColumnIndexOrThrow(_cursor, "title_show");
      final int _cursorIndexOfTelephoneShow = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone_show");
      final int _cursorIndexOfLoginNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name_show");
      final int _cursorIndexOfEmployeeIdShow = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id_show");
      final int _cursorIndexOfLeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_show");
      final int _cursorIndexOfAliasNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_show");
      final int _cursorIndexOfCalendarShow = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_show");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsMultiDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "is_multi_departments");
      final int _cursorIndexOfDepartmentRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "department_relations");
      final UserSummary _result;
      // Only the first row is mapped; an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        _result = new UserSummary();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setDepartments(_cursor.getString(_cursorIndexOfDepartments));
        _result.setWorkStatus(_cursor.getString(_cursorIndexOfWorkStatus));
        _result.setUTime(_cursor.getLong(_cursorIndexOfUTime));
        _result.setPhoneStatus(_cursor.getInt(_cursorIndexOfPhoneStatus));
        _result.setUserSetPhoneStatus(_cursor.getInt(_cursorIndexOfUserSetPhoneStatus));
        _result.markName = _cursor.getString(_cursorIndexOfMarkName);
        _result.workPlace = _cursor.getString(_cursorIndexOfWorkPlace);
        _result.gender = _cursor.getString(_cursorIndexOfGender);
        _result.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
        _result.setOnlineStatus(_cursor.getInt(_cursorIndexOfOnlineStatus));
        _result.alias = _cursor.getString(_cursorIndexOfAlias);
        _result.leader = _cursor.getString(_cursorIndexOfLeader);
        _result.job = _cursor.getString(_cursorIndexOfJob);
        _result.jobId = _cursor.getString(_cursorIndexOfJobId);
        _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
        _result.employeeNo = _cursor.getString(_cursorIndexOfEmployeeNo);
        _result.loginName = _cursor.getString(_cursorIndexOfLoginName);
        _result.relation = _cursor.getString(_cursorIndexOfRelation);
        _result.customFields = _cursor.getString(_cursorIndexOfCustomFields);
        _result.emailEditable = _cursor.getInt(_cursorIndexOfEmailEditable);
        _result.phoneEditable = _cursor.getInt(_cursorIndexOfPhoneEditable);
        _result.aliasNameEditable = _cursor.getInt(_cursorIndexOfAliasNameEditable);
        _result.leaderEditable = _cursor.getInt(_cursorIndexOfLeaderEditable);
        _result.jobEditable = _cursor.getInt(_cursorIndexOfJobEditable);
        _result.telephoneEditable = _cursor.getInt(_cursorIndexOfTelephoneEditable);
        _result.genderShow = _cursor.getInt(_cursorIndexOfGenderShow) != 0;
        _result.emailShow = _cursor.getInt(_cursorIndexOfEmailShow) != 0;
        _result.workPlaceShow = _cursor.getInt(_cursorIndexOfWorkPlaceShow) != 0;
        _result.jobShow = _cursor.getInt(_cursorIndexOfJobShow) != 0;
        _result.telephoneShow = _cursor.getInt(_cursorIndexOfTelephoneShow) != 0;
        _result.loginNameShow = _cursor.getInt(_cursorIndexOfLoginNameShow) != 0;
        _result.employeeIdShow = _cursor.getInt(_cursorIndexOfEmployeeIdShow) != 0;
        _result.leaderShow = _cursor.getInt(_cursorIndexOfLeaderShow) != 0;
        _result.aliasNameShow = _cursor.getInt(_cursorIndexOfAliasNameShow) != 0;
        _result.calendarShow = _cursor.getInt(_cursorIndexOfCalendarShow) != 0;
        _result.isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.isMultiDepartments = _cursor.getInt(_cursorIndexOfIsMultiDepartments) != 0;
        _result.departmentRelations = _cursor.getString(_cursorIndexOfDepartmentRelations);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
