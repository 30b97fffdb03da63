package cn.norvavio.moffice.common.statistics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.norvavio.moffice.common.statistics.core.AcrossProtocol;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

/**
 * Hands statistics events to KStatProvider (in the app's main process) and keeps the host's
 * handler that finally receives them.
 */
public final class KStatAgent {
    private static final String TAG = "KStatAgent";
    private static volatile BaseStatProxyHandler statProxy;

    private KStatAgent() {
        throw new RuntimeException("cannot invoke");
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".wps.lite.stat";
    }

    public static void setStatProxy(BaseStatProxyHandler handler) {
        statProxy = handler;
    }

    /**
     * The host's handler, or null when it gave none.
     */
    public static BaseStatProxyHandler getStatProxy() {
        return statProxy;
    }

    public static void debugLog(String msg) {
        if (CustomAppConfig.isDebugLogWork()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Sends the event as method (e.g. "eventNormal") to the provider; dropped before the host
     * was set up.
     */
    public static void send(String method, KStatEvent event) {
        Context context = PluginApp.getInstance().getContext();
        if (context == null) {
            debugLog("drop event before init: " + event);
            return;
        }
        try {
            context.getContentResolver().call(Uri.parse("content://" + getAuthority(context)), method, null,
                    AcrossProtocol.event2Bundle(event));
        } catch (Exception e) {
            debugLog("send event failed: " + e);
        }
    }
}
