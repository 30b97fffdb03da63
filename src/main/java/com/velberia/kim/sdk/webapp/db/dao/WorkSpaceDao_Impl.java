/*
 * Implements WorkSpaceDao on a Room database: it writes app records, official and favourite app
 * lists and display order into app_info, app_official, app_favorite and app_order, and reads
 * joined lists back as WorkSpaceModel objects. Writes go through reusable insertion adapters or
 * shared statements, and each write method runs in its own transaction, so a batch commits or
 * rolls back as a whole. The four read methods follow the same steps. They scan the joined cursor
 * once to gather app ids, fetch the matching main_tab_bar rows by item_key with one or more IN
 * queries, then rewind and build one model per row that holds its app brief and its tab-bar entry.
 * The LiveData variants rerun these steps whenever main_tab_bar or a joined table changes, and the
 * Sync variants run once on the calling thread. One AppInfoConverter turns the home page object
 * into JSON on the write path and back into an object on the read path.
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
import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity;
import com.velberia.kim.sdk.webapp.db.entity.FavoriteAppEntity;
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity;
import com.velberia.kim.sdk.webapp.db.entity.OfficialAppEntity;
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo;
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Each instance builds its adapters and shared statements once in the constructor, bound to the
 * database passed in, and reuses them for every call.
 */
@SuppressWarnings("unchecked")
public final class WorkSpaceDao_Impl implements WorkSpaceDao {
  /**
   * Database behind every transaction, query and invalidation-tracked LiveData below; all adapters
   * and shared statements are created against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes AppBriefPo values as app_info rows; only saveAppInfoList uses it.
   */
  private final EntityInsertionAdapter<AppBriefPo> __insertionAdapterOfAppBriefPoAsAppInfoEntity;

  /**
   * Writes app_official rows for saveOfficialAppList.
   */
  private final EntityInsertionAdapter<OfficialAppEntity> __insertionAdapterOfOfficialAppEntity;

  /**
   * Writes app_favorite rows for batch saves; single additions use the shared statement instead.
   */
  private final EntityInsertionAdapter<FavoriteAppEntity> __insertionAdapterOfFavoriteAppEntity;

  /**
   * Writes app_order rows for updateOrder.
   */
  private final EntityInsertionAdapter<AppOrderEntity> __insertionAdapterOfAppOrderEntity;

  /**
   * Single-row favourite insert, acquired and released around each addFavoriteApp call so the
   * compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfAddFavoriteApp;

  /**
   * Single-row favourite delete, handled the same way for removeFavoriteApp.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveFavoriteApp;

  private final SharedSQLiteStatement __preparedStmtOfClearFavoriteAppList;

  private final SharedSQLiteStatement __preparedStmtOfClearOfficialAppList;

  /**
   * Shared by the app_info insert binding and all four readers, so the home page JSON format
   * written and read stays the same.
   */
  private final AppInfoConverter __appInfoConverter = new AppInfoConverter();

  /**
   * No SQL runs here; the adapters and shared statements only hold their query text until they are
   * used.
   */
  public WorkSpaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppBriefPoAsAppInfoEntity = new EntityInsertionAdapter<AppBriefPo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a unique or primary key overwrite the
        // stored row instead of failing. The eight placeholders are bound by position in bind
        // below.
        return "INSERT OR REPLACE INTO `app_info` (`app_id`,`app_name`,`app_icon`,`app_type`,`is_partner_app`,`home_page_object`,`badge_count`,`package_switch`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppBriefPo value) {
        // bindString rejects null, so each nullable string column goes through this null check and
        // becomes SQL NULL when absent.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppIcon());
        }
        stmt.bindLong(4, value.getAppType());
        final int _tmpPartnerApp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers turn it back
        // with != 0.
        _tmpPartnerApp = value.isPartnerApp() ? 1 : 0;
        stmt.bindLong(5, _tmpPartnerApp);
        // The home page object is stored as JSON text. A null result from the converter is bound
        // as SQL NULL, and readers pass the stored text to json2HomePage.
        final String _tmpHomePageJson = __appInfoConverter.homePage2Json(value.getHomePage());
        if (_tmpHomePageJson == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpHomePageJson);
        }
        // Stored as an integer and read back with getLong.
        stmt.bindLong(7, value.getBadgeCount());
        final int _tmpPackageSwitch;
        // Same 1/0 encoding as the partner flag.
        _tmpPackageSwitch = value.getPackageSwitch() ? 1 : 0;
        stmt.bindLong(8, _tmpPackageSwitch);
      }
    };
    this.__insertionAdapterOfOfficialAppEntity = new EntityInsertionAdapter<OfficialAppEntity>(__db) {
      @Override
      public String createQuery() {
        // The order value bound here is what the official list queries sort by.
        return "INSERT OR REPLACE INTO `app_official` (`app_id`,`order`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfficialAppEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        // Order is bound as a plain integer, so negative or duplicate values are stored as given;
        // rows with equal order have no defined relative position.
        stmt.bindLong(2, value.getOrder());
      }
    };
    this.__insertionAdapterOfFavoriteAppEntity = new EntityInsertionAdapter<FavoriteAppEntity>(__db) {
      @Override
      public String createQuery() {
        // Same statement text as the shared add-favourite statement, used here for whole lists.
        return "INSERT OR REPLACE INTO `app_favorite` (`app_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteAppEntity value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
      }
    };
    this.__insertionAdapterOfAppOrderEntity = new EntityInsertionAdapter<AppOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // The favourite list queries join this table and sort by its order value.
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
    this.__preparedStmtOfAddFavoriteApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO app_favorite (`app_id`) VALUES (?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFavoriteApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deleting an id that is not present removes nothing and raises no error.
        final String _query = "DELETE FROM app_favorite WHERE app_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearFavoriteAppList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every favourite row is deleted.
        final String _query = "DELETE FROM app_favorite";
        return _query;
      }
    };
    this.__preparedStmtOfClearOfficialAppList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties app_official but leaves app_info untouched; the apps drop out of the official
        // list only because the join finds no rows.
        final String _query = "DELETE FROM app_official";
        return _query;
      }
    };
  }

  /**
   * Inserts every element in one transaction. setTransactionSuccessful is reached only if all
   * inserts succeed, so an exception on any element rolls back the whole list in endTransaction.
   * An empty list commits an empty transaction.
   */
  @Override
  public void saveAppInfoList(final List<AppBriefPo> appList) {
    // Room's guard that throws if this blocking call is made from a coroutine context inherited
    // from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppBriefPoAsAppInfoEntity.insert(appList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed: it commits when marked successful and
      // rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch pattern as saveAppInfoList, applied to app_official.
   */
  @Override
  public void saveOfficialAppList(final List<OfficialAppEntity> appList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfficialAppEntity.insert(appList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same batch pattern for app_favorite; ids already present are replaced rather than duplicated
   * if app_id is the table's key.
   */
  @Override
  public void saveFavoriteAppList(final List<FavoriteAppEntity> appList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteAppEntity.insert(appList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes order rows with INSERT OR REPLACE rather than UPDATE, so an id with no app_order row
   * gains one. After the commit, LiveData from getFavoriteAppList is recomputed because it watches
   * app_order.
   */
  @Override
  public void updateOrder(final List<AppOrderEntity> orderList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppOrderEntity.insert(orderList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired and bound before the transaction begins, and it is released in
   * finally whether or not the insert succeeds.
   */
  @Override
  public void addFavoriteApp(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddFavoriteApp.acquire();
    int _argIndex = 1;
    // A null id is bound as SQL NULL instead of being rejected.
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      // The returned row id is not used; success is shown only by the absence of an exception.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement goes back for reuse even when the
      // insert throws.
      __preparedStmtOfAddFavoriteApp.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release sequence as addFavoriteApp, with a delete in place of
   * the insert.
   */
  @Override
  public void removeFavoriteApp(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFavoriteApp.acquire();
    int _argIndex = 1;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so removing an absent id is a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFavoriteApp.release(_stmt);
    }
  }

  /**
   * Takes no arguments, so nothing is bound before executing.
   */
  @Override
  public void clearFavoriteAppList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavoriteAppList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFavoriteAppList.release(_stmt);
    }
  }

  /**
   * Same pattern as clearFavoriteAppList, applied to app_official.
   */
  @Override
  public void clearOfficialAppList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOfficialAppList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOfficialAppList.release(_stmt);
    }
  }

  /**
   * Returns LiveData whose list Room recomputes on its query executor while the LiveData is
   * active, and again each time a watched table changes.
   */
  @Override
  public LiveData<List<WorkSpaceModel>> getOfficialAppList() {
    // The inner join keeps only official ids that also have an app_info row with status 0; an
    // official id with no such row is dropped. Rows are sorted by the official order value.
    final String _sql = "SELECT a.app_id, b.app_name, b.app_icon, b.app_type, b.home_page_object, b.is_partner_app, b.badge_count FROM app_official a INNER JOIN app_info b ON a.app_id = b.app_id WHERE b.status == 0 ORDER BY a.`order`";
    // No bind arguments, so this one acquired query serves every rerun of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // main_tab_bar is watched along with the two joined tables because each model carries a
    // tab-bar entry read from it. false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"main_tab_bar","app_official","app_info"}, false, new Callable<List<WorkSpaceModel>>() {
      @Override
      public List<WorkSpaceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // getColumnIndexOrThrow fails at once if a selected column is missing, unlike the
          // optional lookups in the relationship fetch below.
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
          final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
          // First pass: each distinct non-null app id becomes a key with a null value. Duplicate
          // ids collapse into one key, so each id is looked up only once.
          final ArrayMap<String, MainTabBarEntity> _collectionMainTabBar = new ArrayMap<String, MainTabBarEntity>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAppId);
              _collectionMainTabBar.put(_tmpKey, null);
            }
          }
          // Rewinds to before the first row; without this, the second pass would start at the end
          // of the cursor and build no models.
          _cursor.moveToPosition(-1);
          // Fills the map's values with the main_tab_bar rows whose item_key equals an app id; ids
          // with no match keep null.
          __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(_collectionMainTabBar);
          // Sized to the row count, so the list gets exactly one model per joined row.
          final List<WorkSpaceModel> _result = new ArrayList<WorkSpaceModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkSpaceModel _item;
            final AppBriefPo _tmpAppBriefPo;
            // An AppBriefPo is built unless all seven columns are NULL. For example, a row with
            // app_id "a" and every other column NULL still yields a brief whose id is "a".
            if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfAppIcon) && _cursor.isNull(_cursorIndexOfAppType) && _cursor.isNull(_cursorIndexOfHomePage) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfBadgeCount))) {
              _tmpAppBriefPo = new AppBriefPo();
              _tmpAppBriefPo.setAppId(_cursor.getString(_cursorIndexOfAppId));
              _tmpAppBriefPo.setAppName(_cursor.getString(_cursorIndexOfAppName));
              _tmpAppBriefPo.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
              _tmpAppBriefPo.setAppType(_cursor.getInt(_cursorIndexOfAppType));
              final String _tmpHomePageJson;
              _tmpHomePageJson = _cursor.getString(_cursorIndexOfHomePage);
              // Rebuilds the home page object from the JSON text that homePage2Json wrote.
              _tmpAppBriefPo.setHomePage(__appInfoConverter.json2HomePage(_tmpHomePageJson));
              final int _tmpPartnerApp;
              _tmpPartnerApp = _cursor.getInt(_cursorIndexOfPartnerApp);
              // A stored 1 reads back as true and 0 as false; any non-zero value counts as true.
              _tmpAppBriefPo.setPartnerApp(_tmpPartnerApp != 0);
              _tmpAppBriefPo.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
            }  else  {
              _tmpAppBriefPo = null;
            }
            final MainTabBarEntity _tmpMainTabBarEntityCollection;
            // Rows without an app id get no tab-bar entry. Otherwise the entry comes from the map
            // filled above, and it is null when no main_tab_bar row matched.
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              final String _tmpRowKey = _cursor.getString(_cursorIndexOfAppId);
              _tmpMainTabBarEntityCollection = _collectionMainTabBar.get(_tmpRowKey);
            } else {
              _tmpMainTabBarEntityCollection = null;
            }
            _item = new WorkSpaceModel();
            _item.appBrief = _tmpAppBriefPo;
            _item.setMainTabBarEntity(_tmpMainTabBarEntityCollection);
            _result.add(_item);
          }
          // The list keeps the cursor's order, so models follow the SQL ORDER BY.
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      // The query is reused by every run of the callable, so it is released only when the callable
      // itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same LiveData pattern as getOfficialAppList, built from the favourite tables.
   */
  @Override
  public LiveData<List<WorkSpaceModel>> getFavoriteAppList() {
    // A favourite appears only if it has an app_info row with status 0 and an app_order row. The
    // results are sorted by the order value.
    final String _sql = "SELECT a.app_id, b.app_name, b.app_icon, b.app_type, b.home_page_object, b.is_partner_app, b.badge_count FROM app_favorite a INNER JOIN app_info b, app_order c ON a.app_id = b.app_id AND b.app_id = c.app_id WHERE b.status == 0 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // app_order is watched, so updateOrder causes a re-emission with the new sort.
    return __db.getInvalidationTracker().createLiveData(new String[] {"main_tab_bar","app_favorite","app_info","app_order"}, false, new Callable<List<WorkSpaceModel>>() {
      @Override
      public List<WorkSpaceModel> call() throws Exception {
        // From here on, mapping repeats getOfficialAppList's two passes: collect ids, fetch
        // tab-bar rows, rewind, then build the models.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
          final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
          final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
          final ArrayMap<String, MainTabBarEntity> _collectionMainTabBar = new ArrayMap<String, MainTabBarEntity>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAppId);
              _collectionMainTabBar.put(_tmpKey, null);
            }
          }
          // The rewind is needed for the same reason as in the official list: the first pass
          // leaves the cursor at its end.
          _cursor.moveToPosition(-1);
          __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(_collectionMainTabBar);
          final List<WorkSpaceModel> _result = new ArrayList<WorkSpaceModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkSpaceModel _item;
            final AppBriefPo _tmpAppBriefPo;
            // The brief is null only when all seven selected columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfAppIcon) && _cursor.isNull(_cursorIndexOfAppType) && _cursor.isNull(_cursorIndexOfHomePage) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfBadgeCount))) {
              _tmpAppBriefPo = new AppBriefPo();
              _tmpAppBriefPo.setAppId(_cursor.getString(_cursorIndexOfAppId));
              _tmpAppBriefPo.setAppName(_cursor.getString(_cursorIndexOfAppName));
              _tmpAppBriefPo.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
              _tmpAppBriefPo.setAppType(_cursor.getInt(_cursorIndexOfAppType));
              final String _tmpHomePageJson;
              _tmpHomePageJson = _cursor.getString(_cursorIndexOfHomePage);
              _tmpAppBriefPo.setHomePage(__appInfoConverter.json2HomePage(_tmpHomePageJson));
              final int _tmpPartnerApp;
              _tmpPartnerApp = _cursor.getInt(_cursorIndexOfPartnerApp);
              _tmpAppBriefPo.setPartnerApp(_tmpPartnerApp != 0);
              _tmpAppBriefPo.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
            }  else  {
              _tmpAppBriefPo = null;
            }
            final MainTabBarEntity _tmpMainTabBarEntityCollection;
            if (!_cursor.isNull(_cursorIndexOfAppId)) {
              final String _tmpRowKey = _cursor.getString(_cursorIndexOfAppId);
              _tmpMainTabBarEntityCollection = _collectionMainTabBar.get(_tmpRowKey);
            } else {
              _tmpMainTabBarEntityCollection = null;
            }
            _item = new WorkSpaceModel();
            _item.appBrief = _tmpAppBriefPo;
            _item.setMainTabBarEntity(_tmpMainTabBarEntityCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the callable is collected, for the same reason as in
      // getOfficialAppList.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the official list query once on the calling thread and returns a plain list. Room rejects
   * this on the main thread unless the database allows main-thread queries.
   */
  @Override
  public List<WorkSpaceModel> getOfficialAppListSync() {
    final String _sql = "SELECT a.app_id, b.app_name, b.app_icon, b.app_type, b.home_page_object, b.is_partner_app, b.badge_count FROM app_official a INNER JOIN app_info b ON a.app_id = b.app_id WHERE b.status == 0 ORDER BY a.`order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction of its own.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
      final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
      final ArrayMap<String, MainTabBarEntity> _collectionMainTabBar = new ArrayMap<String, MainTabBarEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfAppId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfAppId);
          _collectionMainTabBar.put(_tmpKey, null);
        }
      }
      // Rewinds before the second pass, as in the LiveData variant.
      _cursor.moveToPosition(-1);
      __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(_collectionMainTabBar);
      // Results keep the cursor's order and hold one model per joined row.
      final List<WorkSpaceModel> _result = new ArrayList<WorkSpaceModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkSpaceModel _item;
        final AppBriefPo _tmpAppBriefPo;
        if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfAppIcon) && _cursor.isNull(_cursorIndexOfAppType) && _cursor.isNull(_cursorIndexOfHomePage) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfBadgeCount))) {
          _tmpAppBriefPo = new AppBriefPo();
          _tmpAppBriefPo.setAppId(_cursor.getString(_cursorIndexOfAppId));
          _tmpAppBriefPo.setAppName(_cursor.getString(_cursorIndexOfAppName));
          _tmpAppBriefPo.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
          _tmpAppBriefPo.setAppType(_cursor.getInt(_cursorIndexOfAppType));
          final String _tmpHomePageJson;
          _tmpHomePageJson = _cursor.getString(_cursorIndexOfHomePage);
          _tmpAppBriefPo.setHomePage(__appInfoConverter.json2HomePage(_tmpHomePageJson));
          final int _tmpPartnerApp;
          _tmpPartnerApp = _cursor.getInt(_cursorIndexOfPartnerApp);
          _tmpAppBriefPo.setPartnerApp(_tmpPartnerApp != 0);
          _tmpAppBriefPo.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
        }  else  {
          _tmpAppBriefPo = null;
        }
        final MainTabBarEntity _tmpMainTabBarEntityCollection;
        if (!_cursor.isNull(_cursorIndexOfAppId)) {
          final String _tmpRowKey = _cursor.getString(_cursorIndexOfAppId);
          _tmpMainTabBarEntityCollection = _collectionMainTabBar.get(_tmpRowKey);
        } else {
          _tmpMainTabBarEntityCollection = null;
        }
        _item = new WorkSpaceModel();
        _item.appBrief = _tmpAppBriefPo;
        _item.setMainTabBarEntity(_tmpMainTabBarEntityCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData variant, the query is used once, so it is released right after the
      // cursor closes.
      _statement.release();
    }
  }

  /**
   * Synchronous version of getFavoriteAppList with the same join, filter and ordering.
   */
  @Override
  public List<WorkSpaceModel> getFavoriteAppListSync() {
    final String _sql = "SELECT a.app_id, b.app_name, b.app_icon, b.app_type, b.home_page_object, b.is_partner_app, b.badge_count FROM app_favorite a INNER JOIN app_info b, app_order c ON a.app_id = b.app_id AND b.app_id = c.app_id WHERE b.status == 0 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The same assertNotSuspendingTransaction guard as in the write methods has just run.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "home_page_object");
      final int _cursorIndexOfPartnerApp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partner_app");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_count");
      final ArrayMap<String, MainTabBarEntity> _collectionMainTabBar = new ArrayMap<String, MainTabBarEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfAppId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfAppId);
          _collectionMainTabBar.put(_tmpKey, null);
        }
      }
      // Rewinds so the model-building pass sees every row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(_collectionMainTabBar);
      final List<WorkSpaceModel> _result = new ArrayList<WorkSpaceModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkSpaceModel _item;
        final AppBriefPo _tmpAppBriefPo;
        if (!(_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfAppIcon) && _cursor.isNull(_cursorIndexOfAppType) && _cursor.isNull(_cursorIndexOfHomePage) && _cursor.isNull(_cursorIndexOfPartnerApp) && _cursor.isNull(_cursorIndexOfBadgeCount))) {
          _tmpAppBriefPo = new AppBriefPo();
          _tmpAppBriefPo.setAppId(_cursor.getString(_cursorIndexOfAppId));
          _tmpAppBriefPo.setAppName(_cursor.getString(_cursorIndexOfAppName));
          _tmpAppBriefPo.setAppIcon(_cursor.getString(_cursorIndexOfAppIcon));
          _tmpAppBriefPo.setAppType(_cursor.getInt(_cursorIndexOfAppType));
          final String _tmpHomePageJson;
          _tmpHomePageJson = _cursor.getString(_cursorIndexOfHomePage);
          _tmpAppBriefPo.setHomePage(__appInfoConverter.json2HomePage(_tmpHomePageJson));
          final int _tmpPartnerApp;
          _tmpPartnerApp = _cursor.getInt(_cursorIndexOfPartnerApp);
          _tmpAppBriefPo.setPartnerApp(_tmpPartnerApp != 0);
          _tmpAppBriefPo.setBadgeCount(_cursor.getLong(_cursorIndexOfBadgeCount));
        }  else  {
          _tmpAppBriefPo = null;
        }
        final MainTabBarEntity _tmpMainTabBarEntityCollection;
        if (!_cursor.isNull(_cursorIndexOfAppId)) {
          final String _tmpRowKey = _cursor.getString(_cursorIndexOfAppId);
          _tmpMainTabBarEntityCollection = _collectionMainTabBar.get(_tmpRowKey);
        } else {
          _tmpMainTabBarEntityCollection = null;
        }
        _item = new WorkSpaceModel();
        _item.appBrief = _tmpAppBriefPo;
        _item.setMainTabBarEntity(_tmpMainTabBarEntityCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released as soon as the single use ends, even if mapping throws.
      _statement.release();
    }
  }

  /**
   * Replaces each key's null value in _map with the main_tab_bar row whose item_key equals that
   * key, and leaves keys with no matching row at null. Key sets larger than Room's bind-parameter
   * limit are split into batches; each batch is fetched by a recursive call and merged back.
   */
  private void __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(
      final ArrayMap<String, MainTabBarEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to look up, and returning here avoids building an IN () clause with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batching example: with a limit of 999 and 2100 keys, the loop below makes calls with 999,
    // 999 and then 102 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, MainTabBarEntity> _tmpInnerMap = new ArrayMap<String, MainTabBarEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied with null values, so each recursive call receives a map within the limit
        // and takes the single-query path.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(_tmpInnerMap);
          // Copies the batch's results back. Every batch key already exists in _map, so this only
          // overwrites values and never changes the map's size during the indexed loop.
          _map.putAll((Map) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, MainTabBarEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch, for example the last 102 keys in the example above.
      if (_tmpIndex > 0) {
        __fetchRelationshipmainTabBarAscomKingsoftKimSdkWebappDbEntityMainTabBarEntity(_tmpInnerMap);
        _map.putAll((Map) _tmpInnerMap);
      }
      // Returns so the oversized key set is never bound in a single query.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`type`,`item_key`,`operation_setting`,`name`,`icon`,`area`,`order_num` FROM `main_tab_bar` WHERE `item_key` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated placeholder per key; for example, 3 keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no others, so the acquired query has exactly as many slots as
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in key-set order, matching the placeholders one to one. A null key binds NULL, which
    // an IN comparison never matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Uses getColumnIndex below, which returns -1 for a missing column instead of throwing.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "item_key");
      // Without an item_key column no row can be matched to a key, so every value stays null;
      // finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each remaining column is optional: a missing one falls back to 0 for numbers or to null
      // for strings, as the branches below show.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfItemKey = CursorUtil.getColumnIndex(_cursor, "item_key");
      final int _cursorIndexOfOperationSetting = CursorUtil.getColumnIndex(_cursor, "operation_setting");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndex(_cursor, "area");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndex(_cursor, "order_num");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only keys present in this map are filled, so a batch call writes to its own inner map
          // and never to the caller's.
          if (_map.containsKey(_tmpKey)) {
            final MainTabBarEntity _tmpEntity;
            final long _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpType;
            if (_cursorIndexOfType == -1) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpItemKey;
            if (_cursorIndexOfItemKey == -1) {
              _tmpItemKey = null;
            } else {
              _tmpItemKey = _cursor.getString(_cursorIndexOfItemKey);
            }
            final int _tmpOperationSetting;
            if (_cursorIndexOfOperationSetting == -1) {
              _tmpOperationSetting = 0;
            } else {
              _tmpOperationSetting = _cursor.getInt(_cursorIndexOfOperationSetting);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursorIndexOfIcon == -1) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpArea;
            if (_cursorIndexOfArea == -1) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(_cursorIndexOfArea);
            }
            final int _tmpOrder;
            if (_cursorIndexOfOrderNum == -1) {
              _tmpOrder = 0;
            } else {
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrderNum);
            }
            // Arguments follow the constructor's order: id, type, item key, operation setting,
            // name, icon, area and order number.
            _tmpEntity = new MainTabBarEntity(_tmpId,_tmpType,_tmpItemKey,_tmpOperationSetting,_tmpName,_tmpIcon,_tmpArea,_tmpOrder);
            // If several main_tab_bar rows share one item_key, each put overwrites the last, so
            // the row that comes last in cursor order is kept.
            _map.put(_tmpKey, _tmpEntity);
          }
        }
      }
    } finally {
      // Closed on every exit path, including the early return for a missing item_key column.
      _cursor.close();
    }
  }
}
