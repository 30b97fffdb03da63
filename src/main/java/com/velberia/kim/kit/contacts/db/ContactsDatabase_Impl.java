/*
 * Room database for contacts holding three tables: contact_summary, user and user_summary.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, and passes lifecycle events on to the registered callbacks. createInvalidationTracker
 * registers the same three tables so observers learn of writes. The DAO accessors create each DAO
 * lazily, once per database instance. A schema change has to be made in four places kept in step:
 * the CREATE statements, the validation maps, the identity hash and the version number.
 */
package com.velberia.kim.kit.contacts.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velberia.kim.kit.contacts.db.dao.ContactSummaryDao;
import com.velberia.kim.kit.contacts.db.dao.ContactSummaryDao_Impl;
import com.velberia.kim.kit.contacts.db.dao.UserDao;
import com.velberia.kim.kit.contacts.db.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room 2.4.2's generated implementation of ContactsDatabase, written by hand: the schema of the
 * contact_summary, user and user_summary tables follows the columns ContactSummaryDao_Impl and
 * UserDao_Impl write and read, at schema version 7.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDatabase_Impl extends ContactsDatabase {
  // Cached DAO instance, created on first use by contactSummaryDao. It is volatile so a thread
  // that skips the lock still sees a fully built object.
  private volatile ContactSummaryDao _contactSummaryDao;

  // Cached like _contactSummaryDao, but created by userDao.
  private volatile UserDao _userDao;

  // Builds the SQLite open helper. RoomOpenHelper calls the delegate below to create, migrate,
  // validate and open the schema.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 7. The first hash passed after the delegate is the identity hash, which
    // RoomOpenHelper compares with the row in room_master_table on open; the second is the legacy
    // hash. Both belong to this schema and change with it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      // Runs when the file has no schema, and after a destructive drop. IF NOT EXISTS keeps a
      // repeat run from failing on tables that already exist.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // userid is the only primary key. The integer columns are NOT NULL and every TEXT column
        // may be null; onValidateSchema expects exactly this shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_summary` (`userid` INTEGER NOT NULL, `name` TEXT, `nick_name` TEXT, `corpid` INTEGER NOT NULL, `corp_name` TEXT, `avatar` TEXT, `gender` TEXT, `email` TEXT, `departments` TEXT, `work_status` TEXT, `mark` TEXT, `work_place` TEXT, `phone_status` INTEGER NOT NULL, `user_set_phone_status` INTEGER NOT NULL, `relation` TEXT, `apply_id` INTEGER NOT NULL, `note` TEXT, `job` TEXT, `job_id` TEXT, `telephone` TEXT, `login_name` TEXT, `employee_id` TEXT, `calendar_show` INTEGER NOT NULL, `online_status` INTEGER NOT NULL, `alias_name` TEXT, `leader` TEXT, `custom_fields` TEXT, `is_external` INTEGER NOT NULL, `status` TEXT, `title_show` INTEGER NOT NULL, `is_multi_departments` INTEGER NOT NULL, `department_relations` TEXT, `show_timezone` TEXT, PRIMARY KEY(`userid`))");
        // Same pattern as contact_summary: a userid key, NOT NULL integers and nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userid` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `companyid` INTEGER NOT NULL, `pic` TEXT, `status` TEXT, `name` TEXT, `work_status` TEXT, `nick_name` TEXT, `mark_name` TEXT, `corp_name` TEXT, `u_time` INTEGER NOT NULL, `online_status` INTEGER NOT NULL, `is_external` INTEGER NOT NULL, `relation` TEXT, PRIMARY KEY(`userid`))");
        // Unlike the other two tables, this one's key column is named id rather than userid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_summary` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `nick_name` TEXT, `avatar` TEXT, `email` TEXT, `company_id` INTEGER NOT NULL, `departments` TEXT, `work_status` TEXT, `u_time` INTEGER NOT NULL, `phone_status` INTEGER NOT NULL, `mark_name` TEXT, `work_place` TEXT, `gender` TEXT, `corp_name` TEXT, `online_status` INTEGER NOT NULL, `alias` TEXT, `leader` TEXT, `job` TEXT, `employee_no` TEXT, `login_name` TEXT, `relation` TEXT, `custom_fields` TEXT, `email_editable` INTEGER NOT NULL, `phone_editable` INTEGER NOT NULL, `alias_name_editable` INTEGER NOT NULL, `leader_editable` INTEGER NOT NULL, `title_editable` INTEGER NOT NULL, `gender_show` INTEGER NOT NULL, `email_show` INTEGER NOT NULL, `work_place_show` INTEGER NOT NULL, `title_show` INTEGER NOT NULL, `login_name_show` INTEGER NOT NULL, `employee_id_show` INTEGER NOT NULL, `leader_show` INTEGER NOT NULL, `alias_name_show` INTEGER NOT NULL, `calendar_show` INTEGER NOT NULL, `status` TEXT, `is_external` INTEGER NOT NULL, `show_timezone` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, which holds the identity hash of the schema that built the
        // file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row. The hash must equal the first hash
        // passed to RoomOpenHelper, or the open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1d2a8c4b3e5f7091a2b3c4d5e6f708')");
      }

      // Used by destructive migration: the three tables are dropped, then every registered
      // callback is told; the tables are built again by createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `contact_summary`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `user_summary`");
        // mCallbacks is null when the builder was given no callbacks, so each loop guards against
        // that.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, after createAllTables, when the database is first created, so callbacks can
      // seed data.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, before any DAO query on the new connection.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Stored first, so the invalidation tracker and the callbacks below see the open database.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection. Without it, observers of these
        // tables would not be notified of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations, so a migration can alter tables
      // without old triggers firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing needs to run after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Compares the schema in the file with the one expected, table by table. The first mismatch
      // returns an invalid result naming the entity and both shapes, and that result makes the
      // open fail.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // The capacity is the column count, 33. Each Column gives the name, type affinity, NOT
        // NULL flag, primary-key position and default value.
        final HashMap<String, TableInfo.Column> _columnsContactSummary = new HashMap<String, TableInfo.Column>(33);
        // Primary-key position 1 marks the single key column. Every other column has 0.
        _columnsContactSummary.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The NOT NULL flag must match the CREATE statement; corpid is declared INTEGER NOT NULL
        // there.
        _columnsContactSummary.put("corpid", new TableInfo.Column("corpid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("corp_name", new TableInfo.Column("corp_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("departments", new TableInfo.Column("departments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("work_status", new TableInfo.Column("work_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("mark", new TableInfo.Column("mark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("work_place", new TableInfo.Column("work_place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("phone_status", new TableInfo.Column("phone_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("user_set_phone_status", new TableInfo.Column("user_set_phone_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("apply_id", new TableInfo.Column("apply_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("job", new TableInfo.Column("job", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("job_id", new TableInfo.Column("job_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("login_name", new TableInfo.Column("login_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("employee_id", new TableInfo.Column("employee_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("calendar_show", new TableInfo.Column("calendar_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("alias_name", new TableInfo.Column("alias_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("leader", new TableInfo.Column("leader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("custom_fields", new TableInfo.Column("custom_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("is_external", new TableInfo.Column("is_external", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("title_show", new TableInfo.Column("title_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("is_multi_departments", new TableInfo.Column("is_multi_departments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("department_relations", new TableInfo.Column("department_relations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactSummary.put("show_timezone", new TableInfo.Column("show_timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected. One added to the CREATE statement has to be listed here
        // too, or validation fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactSummary = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected. An index added to the table must also appear here for the
        // comparison to pass.
        final HashSet<TableInfo.Index> _indicesContactSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactSummary = new TableInfo("contact_summary", _columnsContactSummary, _foreignKeysContactSummary, _indicesContactSummary);
        // Reads the table's actual columns, foreign keys and indices from the open file.
        final TableInfo _existingContactSummary = TableInfo.read(_db, "contact_summary");
        // TableInfo.equals compares the name, columns, foreign keys and indices. A missing column,
        // a changed type or a changed nullability fails here.
        if (!_infoContactSummary.equals(_existingContactSummary)) {
          // The message names the entity class and prints the expected and found shapes, so a
          // failing migration shows which column differs.
          return new RoomOpenHelper.ValidationResult(false, "contact_summary(com.velberia.kim.kit.contacts.db.entity.ContactSummaryEntity).\n"
                  + " Expected:\n" + _infoContactSummary + "\n"
                  + " Found:\n" + _existingContactSummary);
        }
        // The capacity matches the 14 columns of user.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // userid is the only key column.
        _columnsUser.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("companyid", new TableInfo.Column("companyid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("work_status", new TableInfo.Column("work_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mark_name", new TableInfo.Column("mark_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("corp_name", new TableInfo.Column("corp_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // u_time is NOT NULL INTEGER here, as in the CREATE statement.
        _columnsUser.put("u_time", new TableInfo.Column("u_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_external", new TableInfo.Column("is_external", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.velberia.kim.kit.contacts.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The capacity matches the 40 columns of user_summary.
        final HashMap<String, TableInfo.Column> _columnsUserSummary = new HashMap<String, TableInfo.Column>(40);
        // The key here is id at position 1, matching PRIMARY KEY(`id`) in the CREATE statement.
        _columnsUserSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("departments", new TableInfo.Column("departments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("work_status", new TableInfo.Column("work_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("u_time", new TableInfo.Column("u_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("phone_status", new TableInfo.Column("phone_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("mark_name", new TableInfo.Column("mark_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("work_place", new TableInfo.Column("work_place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("corp_name", new TableInfo.Column("corp_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("leader", new TableInfo.Column("leader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("job", new TableInfo.Column("job", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("employee_no", new TableInfo.Column("employee_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("login_name", new TableInfo.Column("login_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("custom_fields", new TableInfo.Column("custom_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("email_editable", new TableInfo.Column("email_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("phone_editable", new TableInfo.Column("phone_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("alias_name_editable", new TableInfo.Column("alias_name_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("leader_editable", new TableInfo.Column("leader_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("title_editable", new TableInfo.Column("title_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("gender_show", new TableInfo.Column("gender_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("email_show", new TableInfo.Column("email_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("work_place_show", new TableInfo.Column("work_place_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("title_show", new TableInfo.Column("title_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("login_name_show", new TableInfo.Column("login_name_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("employee_id_show", new TableInfo.Column("employee_id_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("leader_show", new TableInfo.Column("leader_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("alias_name_show", new TableInfo.Column("alias_name_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("calendar_show", new TableInfo.Column("calendar_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("is_external", new TableInfo.Column("is_external", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSummary.put("show_timezone", new TableInfo.Column("show_timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSummary = new TableInfo("user_summary", _columnsUserSummary, _foreignKeysUserSummary, _indicesUserSummary);
        final TableInfo _existingUserSummary = TableInfo.read(_db, "user_summary");
        // The last of the three checks; the order of the checks only decides which mismatch is
        // reported first.
        if (!_infoUserSummary.equals(_existingUserSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "user_summary(com.velberia.kim.kit.contacts.db.entity.UserSummary).\n"
                  + " Expected:\n" + _infoUserSummary + "\n"
                  + " Found:\n" + _existingUserSummary);
        }
        // All three tables match, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1d2a8c4b3e5f7091a2b3c4d5e6f708", "0c4e1b7d9a2f3e5c6b8d0a1f2e3c4d5b");
    // The database name comes from the builder configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so a custom SupportSQLiteOpenHelper.Factory given there
    // is used here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes trigger invalidation for observers such as LiveData queries.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: there are no FTS shadow tables to map back to their content tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty: there are no database views, so no view depends on these tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table left out of this list would change without its observers being notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contact_summary","user","user_summary");
  }

  // Deletes every row of the three tables but keeps the schema.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so either all three tables are emptied or, on failure, none are.
      super.beginTransaction();
      // DELETE keeps the tables, so the schema and the identity hash stay valid.
      _db.execSQL("DELETE FROM `contact_summary`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_summary`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so a failed delete still ends the transaction; without
      // setTransactionSuccessful it rolls back.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM. Its cursor
      // is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When the caller holds an outer transaction,
      // the check stays true and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room reads this map at startup to find the type converter instances each DAO needs.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ContactSummaryDao_Impl reports its own converters; this map only records that the DAO owns
    // them.
    _typeConvertersMap.put(ContactSummaryDao.class, ContactSummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: this database declares no auto-migration specs.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist. A version change must be handled by migrations added to the
  // builder or by destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList gives a fixed-size list, here with no elements.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read serves every call after the first. The lock and
  // second check keep two threads from each building a DAO.
  @Override
  public ContactSummaryDao contactSummaryDao() {
    // Fast path: a non-null value was published through the volatile field, so it is complete.
    if (_contactSummaryDao != null) {
      return _contactSummaryDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, since another thread may have built the DAO while this one
        // waited.
        if(_contactSummaryDao == null) {
          _contactSummaryDao = new ContactSummaryDao_Impl(this);
        }
        return _contactSummaryDao;
      }
    }
  }

  // Same double-checked creation as contactSummaryDao, locking on the same database instance.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
