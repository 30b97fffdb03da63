// Stand-in for Huawei HMS Analytics' instance (HMS is served by no registry here): nothing is collected.
package com.huawei.hms.analytics;

public class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }
}
