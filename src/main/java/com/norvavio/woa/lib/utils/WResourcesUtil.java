/*
 * Reads strings, colours and drawables through the application context held by WAppRuntime, so
 * callers need no Context of their own. It also looks strings up by resource name, fills a
 * string's placeholder with the product or app name, and turns a resource id into an
 * android.resource URI of the form WUrlUtil.isAndroidRes recognises.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.norvavio.woa.lib.wui.WuiConfig;

/**
 * 通过 Application 读取资源
 */
public final class WResourcesUtil {

    private WResourcesUtil() {
    }

    private static Context getContext() {
        return WAppRuntime.getApplication();
    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /**
     * 按资源名读取字符串，资源不存在时返回 ""
     */
    public static String getString(String resName) {
        Context context = getContext();
        // Only this lookup checks for a missing application context; a missing context or a blank
        // name both give "".
        if (context == null || TextUtils.isEmpty(resName)) {
            return "";
        }
        int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        // getIdentifier returns 0 when no string of that name exists in the app's own package.
        if (resId == 0) {
            return "";
        }
        return context.getString(resId);
    }

    /**
     * 资源中唯一的 %s 换成产品名（未设置时为应用名）
     */
    public static String getStringWithAppName(@StringRes int resId) {
        String appName = WuiConfig.INSTANCE.getProductName();
        // A name of only spaces counts as unset, so "  " falls back to the app name.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appName.trim())) {
            appName = WAppRuntime.getAppName();
        }
        // The string should hold one %s: "Welcome to %s" with the app name Demo gives "Welcome to
        // Demo".
        return String.format(getString(resId), appName);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * 资源 id 转成 android.resource:// 地址，供图片加载使用
     */
    public static String resIdToUriStr(int resId) {
        Resources resources = getContext().getResources();
        return "android.resource://" + resources.getResourcePackageName(resId) + "/"
                + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId);
    }
}
