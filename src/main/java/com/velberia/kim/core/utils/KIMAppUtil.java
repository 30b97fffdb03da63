/*
 * Parses dotted version strings into Version objects for the SDK and the host app. Both paths end
 * in parseVersion, which uses the first string unless it is empty, splits it on dots and fills
 * major, minor and patch. The app path passes KIMAppRuntime's resource-or-package version, with
 * the package's own versionName as the fallback.
 */
package com.velberia.kim.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvavio.woa.lib.wlog.WLog;

public class KIMAppUtil {
    /**
     * getPackageName2
     *
     */
    public static String getPackageName2() {
        return KIMAppRuntime.getApplication().getPackageName();
    }

    public static Version getSdkVersion() {
        // The SDK version is a fixed literal, so the 1.0.0 fallback applies only if this literal
        // is empty.
        String sdkVersionName = "1.1.0";
        String defaultSdkVersionName = "1.0.0";
        WLog.log("KIMAppUtil", "sdkVersionName:" + sdkVersionName);
        return parseVersion(sdkVersionName, defaultSdkVersionName);
    }

    private static Version parseVersion(String sdkVersionName, String defaultSdkVersionName) {
        WLog.log("KIMAppUtil", "getVersion versionName:" + sdkVersionName + " defaultVersionName:" + defaultSdkVersionName);
        Version version = new Version();
        try {
            String[] version_array;
            // An empty primary string switches to the fallback. A null primary throws here, and
            // the catch returns the Version unfilled.
            if (!sdkVersionName.isEmpty()) {
                version_array = sdkVersionName.split("\\.");
            } else {
                version_array = defaultSdkVersionName.split("\\.");
            }
            // Three parts fill all fields, so "1.1.0" gives 1, 1, 0. Two parts fill only major and
            // minor, and any other count leaves the Version unfilled. A non-numeric part throws,
            // keeping the fields already set before it.
            if (version_array.length == 3) {
                version.major = Integer.parseInt(version_array[0]);
                version.minor = Integer.parseInt(version_array[1]);
                version.patch = Integer.parseInt(version_array[2]);
            }
            if (version_array.length == 2) {
                version.major = Integer.parseInt(version_array[0]);
                version.minor = Integer.parseInt(version_array[1]);
            }
        } catch (Exception e) {
            WLog.logError("getVersion error = ", KIMExpUtil.getStackTraceString(e));
        }
        return version;
    }

    /**
     * getAppVersion
     *
     */
    public static Version getAppVersion(Context context) {
        Version version = new Version();
        PackageInfo packageInfo = getPackageInfo(context);
        // With no package info or versionName, an unfilled Version is returned without reading the
        // version resource.
        if (packageInfo == null) {
            return version;
        }

        String defaultAppVersionName = packageInfo.versionName;
        if (defaultAppVersionName == null) {
            return version;
        }
        String appVersionName = KIMAppRuntime.getVersionName();
        return parseVersion(appVersionName, defaultAppVersionName);
    }

    /**
     * getPackageInfo
     *
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            WLog.logError("getPackageInfo error = ", KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }
}
