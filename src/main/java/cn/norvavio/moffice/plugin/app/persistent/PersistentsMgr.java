/*
 * Singleton that writes the host's shared flags into the "wps_lite_persistents" multi-process
 * preferences. It looks the preferences up afresh from PluginApp's context on each call.
 */
package cn.norvavio.moffice.plugin.app.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.moffice.plugin.app.PluginApp;

/**
 * The host's persistents ("wps_lite_persistents"), readable by the engine views.
 */
public final class PersistentsMgr {
    private static final PersistentsMgr INSTANCE = new PersistentsMgr();

    private PersistentsMgr() {
    }

    public static PersistentsMgr get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = PluginApp.getInstance().getContext();
        // A null context yields null preferences rather than an exception.
        return context == null ? null : KSharedPreferences.get(context, "wps_lite_persistents");
    }

    /**
     * Dropped before the host was set up.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk asynchronously, so the value may not be on disk when the call
            // returns.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
