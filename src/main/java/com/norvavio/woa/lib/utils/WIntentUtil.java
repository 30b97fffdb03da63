/*
 * Static helpers that ask the PackageManager whether any activity can handle an intent. The URI
 * checks first build an ACTION_VIEW intent from the string, and the application context comes from
 * WAppRuntime.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public final class WIntentUtil {
    private WIntentUtil() {
        // do noting
    }

    /**
     * 判断intent所指向的Activity是否存在
     *
     * @param intent
     * @return
     */
    public static boolean isActivityAvailable(final Intent intent) {
        Context context = getAppContext();
        if (context == null || intent == null) {
            return false;
        }

        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the ones a
        // plain implicit start can reach. An empty result list gives false.
        PackageManager packageManager = getAppContext().getPackageManager();
        return packageManager != null && packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }


    /**
     * 系统中是否有工具能打开此URI
     *
     * @param packageName 不指定则系统自行选择
     * @param uri uri
     * @return
     */
    public static boolean isUriAvailable(final String packageName, final String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        if (!TextUtils.isEmpty(packageName)) {
            // 如果指定包名，那么只考虑这个包，不能级联查找
            intent.setPackage(packageName);
        }
        return isActivityAvailable(intent);
    }

    /**
     * 系统中是否有工具能打开此URI
     *
     * @param uri
     * @return
     */
    public static boolean isUriAvailable(final String uri) {
        // Casting null picks the two-argument overload with no package, so any installed app may
        // match.
        return isUriAvailable((String) null, uri);
    }

    private static Context getAppContext() {
        return WAppRuntime.getApplication();
    }

}
