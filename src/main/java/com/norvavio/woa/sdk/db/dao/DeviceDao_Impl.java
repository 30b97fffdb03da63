/*
 * Reads and writes UserDeviceInfo rows in the device_info table through a RoomDatabase. insert
 * goes through a single insertion adapter built in the constructor, inside its own transaction.
 * Every lookup uses the same row-to-object mapping. The two find methods wrap the query in
 * LiveData that reruns when device_info changes, while getDeviceByDeviceUserId and getDevice run
 * it once on the calling thread. Every lookup yields only the first matching row, or null when
 * none matches.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvavio.woa.sdk.db.entity.UserDeviceInfo;

import java.util.concurrent.Callable;

public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UserDeviceInfo> __insertionAdapterOfUserDeviceInfo;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfUserDeviceInfo = new EntityInsertionAdapter<UserDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new UserDeviceInfo with id 0 is written with a
        // NULL id; OR REPLACE replaces a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `device_info` (`id`,`userid`,`company_id`,`device_id`,`device_userid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDeviceInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getUserid());
        stmt.bindLong(3, value.getCompanyId());
        // deviceId is the only column bound as nullable text; the other four are longs bound
        // directly.
        if (value.deviceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceId);
        }
        stmt.bindLong(5, value.deviceUserid);
      }
    };
  }

  @Override
  public void insert(final UserDeviceInfo info) {
    // The insert is committed only when the adapter returns normally; an exception skips
    // setTransactionSuccessful, so endTransaction rolls it back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfUserDeviceInfo.insert(info);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<UserDeviceInfo> find(final long userid, final long company_id,
      final long deviceUserId) {
    // Parameters are bound once here, before the LiveData exists, so every rerun of the query
    // below uses the same userid, company_id and device_userid.
    final String _sql = "select * from device_info where userid = ? and company_id =? and device_userid = ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, company_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, deviceUserId);
    // The LiveData watches the device_info table; while it is observed, each change to that table
    // reruns call() on a background executor and posts the new result. The false argument means
    // the query is not wrapped in a transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"device_info"}, false, new Callable<UserDeviceInfo>() {
      @Override
      public UserDeviceInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(DeviceDao_Impl.this.db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a missing column throws instead of silently
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDeviceUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "device_userid");
          final UserDeviceInfo _result;
          // Only the first row is read: if several rows match, the rest are ignored, and an empty
          // result gives null, which the LiveData then delivers to observers.
          if(_cursor.moveToFirst()) {
            _result = new UserDeviceInfo();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
            _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.deviceUserid = _cursor.getLong(_cursorIndexOfDeviceUserid);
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
   * Matches on device_userid alone, so unlike the three-argument find it can return a row
   * belonging to any user or company.
   */
  @Override
  public LiveData<UserDeviceInfo> find(final long deviceUserid) {
    final String _sql = "select * from device_info where device_userid = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceUserid);
    return this.db.getInvalidationTracker().createLiveData(new String[]{"device_info"}, false, new Callable<UserDeviceInfo>() {
      @Override
      public UserDeviceInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(DeviceDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDeviceUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "device_userid");
          final UserDeviceInfo _result;
          if(_cursor.moveToFirst()) {
            _result = new UserDeviceInfo();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
            _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
            _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.deviceUserid = _cursor.getLong(_cursorIndexOfDeviceUserid);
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

  @Override
  public UserDeviceInfo getDeviceByDeviceUserId(final long deviceUserid) {
    final String _sql = "select * from device_info where device_userid = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceUserid);
    this.db.assertNotSuspendingTransaction();
    // Runs once on the calling thread and returns a plain object; nothing rereads it when
    // device_info changes.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfDeviceUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "device_userid");
      final UserDeviceInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserDeviceInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.deviceUserid = _cursor.getLong(_cursorIndexOfDeviceUserid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData versions, the cursor is closed and the statement released here, in
      // finally, because the query is never rerun.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserDeviceInfo getDevice(final long userid, final long company_id,
      final long deviceUserId) {
    final String _sql = "select * from device_info where userid = ? and company_id =? and device_userid = ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, company_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, deviceUserId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfDeviceUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "device_userid");
      final UserDeviceInfo _result;
      // Same first-row rule as above: for example, when no row has that userid, company_id and
      // device_userid, the method returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new UserDeviceInfo();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.setUserid(_cursor.getLong(_cursorIndexOfUserid));
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.deviceUserid = _cursor.getLong(_cursorIndexOfDeviceUserid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
