// Stand-in for Huawei HMS JOS's client (HMS is served by no registry here): init does nothing, as no HMS core is there.
package com.huawei.hms.jos;

public class JosAppsClient {

    JosAppsClient() {
    }

    public void init(AppParams params) {
    }
}
