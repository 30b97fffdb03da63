package cn.norvavio.net;

import cn.norvavio.log.NetLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * Logs each call the strategy issues, with the client's timeouts, when net logging is on.
 */
class CallMonitor {
    CallMonitor(OkHttpClient client, Call call, Callback callback) {
        if (NetLog.enabled) {
            NetLog.debug("[CallMonitor] " + call.request().method() + " " + call.request().url()
                    + " connect=" + client.connectTimeoutMillis() + "ms read=" + client.readTimeoutMillis()
                    + "ms write=" + client.writeTimeoutMillis() + "ms");
        }
    }
}
