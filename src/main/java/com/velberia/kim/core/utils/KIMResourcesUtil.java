/*
 * Looks up a string resource by its name in the application's own package, giving an empty string
 * when no application is set or no such resource exists.
 */
package com.velberia.kim.core.utils;

import android.content.Context;

/**
 * Reads the host app's resources by name.
 */
public final class KIMResourcesUtil {

    private KIMResourcesUtil() {
    }

    public static String getString(String name) {
        Context context = KIMAppRuntime.getApplication();
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
