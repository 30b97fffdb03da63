/*
 * Stores and reads contact user records in two SQLite tables, `user` and `user_summary`, through
 * Room on Android. Each write runs in its own database transaction. Whole rows go in through
 * INSERT OR REPLACE adapters, and single columns change through reusable UPDATE statements that
 * are acquired, bound, executed and released on each call. Most column updates skip rows whose
 * value already matches, and the two name-with-time updates apply only when the supplied timestamp
 * is newer. Reads either return LiveData that re-runs its query when the watched table changes, or
 * block and return one row or null. State shared across calls is the database handle plus the
 * adapters and statements built once in the constructor.
 */
package com.velberia.kim.kit.contacts.db.dao;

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

import com.velberia.kim.kit.contacts.db.entity.UserEntity;
import com.velberia.kim.kit.contacts.db.entity.UserSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete UserDao backed by a RoomDatabase. After construction it holds only final fields, so
 * calls do not leave per-call state on the instance; per-call state lives in acquired statements
 * and cursors.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl extends UserDao {
  /**
   * Database handle passed to the constructor and used by every method for transactions, queries
   * and the invalidation tracker behind the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Writes full `user` rows. Its statement has 14 placeholders, filled in column order by the bind
   * method below.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Writes full `user_summary` rows through a 40-placeholder statement. Its bind order must match
   * the column list in its query text.
   */
  private final EntityInsertionAdapter<UserSummary> __insertionAdapterOfUserSummary;

  /**
   * Each SharedSQLiteStatement field holds one fixed UPDATE. A method takes the statement with
   * acquire(), binds its arguments and hands it back with release() in a finally block, so later
   * calls reuse it instead of rebuilding the SQL.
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
   * Backs the three-argument updateUserName overload, not the two-argument one. Its UPDATE is
   * gated on a timestamp rather than on the old value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserNameWithTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryName;

  /**
   * The integer-valued updates (online status, external label, calendar flag) compare with !=
   * instead of IS NOT, because their arguments are Java primitives.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserOnlineStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryOnlineStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryRelation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserExternalLabel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserRelation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryExternalLabel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryCalendarShow;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSummaryDepartments;

  /**
   * Builds every adapter and statement against the same database. Only SQL text and bind logic are
   * supplied here; statements are prepared through the library when they are first acquired or
   * used.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts with the new one on a unique
        // or primary key constraint, then inserts the new row. Re-inserting an entity therefore
        // overwrites every column, including ones the caller left null.
        return "INSERT OR REPLACE INTO `user` (`userid`,`user_type`,`companyid`,`pic`,`status`,`name`,`work_status`,`nick_name`,`mark_name`,`corp_name`,`u_time`,`online_status`,`is_external`,`relation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Bind positions are 1-based and follow the column list in createQuery: userid=1,
        // user_type=2, companyid=3 and so on to relation=14. Adding or reordering a column means
        // renumbering every later position.
        stmt.bindLong(1, value.getUserid());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getCompanyid());
        // Reference-typed fields are checked first so that a Java null becomes SQL NULL through
        // bindNull; bindString is only called with a non-null value.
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
        // nickName and markName are read as public fields, while the other values come through
        // getters. They still map to positions 8 and 9.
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
        // u_time, online_status and is_external are bound with bindLong without a null branch, so
        // they are never written as NULL by this adapter.
        stmt.bindLong(11, value.getUTime());
        stmt.bindLong(12, value.getOnlineStatus());
        stmt.bindLong(13, value.getIsExternal());
        // relation is the last column, position 14, which matches the fourteenth placeholder.
        if (value.getRelation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRelation());
        }
      }
    };
    this.__insertionAdapterOfUserSummary = new EntityInsertionAdapter<UserSummary>(__db) {
      @Override
      public String createQuery() {
        // Forty columns in one statement. Positions run from id=1 to show_timezone=40, and the
        // bind method below fills each one in this order.
        return "INSERT OR REPLACE INTO `user_summary` (`id`,`type`,`name`,`nick_name`,`avatar`,`email`,`company_id`,`departments`,`work_status`,`u_time`,`phone_status`,`mark_name`,`work_place`,`gender`,`corp_name`,`online_status`,`alias`,`leader`,`job`,`employee_no`,`login_name`,`relation`,`custom_fields`,`email_editable`,`phone_editable`,`alias_name_editable`,`leader_editable`,`title_editable`,`gender_show`,`email_show`,`work_place_show`,`title_show`,`login_name_show`,`employee_id_show`,`leader_show`,`alias_name_show`,`calendar_show`,`status`,`is_external`,`show_timezone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSummary value) {
        // id and type take positions 1 and 2 as integers. Strings that follow use the same
        // null-to-bindNull pattern as the user adapter.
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
        // company_id sits at position 7, between email and departments, and is bound as a plain
        // long.
        stmt.bindLong(7, value.getCompanyId());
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
        stmt.bindLong(11, value.getPhoneStatus());
        // From mark_name (12) onward, most values are read as public fields rather than through
        // getters. Their positions must still match the column list.
        if (value.markName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.markName);
        }
        if (value.workPlace == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.workPlace);
        }
        if (value.gender == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.gender);
        }
        if (value.getCorpName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCorpName());
        }
        stmt.bindLong(16, value.getOnlineStatus());
        if (value.alias == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.alias);
        }
        if (value.leader == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.leader);
        }
        if (value.job == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.job);
        }
        if (value.employeeNo == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.employeeNo);
        }
        if (value.loginName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.loginName);
        }
        if (value.relation == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.relation);
        }
        if (value.customFields == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.customFields);
        }
        // The five editable flags are stored as integers as-is at positions 24 to 28. Any int
        // value is written, not just 0 or 1.
        stmt.bindLong(24, value.emailEditable);
        stmt.bindLong(25, value.phoneEditable);
        stmt.bindLong(26, value.aliasNameEditable);
        stmt.bindLong(27, value.leaderEditable);
        // The jobEditable field is written to the `title_editable` column at position 28. Field
        // and column names differ here, and the readers below apply the same pairing in reverse.
        stmt.bindLong(28, value.jobEditable);
        // Java booleans are stored as 1 for true and 0 for false. The readers restore them with
        // `!= 0`, so any nonzero stored value reads back as true.
        final int _tmp = value.genderShow ? 1 : 0;
        stmt.bindLong(29, _tmp);
        final int _tmp_1 = value.emailShow ? 1 : 0;
        stmt.bindLong(30, _tmp_1);
        final int _tmp_2 = value.workPlaceShow ? 1 : 0;
        stmt.bindLong(31, _tmp_2);
        // jobShow goes to the `title_show` column at position 32, another field whose column
        // carries a different name.
        final int _tmp_3 = value.jobShow ? 1 : 0;
        stmt.bindLong(32, _tmp_3);
        final int _tmp_4 = value.loginNameShow ? 1 : 0;
        stmt.bindLong(33, _tmp_4);
        final int _tmp_5 = value.employeeIdShow ? 1 : 0;
        stmt.bindLong(34, _tmp_5);
        final int _tmp_6 = value.leaderShow ? 1 : 0;
        stmt.bindLong(35, _tmp_6);
        final int _tmp_7 = value.aliasNameShow ? 1 : 0;
        stmt.bindLong(36, _tmp_7);
        final int _tmp_8 = value.calendarShow ? 1 : 0;
        stmt.bindLong(37, _tmp_8);
        // status is a nullable string at position 38, after the nine boolean visibility flags.
        if (value.status == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.status);
        }
        // isExternal is an int bound directly at position 39. The user_summary external-label
        // update later compares this column with !=.
        stmt.bindLong(39, value.isExternal);
        // showTimezone is the last column, position 40. A null value is stored as SQL NULL.
        if (value.showTimezone == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.showTimezone);
        }
      }
    };
    this.__preparedStmtOfUpdateUserName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new name is bound twice: once as the value and once in the guard. IS NOT treats NULL
        // as an ordinary value. For example, stored NULL and new "Ann" gives `NULL IS NOT 'Ann'`,
        // which is true, so the row is updated. Stored "Ann" and new "Ann" is false, so zero rows
        // change. Passing null clears a non-null name the same way.
        final String _query = "UPDATE user SET name = ? WHERE userid = ? and name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserWorkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same guard as the name update, applied to work_status. An unchanged status affects zero
        // rows.
        final String _query = "UPDATE user SET work_status = ? WHERE userid = ? and work_status is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryWorkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets user_summary, whose key column is `id` rather than `userid`. The caller's user
        // id is matched against that column.
        final String _query = "UPDATE user_summary SET work_status = ? WHERE id = ? and work_status is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserRemarkName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates mark_name in `user`. The Java method binds the remark name before the id,
        // although its parameters come in the order (remarkName, userId).
        final String _query = "update user set mark_name = ? where  userid = ? and mark_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryRemarkName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The user_summary version of the mark_name update, with the same IS NOT guard and the
        // same (name, id, name) binding order.
        final String _query = "update user_summary set mark_name = ? where  id = ? and mark_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // nick_name update in `user`. A null nick name clears the column unless it is already
        // NULL.
        final String _query = "update user set nick_name = ? where  userid = ? and nick_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // nick_name update in user_summary, matched on `id`.
        final String _query = "update user_summary set nick_name = ? where  id = ? and nick_name is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In `user` the avatar is stored in the `pic` column. The Java method is named for avatar
        // but writes pic.
        final String _query = "UPDATE user SET pic = ? WHERE userid = ? and pic is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In user_summary the same value lives in a column actually named `avatar`.
        final String _query = "UPDATE user_summary SET avatar = ? WHERE id = ? and avatar is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserNameWithTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets name and u_time together, and only when the supplied time is strictly greater than
        // the stored u_time. For example, with stored u_time 100, utime 100 changes nothing, while
        // utime 101 writes the name and sets u_time to 101. An older, late-arriving update cannot
        // overwrite a newer name.
        final String _query = "UPDATE user SET name = ? , u_time= ? WHERE userid = ? AND ? > u_time";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same timestamp gate for user_summary. Its u_time column is shared with whatever other
        // writes set it, such as full-row inserts.
        final String _query = "UPDATE user_summary SET name = ?, u_time= ? WHERE id = ? AND ? > u_time";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // != compares integers. If the stored online_status is NULL, `NULL != 2` evaluates to
        // NULL, which WHERE treats as false, so that row is not updated.
        final String _query = "UPDATE user SET online_status = ? WHERE userid = ? and online_status != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same integer guard for user_summary.online_status, matched on `id`.
        final String _query = "UPDATE user_summary SET online_status = ? WHERE id = ? and online_status != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // relation in user_summary, with the NULL-aware IS NOT guard, so clearing to null or
        // setting from NULL both apply.
        final String _query = "UPDATE user_summary SET relation = ? WHERE id = ? and relation is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserExternalLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_external in `user`, guarded with != like the online status; a stored NULL is left
        // untouched.
        final String _query = "UPDATE user SET is_external = ? WHERE userid = ? and is_external != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // relation in `user`, the counterpart of the user_summary relation update above.
        final String _query = "UPDATE user SET relation = ? WHERE userid = ? and relation is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryExternalLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_external in user_summary. The caller passes an int, not a boolean.
        final String _query = "UPDATE user_summary SET is_external = ? WHERE id = ? and is_external != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryCalendarShow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // calendar_show holds the 1/0 encoding of a boolean. The method converts its boolean
        // argument before binding, so the != guard compares 1 or 0 with the stored integer.
        final String _query = "UPDATE user_summary SET calendar_show = ? WHERE id = ? and calendar_show != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSummaryDepartments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // departments in user_summary is a single string column. Whatever encoding callers use is
        // stored and compared as plain text by the IS NOT guard.
        final String _query = "UPDATE user_summary SET departments = ? WHERE id = ? and departments is not ?";
        return _query;
      }
    };
  }

  /**
   * Writes every entity in one transaction, so either all rows are stored or, if any insert
   * throws, none are. An empty list opens and commits a transaction with no writes.
   */
  @Override
  public void insertAll(final List<UserEntity> userEntities) {
    // Room throws here if the call is made from inside a suspending coroutine transaction, where
    // this blocking style of transaction is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its INSERT OR REPLACE once per list element, reusing one
      // statement for the whole list.
      __insertionAdapterOfUserEntity.insert(userEntities);
      // Marked successful only after every insert returns. If an exception skips this line,
      // endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll. A row whose key conflicts with an existing one replaces it
   * completely.
   */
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

  /**
   * Stores or fully replaces one user_summary row. Every one of the 40 columns is rewritten from
   * the object, including flags and nulls.
   */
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

  /**
   * Binds the name at positions 1 and 3 and the id at 2, matching `SET name = ? WHERE userid = ?
   * and name is not ?`. The method returns nothing, so callers cannot tell whether a row was
   * changed.
   */
  @Override
  public void updateUserName(final long userId, final String userName) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block.
    // Releasing it lets the next call reuse the same prepared UPDATE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserName.acquire();
    int _argIndex = 1;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    // Position 3 repeats the new value for the IS NOT guard. Binding a different value here would
    // change which rows are skipped.
    _argIndex = 3;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    // A single UPDATE still runs in an explicit transaction, so an exception during execution
    // leaves the table as it was.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, 0 when the id is absent or the
      // value already matched. That count is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement goes back to its
      // holder even when the update throws.
      __preparedStmtOfUpdateUserName.release(_stmt);
    }
  }

  /**
   * Same three-position binding as updateUserName, with work status at positions 1 and 3 and the
   * id at 2.
   */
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

  /**
   * Writes work_status in user_summary. The userId argument is compared with that table's `id`
   * column.
   */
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

  /**
   * Parameters come in (remarkName, userId) order, unlike most methods here. The binding still
   * follows the SQL: value at 1, id at 2, value again at 3.
   */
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

  /**
   * user_summary counterpart of updateUserRemarkName, with the same argument order and null
   * handling.
   */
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

  /**
   * Updates nick_name in `user`. Null clears the column unless it is already NULL, which the IS
   * NOT guard detects.
   */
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

  /**
   * user_summary counterpart of updateUserNickName. Callers that keep both tables in step need to
   * call both methods.
   */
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

  /**
   * Writes the avatar argument into the `pic` column of `user`. Null clears it.
   */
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

  /**
   * Writes user_summary.avatar with the same guard. It is separate from updateUserAvatar, so each
   * table changes only when its own method is called.
   */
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

  /**
   * Timestamp-gated overload. The bind order is name(1), utime(2), userId(3), utime(4), matching
   * `SET name = ?, u_time = ? WHERE userid = ? AND ? > u_time`. With stored u_time 500, passing
   * utime 400 leaves the row as it is.
   */
  @Override
  public void updateUserName(final long userId, final String userName, final long utime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserNameWithTime.acquire();
    int _argIndex = 1;
    if (userName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userName);
    }
    _argIndex = 2;
    // utime is bound twice: at 2 as the new stored time and at 4 for the comparison. Both must
    // carry the same value for the gate to mean "only newer".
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
      __preparedStmtOfUpdateUserNameWithTime.release(_stmt);
    }
  }

  /**
   * user_summary form of the timestamp-gated name update. A row whose u_time is equal to or
   * greater than utime is not changed.
   */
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

  /**
   * Integer status bound at 1 and 3 with the id at 2. Since the != guard is used, a stored NULL
   * status is never replaced by this method.
   */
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

  /**
   * Same integer update for user_summary.online_status.
   */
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

  /**
   * Sets user_summary.relation. A null argument is bound as NULL in both the SET and the guard.
   */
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

  /**
   * isExternal is an int stored as-is, so callers choose the encoding. The != guard skips rows
   * that already hold that value.
   */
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

  /**
   * Sets `user`.relation, paired with updateUserSummaryRelation for the summary table.
   */
  @Override
  public void updateUserRelation(final long userId, final String relation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserRelation.acquire();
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
      __preparedStmtOfUpdateUserRelation.release(_stmt);
    }
  }

  /**
   * user_summary form of the external label update, with the same != guard.
   */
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

  /**
   * Converts the boolean to 1 or 0 before each bind, the same encoding the summary adapter uses,
   * so the guard compares like with like.
   */
  @Override
  public void updateUserSummaryCalendarShow(final long userId, final boolean calendarShow) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryCalendarShow.acquire();
    int _argIndex = 1;
    final int _tmp = calendarShow ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    final int _tmp_1 = calendarShow ? 1 : 0;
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

  /**
   * Replaces user_summary.departments with the given string, or NULL. An identical value affects
   * zero rows.
   */
  @Override
  public void updateUserSummaryDepartments(final long userId, final String departments) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSummaryDepartments.acquire();
    int _argIndex = 1;
    if (departments == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, departments);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    if (departments == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, departments);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSummaryDepartments.release(_stmt);
    }
  }

  /**
   * Returns LiveData that loads the `user` row for userId and reloads it whenever the `user` table
   * is invalidated while the LiveData is active. It emits null when no row matches.
   */
  @Override
  public LiveData<UserEntity> findUser(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    // The query object comes from Room's pool and is bound once here, so every later re-run of the
    // LiveData queries the same userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The table list names what the invalidation tracker watches, so a write to `user` through any
    // DAO triggers a re-query. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // The query runs on whatever thread Room uses for LiveData loads. false asks for no cursor
        // copy, and null supplies no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the order of `SELECT *` does not matter. A missing
          // column makes getColumnIndexOrThrow throw IllegalArgumentException.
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
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final UserEntity _result;
          // Only the first row is read. If several rows matched userid, the others would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserEntity();
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _result.setUserid(_tmpUserid);
            final int _tmpType;
            // The `user_type` column fills the type property, the reverse of the insert adapter's
            // position 2.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final long _tmpCompanyid;
            _tmpCompanyid = _cursor.getLong(_cursorIndexOfCompanyid);
            _result.setCompanyid(_tmpCompanyid);
            final String _tmpPic;
            // String columns keep SQL NULL as Java null instead of calling getString on a NULL
            // value.
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _result.setPic(_tmpPic);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpWorkStatus;
            if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
              _tmpWorkStatus = null;
            } else {
              _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
            }
            _result.setWorkStatus(_tmpWorkStatus);
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _result.nickName = null;
            } else {
              _result.nickName = _cursor.getString(_cursorIndexOfNickName);
            }
            if (_cursor.isNull(_cursorIndexOfMarkName)) {
              _result.markName = null;
            } else {
              _result.markName = _cursor.getString(_cursorIndexOfMarkName);
            }
            final String _tmpCorpName;
            if (_cursor.isNull(_cursorIndexOfCorpName)) {
              _tmpCorpName = null;
            } else {
              _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            }
            _result.setCorpName(_tmpCorpName);
            final long _tmpUTime;
            // Integer columns are read without a null check. On Android's SQLite cursor a NULL
            // integer column reads as 0.
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _result.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _result.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _result.setIsExternal(_tmpIsExternal);
            final String _tmpRelation;
            if (_cursor.isNull(_cursorIndexOfRelation)) {
              _tmpRelation = null;
            } else {
              _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            }
            _result.setRelation(_tmpRelation);
          } else {
            // No matching row yields null, which the LiveData delivers to observers as a null
            // value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the bound statement is kept because the
          // LiveData may run this callable again.
          _cursor.close();
        }
      }

      // The pooled query is released only when the Callable is garbage-collected, because each
      // invalidation re-runs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of findUser. It runs on the calling thread and returns the first matching row
   * or null.
   */
  @Override
  public UserEntity findUserCommon(final long userId) {
    final String _sql = "SELECT * FROM user where userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Room's query path rejects main-thread calls unless the database was built to allow them, so
    // callers should use a background thread.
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
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final UserEntity _result;
      // Only the first row is mapped into a UserEntity; otherwise the method returns null without
      // creating an object.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        final long _tmpUserid;
        _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpCompanyid;
        _tmpCompanyid = _cursor.getLong(_cursorIndexOfCompanyid);
        _result.setCompanyid(_tmpCompanyid);
        final String _tmpPic;
        if (_cursor.isNull(_cursorIndexOfPic)) {
          _tmpPic = null;
        } else {
          _tmpPic = _cursor.getString(_cursorIndexOfPic);
        }
        _result.setPic(_tmpPic);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpWorkStatus;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmpWorkStatus = null;
        } else {
          _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
        }
        _result.setWorkStatus(_tmpWorkStatus);
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _result.nickName = null;
        } else {
          _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        if (_cursor.isNull(_cursorIndexOfMarkName)) {
          _result.markName = null;
        } else {
          _result.markName = _cursor.getString(_cursorIndexOfMarkName);
        }
        final String _tmpCorpName;
        if (_cursor.isNull(_cursorIndexOfCorpName)) {
          _tmpCorpName = null;
        } else {
          _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        }
        _result.setCorpName(_tmpCorpName);
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        _result.setUTime(_tmpUTime);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final int _tmpIsExternal;
        _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        _result.setIsExternal(_tmpIsExternal);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _result.setRelation(_tmpRelation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both happen in finally, so an
      // exception during mapping still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Protected, so only UserDao code, its subclasses or the same package can call it. It builds an
   * IN query sized to the given list and returns LiveData that re-runs on changes to `user`.
   */
  @Override
  protected LiveData<List<UserEntity>> findUsersInner(final List<Long> userIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user where userid in (");
    // One placeholder per id. For example, 3 ids produce `SELECT * FROM user where userid in
    // (?,?,?)`. An empty list produces `in ()`, which SQLite accepts and which matches nothing.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the query has no other parameters. It sizes
    // the pooled RoomSQLiteQuery.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order to positions 1..n once, at call time. Changing the list
    // afterwards does not change what the LiveData queries.
    for (Long _item : userIds) {
      // A null element is bound as NULL. `userid IN (NULL)` is never true, so that slot matches
      // nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Re-runs whenever `user` is invalidated. Each run rebuilds the whole list from the same bound
    // ids.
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
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          // The capacity is presized to the cursor's row count to avoid resizing while rows are
          // added.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          // No ORDER BY is given, so rows come in SQLite's order rather than the order of the ids.
          // A repeated id still returns its row only once.
          while(_cursor.moveToNext()) {
            final UserEntity _item_1;
            _item_1 = new UserEntity();
            final long _tmpUserid;
            _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
            _item_1.setUserid(_tmpUserid);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item_1.setType(_tmpType);
            final long _tmpCompanyid;
            _tmpCompanyid = _cursor.getLong(_cursorIndexOfCompanyid);
            _item_1.setCompanyid(_tmpCompanyid);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item_1.setPic(_tmpPic);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpWorkStatus;
            if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
              _tmpWorkStatus = null;
            } else {
              _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
            }
            _item_1.setWorkStatus(_tmpWorkStatus);
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _item_1.nickName = null;
            } else {
              _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
            }
            if (_cursor.isNull(_cursorIndexOfMarkName)) {
              _item_1.markName = null;
            } else {
              _item_1.markName = _cursor.getString(_cursorIndexOfMarkName);
            }
            final String _tmpCorpName;
            if (_cursor.isNull(_cursorIndexOfCorpName)) {
              _tmpCorpName = null;
            } else {
              _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            }
            _item_1.setCorpName(_tmpCorpName);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _item_1.setUTime(_tmpUTime);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _item_1.setOnlineStatus(_tmpOnlineStatus);
            final int _tmpIsExternal;
            _tmpIsExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            _item_1.setIsExternal(_tmpIsExternal);
            final String _tmpRelation;
            if (_cursor.isNull(_cursorIndexOfRelation)) {
              _tmpRelation = null;
            } else {
              _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            }
            _item_1.setRelation(_tmpRelation);
            // Each row becomes a new UserEntity, so objects from earlier emissions are never
            // mutated by later runs.
            _result.add(_item_1);
          }
          // With no matches the result is an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in findUser, the pooled query is released only once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of the user_summary row whose `id` equals userId. It watches only the `user_summary`
   * table, so writes to `user` do not trigger it.
   */
  @Override
  public LiveData<UserSummary> findUserSummary(final long userId) {
    final String _sql = "SELECT * FROM user_summary where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId is bound once; every re-query after an invalidation uses this same id.
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_summary"}, false, new Callable<UserSummary>() {
      @Override
      public UserSummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 40 column indices are resolved by name before any row is read. A schema missing
          // one of them fails here rather than midway through mapping.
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
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfWorkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
          final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
          final int _cursorIndexOfEmployeeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_no");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfEmailEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "email_editable");
          final int _cursorIndexOfPhoneEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_editable");
          final int _cursorIndexOfAliasNameEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_editable");
          final int _cursorIndexOfLeaderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_editable");
          // The `title_editable` column fills the jobEditable field, the reverse of the adapter's
          // position 28.
          final int _cursorIndexOfTitleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "title_editable");
          final int _cursorIndexOfGenderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "gender_show");
          final int _cursorIndexOfEmailShow = CursorUtil.getColumnIndexOrThrow(_cursor, "email_show");
          final int _cursorIndexOfWorkPlaceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place_show");
          // `title_show` fills jobShow, matching the adapter's position 32.
          final int _cursorIndexOfTitleShow = CursorUtil.getColumnIndexOrThrow(_cursor, "title_show");
          final int _cursorIndexOfLoginNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name_show");
          final int _cursorIndexOfEmployeeIdShow = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id_show");
          final int _cursorIndexOfLeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_show");
          final int _cursorIndexOfAliasNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_show");
          final int _cursorIndexOfCalendarShow = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_show");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfShowTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "show_timezone");
          final UserSummary _result;
          // Only the first row is mapped. With no row the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new UserSummary();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            _result.setNickName(_tmpNickName);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            _result.setAvatar(_tmpAvatar);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final String _tmpDepartments;
            if (_cursor.isNull(_cursorIndexOfDepartments)) {
              _tmpDepartments = null;
            } else {
              _tmpDepartments = _cursor.getString(_cursorIndexOfDepartments);
            }
            _result.setDepartments(_tmpDepartments);
            final String _tmpWorkStatus;
            if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
              _tmpWorkStatus = null;
            } else {
              _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
            }
            _result.setWorkStatus(_tmpWorkStatus);
            final long _tmpUTime;
            _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
            _result.setUTime(_tmpUTime);
            final int _tmpPhoneStatus;
            _tmpPhoneStatus = _cursor.getInt(_cursorIndexOfPhoneStatus);
            _result.setPhoneStatus(_tmpPhoneStatus);
            if (_cursor.isNull(_cursorIndexOfMarkName)) {
              _result.markName = null;
            } else {
              _result.markName = _cursor.getString(_cursorIndexOfMarkName);
            }
            if (_cursor.isNull(_cursorIndexOfWorkPlace)) {
              _result.workPlace = null;
            } else {
              _result.workPlace = _cursor.getString(_cursorIndexOfWorkPlace);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _result.gender = null;
            } else {
              _result.gender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpCorpName;
            if (_cursor.isNull(_cursorIndexOfCorpName)) {
              _tmpCorpName = null;
            } else {
              _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            }
            _result.setCorpName(_tmpCorpName);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _result.setOnlineStatus(_tmpOnlineStatus);
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _result.alias = null;
            } else {
              _result.alias = _cursor.getString(_cursorIndexOfAlias);
            }
            if (_cursor.isNull(_cursorIndexOfLeader)) {
              _result.leader = null;
            } else {
              _result.leader = _cursor.getString(_cursorIndexOfLeader);
            }
            if (_cursor.isNull(_cursorIndexOfJob)) {
              _result.job = null;
            } else {
              _result.job = _cursor.getString(_cursorIndexOfJob);
            }
            if (_cursor.isNull(_cursorIndexOfEmployeeNo)) {
              _result.employeeNo = null;
            } else {
              _result.employeeNo = _cursor.getString(_cursorIndexOfEmployeeNo);
            }
            if (_cursor.isNull(_cursorIndexOfLoginName)) {
              _result.loginName = null;
            } else {
              _result.loginName = _cursor.getString(_cursorIndexOfLoginName);
            }
            if (_cursor.isNull(_cursorIndexOfRelation)) {
              _result.relation = null;
            } else {
              _result.relation = _cursor.getString(_cursorIndexOfRelation);
            }
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _result.customFields = null;
            } else {
              _result.customFields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            // Editable flags are read as raw ints, so whatever integer was stored comes back
            // unchanged.
            _result.emailEditable = _cursor.getInt(_cursorIndexOfEmailEditable);
            _result.phoneEditable = _cursor.getInt(_cursorIndexOfPhoneEditable);
            _result.aliasNameEditable = _cursor.getInt(_cursorIndexOfAliasNameEditable);
            _result.leaderEditable = _cursor.getInt(_cursorIndexOfLeaderEditable);
            _result.jobEditable = _cursor.getInt(_cursorIndexOfTitleEditable);
            // Visibility flags turn back into booleans with `!= 0`: a stored 1 reads as true, and
            // a NULL reads as 0 and so false.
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
            _tmp_3 = _cursor.getInt(_cursorIndexOfTitleShow);
            _result.jobShow = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLoginNameShow);
            _result.loginNameShow = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEmployeeIdShow);
            _result.employeeIdShow = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfLeaderShow);
            _result.leaderShow = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAliasNameShow);
            _result.aliasNameShow = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfCalendarShow);
            _result.calendarShow = _tmp_8 != 0;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            // isExternal is read with getInt without a null check, so a NULL column yields 0.
            _result.isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
            if (_cursor.isNull(_cursorIndexOfShowTimezone)) {
              _result.showTimezone = null;
            } else {
              _result.showTimezone = _cursor.getString(_cursorIndexOfShowTimezone);
            }
          } else {
            // A missing row becomes null rather than an empty UserSummary.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for later invalidations.
          _cursor.close();
        }
      }

      // The pooled statement is released when this Callable is finalized, after no LiveData holds
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of findUserSummary. It returns the first matching row mapped into a new
   * UserSummary, or null.
   */
  @Override
  public UserSummary findUserSummaryCommon(final long userId) {
    final String _sql = "SELECT * FROM user_summary where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The suspending-transaction check runs after binding but before the query, so a misuse fails
    // before any cursor is opened.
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
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfWorkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
      final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
      final int _cursorIndexOfEmployeeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_no");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfEmailEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "email_editable");
      final int _cursorIndexOfPhoneEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_editable");
      final int _cursorIndexOfAliasNameEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_editable");
      final int _cursorIndexOfLeaderEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_editable");
      final int _cursorIndexOfTitleEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "title_editable");
      final int _cursorIndexOfGenderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "gender_show");
      final int _cursorIndexOfEmailShow = CursorUtil.getColumnIndexOrThrow(_cursor, "email_show");
      final int _cursorIndexOfWorkPlaceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place_show");
      final int _cursorIndexOfTitleShow = CursorUtil.getColumnIndexOrThrow(_cursor, "title_show");
      final int _cursorIndexOfLoginNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name_show");
      final int _cursorIndexOfEmployeeIdShow = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id_show");
      final int _cursorIndexOfLeaderShow = CursorUtil.getColumnIndexOrThrow(_cursor, "leader_show");
      final int _cursorIndexOfAliasNameShow = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name_show");
      final int _cursorIndexOfCalendarShow = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_show");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfShowTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "show_timezone");
      final UserSummary _result;
      // The mapping follows the same column-to-field pairs as the LiveData version, including the
      // title_* columns going into the job fields.
      if(_cursor.moveToFirst()) {
        _result = new UserSummary();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _result.setNickName(_tmpNickName);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final String _tmpDepartments;
        if (_cursor.isNull(_cursorIndexOfDepartments)) {
          _tmpDepartments = null;
        } else {
          _tmpDepartments = _cursor.getString(_cursorIndexOfDepartments);
        }
        _result.setDepartments(_tmpDepartments);
        final String _tmpWorkStatus;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmpWorkStatus = null;
        } else {
          _tmpWorkStatus = _cursor.getString(_cursorIndexOfWorkStatus);
        }
        _result.setWorkStatus(_tmpWorkStatus);
        final long _tmpUTime;
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime);
        _result.setUTime(_tmpUTime);
        final int _tmpPhoneStatus;
        _tmpPhoneStatus = _cursor.getInt(_cursorIndexOfPhoneStatus);
        _result.setPhoneStatus(_tmpPhoneStatus);
        if (_cursor.isNull(_cursorIndexOfMarkName)) {
          _result.markName = null;
        } else {
          _result.markName = _cursor.getString(_cursorIndexOfMarkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPlace)) {
          _result.workPlace = null;
        } else {
          _result.workPlace = _cursor.getString(_cursorIndexOfWorkPlace);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _result.gender = null;
        } else {
          _result.gender = _cursor.getString(_cursorIndexOfGender);
        }
        final String _tmpCorpName;
        if (_cursor.isNull(_cursorIndexOfCorpName)) {
          _tmpCorpName = null;
        } else {
          _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        }
        _result.setCorpName(_tmpCorpName);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _result.alias = null;
        } else {
          _result.alias = _cursor.getString(_cursorIndexOfAlias);
        }
        if (_cursor.isNull(_cursorIndexOfLeader)) {
          _result.leader = null;
        } else {
          _result.leader = _cursor.getString(_cursorIndexOfLeader);
        }
        if (_cursor.isNull(_cursorIndexOfJob)) {
          _result.job = null;
        } else {
          _result.job = _cursor.getString(_cursorIndexOfJob);
        }
        if (_cursor.isNull(_cursorIndexOfEmployeeNo)) {
          _result.employeeNo = null;
        } else {
          _result.employeeNo = _cursor.getString(_cursorIndexOfEmployeeNo);
        }
        if (_cursor.isNull(_cursorIndexOfLoginName)) {
          _result.loginName = null;
        } else {
          _result.loginName = _cursor.getString(_cursorIndexOfLoginName);
        }
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _result.relation = null;
        } else {
          _result.relation = _cursor.getString(_cursorIndexOfRelation);
        }
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _result.customFields = null;
        } else {
          _result.customFields = _cursor.getString(_cursorIndexOfCustomFields);
        }
        _result.emailEditable = _cursor.getInt(_cursorIndexOfEmailEditable);
        _result.phoneEditable = _cursor.getInt(_cursorIndexOfPhoneEditable);
        _result.aliasNameEditable = _cursor.getInt(_cursorIndexOfAliasNameEditable);
        _result.leaderEditable = _cursor.getInt(_cursorIndexOfLeaderEditable);
        // jobEditable is filled from the `title_editable` index, keeping the naming pair used on
        // insert.
        _result.jobEditable = _cursor.getInt(_cursorIndexOfTitleEditable);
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
        _tmp_3 = _cursor.getInt(_cursorIndexOfTitleShow);
        _result.jobShow = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoginNameShow);
        _result.loginNameShow = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEmployeeIdShow);
        _result.employeeIdShow = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLeaderShow);
        _result.leaderShow = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAliasNameShow);
        _result.aliasNameShow = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCalendarShow);
        _result.calendarShow = _tmp_8 != 0;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.isExternal = _cursor.getInt(_cursorIndexOfIsExternal);
        if (_cursor.isNull(_cursorIndexOfShowTimezone)) {
          _result.showTimezone = null;
        } else {
          _result.showTimezone = _cursor.getString(_cursorIndexOfShowTimezone);
        }
      } else {
        // Returns null when no user_summary row has this id.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query happens on every exit path, including
      // exceptions thrown during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column here maps directly to a String, long, int or boolean, so
   * this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
