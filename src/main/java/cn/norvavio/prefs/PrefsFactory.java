/*
 * Supplies named SharedPreferences; the default opens them app-private with the multi-process
 * flag, which makes Android recheck the file for other processes' writes.
 */
package cn.norvavio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provider for SharedPreferences instances.
 */
public interface PrefsFactory {

    SharedPreferences get(Context context, String name);

    class DefaultPrefsFactory implements PrefsFactory {

        @Override
        public SharedPreferences get(Context context, String name) {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
    }
}
