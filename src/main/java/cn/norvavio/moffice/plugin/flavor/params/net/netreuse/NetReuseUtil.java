/*
 * Tracks per-project version numbers delivered through a shared key-value store and tells
 * registered listeners when a broadcast event carries a version for their project id. init must
 * run first to install the preferences factory and a filter that stores each split entry under
 * "comb_pid_" plus its key; getNetReuseCombVersion reads that key back, and the event listener
 * reads the same key from the event parameters.
 */
package cn.norvavio.moffice.plugin.flavor.params.net.netreuse;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.event.DataEvent;
import cn.norvavio.event.EventBroadcastManager;
import cn.norvavio.filter.KeyValueFilter;
import cn.norvavio.listener.DataEventListener;
import cn.norvavio.moffice.plugin.app.persistent.KSharedPreferences;
import cn.norvavio.netreuse.bean.NetReuseBean;
import cn.norvavio.prefs.PrefsFactory;
import cn.norvavio.reuse.CombManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NetReuseUtil {

    private static final List<CombVerChangeListener> LISTENERS = new ArrayList<>();
    private static final CombEventListener COMB_EVENT_LISTENER = new CombEventListener();

    private static final int TINKER_PID = 35;
    private static boolean tinkerNetReuseStart = false;

    private static final String NET_REUSE_TARGET_KEY = "comb";
    private static final String NET_REUSE_SPLIT_ITEM = ";";
    private static final String NET_REUSE_SPLIT_ITEM_KEY_VALUE = "#";
    private static final String NET_REUSE_COMB_PID_PREFIX = "comb_pid_";

    public interface CombVerChangeListener {
        void onVerChange(int ver);

        int getPid();
    }

    /**
     * The event listener is registered with the broadcast manager only when the list goes from
     * empty to one entry; the same listener added twice counts twice and must be removed twice.
     */
    public static synchronized void registerCombVerChangeListener(Context context, CombVerChangeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        LISTENERS.add(listener);
        if (LISTENERS.size() == 1) {
            CombManager.getInstance();
            EventBroadcastManager.getInstance().registerListener(context, COMB_EVENT_LISTENER);
        }
    }

    public synchronized static void unregisterCombVerChangeListener(Context context, CombVerChangeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        // Removes one occurrence, and the broadcast registration is dropped once the list is
        // empty.
        LISTENERS.remove(listener);
        if (LISTENERS.isEmpty()) {
            CombManager.getInstance();
            EventBroadcastManager.getInstance().unregisterListener(COMB_EVENT_LISTENER);
        }
    }

    private NetReuseUtil() {
        throw new RuntimeException("cannot invoke");
    }

    public static int getNetReuseCombVersion(Context context, int pid) {
        String keyPid = NET_REUSE_COMB_PID_PREFIX + pid;
        CombManager combManager = CombManager.getInstance();
        String value = combManager.getValue(context, keyPid);
        // -1 stands for no value, an empty value or one that is not an integer.
        int version = -1;
        if (value != null && value.length() != 0) {
            try {
                version = Integer.parseInt(value);
            } catch (Exception e) {
                Log.e("tinker netreuse", "", e);
            }
        }
        return version;
    }

    public static void init() {
        CombManager.getInstance().setPrefsFactory(new PrefsFactory() {
            @Override
            public SharedPreferences get(Context context, String key) {
                return KSharedPreferences.get(context, key);
            }
        });
        CombManager.getInstance().addKeyValueFilter(new KeyValueFilter(NET_REUSE_TARGET_KEY,
                NET_REUSE_SPLIT_ITEM, NET_REUSE_SPLIT_ITEM_KEY_VALUE) {
            @Override
            public boolean onSplit(Map<String, String> map, String key, String value) {
                // For key "35" and value "7" the map gets comb_pid_35=7, which is what
                // getNetReuseCombVersion(context, 35) reads. A null key adds nothing and returns
                // false.
                if (key != null) {
                    String combKey = NET_REUSE_COMB_PID_PREFIX + key;
                    map.put(combKey, value);
                    return true;
                }
                return false;
            }
        });
    }

    private static class CombEventListener implements DataEventListener<NetReuseBean> {

        @Override
        public boolean isSupport(DataEvent<NetReuseBean> dataEvent) {
            // Accepts every event; the per-listener filtering happens in onEvent.
            return true;
        }

        @Override
        public void onEvent(DataEvent<NetReuseBean> dataEvent) {
            List<CombVerChangeListener> listeners;
            synchronized (NetReuseUtil.class) {
                // Copies the list under the same lock as register and unregister, so callbacks may
                // register or unregister without disturbing this loop.
                listeners = new ArrayList<>(LISTENERS);
            }
            for (CombVerChangeListener listener : listeners) {
                String value = StringBuilders.newBuilder(NET_REUSE_COMB_PID_PREFIX).append(listener.getPid()).toString();
                String ver = dataEvent.getData().getParams().get(value);
                // An event without an entry for this listener's project skips it; an unparseable
                // version is logged and the remaining listeners are still notified.
                if (ver == null) {
                    continue;
                }
                try {
                    listener.onVerChange(Integer.parseInt(ver));
                } catch (Exception e) {
                    Log.i("comb_netreuse", "", e);
                }
            }
        }
    }
}
