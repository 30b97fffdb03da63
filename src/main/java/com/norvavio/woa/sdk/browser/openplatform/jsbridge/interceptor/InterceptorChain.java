/*
 * Walks a list of Interceptors for one bridge Request. Each proceed copies the chain with the
 * index advanced by one and hands the copy to the interceptor at the current index, so an
 * interceptor continues by calling proceed on the chain it received. The copy carries over the
 * method, callback and params, which are computed lazily: getMethod asks BridgeHelper by name,
 * getCallback wraps the KWebView and callback name in a JsCallback, and getParams parses
 * invokeParams through WJsonUtil into the method's first parameter type.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interceptor;

import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.BridgeHelper;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.JsCallback;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.Request;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.ErrorConst;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 拦截器链
 */

public class InterceptorChain {

    /**
     * Position of the interceptor that this chain's proceed will run; a chain built with index 0
     * starts at the first interceptor.
     */
    private int index;

    private List<Interceptor> interceptors;

    private Request request;

    private BridgeHelper helper;

    private Method method;

    private Callback callback;

    private Object params;

    public InterceptorChain(int index, List<Interceptor> interceptors, Request request, BridgeHelper helper) {
        this.index = index;
        this.interceptors = interceptors;
        this.request = request;
        this.helper = helper;
    }

    /**
     * Copying method, callback and params lets values resolved or replaced by one interceptor,
     * such as a wrapped callback, reach every later one.
     */
    private InterceptorChain copy(int index, Request request) {
        InterceptorChain newChain = new InterceptorChain(index, interceptors, request, helper);
        newChain.index = index;
        newChain.interceptors = interceptors;
        newChain.request = request;
        newChain.helper = helper;
        newChain.method = method;
        newChain.callback = callback;
        newChain.params = params;
        return newChain;
    }

    /**
     * Example: over interceptors A, B, C, a chain at index 0 runs A with a chain at index 1, whose
     * proceed runs B. Calling proceed when index equals the list size throws
     * IndexOutOfBoundsException, so the last interceptor must not proceed.
     */
    public void proceed(Request request) {
        InterceptorChain next = copy(index + 1, request);
        Interceptor interceptor = interceptors.get(index);
        interceptor.intercept(next);
    }

    /**
     * Only a non-null method is kept, so after a null lookup each call repeats the lookup and its
     * error report; lookup exceptions are printed and yield null.
     */
    public Method getMethod() {
        if (method != null) {
            return method;
        }
        try {
            method = helper.getMethod(request.methodName);
            if (method == null) {
                getCallback().error(ErrorConst.getCommonError(ErrorConst.CODE_NOT_METHOD_ERROR));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }

    public Callback getCallback() {
        // Built on first use from the bridgeable's KWebView and the request's callback name,
        // unless setCallback supplied one first.
        if (callback == null) {
            KWebView webView = helper.getBridgeable().getWebView();
            callback = new JsCallback(webView, request.callbackName);
        }
        return callback;
    }

    public Object getParams() {
        if (params != null) {
            return params;
        }
        // Null or empty invokeParams gives null without looking up the method, and a null result
        // is not kept.
        if (TextUtils.isEmpty(request.invokeParams)) {
            return null;
        }
        if (getMethod() == null) {
            return null;
        }
        Class<?>[] types = getMethod().getParameterTypes();
        // Parses only when the first parameter cannot hold a Callback, matching how
        // CallNativeInterceptor picks arguments; for foo(Callback), foo(Object) or a method with
        // no parameters, params stay null.
        if (types != null && types.length != 0 && !types[0].isAssignableFrom(Callback.class)) {
            params = parseParam(types[0], request.invokeParams);
        }
        return params;
    }

    private <T> T parseParam(Class<T> zz, String paramJson) {
        return WJsonUtil.fromJson(paramJson, zz);
    }

    public Bridgeable getBridgeable() {
        return helper.getBridgeable();
    }

    public BridgeHelper getHelper() {
        return helper;
    }

    public Request request() {
        return request;
    }

    /**
     * Set before proceed so that copy hands the new callback to every later interceptor.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
