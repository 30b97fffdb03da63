/*
 * Static access point for the current Application, its version, debuggable flag, launcher activity
 * and a shared main-thread handler. The Application is cached in a static field, filled either by
 * setApplication or lazily by reflecting on the framework's ActivityThread. The other methods go
 * through getApplication and return null, empty or false when it yields null. Version lookup
 * prefers a string resource and falls back to the package manager.
 */
package com.velberia.kim.core.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 运行时有关类
 */
public final class KIMAppRuntime {

    /**
     * Null until setApplication runs or a reflective lookup succeeds. Access is not synchronized,
     * so concurrent first calls may each run the reflection.
     */
    private static Application application;
    /**
     * Created when the class loads, bound to the main looper. KIMHandler.dispatchMessage calls
     * isDebuggable, so every message this handler dispatches also goes through getApplication.
     */
    private static final KIMHandler mainHandler = new KIMHandler(Looper.getMainLooper());

    private KIMAppRuntime() {
    }


    /**
     * Reflectively calls the static ActivityThread.currentActivityThread() and then
     * getApplication() on its result. Any thrown exception is logged and gives null.
     */
    private static Application reflectApplication() {
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method method = clz.getMethod("currentActivityThread");
            Object activityThread = method.invoke(null);
            Method getApplication = clz.getMethod("getApplication");
            return (Application) getApplication.invoke(activityThread);
        } catch (Exception e) {
            WLog.logError("KIMAppRuntime", "getApplicationInner error = " + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }


    /**
     * Builds a MAIN/LAUNCHER intent limited to this package and takes the first matching activity.
     * It returns null at any missing step: no application, package info, package manager or match,
     * or an empty package or class name.
     */
    public static ComponentName getLauncherComponent() {
        Context context = KIMAppRuntime.getApplication();
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo == null) {
            return null;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        List<ResolveInfo> localList = pm.queryIntentActivities(resolveIntent, 0);
        if ((localList != null) && (!localList.isEmpty())) {
            ResolveInfo ri = localList.get(0);
            if (ri == null || ri.activityInfo == null) {
                return null;
            }
            ActivityInfo activityInfo = ri.activityInfo;
            String pkgName = activityInfo.packageName;
            if (TextUtils.isEmpty(pkgName)) {
                return null;
            }
            String clsName = ri.activityInfo.name;
            if (TextUtils.isEmpty(clsName)) {
                return null;
            }
            WLog.log("KIMAppRuntime", "packageName:" + pkgName + " className:" + clsName);
            return new ComponentName(pkgName, clsName);
        }
        return null;
    }

    /**
     * getVersionName
     */
    public static String getVersionName() {
        // A non-empty app_version_name resource wins. Only an empty or null one falls back to the
        // package manager's versionName.
        String versionName = WResourcesUtil.getString("app_version_name");
        if (TextUtils.isEmpty(versionName)) {
            versionName = KIMAppRuntime.readVersionName();
        }
        return versionName;
    }

    public static boolean isDebuggable() {
        if (getApplication() == null) {
            return false;
        }
        try {
            // Tests the FLAG_DEBUGGABLE bit, so flags 0x2 give true and 0x0 give false.
            return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            WLog.logError("KIMAppRuntime", "isDebugable error = " + KIMExpUtil.getStackTraceString(e));
        }
        return false;
    }


    /**
     * 获取当前App的Application
     */
    public static Application getApplication() {
        // A failed reflection leaves the field null, so the next call tries again.
        if (application == null) {
            application = reflectApplication();
        }
        return application;
    }

    public static String readVersionName() {
        Application app = getApplication();
        if (app == null) {
            return "";
        }
        // Returns "" when there is no application or the lookup throws. A null versionName from
        // the package info is returned as null.
        String versionName = "";
        try {
            PackageManager pm = getApplication().getPackageManager();
            PackageInfo appInfo = pm.getPackageInfo(getApplication().getPackageName(), 0);
            versionName = appInfo.versionName;
        } catch (Exception e) {
            WLog.logError("KIMAppRuntime", "getVersionName error = " + KIMExpUtil.getStackTraceString(e));
        }
        return versionName;
    }

    /**
     * A missing package is logged and gives null. Other exceptions propagate to the caller.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            WLog.logError("KIMAppRuntime", "getPackageInfo error = " + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 注入Application
     *
     * @param application application
     */
    @Deprecated
    public static Application setApplication(Application application) {
        // Replaces any cached instance, including one found by reflection. Passing null makes the
        // next getApplication retry reflection.
        KIMAppRuntime.application = application;
        return application;
    }

    public static KIMHandler getMainHandler() {
        return mainHandler;
    }
}
