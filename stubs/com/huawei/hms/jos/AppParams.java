// Stand-in for Huawei HMS JOS app parameters (HMS is served by no registry here).
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

    private final AccountAuthParams authParams;

    public AppParams(AccountAuthParams authParams) {
        this.authParams = authParams;
    }

    public AccountAuthParams getAuthParams() {
        return authParams;
    }
}
