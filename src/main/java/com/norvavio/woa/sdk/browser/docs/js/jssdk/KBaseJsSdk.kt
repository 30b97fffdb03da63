/*
 * Exposes a registry of named JavaScript SDK methods to a WebView under the name wps_web_query. A
 * JSON request from the page is switched to the main thread and decoded into a
 * KBaseJsSdkApiRequest. It is then matched by method name against the registered methods, and the
 * method's response is sent back by evaluating the request's callback function with the response
 * as JSON. Methods are registered once, in the constructor and before the WebView is attached, and
 * duplicate names are rejected. The callback bridge is held weakly and shared with the bar-related
 * methods.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.docs.js.YunJsCallBackBridge
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkClipboardClear
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkClipboardFormats
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkClipboardRead
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkClipboardWrite
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkDownload
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkGetDocNativeStatus
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkGetStatusBar
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkGetTopBar
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkSetStatusBar
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.JsSdkSetTopBar
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.KBaseJsSdkMethod
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.api.JsSdkCheckApi
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.api.JsSdkGetApiList
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.client.JsSdkGetClientInfo
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.JsSdkCancelDownload

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class KBaseJsSdk(webView : WebView?, callBackBridge: YunJsCallBackBridge?) {

    /**
     * Copy-on-write list, so lookups on the main thread can read it while getApiList hands out the
     * same list.
     */
    private val apiList = CopyOnWriteArrayList<KBaseJsSdkMethod>()
    /**
     * Weak reference, so this object does not keep the bridge owner alive; the top bar and status
     * bar methods receive this same reference.
     */
    private var mCallBackWeakReference: WeakReference<YunJsCallBackBridge>

    val webView : WebView?

    init {
        mCallBackWeakReference = WeakReference(callBackBridge)
        this.webView = webView
        //注册 api
        apiList.apply {
            // Each call throws SameMethodException when the name is already taken, so a duplicate
            // here makes the constructor fail.
            registerApi(JsSdkCheckApi())
            registerApi(JsSdkGetApiList())
            registerApi(JsSdkGetClientInfo())
            registerApi(JsSdkClipboardRead())
            registerApi(JsSdkClipboardWrite())
            registerApi(JsSdkClipboardClear())
            registerApi(JsSdkClipboardFormats())
            registerApi(JsSdkDownload(webView))
            registerApi(JsSdkCancelDownload())
            registerApi(JsSdkSetTopBar(mCallBackWeakReference))
            registerApi(JsSdkGetTopBar(mCallBackWeakReference))
            registerApi(JsSdkSetStatusBar(mCallBackWeakReference))
            registerApi(JsSdkGetStatusBar(mCallBackWeakReference))
            registerApi(JsSdkGetDocNativeStatus())
        }
        // Attached only after every method is registered, so the first request from the page can
        // see the whole list.
        attachWebView(webView)
    }

    private fun attachWebView(webView: WebView?) {
        if (webView == null) {
            return
        }
        // The page reaches invoke through the global object wps_web_query; a null WebView leaves
        // the SDK unreachable from JavaScript.
        webView.addJavascriptInterface(this, "wps_web_query")
    }

    @JavascriptInterface
    fun invoke(jsonRequestString: String?) {
        // Bridge calls arrive off the main thread; the returned response is dropped here, so
        // results reach the page only through evaluateResponse.
        ThreadManager.getInstance().mainThread()
            .execute { parseJsonRequest(jsonRequestString) }
    }

    //正常解析
    fun parseJsonRequest(jsonRequestString: String?): KBaseJsSdkApiResponse? {
        var response: KBaseJsSdkApiResponse? = null
        try {
            WLog.debugLog("KBaseJsSdk", "parseJsonRequest jsonRequestString = $jsonRequestString")
            // A null or empty request returns null and sends no callback, because there is no
            // callback name to reply to.
            if (jsonRequestString.isNullOrEmpty()) {
                return response
            }
            val request: KBaseJsSdkApiRequest = WJsonUtil.fromJson(
                jsonRequestString,
                KBaseJsSdkApiRequest::class.java
            )
            WLog.debugLog("KBaseJsSdk", "parseJsonRequest request = $request")
            // Matching is by exact method name; since names are unique, at most one method can
            // match.
            val method = apiList.firstOrNull { apiMethod ->
             apiMethod.getMethodName() == request.method
            }
            // An unknown method still answers the page with ApiNotFound, but the caller gets null.
            if (method == null) {
                //没有响应方法回调
                evaluateResponse(request, KBaseJsSdkApiResponse.ApiNotFound)
                return response
            }
            // A method that returns null causes nothing to be sent from here.
            response = method.onMethodInvoke(request, this)
            response?.let { evaluateResponse(request, it) }
            return response
        } catch (e: Exception) {
            // Decoding or invocation failures are logged only, and the page receives no callback.
            WLog.log("KBaseJsSdk", "parseJsonRequest err= + ${e.message}")
        }
        return null
    }

    fun evaluateResponse(request: KBaseJsSdkApiRequest, response: KBaseJsSdkApiResponse) {
        WLog.debugLog("KBaseJsSdk", "evaluateResponse response = $response")
        // Without a callback name the response is not sent back to the page.
        if (!request.callback.isNullOrEmpty()) {
            //response 参数传给 js 回调，如何传参需要看具体的 api 需求
            //具体步骤封装到具体的方法里进行响应
            val jsCallback = String.format(
                request.callback + "(%s)", WJsonUtil.toJson(response)
            )
            WLog.debugLog("KBaseJsSdk", "jsCallback = $jsCallback")
            webView?.evaluateJavascript(
                jsCallback
            ) { value ->
                WLog.log("KBaseJsSdk", "evaluateResponse resultCallback = $value")
            }
        }
    }

    /**
     * Returns the backing list itself, so callers see later changes and can modify the registry.
     */
    fun getApiList(): MutableList<KBaseJsSdkMethod> {
        return apiList
    }

    /**
     * Rejects a second method with the same name, which keeps lookup by name unambiguous.
     */
    private fun registerApi(newKBaseJsSdkMethodMethod: KBaseJsSdkMethod) {
        if (apiList.any {
                it.getMethodName() == newKBaseJsSdkMethodMethod.getMethodName() }) {
            throw SameMethodException()
        } else {
            apiList.add(newKBaseJsSdkMethodMethod)
        }
    }
}
