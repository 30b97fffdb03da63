// Stand-in for Huawei HMS Push's client (HMS is served by no registry here): push is not available, so switching it only keeps the setting.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();

    private boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    /** Kept only: without HMS no token is fetched, so onNewToken never comes. */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public void turnOnPush() {
    }

    public void turnOffPush() {
    }
}
