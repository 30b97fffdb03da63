/*
 * Shows short or long toasts on the application context from any thread. Every entry point funnels
 * into the private show, which drops empty text and needs WAppRuntime's application. It passes
 * each toast through ToastCompat.hookToast, then runs at once on the main thread or posts to the
 * UI handler otherwise.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 全局 Toast 工具，任意线程可调用，统一切到主线程展示
 */
public final class WToastUtil {

    private WToastUtil() {
    }

    public static void show(@StringRes int resId) {
        show(WResourcesUtil.getString(resId));
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        showLong(WResourcesUtil.getString(resId));
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Null or empty text, as from a blank string resource, shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = WAppRuntime.getApplication();
        if (context == null) {
            return;
        }
        Runnable showTask = () -> {
            Toast toast = Toast.makeText(context, text, duration);
            ToastCompat.hookToast(toast);
            toast.show();
        };
        if (WAppRuntime.isOnMainThread()) {
            showTask.run();
        } else {
            WAppRuntime.getUiHandler().post(showTask);
        }
    }
}
