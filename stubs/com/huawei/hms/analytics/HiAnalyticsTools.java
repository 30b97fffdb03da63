// Stand-in for Huawei HMS Analytics' tools (HMS is served by no registry here): there is no analytics log to switch on.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
    }
}
