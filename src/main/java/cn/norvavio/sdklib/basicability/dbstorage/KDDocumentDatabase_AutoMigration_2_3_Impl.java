/*
 * Moves a Room database from schema version 2 to 3 by creating one new table, leaving existing
 * tables and rows untouched.
 */
package cn.norvavio.sdklib.basicability.dbstorage;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 3 adds the file_info_storage_orm table that KDFileInfoStorageORMDao works on.
 */
class KDDocumentDatabase_AutoMigration_2_3_Impl extends Migration {
  public KDDocumentDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    // file_id is the primary key and can't be null, so a second row with the same file_id is
    // rejected.
    database.execSQL("CREATE TABLE IF NOT EXISTS `file_info_storage_orm` (`file_id` TEXT NOT NULL, `cid` TEXT, `file_name` TEXT, PRIMARY KEY(`file_id`))");
  }
}
