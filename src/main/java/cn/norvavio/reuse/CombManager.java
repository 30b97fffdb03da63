package cn.norvavio.reuse;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.filter.KeyValueFilter;
import cn.norvavio.prefs.PrefsFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parameters the server hands back for reuse by other requests (net reuse), kept in the
 * preferences file PREFS_NAME; the key/value filters split a packed value into single keys.
 */
public final class CombManager {
    public static final String PREFS_NAME = "comb_net_reuse";
    private static final CombManager INSTANCE = new CombManager();

    private final List<KeyValueFilter> filters = new CopyOnWriteArrayList<>();
    private volatile PrefsFactory prefsFactory = new PrefsFactory.DefaultPrefsFactory();

    private CombManager() {
    }

    public static CombManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null factory keeps the previous one.
     */
    public void setPrefsFactory(PrefsFactory factory) {
        if (factory != null) {
            prefsFactory = factory;
        }
    }

    public void addKeyValueFilter(KeyValueFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /**
     * The stored value of key, or null.
     */
    public String getValue(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        SharedPreferences prefs = prefsFactory.get(context, PREFS_NAME);
        return prefs == null ? null : prefs.getString(key, null);
    }
}
