package cn.norvavio.net2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.norvavio.app.GlobalConfig;

/**
 * Empties the host cache when the device's network changes, since addresses resolved on one
 * network may not answer on the next. Registers once, when the application context is known.
 */
public class NetworkCache {
    private static boolean registered;

    public NetworkCache() {
        register();
    }

    private static synchronized void register() {
        Context context = GlobalConfig.context;
        if (registered || context == null) {
            return;
        }
        registered = true;
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                HostCache.clear();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
