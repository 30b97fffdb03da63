/*
 * Delivers bridge results to the page by serializing a CallbackWrapper with status, callback name
 * and payload to JSON and evaluating WOA_Sdk.callback with it in the WebView. The WebView is held
 * weakly, so a pending callback does not keep it alive and is dropped once the view is gone.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.CallbackWrapper;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class JsCallback implements Callback {
    private Reference<WebView> mWebViewReference;
    private String mCallbackName;

    public JsCallback(WebView webView, String callbackName) {
        mWebViewReference = new WeakReference<>(webView);
        mCallbackName = callbackName;
    }

    @Override
    public void call(String status, Object params) {
        CallbackWrapper callbackMode = new CallbackWrapper();
        callbackMode.status = status;
        callbackMode.callbackName = mCallbackName;
        callbackMode.params = params;
        doCall(callbackMode);
    }

    /**
     * Always reports status fail, with the error as the payload.
     */
    @Override
    public void error(com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error params) {
        CallbackWrapper callbackMode = new CallbackWrapper();
        callbackMode.status = "fail";
        callbackMode.callbackName = mCallbackName;
        callbackMode.params = params;
        doCall(callbackMode);
    }

    private void doCall(Object jsonObject) {
        String params = WJsonUtil.toJson(jsonObject);
        // The JSON goes inside a single-quoted JavaScript string, so backslashes are doubled
        // first, before the newline, carriage return and form feed escapes add their own; e.g.
        // JSON text a\"b reaches the page as the string a\"b again.
        params = params.replace("\\", "\\\\")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f");
        // Nothing is sent without a callback name.
        if (TextUtils.isEmpty(mCallbackName) || TextUtils.isEmpty(params)) {
            return;
        }
        final String url = String.format("javascript:WOA_Sdk.callback('%s')", params);
        final String finalParams = params;
        WebView webView = mWebViewReference.get();
        if (webView != null) {
            Log.i("WIFI_JSON", finalParams);
            // WebView calls must run on the UI thread, so calls from other threads are posted to
            // the view.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(url, null);
            } else {
                webView.post(() -> webView.evaluateJavascript(url, null));
            }
        }
    }

    @Override
    public String getCallbackName() {
        return mCallbackName;
    }
}
