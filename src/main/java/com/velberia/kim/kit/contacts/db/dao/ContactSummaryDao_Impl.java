/*
 * Stores and reads contact_summary rows for ContactSummaryEntity on top of a RoomDatabase. There
 * are three write paths. insertOne writes a whole row by binding all 33 columns.
 * updateUserWorkStatus and updateUserRemarkName each change one column for one user, and they skip
 * rows whose value is already equal. findOne returns LiveData that reruns its query whenever
 * contact_summary is invalidated, while findOneSync runs the same query once on the calling
 * thread; both map the first row, column by column, into a new entity. Five converter instances,
 * shared by the write and read paths, turn list and object fields into JSON strings and back, and
 * every write runs inside its own transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.contacts.db.converter.CustomFieldConverter;
import com.velberia.kim.kit.contacts.db.converter.DepartmentConverter;
import com.velberia.kim.kit.contacts.db.converter.DepartmentRelationConverter;
import com.velberia.kim.kit.contacts.db.converter.MarkNameConverter;
import com.velberia.kim.kit.contacts.db.converter.WorkStatusConverter;
import com.velberia.kim.kit.contacts.db.entity.ContactSummaryEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Suppresses unchecked and deprecation warnings for the whole class; it has no effect on behavior.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactSummaryDao_Impl extends ContactSummaryDao {
  // Database used by every method. It supplies the transactions around each write, the
  // invalidation tracker that findOne's LiveData watches, and the connection that the adapter and
  // both shared statements run on.
  private final RoomDatabase __db;

  // Supplies the INSERT OR REPLACE statement used by insertOne; its bind method maps each entity
  // field to a numbered placeholder.
  private final EntityInsertionAdapter<ContactSummaryEntity> __insertionAdapterOfContactSummaryEntity;

  // Each converter is a single instance reused by bind and by both read methods. A departments
  // list written with list2Json is therefore read back through json2List of the same object, so
  // changing the stored format in one direction without the other breaks reads of rows already on
  // disk.
  private final DepartmentConverter __departmentConverter = new DepartmentConverter();

  private final WorkStatusConverter __workStatusConverter = new WorkStatusConverter();

  private final MarkNameConverter __markNameConverter = new MarkNameConverter();

  // Serializes the custom field list for placeholder 27 on write and parses custom_fields on read.
  private final CustomFieldConverter __customFieldConverter = new CustomFieldConverter();

  // Serializes department relations for placeholder 32 on write and parses department_relations on
  // read.
  private final DepartmentRelationConverter __departmentRelationConverter = new DepartmentRelationConverter();

  // Compiled update statements kept for reuse. Each call acquires one, binds all of its
  // placeholders and releases it again, which the update methods do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserWorkStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserRemarkName;

  // Wires the insert adapter and both update statements to the given database; each of them
  // supplies its SQL through createQuery.
  public ContactSummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactSummaryEntity = new EntityInsertionAdapter<ContactSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders are positional: the 33 names here match bind
        // indices 1 to 33 below, so adding, removing or reordering a column means changing both
        // places together. OR REPLACE deletes a row that collides on a unique or primary key and
        // inserts the new one instead of failing, so insertOne acts as an upsert of the whole row.
        return "INSERT OR REPLACE INTO `contact_summary` (`userid`,`name`,`nick_name`,`corpid`,`corp_name`,`avatar`,`gender`,`email`,`departments`,`work_status`,`mark`,`work_place`,`phone_status`,`user_set_phone_status`,`relation`,`apply_id`,`note`,`job`,`job_id`,`telephone`,`login_name`,`employee_id`,`calendar_show`,`online_status`,`alias_name`,`leader`,`custom_fields`,`is_external`,`status`,`title_show`,`is_multi_departments`,`department_relations`,`show_timezone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactSummaryEntity value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        // corpId is a primitive long and is bound without a null check, like userId at index 1.
        stmt.bindLong(4, value.getCorpId());
        if (value.getCorpName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCorpName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        // List and object fields are serialized to a JSON string first. The converter's result,
        // not the field itself, is what gets the null check, so whenever list2Json returns null
        // the column stores NULL.
        final String _tmp = __departmentConverter.list2Json(value.getDepartments());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = __workStatusConverter.obj2Json(value.getWorkStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2 = __markNameConverter.obj2Json(value.getMark());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        if (value.getWorkPlace() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWorkPlace());
        }
        // Int fields are widened to long for binding; the read path narrows them back with getInt.
        stmt.bindLong(13, value.getPhoneStatus());
        stmt.bindLong(14, value.getUserSetPhoneStatus());
        if (value.getRelation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRelation());
        }
        stmt.bindLong(16, value.getApplyId());
        if (value.getNote() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNote());
        }
        if (value.getJob() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getJob());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getJobId());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTelephone());
        }
        if (value.getLoginName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLoginName());
        }
        if (value.getEmployeeId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEmployeeId());
        }
        // SQLite has no boolean type, so booleans are stored as integers. True binds 1 and false
        // binds 0, and both readers treat any nonzero value as true.
        final int _tmp_3 = value.getCalendarShow() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        stmt.bindLong(24, value.getOnlineStatus());
        if (value.getAlias() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAlias());
        }
        if (value.getLeader() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLeader());
        }
        // Custom fields go through their own converter into placeholder 27, with the same null
        // handling as the other JSON columns.
        final String _tmp_4 = __customFieldConverter.list2Json(value.getCustomFieldDos());
        if (_tmp_4 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_4);
        }
        // Same 1/0 encoding as calendar_show, here for is_external; title_show and
        // is_multi_departments follow at indices 30 and 31.
        final int _tmp_5 = value.getExternal() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        if (value.getStatus() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getStatus());
        }
        final int _tmp_6 = value.getTitleShow() ? 1 : 0;
        stmt.bindLong(30, _tmp_6);
        final int _tmp_7 = value.isMultiDepartments() ? 1 : 0;
        stmt.bindLong(31, _tmp_7);
        final String _tmp_8 = __departmentRelationConverter.list2Json(value.getDepartmentRelations());
        if (_tmp_8 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_8);
        }
        // Last placeholder, 33. A column added to the query needs a matching bind here, or its
        // placeholder stays unbound.
        if (value.getShowTimezone() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getShowTimezone());
        }
      }
    };
    this.__preparedStmtOfUpdateUserWorkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS NOT treats NULL as an ordinary value, so a row is updated only when its work_status
        // really differs. Stored "a" with new "a" changes nothing, and stored NULL with new NULL
        // changes nothing. Stored NULL with new "a" is updated, which a plain != would skip
        // because NULL != "a" yields NULL. When nothing differs, no row is written, so observers
        // of contact_summary are not triggered for a no-op.
        final String _query = "UPDATE contact_summary SET work_status = ? WHERE userid = ? and work_status is not ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserRemarkName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same null-safe guard as the work-status update, applied to mark, so an unchanged remark
        // name writes no row.
        final String _query = "update contact_summary set mark = ? where  userid = ? and mark is not ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOne(final ContactSummaryEntity entity) {
    // Throws if the calling thread is inside a suspending transaction, which this blocking call
    // cannot join; every write and findOneSync begin with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactSummaryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserWorkStatus(final long userId, final String workStatus) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. All three placeholders are bound below on every call,
    // so no value carries over from a previous use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserWorkStatus.acquire();
    // Placeholders follow the SQL order: 1 is the new value, 2 is the userid, and 3 is the same
    // value again for the IS NOT guard. A null workStatus binds NULL at both 1 and 3, so clearing
    // a status is skipped when it is already NULL.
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
    // The update runs in a transaction of its own. If it throws, the transaction ends without
    // being marked successful.
    __db.beginTransaction();
    try {
      // The changed-row count is discarded; it is 0 for an unknown userid or an unchanged value.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released inside the finally block after the transaction ends, so the statement is handed
      // back even when the update throws.
      __preparedStmtOfUpdateUserWorkStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserRemarkName(final String remarkName, final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserRemarkName.acquire();
    // Binds the remark name, then the userid, then the remark name again for the guard. A null
    // remarkName stores NULL only in a row whose mark is not already NULL.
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
    // As in the work-status update, a failure inside the try block leaves the transaction
    // unmarked, so endTransaction does not commit it.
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
  public LiveData<ContactSummaryEntity> findOne(final long userid) {
    // The WHERE clause spells userId while the column is userid; SQLite identifiers are
    // case-insensitive, so both name the same column.
    final String _sql = "SELECT * FROM contact_summary WHERE userId = ?";
    // Takes a query object from Room's pool with room for one argument. It is not released after a
    // run, because the LiveData may run the same query many times; it is released only in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    // The table array tells the invalidation tracker which table to watch, and false means each
    // run of the Callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contact_summary"}, false, new Callable<ContactSummaryEntity>() {
      @Override
      public ContactSummaryEntity call() throws Exception {
        // Each run opens a fresh cursor; false and null ask for no cursor copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name rather than position, so SELECT * maps correctly whatever
          // the table's column order. If a column is missing, getColumnIndexOrThrow throws and the
          // whole read fails rather than leaving a field unset.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
          final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
          final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
          final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
          final int _cursorIndexOfWorkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place");
          final int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_status");
          final int _cursorIndexOfUserSetPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_set_phone_status");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final int _cursorIndexOfApplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "apply_id");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
          final int _cursorIndexOfCalendarShow = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_show");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name");
          final int _cursorIndexOfLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
          final int _cursorIndexOfCustomFieldDos = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTitleShow = CursorUtil.getColumnIndexOrThrow(_cursor, "title_show");
          final int _cursorIndexOfMultiDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "is_multi_departments");
          final int _cursorIndexOfDepartmentRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "department_relations");
          final int _cursorIndexOfShowTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "show_timezone");
          final ContactSummaryEntity _result;
          // Only the first row is mapped. If the query returns none, the LiveData value becomes
          // null, so observers have to handle a missing contact.
          if(_cursor.moveToFirst()) {
            _result = new ContactSummaryEntity();
            final long _tmpUserId;
            // Integer columns are read straight into primitive fields without an isNull check.
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpName;
            // Nullable text columns are checked with isNull so that SQL NULL becomes a Java null
            // field.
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
            final long _tmpCorpId;
            _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
            _result.setCorpId(_tmpCorpId);
            final String _tmpCorpName;
            if (_cursor.isNull(_cursorIndexOfCorpName)) {
              _tmpCorpName = null;
            } else {
              _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            }
            _result.setCorpName(_tmpCorpName);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            _result.setAvatar(_tmpAvatar);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            _result.setGender(_tmpGender);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDepartments)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDepartments);
            }
            // The stored JSON, or null when the column is NULL, goes to the same converter
            // instance that bind used, and its result becomes the field value.
            _result.setDepartments(__departmentConverter.json2List(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWorkStatus);
            }
            _result.setWorkStatus(__workStatusConverter.json2Obj(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMark)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMark);
            }
            _result.setMark(__markNameConverter.json2Obj(_tmp_2));
            final String _tmpWorkPlace;
            if (_cursor.isNull(_cursorIndexOfWorkPlace)) {
              _tmpWorkPlace = null;
            } else {
              _tmpWorkPlace = _cursor.getString(_cursorIndexOfWorkPlace);
            }
            _result.setWorkPlace(_tmpWorkPlace);
            final int _tmpPhoneStatus;
            _tmpPhoneStatus = _cursor.getInt(_cursorIndexOfPhoneStatus);
            _result.setPhoneStatus(_tmpPhoneStatus);
            final int _tmpUserSetPhoneStatus;
            _tmpUserSetPhoneStatus = _cursor.getInt(_cursorIndexOfUserSetPhoneStatus);
            _result.setUserSetPhoneStatus(_tmpUserSetPhoneStatus);
            final String _tmpRelation;
            if (_cursor.isNull(_cursorIndexOfRelation)) {
              _tmpRelation = null;
            } else {
              _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            }
            _result.setRelation(_tmpRelation);
            final long _tmpApplyId;
            _tmpApplyId = _cursor.getLong(_cursorIndexOfApplyId);
            _result.setApplyId(_tmpApplyId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _result.setNote(_tmpNote);
            final String _tmpJob;
            if (_cursor.isNull(_cursorIndexOfJob)) {
              _tmpJob = null;
            } else {
              _tmpJob = _cursor.getString(_cursorIndexOfJob);
            }
            _result.setJob(_tmpJob);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            _result.setJobId(_tmpJobId);
            final String _tmpTelephone;
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _tmpTelephone = null;
            } else {
              _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            _result.setTelephone(_tmpTelephone);
            final String _tmpLoginName;
            if (_cursor.isNull(_cursorIndexOfLoginName)) {
              _tmpLoginName = null;
            } else {
              _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
            }
            _result.setLoginName(_tmpLoginName);
            final String _tmpEmployeeId;
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmpEmployeeId = null;
            } else {
              _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
            }
            _result.setEmployeeId(_tmpEmployeeId);
            final boolean _tmpCalendarShow;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCalendarShow);
            // Any nonzero integer reads as true: a stored 1 gives true and a stored 0 gives false.
            _tmpCalendarShow = _tmp_3 != 0;
            _result.setCalendarShow(_tmpCalendarShow);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _result.setOnlineStatus(_tmpOnlineStatus);
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            _result.setAlias(_tmpAlias);
            final String _tmpLeader;
            if (_cursor.isNull(_cursorIndexOfLeader)) {
              _tmpLeader = null;
            } else {
              _tmpLeader = _cursor.getString(_cursorIndexOfLeader);
            }
            _result.setLeader(_tmpLeader);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCustomFieldDos)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCustomFieldDos);
            }
            // Custom fields are parsed from JSON by the converter that serialized them at
            // placeholder 27.
            _result.setCustomFieldDos(__customFieldConverter.json2List(_tmp_4));
            final boolean _tmpExternal;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfExternal);
            _tmpExternal = _tmp_5 != 0;
            _result.setExternal(_tmpExternal);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final boolean _tmpTitleShow;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTitleShow);
            _tmpTitleShow = _tmp_6 != 0;
            _result.setTitleShow(_tmpTitleShow);
            final boolean _tmpMultiDepartments;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfMultiDepartments);
            _tmpMultiDepartments = _tmp_7 != 0;
            _result.setMultiDepartments(_tmpMultiDepartments);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDepartmentRelations)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDepartmentRelations);
            }
            // Department relations are parsed from the column that bind filled at placeholder 32.
            _result.setDepartmentRelations(__departmentRelationConverter.json2List(_tmp_8));
            final String _tmpShowTimezone;
            if (_cursor.isNull(_cursorIndexOfShowTimezone)) {
              _tmpShowTimezone = null;
            } else {
              _tmpShowTimezone = _cursor.getString(_cursorIndexOfShowTimezone);
            }
            // show_timezone is the last of the 33 columns; every column bound on insert is
            // restored here.
            _result.setShowTimezone(_tmpShowTimezone);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when mapping throws, while _statement stays
          // alive for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // finalize runs only once the Callable is unreachable, so the pooled query goes back at
        // garbage-collection time rather than at a fixed point.
        _statement.release();
      }
    });
  }

  @Override
  public ContactSummaryEntity findOneSync(final long userid) {
    final String _sql = "SELECT * FROM contact_summary WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    // Checked after binding but before any database access, so a rejected call never opens a
    // cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as in findOne; a missing column throws before any field is
      // read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpid");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfWorkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "work_place");
      final int _cursorIndexOfPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_status");
      final int _cursorIndexOfUserSetPhoneStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_set_phone_status");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfApplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "apply_id");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
      final int _cursorIndexOfCalendarShow = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_show");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_name");
      final int _cursorIndexOfLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
      final int _cursorIndexOfCustomFieldDos = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_external");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTitleShow = CursorUtil.getColumnIndexOrThrow(_cursor, "title_show");
      final int _cursorIndexOfMultiDepartments = CursorUtil.getColumnIndexOrThrow(_cursor, "is_multi_departments");
      final int _cursorIndexOfDepartmentRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "department_relations");
      final int _cursorIndexOfShowTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "show_timezone");
      final ContactSummaryEntity _result;
      // Same single-row rule as findOne: only the first row is read, and an empty result returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new ContactSummaryEntity();
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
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
        final long _tmpCorpId;
        _tmpCorpId = _cursor.getLong(_cursorIndexOfCorpId);
        _result.setCorpId(_tmpCorpId);
        final String _tmpCorpName;
        if (_cursor.isNull(_cursorIndexOfCorpName)) {
          _tmpCorpName = null;
        } else {
          _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        }
        _result.setCorpName(_tmpCorpName);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDepartments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDepartments);
        }
        // Departments are restored through json2List, matching list2Json at placeholder 9 in bind.
        _result.setDepartments(__departmentConverter.json2List(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfWorkStatus);
        }
        _result.setWorkStatus(__workStatusConverter.json2Obj(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMark)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMark);
        }
        _result.setMark(__markNameConverter.json2Obj(_tmp_2));
        final String _tmpWorkPlace;
        if (_cursor.isNull(_cursorIndexOfWorkPlace)) {
          _tmpWorkPlace = null;
        } else {
          _tmpWorkPlace = _cursor.getString(_cursorIndexOfWorkPlace);
        }
        _result.setWorkPlace(_tmpWorkPlace);
        final int _tmpPhoneStatus;
        _tmpPhoneStatus = _cursor.getInt(_cursorIndexOfPhoneStatus);
        _result.setPhoneStatus(_tmpPhoneStatus);
        final int _tmpUserSetPhoneStatus;
        _tmpUserSetPhoneStatus = _cursor.getInt(_cursorIndexOfUserSetPhoneStatus);
        _result.setUserSetPhoneStatus(_tmpUserSetPhoneStatus);
        final String _tmpRelation;
        if (_cursor.isNull(_cursorIndexOfRelation)) {
          _tmpRelation = null;
        } else {
          _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
        }
        _result.setRelation(_tmpRelation);
        final long _tmpApplyId;
        _tmpApplyId = _cursor.getLong(_cursorIndexOfApplyId);
        _result.setApplyId(_tmpApplyId);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final String _tmpJob;
        if (_cursor.isNull(_cursorIndexOfJob)) {
          _tmpJob = null;
        } else {
          _tmpJob = _cursor.getString(_cursorIndexOfJob);
        }
        _result.setJob(_tmpJob);
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        _result.setJobId(_tmpJobId);
        final String _tmpTelephone;
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _tmpTelephone = null;
        } else {
          _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        _result.setTelephone(_tmpTelephone);
        final String _tmpLoginName;
        if (_cursor.isNull(_cursorIndexOfLoginName)) {
          _tmpLoginName = null;
        } else {
          _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
        }
        _result.setLoginName(_tmpLoginName);
        final String _tmpEmployeeId;
        if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
          _tmpEmployeeId = null;
        } else {
          _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
        }
        _result.setEmployeeId(_tmpEmployeeId);
        final boolean _tmpCalendarShow;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCalendarShow);
        // Same integer-to-boolean rule as the LiveData path, so both readers agree on
        // calendar_show.
        _tmpCalendarShow = _tmp_3 != 0;
        _result.setCalendarShow(_tmpCalendarShow);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result.setAlias(_tmpAlias);
        final String _tmpLeader;
        if (_cursor.isNull(_cursorIndexOfLeader)) {
          _tmpLeader = null;
        } else {
          _tmpLeader = _cursor.getString(_cursorIndexOfLeader);
        }
        _result.setLeader(_tmpLeader);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCustomFieldDos)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCustomFieldDos);
        }
        _result.setCustomFieldDos(__customFieldConverter.json2List(_tmp_4));
        final boolean _tmpExternal;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExternal);
        _tmpExternal = _tmp_5 != 0;
        _result.setExternal(_tmpExternal);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final boolean _tmpTitleShow;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTitleShow);
        _tmpTitleShow = _tmp_6 != 0;
        _result.setTitleShow(_tmpTitleShow);
        final boolean _tmpMultiDepartments;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfMultiDepartments);
        _tmpMultiDepartments = _tmp_7 != 0;
        _result.setMultiDepartments(_tmpMultiDepartments);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDepartmentRelations)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDepartmentRelations);
        }
        // Department relations are parsed here exactly as in findOne.
        _result.setDepartmentRelations(__departmentRelationConverter.json2List(_tmp_8));
        final String _tmpShowTimezone;
        if (_cursor.isNull(_cursorIndexOfShowTimezone)) {
          _tmpShowTimezone = null;
        } else {
          _tmpShowTimezone = _cursor.getString(_cursorIndexOfShowTimezone);
        }
        _result.setShowTimezone(_tmpShowTimezone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the pool. Because this query runs
      // only once, it can be released right away, unlike the one held by findOne's LiveData.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: no converter has to be supplied from outside, because every converter
  // this class uses is created in its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
