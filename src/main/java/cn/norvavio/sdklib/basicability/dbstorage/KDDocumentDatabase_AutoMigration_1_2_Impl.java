/*
 * Moves a Room database from schema version 1 to 2 by creating one new table, leaving existing
 * tables and rows untouched.
 */
package cn.norvavio.sdklib.basicability.dbstorage;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 2 adds the file_process_lock table that KDFileLockDao works on.
 */
class KDDocumentDatabase_AutoMigration_1_2_Impl extends Migration {
  public KDDocumentDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    // IF NOT EXISTS keeps a rerun from failing when the table is already there. SQLite assigns id
    // by AUTOINCREMENT.
    database.execSQL("CREATE TABLE IF NOT EXISTS `file_process_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileName` TEXT, `lock_process` TEXT)");
  }
}
