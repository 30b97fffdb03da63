// Stand-in for Huawei HMS JOS's store update client (HMS is served by no registry here): the store is not available, so a check reports a store error.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    /** The code passed to onUpdateStoreError: the store service is not there. */
    public static final int STORE_NOT_AVAILABLE = -1;

    AppUpdateClient() {
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        if (callback != null) callback.onUpdateStoreError(STORE_NOT_AVAILABLE);
    }

    /** Without a store there is no dialog to show. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
