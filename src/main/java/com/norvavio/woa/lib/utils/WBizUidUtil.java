/*
 * Stores and reads one biz_uid string in the sdk_login_cache preference file; getBizUid gives an
 * empty string until a value is set, and WCachePathUtil uses a non-empty value to name its cache
 * root.
 */
package com.norvavio.woa.lib.utils;

/**
 * 用于SDK登录时缓存biz_uid
 *
 */

public final class WBizUidUtil {
    private static final String SP_NAME = "sdk_login_cache";
    private static final String KEY_BIZ_UID = "key_biz_uid";

    public static void setBizUid(String bizUid) {
        WSharedPreferences.get(SP_NAME).edit()
                .putString(KEY_BIZ_UID, bizUid)
                .apply();
    }

    public static String getBizUid() {
        return WSharedPreferences.get(SP_NAME).getString(KEY_BIZ_UID, "");
    }

}
