// Stand-in for Huawei HMS's instance id (HMS is served by no registry here): push is not available on this host, so there is no token.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** Always null: no HMS push service is there to issue a token. */
    public String getToken(String appId, String scope) {
        return null;
    }
}
