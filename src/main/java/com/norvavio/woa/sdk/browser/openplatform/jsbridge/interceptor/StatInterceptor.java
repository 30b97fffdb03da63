/*
 * Reports each bridge API call to StatManager as a jsapi_click event and then passes the request
 * on. Any call other than config is reported at once. For config the chain's callback is replaced
 * by a wrapper that reports when the call succeeds or fails and then forwards to the original
 * callback.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor;

import com.norvavio.stat.StatManager;
import com.norvavio.woa.sdk.browser.openplatform.JsEnvironment;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.Request;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过这个类上报JS接口的调用
 */

public class StatInterceptor implements Interceptor {

    @Override
    public void intercept(InterceptorChain chain) {
        Request request = chain.request();
        // Taken before any replacement so the wrapper can forward to the original callback.
        final Callback callback = chain.getCallback();
        //只有该接口调用完成之后才算完成接口调用，所以proceed之前拦截
        if (!"config".equals(request.methodName)) {
            uploadSdkStat(chain.getBridgeable(), request);
        } else {
            // Installed before proceed so the copies made by proceed carry the wrapper to later
            // interceptors.
            chain.setCallback(new Callback() {
                @Override
                public void call(String successInfo, Object result) {
                    uploadSdkStat(chain.getBridgeable(), request);
                    callback.call(successInfo, result);
                }

                @Override
                public void error(Error error) {
                    uploadSdkStat(chain.getBridgeable(), request);
                    callback.error(error);
                }
            });
        }
        chain.proceed(request);
    }

    // stat统计
    public static void uploadSdkStat(Bridgeable bridgeable, Request request) {
        // api_name is always set; sdk_version is added only with a JsEnvironment, and app_type,
        // app_id and app_name only with a WebAppInfo.
        Map<String, String> stat = new HashMap<>();
        stat.put("api_name", request.methodName);
        JsEnvironment env = bridgeable.getJsEnvironment();
        if (env != null) {
            stat.put("sdk_version", env.sdkVersion);
        }
        WebAppInfo wai = bridgeable.getWebAppInfo();
        if (wai != null) {
            // appType 6 or 7 maps to "1", 2 to "2" and 0 to "0"; any other value leaves app_type
            // out. Example: appType 7 gives app_type "1".
            switch (wai.appType) {
                case 6:
                case 7:
                    stat.put("app_type", "1");
                    break;
                case 2:
                    stat.put("app_type", "2");
                    break;
                case 0:
                    stat.put("app_type", "0");
                    break;
            }
            stat.put("app_id", wai.appId);
            stat.put("app_name", wai.appName);
        }
        StatManager.instance().event("jsapi_click", stat);
    }
}
