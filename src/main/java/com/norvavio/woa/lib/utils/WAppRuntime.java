/*
 * Holds the process-wide Application and reads app facts through the package manager: version,
 * name, signature digests, install state, process name and battery level. init stores the
 * Application and registers the shared lifecycle observer. Without init, getApplication falls back
 * to a reflective lookup, and the observer is then never registered. Most getters return "", -1,
 * false or null when the application is missing or a lookup fails; isAppInstalled and getAppName
 * do not check for a missing application. The channel and the version-name override are plain
 * values set by the host app.
 */
package com.norvavio.woa.lib.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.security.MessageDigest;
import java.util.List;

public final class WAppRuntime {


    /**
     * Set by init, or lazily by getApplication; static, so it lasts for the whole process.
     */
    private static Application mApplication;
    private static String appChannel;
    private static String appVersionName;

    private static final WHandler uiHandler;
    private static final WAppLifecycleObserver mLifecycleObserver;

    static {
        uiHandler = new WHandler(Looper.getMainLooper());
        mLifecycleObserver = new WAppLifecycleObserver();
    }


    private WAppRuntime() {

    }

    public static Application init(Application application) {
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(mLifecycleObserver);

        return mApplication;
    }

    public static Application getApplication() {
        // Stores the reflective result; when that result is null, the lookup is tried again on the
        // next call.
        if (mApplication == null) {
            mApplication = getApplicationInner();
        }
        return mApplication;
    }


    public static boolean isOnMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        // A thread with no looper has myLooper null, so it counts as off the main thread.
        return Looper.myLooper() == mainLooper;
    }

    public static boolean isDebugable() {
        if (getApplication() == null) {
            return false;
        }
        try {
            return (getApplication().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            WLog.logError("util-WAppRuntime", WExceptionUtils.Companion.getStackTrace(e));
            return false;
        }
    }

    public static int getPid() {
        return Process.myPid();
    }

    public static String getProcessName() {
        if (getApplication() == null) {
            return "";
        }

        final ActivityManager mActivityManager = (ActivityManager) getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return "";
        }

        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            // Matches the current pid against the running processes; returns "" when no entry
            // matches.
            if (process.pid == getPid()) {
                return process.processName;
            }
        }
        return "";
    }


    public static int getVersionCode() {
        if (getApplication() == null) {
            return -1;
        }
        int versionCode = -1;
        try {
            versionCode = getApplication().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            WLog.debugErrorLog("util-WAppRuntime", "getVersionCode Exception!" + e);
        }

        return versionCode;
    }


    public static String getApkVersionName() {
        if (getApplication() == null) {
            return "";
        }
        String versionName = "";
        try {
            versionName = getApplication().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            WLog.debugErrorLog("util-WAppRuntime", "getVersionName Exception!" + e);
        }

        return versionName;
    }


    public static String getVersionName() {
        // A non-empty value from setAppVersionName wins; otherwise the installed package's
        // versionName is used.
        return TextUtils.isEmpty(appVersionName) ? getApkVersionName() : appVersionName;
    }

    public static String getAppSignatureSHA1() {
        return getAppSignatureHash("SHA1");
    }

    public static String getAppSignatureSHA256() {
        return getAppSignatureHash("SHA256");
    }

    public static String getAppSignatureMD5() {
        return getAppSignatureHash("MD5");
    }

    /**
     * hash is a MessageDigest algorithm name; an unknown name throws and the method returns "".
     */
    private static String getAppSignatureHash(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return "";
        }

        Signature[] signature = getAppSignature();

        if (signature == null || signature.length <= 0) {
            return "";
        }

        try {
            MessageDigest e = MessageDigest.getInstance(hash);
            // Only the first signature is digested, and the digest bytes are hex-encoded by
            // WConvertUtil.
            e.update(signature[0].toByteArray());
            return WConvertUtil.bytes2HexString(e.digest());
        } catch (Exception ignore) {

        }

        return "";
    }

    public static boolean isAppInstalled(String appPackageName) {
        final PackageManager packageManager = getApplication().getPackageManager();

        boolean isAppInstalled = true;
        try {
            // Only NameNotFoundException means not installed; any package the lookup finds counts
            // as installed.
            packageManager.getPackageInfo(appPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }

        return isAppInstalled;
    }

    public static String getAppName() {
        String name = "";
        PackageInfo packageInfo = getPackageInfo(getApplication());
        if (packageInfo != null) {
            //use applicationInfo to get Label、Package、Permission.
            name = packageInfo.applicationInfo.loadLabel(getApplication().getPackageManager()).toString();
        }
        return name;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            WLog.logError("util-WAppRuntime", WExceptionUtils.Companion.getStackTrace(e));
        }

        return packageInfo;
    }


    public static int getBatteryPercent() {
        try {
            final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = getApplication().registerReceiver(null, filter);
            final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Example: level 45, scale 100 gives 45. Float math keeps the fraction until the final
            // cast. A null sticky intent throws here and is caught, and the fallback below then
            // runs.
            return (int) ((level * 100f) / scale);
        } catch (Exception ignore) {
        }
        //获取当前电量
        BatteryManager batteryManager = (BatteryManager) getApplication().getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage.
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            return 0;
        }
    }

    @SuppressLint("PrivateApi")
    private static Application getApplicationInner() {
        Class activityThread;
        try {
            // ActivityThread is a hidden framework class reached by reflection; any failure is
            // logged and gives null.
            activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke((Object) null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            return (Application) app;
        } catch (Exception e) {
            WLog.logError("util-WAppRuntime", WExceptionUtils.Companion.getStackTrace(e));
            return null;
        }
    }




    @SuppressWarnings("SpellCheckingInspection")
    @SuppressLint("PackageManagerGetSignatures")
    private static Signature[] getAppSignature() {
        if (getApplication() == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = getApplication().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns the signatures requested with GET_SIGNATURES, or null when no package info
            // came back.
            return packageInfo != null ? packageInfo.signatures : null;
        } catch (Exception ignore) {

        }

        return null;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static WAppLifecycleObserver getLifecycleObserver() {
        return mLifecycleObserver;
    }

    public static WHandler getUiHandler() {
        return uiHandler;
    }

    public static void setAppChannel(String appChannel) {
        WAppRuntime.appChannel = appChannel;
    }

    public static void setAppVersionName(String appVersionName) {
        WAppRuntime.appVersionName = appVersionName;
    }
}
