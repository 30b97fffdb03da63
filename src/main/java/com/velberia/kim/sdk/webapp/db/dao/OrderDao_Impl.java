/*
 * Writes and removes app_order rows through Room: add inserts one AppOrderEntity, replacing any
 * row it conflicts with, and delete removes rows by app_id. Both run their statement inside a
 * transaction that is committed only when the statement finishes without throwing. Both first
 * check that the caller is not inside a suspending transaction.
 */
package com.velberia.kim.sdk.webapp.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity;

public final class OrderDao_Impl implements OrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppOrderEntity> __insertionAdapterOfAppOrderEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds app_id to the first placeholder, as SQL NULL when the entity has none, and the order
    // value to the second.
    this.__insertionAdapterOfAppOrderEntity = new EntityInsertionAdapter<AppOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_order` (`app_id`,`order`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppOrderEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        stmt.bindLong(2, value.getOrder());
      }
    };
    // This statement is compiled once and reused, so each delete acquires it and must release it
    // afterwards.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_order WHERE app_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void add(final AppOrderEntity orderEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppOrderEntity.insert(orderEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (appId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after the transaction ends, even on failure, so the shared statement is
      // handed back for the next delete.
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
