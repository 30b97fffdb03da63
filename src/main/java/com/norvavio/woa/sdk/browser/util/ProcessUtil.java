/*
 * Returns the current process name so callers can compare it with a known name such as the browser
 * process.
 */
package com.norvavio.woa.sdk.browser.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WAppRuntime;

/**
 * 进程名工具：浏览器进程以 ":browser" 结尾。
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    /**
     * 获取当前进程名，取不到时返回空串。
     */
    public static String getProcessName(Context context) {
        // Application.getProcessName exists only from Android P. Older versions, or an empty
        // result, use the runtime helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        String name = WAppRuntime.getProcessName();
        // Null from the helper becomes an empty string.
        return name == null ? "" : name;
    }
}
