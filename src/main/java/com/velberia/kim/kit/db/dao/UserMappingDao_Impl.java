/*
 * Writes user-mapping rows into the user_mapping table through one insert-or-replace statement,
 * for either a single entity or a list, and wraps each call in its own database transaction. The
 * id column is bound through nullif, so an entity carrying id 0 stores NULL there and the table's
 * key rule decides the value.
 */
package com.velberia.kim.kit.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.kit.db.entity.UserMappingEntity;

import java.util.Collections;
import java.util.List;

public final class UserMappingDao_Impl extends UserMappingDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UserMappingEntity> insertionAdapter;

  public UserMappingDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<UserMappingEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_mapping` (`id`,`wps_uid`,`corp_id`,`woa_uid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMappingEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWpsUid());
        stmt.bindLong(3, value.getCorpId());
        stmt.bindLong(4, value.getWoaUid());
      }
    };
  }

  @Override
  public void insert(final UserMappingEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      insertionAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<UserMappingEntity> entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every element of the list shares one transaction, so a failure on any element rolls back
      // all rows written by this call.
      insertionAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
