/*
 * Thin wrappers over private, single-process SharedPreferences. The caller names both the
 * preferences file and the key, and each call looks the file up again.
 */
package cn.norvavio.moffice.plugin.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {

    private PreferenceUtil() {
        throw new RuntimeException("cannot invoke");
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String def) {
        return prefs(context, name).getString(key, def);
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply queues the disk write and returns at once, while a get in the same process sees
        // the new value immediately.
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String name, String key, long def) {
        return prefs(context, name).getLong(key, def);
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }
}
