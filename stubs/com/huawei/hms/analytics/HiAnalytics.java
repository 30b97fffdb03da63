// Stand-in for Huawei HMS Analytics (HMS is served by no registry here): nothing is collected or sent.
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {

    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
