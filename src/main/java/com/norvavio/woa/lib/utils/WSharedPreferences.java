/*
 * Hands out one SharedPreferences wrapper per file name, opened in private mode on the application
 * context and cached for the life of the process. Reads and listener calls go straight to the
 * underlying preferences; only edit differs, returning an editor proxy that applies each change as
 * soon as it is made. Cache lookups take no lock, and only creating a missing entry does.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按文件名缓存的 SharedPreferences，使用 Application 的私有 SharedPreferences 存储
 */
public final class WSharedPreferences implements SharedPreferences {

    /**
     * Keyed by file name; entries are never removed, so repeated get calls with the same name
     * return the same instance.
     */
    private static final Map<String, WSharedPreferences> sCache = new ConcurrentHashMap<>();

    private final SharedPreferences mPreferences;

    private WSharedPreferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static WSharedPreferences get(String name) {
        return get(WAppRuntime.getApplication(), name);
    }

    /**
     * Application 还没初始化时（如 attachBaseContext 里）用传入的 context 打开
     */
    public static WSharedPreferences get(Context context, String name) {
        WSharedPreferences preferences = sCache.get(name);
        // Double-checked: the second get under the lock stops two threads that both missed from
        // creating and storing two wrappers for one name.
        if (preferences == null) {
            synchronized (sCache) {
                preferences = sCache.get(name);
                if (preferences == null) {
                    // Prefers the application context so the cached wrapper keeps no Activity
                    // alive, and falls back to the given context when it has none, as early in
                    // startup.
                    Context appContext = context.getApplicationContext() != null
                            ? context.getApplicationContext() : context;
                    preferences = new WSharedPreferences(appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
                    sCache.put(name, preferences);
                }
            }
        }
        return preferences;
    }

    @Override
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return mPreferences.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return mPreferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    @Override
    public Editor edit() {
        // Callers chain puts without apply() (e.g. edit().putInt(k, v)): each change is written at once.
        Editor editor = mPreferences.edit();
        return (Editor) java.lang.reflect.Proxy.newProxyInstance(Editor.class.getClassLoader(), new Class<?>[]{Editor.class},
                (proxy, method, args) -> {
                    Object result = method.invoke(editor, args);
                    // Calls that do not return the editor, such as apply, commit or toString, pass
                    // their result through unchanged and trigger no extra apply.
                    if (result != editor) return result;
                    // Applies every change made through the proxy, so clear and remove also take
                    // effect at once; returning the proxy keeps chained calls going through this
                    // handler.
                    editor.apply();
                    return proxy;
                });
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
