/*
 * Gates JS bridge calls by page origin. A call named config passes through, but its success result
 * is captured so the page's safe domain list can be stored. Other calls proceed directly unless
 * their BridgeMethod annotation asks for authentication. In that case they proceed only when free
 * auth is on, the page host is a free-auth host, or the page URL falls under a stored safe domain.
 * Failures reach the JS side through the chain callback's error.
 */
package com.velberia.kim.sdk.webapp.jsapi.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.api.model.SafeDomain;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.Interceptor;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.InterceptorChain;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AuthenticationInterceptor implements Interceptor {
    private static final String TAG = "AuthenticationInterceptor";
    /**
     * Set by setFreeAuth; when true, every call that needs authentication is let through without
     * any domain check.
     */
    private boolean mIsFreeAuthenticated;
    /**
     * Safe domains from the last successful config call; null until one arrives with a non-empty
     * list.
     */
    private List<Uri> mSafeDomainList;
    @Override
    public void intercept(InterceptorChain chain) {
        if (Objects.equals(chain.request().methodName, "config")) {
            // config 方法用于打开JSAPI，不需要鉴权，但需要记录安全域名
            final Callback methodCallback = chain.getCallback();
            // Wraps the original callback: on success it records the domains, then forwards only
            // the status with null params. Errors pass through unchanged.
            Callback authCallback = new Callback<SafeDomain>() {
                @Override
                public void call(String status, SafeDomain params) {
                    if ("success".equals(status)) {
                        List<String> safeDomainList = null;
                        if( params != null ) {
                            safeDomainList = params.safeDomainList;
                        }
                        recordSafeDomain(safeDomainList);
                    }
                    methodCallback.call(status, null);
                }

                @Override
                public void error(com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error params) {
                    methodCallback.error(params);
                }
            };
            chain.setCallback(authCallback);
            chain.proceed(chain.request());
            return;
        }

        // With no resolved method the call neither proceeds nor reports back.
        Method method = chain.getMethod();
        if (method == null) {
            return;
        }

        BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
        boolean needAuthentication = bridgeMethod.needAuthentication();
        if (needAuthentication) {
            //鉴权逻辑
            if (mIsFreeAuthenticated || hasAuthenticated(chain)) {
                chain.proceed(chain.request());
            } else {
                chain.getCallback().error(ErrorConst.getCommonError("0010"));
            }
        } else {
            chain.proceed(chain.request());
        }
    }

    /**
     * 校验域名
     */
    private boolean hasAuthenticated(InterceptorChain chain) {
        // Checks in order: no stored domains or an empty page URL fail, a free-auth host passes,
        // and otherwise the parsed URL must fall under one stored domain.
        if (mSafeDomainList == null || mSafeDomainList.isEmpty()) {
            WLog.log("JS-SDK Frame AuthenticationInterceptor","JSAPI未鉴权");
            return false;
        }

        String url = chain.getBridgeable().getWebView().getUrl();
        if(TextUtils.isEmpty(url)) {
            WLog.log("JS-SDK Frame AuthenticationInterceptor","JSAPI已鉴权，但当前URL为空");
            return false;
        }

        //免鉴权域名判断
        if(chain.getHelper().isFreeAuthHost(url)){
            return true;
        }

        Uri pageUrl = Uri.parse(url);
        for (Uri safeUri : mSafeDomainList) {
            if (isSubDirectory(safeUri, pageUrl)) {
                return true;
            }
        }

        WLog.log("JS-SDK Frame AuthenticationInterceptor","JSAPI已鉴权，但未命中安全域名");
        return false;
    }

    /**
     * True when dest shares src's scheme and host and its path lies at or below src's path on a
     * segment boundary. An empty or "/" src path matches the whole host. For src path /app, both
     * /app and /app/page match because the lengths are equal or the next char is '/', but /apple
     * fails on 'l'.
     */
    private boolean isSubDirectory(Uri src, Uri dest) {
        if (!Objects.equals(src.getScheme(), dest.getScheme())) {
            return false;
        }

        if (!Objects.equals(src.getHost(), dest.getHost())) {
            return false;
        }

        String srcPath = src.getPath();
        if (TextUtils.isEmpty(srcPath) || "/".equals(srcPath)) {
            return true;
        }

        String destPath = dest.getPath();
        if (destPath == null || !destPath.startsWith(srcPath)) {
            return false;
        }

        return destPath.length() == srcPath.length()
                || srcPath.endsWith("/")
                || destPath.charAt(srcPath.length()) == '/';
    }

    private void recordSafeDomain(List<String> safeDomainList) {
        // A null or empty list keeps the earlier domains. Otherwise the list is rebuilt, skipping
        // blank entries, so a list of only blanks leaves no domain to match.
        if (safeDomainList == null || safeDomainList.size() == 0) {
            return;
        }

        mSafeDomainList = new ArrayList<>();
        for (String url : safeDomainList) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Uri urlUri = Uri.parse(url);
            mSafeDomainList.add(urlUri);
        }
    }

    /**
     * 设置免鉴权
     *
     * @param freeAuth true 开启免鉴权，否则校验域名
     */
    public AuthenticationInterceptor setFreeAuth(boolean freeAuth) {
        mIsFreeAuthenticated = freeAuth;
        return this;
    }
}
