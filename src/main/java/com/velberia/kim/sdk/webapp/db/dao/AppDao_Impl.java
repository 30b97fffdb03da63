/*
 * Stores app records in the app_info table of a Room database and reads them back, sometimes
 * joined with the matching app_chat row. Each write runs in its own transaction, using either an
 * insertion adapter or one of three reusable statements built in the constructor. Synchronous
 * reads run on the caller's thread and close their cursor before returning. The LiveData reads
 * rerun their query whenever the tables they list change. Every read maps cursor columns onto
 * setters the same way, decodes the JSON columns through AppInfoConverter and turns stored
 * integers back into booleans. The two AppAbout reads walk their cursor twice: first to collect
 * app ids, then a helper loads the matching app_chat rows before the first row becomes the result.
 */
package com.velberia.kim.sdk.webapp.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.sdk.webapp.db.convert.AppInfoConverter;
import com.velberia.kim.sdk.webapp.db.convert.ChatConverter;
import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity;
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity;
import com.velberia.kim.sdk.webapp.db.model.AppAbout;
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements AppDao over a single RoomDatabase. Its fields hold only the database, the statement
 * holders and the converters, and none of them change after construction, so no per-query state
 * lives in the instance.
 */
@SuppressWarnings("unchecked")
public final class AppDao_Impl implements AppDao {
  /**
   * Supplies the transactions, the cursors and the invalidation tracker that the LiveData reads
   * depend on.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both save methods. It binds all fifteen app_info
   * columns for each entity it inserts.
   */
  private final EntityInsertionAdapter<AppInfoEntity> __insertionAdapterOfAppInfoEntity;

  /**
   * Converts the home page object and the member list to and from the JSON text kept in the
   * home_page_object and members columns. Both the write path and every read path use it.
   */
  private final AppInfoConverter __appInfoConverter = new AppInfoConverter();

  /**
   * Used only by the relationship helper at the bottom of the class, to decode the chat_setting
   * column into chatSettingPo.
   */
  private final ChatConverter __chatConverter = new ChatConverter();

  /**
   * Each SharedSQLiteStatement wraps one reusable statement. acquire hands it out and release
   * returns it, so every caller below releases it in a finally block, even when the update throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppInfo;

  private final SharedSQLiteStatement __preparedStmtOfClearAllBadgeCount;

  /**
   * Creates the insertion adapter and the three shared statements against the given database. They
   * are kept for the life of the DAO and never replaced.
   */
  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfoEntity = new EntityInsertionAdapter<AppInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 15 in bind below. A new column has to be
        // added here, in bind and in every read mapping, or values land in the wrong column. OR
        // REPLACE deletes a row whose key conflicts with the new one before writing, so saving an
        // existing app overwrites it.
        return "INSERT OR REPLACE INTO `app_info` (`app_id`,`app_type`,`app_icon`,`app_name`,`app_desc`,`home_page_object`,`members`,`developer_name`,`status`,`version`,`corp_name`,`source_type`,`is_partner_app`,`badge_count`,`package_switch`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEntity value) {
        // A null string is written as SQL NULL through bindNull rather than being passed to
        // bindString. The same pattern repeats for every nullable text column below.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        // app_type is bound straight from the int getter and is never NULL.
        stmt.bindLong(2, value.getAppType());
        if (value.getAppIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppIcon());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppName());
        }
        if (value.getAppDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppDesc());
        }
        // The home page object is stored as JSON text. If the converter returns null, the column
        // is set to NULL, and the read side passes that null back into json2HomePage.
        final String _tmp = __appInfoConverter.homePage2Json(value.getHomePagePo());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The member list is serialized the same way into the members column.
        final String _tmp_1 = __appInfoConverter.memberList2Json(value.getMembers());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getDeveloper() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeveloper());
        }
        stmt.bindLong(9, value.getAppStatus());
        if (value.getVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVersion());
        }
        if (value.getCorpName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCorpName());
        }
        stmt.bindLong(12, value.getAppSourceType());
        // Booleans are stored as integers, with true written as 1 and false as 0. The reads turn
        // any non-zero value back into true.
        final int _tmp_2 = value.isPartnerApp() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // badge_count is bound as a long, and the reads use getLong to match.
        stmt.bindLong(14, value.getBadgeCount());
        final int _tmp_3 = value.getPackageSwitch() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
      }
    };
    // Deletes the row whose app_id equals the single bound argument.
    this.__preparedStmtOfRemoveApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_info WHERE app_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAppInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_info";
        return _query;
      }
    };
    // Zeroes badge_count on every row and leaves the other columns as they are.
    this.__preparedStmtOfClearAllBadgeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE app_info SET badge_count = 0";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single row inside its own transaction. If the insert throws,
   * setTransactionSuccessful is skipped, so endTransaction rolls the write back and the exception
   * reaches the caller.
   */
  @Override
  public void saveApp(final AppInfoEntity appInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEntity.insert(appInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written inside a single transaction. If any insert throws, none of the rows
   * are kept. Entries that share a key replace each other in list order, so the last one wins.
   */
  @Override
  public void saveAppList(final List<AppInfoEntity> appInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEntity.insert(appInfoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row for the given id. A null id binds NULL, and app_id = NULL matches no row in
   * SQL, so nothing is deleted. An unknown id is also a no-op.
   */
  @Override
  public void removeApp(final String appId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts. The statement is released after
    // endTransaction in the finally block, so it goes back to its holder whether or not the delete
    // succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveApp.acquire();
    int _argIndex = 1;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveApp.release(_stmt);
    }
  }

  /**
   * Removes every app_info row. The app_chat table is not touched.
   */
  @Override
  public void deleteAllAppInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAppInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAppInfo.release(_stmt);
    }
  }

  /**
   * Resets every badge count to 0 in one transaction, for example after all notifications have
   * been read.
   */
  @Override
  public void clearAllBadgeCount() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllBadgeCount.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllBadgeCount.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that reruns the query whenever app_info changes. It emits null while no row
   * has the given id.
   */
  @Override
  public LiveData<AppInfoEntity> getAppInfoByAppId(final String appId) {
    final String _sql = "SELECT * FROM app_info WHERE app_id = ?";
    // The query is bound once here and reused by every rerun of call. It is released only in
    // finalize below, when the callable is garbage-collected, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    // Only app_info is observed. The false argument means call is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_info"}, false, new Callable<AppInfoEntity>() {
      @Override
      public AppInfoEntity call() throws Exception {
        // Column indexes are looked up by name, so the mapping does not depend on the column order
        // of SELECT *. If a column is missing, getColumnIndexOrThrow throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "app_desc");
          final int _cursorIndexOfHomePagePo = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_name");
          final int _cursorIndexOfAppStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfAppSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfIsPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
          final int _cursorIndexOfPackageSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "package_switch");
          final AppInfoEntity _result;
          // Only the first row is read. If several rows matched, the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = new AppInfoEntity();
            _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
            _result.setAppType(_cursor.getInt(_cursorIndexOfAppType));
            _result.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
            _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
            _result.setAppDesc(_cursor.getString(_cursorIndexOfAppDesc));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfHomePagePo);
            // A NULL home_page_object is passed to the converter as null, and whatever the
            // converter returns is stored.
            _result.setHomePagePo(__appInfoConverter.json2HomePage(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
            _result.setMembers(__appInfoConverter.json2MemberList(_tmp_1));
            _result.setDeveloper(_cursor.getString(_cursorIndexOfDeveloper));
            _result.setAppStatus(_cursor.getInt(_cursorIndexOfAppStatus));
            _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
            _result.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
            _result.setAppSourceType(_cursor.getInt(_cursorIndexOfAppSourceType));
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPartnerApp);
            // Any non-zero stored value becomes true. For example, 1 gives true and 0 gives false.
            _result.setPartnerApp(_tmp_2 != 0);
            _result.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPackageSwitch);
            _result.setPackageSwitch(_tmp_3 != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query once the LiveData's callable is collected. Until then, each rerun
      // uses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads only app_info but observes app_chat as well. The chat half of the result is loaded from
   * app_chat, so it must refresh when that table changes.
   */
  @Override
  public LiveData<AppAbout> getAppAboutByAppId(final String appId) {
    final String _sql = "SELECT * FROM app_info WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_chat","app_info"}, false, new Callable<AppAbout>() {
      @Override
      public AppAbout call() throws Exception {
        // This cursor is walked twice, once to collect keys and once to build the result.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "app_desc");
          final int _cursorIndexOfHomePagePo = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_name");
          final int _cursorIndexOfAppStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfAppSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfIsPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
          final int _cursorIndexOfPackageSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "package_switch");
          // App ids are gathered first so that all matching app_chat rows can be loaded with one
          // IN query. Each value starts as null and stays null for an id that has no chat row.
          final ArrayMap<String, AppChatEntity> _collectionChat = new ArrayMap<String, AppChatEntity>();
          // First pass. Rows with a NULL app_id are skipped, and repeated ids collapse into a
          // single key.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              final String _key = _cursor.getString(_cursorIndexOfAppId);
              if (!_collectionChat.containsKey(_key)) {
                _collectionChat.put(_key, null);
              }
            }
          }
          // Rewinds the cursor after the key pass so the second pass starts from the beginning.
          _cursor.moveToPosition(-1);
          // Fills _collectionChat with an AppChatEntity for every collected id that has an
          // app_chat row.
          __fetchRelationshipappChatAscomKingsoftKimSdkWebappDbEntityAppChatEntity(_collectionChat);
          final AppAbout _result;
          if (_cursor.moveToFirst()) {
            final AppInfoEntity _tmpAppInfo;
            // The AppInfoEntity is left null only when every one of its fifteen columns is NULL in
            // this row. A single non-null column is enough to build it.
            if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAppType) && _cursor.isNull(_cursorIndexOfAppIcon) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfAppDesc) && _cursor.isNull(_cursorIndexOfHomePagePo) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfDeveloper) && _cursor.isNull(_cursorIndexOfAppStatus) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfAppSourceType) && _cursor.isNull(_cursorIndexOfIsPartnerApp) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfPackageSwitch))) {
              _tmpAppInfo = new AppInfoEntity();
              _tmpAppInfo.setAppId(_cursor.getString(_cursorIndexOfAppId));
              _tmpAppInfo.setAppType(_cursor.getInt(_cursorIndexOfAppType));
              _tmpAppInfo.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
              _tmpAppInfo.setAppName(_cursor.getString(_cursorIndexOfAppName));
              _tmpAppInfo.setAppDesc(_cursor.getString(_cursorIndexOfAppDesc));
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfHomePagePo);
              _tmpAppInfo.setHomePagePo(__appInfoConverter.json2HomePage(_tmp));
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
              _tmpAppInfo.setMembers(__appInfoConverter.json2MemberList(_tmp_1));
              _tmpAppInfo.setDeveloper(_cursor.getString(_cursorIndexOfDeveloper));
              _tmpAppInfo.setAppStatus(_cursor.getInt(_cursorIndexOfAppStatus));
              _tmpAppInfo.setVersion(_cursor.getString(_cursorIndexOfVersion));
              _tmpAppInfo.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
              _tmpAppInfo.setAppSourceType(_cursor.getInt(_cursorIndexOfAppSourceType));
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPartnerApp);
              _tmpAppInfo.setPartnerApp(_tmp_2 != 0);
              _tmpAppInfo.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPackageSwitch);
              _tmpAppInfo.setPackageSwitch(_tmp_3 != 0);
            } else {
              _tmpAppInfo = null;
            }
            // The chat is found through the row's app_id. It stays null when app_id is NULL or
            // when no app_chat row matched.
            AppChatEntity _tmpChat = null;
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpChat = _collectionChat.get(_cursor.getString(_cursorIndexOfAppId));
            }
            // An AppAbout is built whenever a row exists, even if both of its parts are null. The
            // LiveData emits null only when the query returned no rows.
            _result = new AppAbout();
            _result.appInfo = _tmpAppInfo;
            _result.chat = _tmpChat;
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

  /**
   * Finds the app behind a chat by joining app_chat with app_info on app_id and filtering by
   * chat_id. Because the join is inner, a chat whose app has no app_info row yields no row, and
   * the LiveData emits null.
   */
  @Override
  public LiveData<AppAbout> getAppAboutByChatId(final String chatId) {
    // Both tables are selected, so the cursor has columns from each. Every field below is read by
    // column name.
    final String _sql = "SELECT a.*, b.* FROM app_chat a INNER JOIN app_info b ON a.app_id = b.app_id WHERE a.chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // Both tables are observed, so a change to either the chat or the app reruns the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_chat","app_info"}, false, new Callable<AppAbout>() {
      @Override
      public AppAbout call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfAppId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "app_desc");
          final int _cursorIndexOfHomePagePo = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_name");
          final int _cursorIndexOfAppStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
          final int _cursorIndexOfAppSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
          final int _cursorIndexOfIsPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
          final int _cursorIndexOfPackageSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "package_switch");
          // Follows the same two-pass pattern as getAppAboutByAppId: collect app ids, load their
          // chat rows through the helper, then build the result from the first row.
          final ArrayMap<String, AppChatEntity> _collectionChat = new ArrayMap<String, AppChatEntity>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              final String _key = _cursor.getString(_cursorIndexOfAppId);
              if (!_collectionChat.containsKey(_key)) {
                _collectionChat.put(_key, null);
              }
            }
          }
          // Rewinds before the second pass, as in the method above.
          _cursor.moveToPosition(-1);
          __fetchRelationshipappChatAscomKingsoftKimSdkWebappDbEntityAppChatEntity(_collectionChat);
          final AppAbout _result;
          if (_cursor.moveToFirst()) {
            final AppInfoEntity _tmpAppInfo;
            if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAppId_1) && _cursor.isNull(_cursorIndexOfAppType) && _cursor.isNull(_cursorIndexOfAppIcon) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfAppDesc) && _cursor.isNull(_cursorIndexOfHomePagePo) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfDeveloper) && _cursor.isNull(_cursorIndexOfAppStatus) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfCorpName) && _cursor.isNull(_cursorIndexOfAppSourceType) && _cursor.isNull(_cursorIndexOfIsPartnerApp) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfPackageSwitch))) {
              _tmpAppInfo = new AppInfoEntity();
              _tmpAppInfo.setAppId(_cursor.getString(_cursorIndexOfAppId));
              _tmpAppInfo.setAppId(_cursor.getString(_cursorIndexOfAppId_1));
              _tmpAppInfo.setAppType(_cursor.getInt(_cursorIndexOfAppType));
              _tmpAppInfo.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
              _tmpAppInfo.setAppName(_cursor.getString(_cursorIndexOfAppName));
              _tmpAppInfo.setAppDesc(_cursor.getString(_cursorIndexOfAppDesc));
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfHomePagePo);
              _tmpAppInfo.setHomePagePo(__appInfoConverter.json2HomePage(_tmp));
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
              _tmpAppInfo.setMembers(__appInfoConverter.json2MemberList(_tmp_1));
              _tmpAppInfo.setDeveloper(_cursor.getString(_cursorIndexOfDeveloper));
              _tmpAppInfo.setAppStatus(_cursor.getInt(_cursorIndexOfAppStatus));
              _tmpAppInfo.setVersion(_cursor.getString(_cursorIndexOfVersion));
              _tmpAppInfo.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
              _tmpAppInfo.setAppSourceType(_cursor.getInt(_cursorIndexOfAppSourceType));
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPartnerApp);
              _tmpAppInfo.setPartnerApp(_tmp_2 != 0);
              _tmpAppInfo.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfPackageSwitch);
              _tmpAppInfo.setPackageSwitch(_tmp_3 != 0);
            } else {
              _tmpAppInfo = null;
            }
            AppChatEntity _tmpChat = null;
            // The chat attached here is the app_chat row the helper kept for this app_id. It is
            // looked up by app id, not by the chat_id that was queried.
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpChat = _collectionChat.get(_cursor.getString(_cursorIndexOfAppId));
            }
            _result = new AppAbout();
            _result.appInfo = _tmpAppInfo;
            _result.chat = _tmpChat;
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

  /**
   * Returns how many app_info rows have the given id, so 0 means the app is not stored. The query
   * runs on the caller's thread, and the assertion before it rejects a call made from inside a
   * suspending transaction.
   */
  @Override
  public int hasAppInfo(final String appId) {
    final String _sql = "SELECT count(*) FROM app_info WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The single count value is read from column 0. If no row comes back, the method returns 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released only after the cursor is closed, so it is returned for reuse
      // on every path, including exceptions.
      _statement.release();
    }
  }

  /**
   * Performs the same lookup as getAppInfoByAppId, but blocks on the caller's thread and returns
   * the entity directly. It returns null when no row has the id.
   */
  @Override
  public AppInfoEntity getAppInfoByAppIdSync(final String appId) {
    final String _sql = "SELECT * FROM app_info WHERE app_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "app_desc");
      final int _cursorIndexOfHomePagePo = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_name");
      final int _cursorIndexOfAppStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfAppSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfIsPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
      final int _cursorIndexOfPackageSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "package_switch");
      final AppInfoEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new AppInfoEntity();
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setAppType(_cursor.getInt(_cursorIndexOfAppType));
        _result.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
        _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
        _result.setAppDesc(_cursor.getString(_cursorIndexOfAppDesc));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfHomePagePo);
        _result.setHomePagePo(__appInfoConverter.json2HomePage(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
        _result.setMembers(__appInfoConverter.json2MemberList(_tmp_1));
        _result.setDeveloper(_cursor.getString(_cursorIndexOfDeveloper));
        _result.setAppStatus(_cursor.getInt(_cursorIndexOfAppStatus));
        _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _result.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
        _result.setAppSourceType(_cursor.getInt(_cursorIndexOfAppSourceType));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPartnerApp);
        _result.setPartnerApp(_tmp_2 != 0);
        _result.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPackageSwitch);
        _result.setPackageSwitch(_tmp_3 != 0);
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
  public List<AppInfoEntity> getAppInfoSync(final List<String> appIdList) {
    // Builds the IN list at run time with one placeholder per id. For example, three ids produce
    // "SELECT * FROM app_info WHERE app_id IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM app_info WHERE app_id IN (");
    // appIdList must not be null, because size() is called on it. An empty list adds no
    // placeholders.
    final int _inputSize = appIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order to indexes 1 through N. A null element binds NULL, which matches
    // no row.
    for (String _item : appIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "app_desc");
      final int _cursorIndexOfHomePagePo = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_name");
      final int _cursorIndexOfAppStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corp_name");
      final int _cursorIndexOfAppSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfIsPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
      final int _cursorIndexOfPackageSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "package_switch");
      // The list is pre-sized to the cursor's row count, and rows are added in the order the
      // cursor returns them, not the order of appIdList. Ids with no stored row are simply absent,
      // and an id repeated in the input does not repeat its row.
      final List<AppInfoEntity> _result = new ArrayList<AppInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEntity _item_1;
        _item_1 = new AppInfoEntity();
        _item_1.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _item_1.setAppType(_cursor.getInt(_cursorIndexOfAppType));
        _item_1.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
        _item_1.setAppName(_cursor.getString(_cursorIndexOfAppName));
        _item_1.setAppDesc(_cursor.getString(_cursorIndexOfAppDesc));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfHomePagePo);
        _item_1.setHomePagePo(__appInfoConverter.json2HomePage(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
        _item_1.setMembers(__appInfoConverter.json2MemberList(_tmp_1));
        _item_1.setDeveloper(_cursor.getString(_cursorIndexOfDeveloper));
        _item_1.setAppStatus(_cursor.getInt(_cursorIndexOfAppStatus));
        _item_1.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item_1.setCorpName(_cursor.getString(_cursorIndexOfCorpName));
        _item_1.setAppSourceType(_cursor.getInt(_cursorIndexOfAppSourceType));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPartnerApp);
        _item_1.setPartnerApp(_tmp_2 != 0);
        _item_1.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPackageSwitch);
        _item_1.setPackageSwitch(_tmp_3 != 0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads eight columns into a lighter AppBriefPo instead of a full entity, decoding only the home
   * page JSON. It returns null when no row has the id.
   */
  @Override
  public AppBriefPo getAppBrief(final String appId) {
    final String _sql = "SELECT app_id, app_name, app_icon, app_type, is_partner_app, home_page_object, badge_count, package_switch FROM app_info WHERE app_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfIsPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
      final int _cursorIndexOfHomePagePo = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
      final int _cursorIndexOfPackageSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "package_switch");
      final AppBriefPo _result;
      if(_cursor.moveToFirst()) {
        _result = new AppBriefPo();
        _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
        _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
        _result.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
        _result.setAppType(_cursor.getInt(_cursorIndexOfAppType));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPartnerApp);
        _result.setPartnerApp(_tmp != 0);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfHomePagePo);
        _result.setHomePage(__appInfoConverter.json2HomePage(_tmp_1));
        _result.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
        // package_switch is read as an int and stored as true when it is non-zero.
        final boolean _tmp_2;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPackageSwitch);
        _tmp_2 = _tmp_3 != 0;
        _result.setPackageSwitch(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each key of _map with the app_chat row whose app_id equals that key. Keys with no chat
   * row stay null. Maps larger than the bind-parameter limit are processed in batches.
   */
  private void __fetchRelationshipappChatAscomKingsoftKimSdkWebappDbEntityAppChatEntity(
      final ArrayMap<String, AppChatEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set needs no query, so the map is returned unchanged.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits an oversized key set into batches that each fit the bind-parameter limit. For
    // example, with a limit of 999 and 2,000 keys, the batches hold 999, 999 and 2 keys. Each
    // batch recurses into this method, is now small enough to query directly, and has its filled
    // values copied back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      ArrayMap<String, AppChatEntity> _tmpInnerMap = new ArrayMap<String, AppChatEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipappChatAscomKingsoftKimSdkWebappDbEntityAppChatEntity(_tmpInnerMap);
          // putAll overwrites the null placeholders for this batch's keys with the entities just
          // loaded. Keys with no chat row stay null.
          _map.putAll((Map<String, AppChatEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, AppChatEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch. In the 2,000-key example, this handles the last 2 keys.
      if (_tmpIndex > 0) {
        __fetchRelationshipappChatAscomKingsoftKimSdkWebappDbEntityAppChatEntity(_tmpInnerMap);
        _map.putAll((Map<String, AppChatEntity>) _tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the three app_chat columns this method maps, for every key in a single query.
    _stringBuilder.append("SELECT `app_id`,`chat_id`,`chat_setting` FROM `app_chat` WHERE `app_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order. For an IN list, that order does not change which
    // rows match.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without an app_id column, no row can be
      // matched to a key, so the map is left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndex(_cursor, "app_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfChatSettingPo = CursorUtil.getColumnIndex(_cursor, "chat_setting");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only keys that were asked for are filled. If several app_chat rows share an app_id,
          // each put replaces the previous one, so the last row read wins.
          if (_map.containsKey(_tmpKey)) {
            final AppChatEntity _item_1;
            _item_1 = new AppChatEntity();
            // Each column is copied only if the cursor has it. A missing column leaves that field
            // at the entity's default.
            if (_cursorIndexOfAppId != -1) {
              _item_1.setAppId(_cursor.getString(_cursorIndexOfAppId));
            }
            if (_cursorIndexOfChatId != -1) {
              _item_1.setChatId(_cursor.getString(_cursorIndexOfChatId));
            }
            if (_cursorIndexOfChatSettingPo != -1) {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfChatSettingPo);
              // The chat_setting JSON is decoded by ChatConverter and assigned straight to the
              // public chatSettingPo field.
              _item_1.chatSettingPo = __chatConverter.json2ChatSetting(_tmp);
            }
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when app_id is missing.
      _cursor.close();
    }
  }
}
