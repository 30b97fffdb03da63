/*
 * Supplies a stable device id and a readable device name. The id is read from the SDK's shared
 * preferences. If it is absent, the id is derived once from ANDROID_ID via MD5, or from a random
 * UUID, and stored back, so later calls return the same value.
 */
package com.velberia.kim.core.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.Locale;
import java.util.UUID;

/**
 *
 * 设备信息相关
 */
public final class KIMDeviceUtil {

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        String sdkName = "com.velberia.kim";

        String deviceKeyByKVStorage = "KEY_DEVICE_ID";
        String androidIdByKVStorage = KIMSharedPreferences.getInstance(sdkName).getString(deviceKeyByKVStorage, "");

        // A stored non-empty value returns early, so once saved the id stays the same unless the
        // preferences are cleared.
        if (!TextUtils.isEmpty(androidIdByKVStorage)) {
            WLog.log("KIMDeviceUtil", "androidId from sp:" + androidIdByKVStorage);
            return androidIdByKVStorage;
        }

        String androidId = null;
        try {
            androidId = Settings.Secure.getString(KIMAppRuntime.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            WLog.log("KIMDeviceUtil", "androidId error:" + Log.getStackTraceString(e));
        }

        String androidIdNew;
        // With no ANDROID_ID, the id becomes "aaa" plus a random UUID, which sets it apart from a
        // hashed id.
        if (TextUtils.isEmpty(androidId)) {
            androidIdNew = "aaa" + UUID.randomUUID().toString();
            WLog.log("KIMDeviceUtil", "androidId new random:" + androidIdNew);
        } else {
            androidIdNew = KIMMD5Util.md5(androidId);
        }
        WLog.log("KIMDeviceUtil", "androidId new:" + androidIdNew);
        // apply() writes asynchronously, and the value is returned without waiting for the write.
        KIMSharedPreferences.getInstance(sdkName).edit().putString(deviceKeyByKVStorage, androidIdNew).apply();
        return androidIdNew;

    }

    /**
     * 获取设备名
     *
     */

    public static String getDeviceName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the maker. Manufacturer Foo with model Foo X1 gives "Foo X1", while
            // Foo with Z9 gives "Foo Z9".
            if (model.toLowerCase(Locale.getDefault()).startsWith(manufacturer.toLowerCase(Locale.getDefault()))) {
                return model;
            } else {
                return manufacturer + " " + model;
            }
        } catch (Exception e) {
            WLog.logError("getDeviceName error = ", KIMExpUtil.getStackTraceString(e));
        }
        return "";
    }

}
