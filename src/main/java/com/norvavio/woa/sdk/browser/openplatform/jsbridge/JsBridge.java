/*
 * Receives JavaScript calls from the WebView page, turns each JSON payload into a Request and does
 * the work on the main thread. initSdk answers with the available bridge names through a
 * JsCallback, while invoke sends the Request through an interceptor chain: custom interceptors,
 * starting with a StatInterceptor, then CheckParamsInterceptor and finally CallNativeInterceptor.
 * Method lookup and URL whitelisting are left to the BridgeHelper.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;

import com.norvavio.woa.lib.utils.WHandler;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.CallNativeInterceptor;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.CheckParamsInterceptor;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.Interceptor;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.InterceptorChain;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor.StatInterceptor;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.entry.ServiceNotFoundException;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    protected BridgeHelper mBridgeHelper;
    /**
     * JavascriptInterface methods run on a WebView background thread, so work is posted here to
     * reach the main thread.
     */
    protected WHandler mMainHandler = new WHandler(Looper.getMainLooper());
    protected List<Interceptor> mInterceptors;
    protected List<Interceptor> mCustomInterceptors;

    static {
        // Runs once when the class loads and registers the kdocs base URL as a free-auth host for
        // every BridgeHelper; if that service is not registered the error is only logged.
        try {
            BridgeHelper.addFreeAuthHost(WpsServiceEntry.INSTANCE.kdocs().baseUrl());
        } catch (ServiceNotFoundException e) {
            WLog.log(e.getMessage());
        }
    }

    public JsBridge(Bridgeable bridgeable) {
        mBridgeHelper = new BridgeHelper(bridgeable);
        // StatInterceptor is the first custom interceptor, so it runs before any added later.
        addInterceptor(new StatInterceptor());
        // Fixed tail of every chain: parameters are checked before the native call is made.
        mInterceptors = new ArrayList<>();
        mInterceptors.add(new CheckParamsInterceptor());
        mInterceptors.add(new CallNativeInterceptor());
    }

    /**
     * Returns this for chaining; adding the same interceptor twice makes it run twice.
     */
    public JsBridge addInterceptor(Interceptor interceptor) {
        if (mCustomInterceptors == null) {
            mCustomInterceptors = new ArrayList<>();
        }
        mCustomInterceptors.add(interceptor);
        return this;
    }

    public JsBridge removeInterceptor(Interceptor interceptor) {
        if (mCustomInterceptors != null) {
            mCustomInterceptors.remove(interceptor);
        }
        return this;
    }

    /**
     * Parsing happens inside the posted task; the name is forced to initSdk, whatever the payload
     * says, for the statistics upload before init reports the APIs, and any exception is only
     * printed.
     */
    @JavascriptInterface
    public void initSdk(String strParams) {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(strParams)) {
                return;
            }
            Request request = parseRequest(strParams);
            if (request == null) {
                return;
            }
            request.methodName = "initSdk";
            KWebView webview = mBridgeHelper.getBridgeable().getWebView();
            Callback mCallback = new JsCallback(webview, request.callbackName);
            try {
                StatInterceptor.uploadSdkStat(mBridgeHelper.getBridgeable(), request);
                mBridgeHelper.init(mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Parses on the calling thread so empty or malformed payloads are dropped before posting; the
     * call is skipped if the host lifecycle is missing or already destroyed when the task runs.
     */
    @JavascriptInterface
    public void invoke(String strParams) {
        if (TextUtils.isEmpty(strParams)) {
            WLog.log("JS-SDK Frame ", "invoke:方法参数为空");
            return;
        }
        Request request = parseRequest(strParams);
        if (request == null) {
            return;
        }
        mMainHandler.post(() -> {
            Lifecycle lifecycle = mBridgeHelper.getBridgeable().getLifecycle();
            if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            callWithInterceptorChain(mBridgeHelper, request);
        });
    }

    /**
     * Missing methodName or callbackName become empty strings, invokeParams is null when params is
     * absent or not an object, and malformed JSON yields null.
     */
    private Request parseRequest(String strParams) {
        JSONObject jsonObject;
        Request request = null;
        try {
            jsonObject = new JSONObject(strParams);
            String methodName = jsonObject.optString("methodName");
            String callbackName = jsonObject.optString("callbackName");
            JSONObject invokeParams = jsonObject.optJSONObject("params");
            request = new Request();
            request.methodName = methodName;
            request.callbackName = callbackName;
            request.invokeParams = (invokeParams != null) ? invokeParams.toString() : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * A fresh list per call means later adds or removes don't change a chain that is already
     * running.
     */
    private void callWithInterceptorChain(BridgeHelper bridgeHelper, Request request) {
        // 按照interceptors注册的顺序去执行拦截器
        List<Interceptor> interceptors = new ArrayList<>();
        if (mCustomInterceptors != null) {
            interceptors.addAll(mCustomInterceptors);
        }
        interceptors.addAll(mInterceptors);
        new InterceptorChain(0, interceptors, request, bridgeHelper).proceed(request);
    }
}
