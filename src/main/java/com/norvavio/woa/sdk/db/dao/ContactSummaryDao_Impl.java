/*
 * Implements the contact summary DAO on Room. It writes whole ContactSummaryEntity rows with an
 * insert-or-replace adapter. It changes one column for a single userid through four prepared
 * UPDATE statements. It reads one row by userid, either once or as LiveData. The constructor
 * builds the adapter and the four statements once, and each write then acquires, binds, executes
 * and releases its statement inside its own transaction. Both readers map the 29 columns by name
 * into a new entity and return null when no row matches.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.ContactSummaryEntity;

import java.util.concurrent.Callable;

/**
 * Holds the RoomDatabase and one statement object per write operation. All of them are created in
 * the constructor and shared by every call on this instance.
 */
public final class ContactSummaryDao_Impl extends ContactSummaryDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ContactSummaryEntity> insertionAdapterOfContactSummaryEntity;
    /**
     * Each SharedSQLiteStatement below holds one compiled UPDATE that later callers reuse while it
     * is not in use. Every acquire must therefore be matched by a release.
     */
    private final SharedSQLiteStatement preparedStmtOfUpdateDepartments;
    private final SharedSQLiteStatement preparedStmtOfUpdateOnlineStatus;
    private final SharedSQLiteStatement preparedStmtOfUpdateStatus;
    private final SharedSQLiteStatement preparedStmtOfUpdateWorkStatus;

    /**
     * Only builds the adapter and the statement holders. Their SQL is compiled when a statement is
     * first acquired, not here.
     */
    public ContactSummaryDao_Impl(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapterOfContactSummaryEntity = new EntityInsertionAdapter<ContactSummaryEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a
                // unique or primary-key constraint and insert this one. Writing the same key again
                // overwrites every column instead of failing. The 29 placeholders match the column
                // list in order.
                return "INSERT OR REPLACE INTO `contact_summary` (`userid`,`name`,`nick_name`,`corpid`,`corp_name`,`avatar`,`gender`,`email`,`departments`,`work_status`,`mark`,`work_place`,`phone_status`,`user_set_phone_status`,`relation`,`apply_id`,`note`,`job`,`login_name`,`employee_id`,`calendar_show`,`online_status`,`alias_name`,`leader`,`custom_fields`,`is_external`,`status`,`telephone`,`u_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ContactSummaryEntity contactSummaryEntity) {
                supportSQLiteStatement.bindLong(1, contactSummaryEntity.userid);
                String name = contactSummaryEntity.name;
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                String nickName = contactSummaryEntity.nickName;
                if (nickName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, nickName);
                }
                supportSQLiteStatement.bindLong(4, contactSummaryEntity.corpid);
                String corpName = contactSummaryEntity.corpName;
                if (corpName == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, corpName);
                }
                String avatar = contactSummaryEntity.avatar;
                if (avatar == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, avatar);
                }
                String gender = contactSummaryEntity.gender;
                if (gender == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, gender);
                }
                String email = contactSummaryEntity.email;
                if (email == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, email);
                }
                String departments = contactSummaryEntity.departments;
                if (departments == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, departments);
                }
                String workStatus = contactSummaryEntity.workStatus;
                if (workStatus == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, workStatus);
                }
                String mark = contactSummaryEntity.mark;
                if (mark == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, mark);
                }
                String workPlace = contactSummaryEntity.workPlace;
                if (workPlace == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, workPlace);
                }
                supportSQLiteStatement.bindLong(13, contactSummaryEntity.phoneStatus);
                // Unlike its neighbours, this column is read through a getter. The readers write
                // it back through setUserSetPhoneStatus.
                supportSQLiteStatement.bindLong(14, contactSummaryEntity.getUserSetPhoneStatus());
                String relation = contactSummaryEntity.relation;
                if (relation == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, relation);
                }
                supportSQLiteStatement.bindLong(16, contactSummaryEntity.applyId);
                String note = contactSummaryEntity.note;
                if (note == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, note);
                }
                String job = contactSummaryEntity.job;
                if (job == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, job);
                }
                String loginName = contactSummaryEntity.loginName;
                if (loginName == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, loginName);
                }
                String employeeId = contactSummaryEntity.employeeId;
                if (employeeId == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, employeeId);
                }
                // The boolean is stored as an integer: true binds 1 and false binds 0.
                supportSQLiteStatement.bindLong(21, contactSummaryEntity.calendarShow ? 1L : 0L);
                supportSQLiteStatement.bindLong(22, contactSummaryEntity.onlineStatus);
                String alias = contactSummaryEntity.alias;
                if (alias == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, alias);
                }
                String leader = contactSummaryEntity.leader;
                if (leader == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, leader);
                }
                String customFields = contactSummaryEntity.customFields;
                if (customFields == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, customFields);
                }
                supportSQLiteStatement.bindLong(26, contactSummaryEntity.isExternal);
                String status = contactSummaryEntity.status;
                if (status == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, status);
                }
                String telephone = contactSummaryEntity.telephone;
                if (telephone == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, telephone);
                }
                // Index 29 is the last placeholder. A new column has to be added to the column
                // list, the placeholder count, this bind sequence and both readers together.
                supportSQLiteStatement.bindLong(29, contactSummaryEntity.uTime);
            }
        };
        this.preparedStmtOfUpdateStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // IS NOT compares NULL as an ordinary value. A new non-null status matches a row
                // holding NULL, and a null status matches a row holding any string. A row that
                // already holds the same value is not matched, so it is not counted as changed.
                return "UPDATE contact_summary SET status = ? WHERE userid = ? AND status IS NOT ?";
            }
        };
        this.preparedStmtOfUpdateOnlineStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches only when the stored online_status differs from the new value. For
                // example, stored 1 with new 1 changes no row, while stored 1 with new 2 updates
                // it.
                return "UPDATE contact_summary SET online_status = ? WHERE userid = ? AND online_status != ?";
            }
        };
        this.preparedStmtOfUpdateWorkStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Same guard as the status update: with IS NOT, NULL takes part in the comparison
                // like any other value.
                return "UPDATE contact_summary SET work_status = ? WHERE userid = ? AND work_status IS NOT ?";
            }
        };
        this.preparedStmtOfUpdateDepartments = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Has two guards. The caller's time must be strictly greater than the stored
                // u_time, and the departments must differ under IS NOT. With stored u_time 100, a
                // call with 100 matches nothing and a call with 101 can update. The statement
                // writes only departments.
                return "UPDATE contact_summary SET departments = ? WHERE userid = ? AND ? > u_time AND  departments IS NOT ?";
            }
        };
    }

    /**
     * Writes the entity through the insert-or-replace adapter inside a transaction. endTransaction
     * commits only if setTransactionSuccessful was reached, so an exception from insert rolls the
     * write back and still ends the transaction.
     */
    @Override
    public void insertOne(final ContactSummaryEntity contactSummaryEntity) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfContactSummaryEntity.insert(contactSummaryEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Binds the new status twice, once as the SET value and once as the IS NOT guard, so both
     * placeholders get the same value, or NULL in both when status is null. All binding is done
     * before the transaction begins. The finally block releases the statement after the
     * transaction ends, whether it succeeded or failed.
     */
    @Override
    public void updateStatus(final long userId, final String status) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.preparedStmtOfUpdateStatus.acquire();
        if (status == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, status);
        }
        acquire.bindLong(2, userId);
        if (status == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, status);
        }
        this.db.beginTransaction();
        try {
            // The changed-row count it returns is ignored. An unknown userid or an unchanged value
            // passes with zero rows and no error.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateStatus.release(acquire);
        }
    }

    /**
     * Widens the int status to long once and binds it to both the SET value and the != guard.
     * userId goes at index 2, between them.
     */
    @Override
    public void updateOnlineStatus(final long userId, final int status) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.preparedStmtOfUpdateOnlineStatus.acquire();
        long statusValue = status;
        acquire.bindLong(1, statusValue);
        acquire.bindLong(2, userId);
        acquire.bindLong(3, statusValue);
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateOnlineStatus.release(acquire);
        }
    }

    /**
     * Follows the same pattern as updateStatus, but for work_status. A null workStatus binds NULL
     * at both index 1 and index 3.
     */
    @Override
    public void updateWorkStatus(final long userId, final String workStatus) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.preparedStmtOfUpdateWorkStatus.acquire();
        if (workStatus == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workStatus);
        }
        acquire.bindLong(2, userId);
        if (workStatus == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, workStatus);
        }
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateWorkStatus.release(acquire);
        }
    }

    /**
     * The parameter order follows the SQL: departments at 1, userId at 2, uTime at 3 for the
     * u_time guard, and departments again at 4 for the IS NOT guard. The release in finally
     * returns the statement whether or not any row changed.
     */
    @Override
    public void updateDepartments(final long userId, final String departments, final long uTime) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.preparedStmtOfUpdateDepartments.acquire();
        if (departments == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, departments);
        }
        acquire.bindLong(2, userId);
        acquire.bindLong(3, uTime);
        if (departments == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, departments);
        }
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateDepartments.release(acquire);
        }
    }

    /**
     * Returns LiveData whose value the Callable recomputes on Room's query executor whenever the
     * invalidation tracker sees contact_summary change while the LiveData is active. The false
     * flag means the query does not run inside a transaction. The value is null when no row has
     * this userid.
     */
    @Override
    public LiveData<ContactSummaryEntity> findOne(long userId) {
        // The query is acquired and bound once, before the Callable exists. Every recomputation
        // reuses the same bound userid.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM contact_summary WHERE userid = ?", 1);
        acquire.bindLong(1, userId);
        // Only contact_summary is observed, so changes to other tables do not re-run the query.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"contact_summary"}, false, new Callable<ContactSummaryEntity>() {
            @Override
            public ContactSummaryEntity call() throws Exception {
                ContactSummaryEntity contactSummaryEntity;
                // Runs the SELECT without copying the cursor and with no cancellation signal.
                Cursor query = DBUtil.query(ContactSummaryDao_Impl.this.db, acquire, false, null);
                try {
                    // Column positions are looked up by name, so they stay correct whatever order
                    // SELECT * returns them in. A missing column throws instead of reading the
                    // wrong one.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nick_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "corpid");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "corp_name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gender");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "email");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "departments");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "work_status");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "mark");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "work_place");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "phone_status");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "user_set_phone_status");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "relation");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "apply_id");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "note");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "job");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "login_name");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "employee_id");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "calendar_show");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "online_status");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "alias_name");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "leader");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "custom_fields");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "is_external");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "telephone");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "u_time");
                    // Reads only the first row. moveToFirst returns false for an empty result,
                    // which leads to null.
                    if (query.moveToFirst()) {
                        // Builds a fresh entity on each run, so every LiveData emission is a new
                        // object.
                        contactSummaryEntity = new ContactSummaryEntity();
                        contactSummaryEntity.userid = query.getLong(columnIndexOrThrow);
                        contactSummaryEntity.name = query.getString(columnIndexOrThrow2);
                        contactSummaryEntity.nickName = query.getString(columnIndexOrThrow3);
                        contactSummaryEntity.corpid = query.getLong(columnIndexOrThrow4);
                        contactSummaryEntity.corpName = query.getString(columnIndexOrThrow5);
                        contactSummaryEntity.avatar = query.getString(columnIndexOrThrow6);
                        contactSummaryEntity.gender = query.getString(columnIndexOrThrow7);
                        contactSummaryEntity.email = query.getString(columnIndexOrThrow8);
                        contactSummaryEntity.departments = query.getString(columnIndexOrThrow9);
                        contactSummaryEntity.workStatus = query.getString(columnIndexOrThrow10);
                        contactSummaryEntity.mark = query.getString(columnIndexOrThrow11);
                        contactSummaryEntity.workPlace = query.getString(columnIndexOrThrow12);
                        contactSummaryEntity.phoneStatus = query.getInt(columnIndexOrThrow13);
                        contactSummaryEntity.setUserSetPhoneStatus(query.getInt(columnIndexOrThrow14));
                        contactSummaryEntity.relation = query.getString(columnIndexOrThrow15);
                        contactSummaryEntity.applyId = query.getLong(columnIndexOrThrow16);
                        contactSummaryEntity.note = query.getString(columnIndexOrThrow17);
                        contactSummaryEntity.job = query.getString(columnIndexOrThrow18);
                        contactSummaryEntity.loginName = query.getString(columnIndexOrThrow19);
                        contactSummaryEntity.employeeId = query.getString(columnIndexOrThrow20);
                        // Any non-zero stored value maps to true. For example, a stored 2 reads as
                        // true and only 0 reads as false.
                        contactSummaryEntity.calendarShow = query.getInt(columnIndexOrThrow21) != 0;
                        contactSummaryEntity.onlineStatus = query.getInt(columnIndexOrThrow22);
                        contactSummaryEntity.alias = query.getString(columnIndexOrThrow23);
                        contactSummaryEntity.leader = query.getString(columnIndexOrThrow24);
                        contactSummaryEntity.customFields = query.getString(columnIndexOrThrow25);
                        contactSummaryEntity.isExternal = query.getInt(columnIndexOrThrow26);
                        contactSummaryEntity.status = query.getString(columnIndexOrThrow27);
                        contactSummaryEntity.telephone = query.getString(columnIndexOrThrow28);
                        contactSummaryEntity.uTime = query.getLong(columnIndexOrThrow29);
                    } else {
                        contactSummaryEntity = null;
                    }
                    return contactSummaryEntity;
                } finally {
                    // Closing the cursor in finally frees it even if a column lookup or a getter
                    // throws.
                    query.close();
                }
            }

            // The pooled query goes back to the pool only when this Callable is garbage-collected.
            // It has to stay bound for every recomputation while the LiveData can still run it.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Synchronous counterpart of findOne. It runs the same SELECT once on the calling thread and
     * returns the entity, or null when no row matches.
     */
    @Override
    public ContactSummaryEntity findOneCommon(long userId) {
        ContactSummaryEntity contactSummaryEntity;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM contact_summary WHERE userid = ?", 1);
        acquire.bindLong(1, userId);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nick_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "corpid");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "corp_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "email");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "departments");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "work_status");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "mark");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "work_place");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "phone_status");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "user_set_phone_status");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "relation");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "apply_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "note");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "job");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "login_name");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "employee_id");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "calendar_show");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "online_status");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "alias_name");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "leader");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "custom_fields");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "is_external");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "telephone");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "u_time");
            // Reads only the first row, and an empty result gives null, as in findOne.
            if (query.moveToFirst()) {
                contactSummaryEntity = new ContactSummaryEntity();
                contactSummaryEntity.userid = query.getLong(columnIndexOrThrow);
                contactSummaryEntity.name = query.getString(columnIndexOrThrow2);
                contactSummaryEntity.nickName = query.getString(columnIndexOrThrow3);
                contactSummaryEntity.corpid = query.getLong(columnIndexOrThrow4);
                contactSummaryEntity.corpName = query.getString(columnIndexOrThrow5);
                contactSummaryEntity.avatar = query.getString(columnIndexOrThrow6);
                contactSummaryEntity.gender = query.getString(columnIndexOrThrow7);
                contactSummaryEntity.email = query.getString(columnIndexOrThrow8);
                contactSummaryEntity.departments = query.getString(columnIndexOrThrow9);
                contactSummaryEntity.workStatus = query.getString(columnIndexOrThrow10);
                contactSummaryEntity.mark = query.getString(columnIndexOrThrow11);
                contactSummaryEntity.workPlace = query.getString(columnIndexOrThrow12);
                contactSummaryEntity.phoneStatus = query.getInt(columnIndexOrThrow13);
                contactSummaryEntity.setUserSetPhoneStatus(query.getInt(columnIndexOrThrow14));
                contactSummaryEntity.relation = query.getString(columnIndexOrThrow15);
                contactSummaryEntity.applyId = query.getLong(columnIndexOrThrow16);
                contactSummaryEntity.note = query.getString(columnIndexOrThrow17);
                contactSummaryEntity.job = query.getString(columnIndexOrThrow18);
                contactSummaryEntity.loginName = query.getString(columnIndexOrThrow19);
                contactSummaryEntity.employeeId = query.getString(columnIndexOrThrow20);
                // A non-zero value reads as true, as in findOne.
                contactSummaryEntity.calendarShow = query.getInt(columnIndexOrThrow21) != 0;
                contactSummaryEntity.onlineStatus = query.getInt(columnIndexOrThrow22);
                contactSummaryEntity.alias = query.getString(columnIndexOrThrow23);
                contactSummaryEntity.leader = query.getString(columnIndexOrThrow24);
                contactSummaryEntity.customFields = query.getString(columnIndexOrThrow25);
                contactSummaryEntity.isExternal = query.getInt(columnIndexOrThrow26);
                contactSummaryEntity.status = query.getString(columnIndexOrThrow27);
                contactSummaryEntity.telephone = query.getString(columnIndexOrThrow28);
                contactSummaryEntity.uTime = query.getLong(columnIndexOrThrow29);
            } else {
                contactSummaryEntity = null;
            }
        } finally {
            // Both the cursor and the pooled query are released in finally, so the query returns
            // to the pool even if mapping throws. The entity is returned only after both are
            // released.
            query.close();
            acquire.release();
        }
        return contactSummaryEntity;
    }
}
