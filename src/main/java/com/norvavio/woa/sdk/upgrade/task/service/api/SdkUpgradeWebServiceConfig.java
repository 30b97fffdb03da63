/*
 * Adds every interceptor from the upgrade init's net auth info to the upgrade service's OkHttp
 * client, in the order that list returns them.
 */
package com.norvavio.woa.sdk.upgrade.task.service.api;

import com.norvavio.woa.sdk.net.WWebServiceConfig;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 下载接口配置
 */

public class SdkUpgradeWebServiceConfig extends WWebServiceConfig {


    @Override
    public void onConfigOkHttpClient(OkHttpClient.Builder client) {
        for (Interceptor interceptor : SdkUpgradeInit.getNetAuthInfo().additionalInterceptors()) {
            client.addInterceptor(interceptor);
        }
    }
}
