/*
 * Declares access to stored UserDeviceInfo rows: insertion, and lookup by device user id alone or
 * together with user and company ids.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.entity.UserDeviceInfo;

public interface DeviceDao {
    void insert(UserDeviceInfo info);

    LiveData<UserDeviceInfo> find(long userid, long company_id, long deviceUserId);

    LiveData<UserDeviceInfo> find(long deviceUserid);

    UserDeviceInfo getDeviceByDeviceUserId(long deviceUserid);

    UserDeviceInfo getDevice(long userid, long company_id, long deviceUserId);
}
