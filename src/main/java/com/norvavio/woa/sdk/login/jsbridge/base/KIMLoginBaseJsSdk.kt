/*
 * Exposes a JavaScript bridge on a WebView under the window name "qing". Pages call invoke with a
 * JSON request string, which is turned into a request object. The request is matched by methodName
 * against the registered handlers, and the handler's response is sent back by calling a JavaScript
 * function named in the request. The constructor registers the check API and the account-switch
 * handler, and a duplicate name throws. doubleCheckCallback is a separate direct entry: it
 * broadcasts the ssid and tells the host callback with dismiss set to false.
 */
package com.norvavio.woa.sdk.login.jsbridge.base

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.jsbridge.JsCreateCropBridge
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * JS接口的基类
 */
class KIMLoginBaseJsSdk(private val webView: WebView?, loginBrideCallBack: KIMLoginBrideCallBack?) {

    private val apiList = CopyOnWriteArrayList<KIMLoginBaseJsSdkMethod>()
    /**
     * The same weak reference is handed to JsCreateCropBridge, so both see the host callback
     * disappear at the same moment once it is collected.
     */
    private var mCallBackWeakReference: WeakReference<KIMLoginBrideCallBack> = WeakReference<KIMLoginBrideCallBack>(loginBrideCallBack)

    init {
        // A null WebView skips attachment, so the page cannot reach invoke at all.
        attachWebView(webView)
        registerApi(KIMLoginJsSdkCheckApi())
        registerApi(JsCreateCropBridge(mCallBackWeakReference))
    }

    fun getApiList(): List<KIMLoginBaseJsSdkMethod> = apiList

    private fun attachWebView(webView: WebView?) {
        webView ?: return
        webView.addJavascriptInterface(this, LOGIN_JS_WINDOW_NAME)
    }


    @JavascriptInterface
    fun invoke(jsonRequestString: String?) {
        // Handling is posted to the main thread because WebView calls JavascriptInterface methods
        // on a background thread. The page receives no return value; results arrive only through
        // the request's callback.
        ThreadManager.getInstance().mainThread().execute { parseJsonRequest(jsonRequestString) }
    }


    /**
     * Unlike invoke, this runs directly on the WebView's JavaScript thread.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun `doubleCheckCallback`(ssid: String) {
        WLog.debugLog("网页回调ssid=$ssid")
        BroadcastMsgUtil.sendSsid(ssid)
        val json = JSONObject()
        json.putOpt(DOUBLE_CHECK_CALL_BACK_PARAM_DISMISS, false)
        mCallBackWeakReference.get()?.onMethodJsCallBack(DOUBLE_CHECK_CALL_BACK_NAME, json)

    }

    /**
     * 解析Json请求
     */
    private fun parseJsonRequest(jsonRequestString: String?): KIMLoginBaseJsSdkResponse? {
        // Returns null for empty input, an unknown method, a handler returning null, or any
        // exception. Only an unknown method still sends ApiNotFound to the page; an exception
        // sends nothing back.
        try {
            WLog.debugLog(LOGIN_JS_TAG, "parseJsonRequest jsonRequestString = $jsonRequestString")

            //参数异常检测
            if (jsonRequestString.isNullOrEmpty()) {
                return null
            }
            // 把JsonString转为请求对象
            val request: KIMLoginBaseJsSdkRequest = WJsonUtil.fromJson(jsonRequestString, KIMLoginBaseJsSdkRequest::class.java)
            WLog.debugLog(LOGIN_JS_TAG, "parseJsonRequest request = $request")

            // 从集合中找对应的API调用
            val method: KIMLoginBaseJsSdkMethod? = apiList.firstOrNull { it.methodName == request.method }

            // 检测请求的API是否存在
            if (method == null) {
                evaluateResponse(request, KIMLoginBaseJsSdkResponse.ApiNotFound)
                return null
            }

            // invoke
            val response = method.onMethodInvoke(request, this) ?: return null

            // 评估响应
            evaluateResponse(request, response)

            // This value is discarded by invoke and only matters to direct callers.
            return response
        } catch (err: Exception) {
            WLog.log(LOGIN_JS_TAG, "parseJsonRequest err= + ${err.message}")
        }
        return null
    }

    /**
     * 评估响应
     */
    fun evaluateResponse(request: KIMLoginBaseJsSdkRequest, response: KIMLoginBaseJsSdkResponse) {
        // Both the callback name and the response are JSON-encoded, so they enter the script as a
        // string literal and an object. The script walks the dotted name from window: for example,
        // "app.onResult" resolves f = window.app.onResult and calls it with this set to
        // window.app.
        WLog.debugLog(LOGIN_JS_TAG, "evaluateResponse response = $response")

        // 评估Web
        val jsCallback = if (request.callback.isNullOrEmpty()) null else String.format(
            "(function(n,r){var o=window,f=window;n.split('.').forEach(function(k){o=f;f=f[k];});f.call(o,r);})(%s,%s)",
            WJsonUtil.toJson(request.callback), WJsonUtil.toJson(response)
        )
        jsCallback?.let { call ->
            WLog.debugLog(LOGIN_JS_TAG, "jsCallback = $call")
            // With no WebView, or no callback name, the response is only logged.
            webView?.evaluateJavascript(call) { resultCallback -> WLog.log(LOGIN_JS_TAG, "evaluateResponse resultCallback = $resultCallback") }
        }
    }

    // 注册一个API
    private fun registerApi(method: KIMLoginBaseJsSdkMethod) {
        // 防止重复注册相同API
        if (apiList.any { it.methodName == method.methodName }) {
            // Registration happens only in init, so a duplicate name makes the constructor throw.
            throw SameMethodException()
        }
        apiList.add(method)
    }

    companion object {
        const val LOGIN_JS_WINDOW_NAME = "qing"
        const val DOUBLE_CHECK_CALL_BACK_NAME = "doubleCheckCallback"
        const val DOUBLE_CHECK_CALL_BACK_PARAM_DISMISS = "dismiss"
        const val LOGIN_JS_TAG = "KIMLoginBaseJsSdk"
    }

}
