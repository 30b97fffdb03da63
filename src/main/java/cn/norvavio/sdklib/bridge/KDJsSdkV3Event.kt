/*
 * Delivers a response to the page by calling the JavaScript function named in the request's
 * "callback" parameter. An optional timeout handler runs if the page does not answer in time or
 * answers with nothing. The event keeps its request, so every send targets that same callback.
 */
package cn.norvavio.sdklib.bridge

import android.webkit.WebView

import androidx.lifecycle.LifecycleCoroutineScope

import cn.norvavio.sdklib.IV3EventTimeoutExecuteHandler
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDJsonUtils
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 事件信息。
 */
class KDJsSdkV3Event(val eventName:String,private val request: KDJsSdkRequest,
                     private val lifecycleScope:LifecycleCoroutineScope? = null,
                     private val eventTimeoutExecuteHandler: IV3EventTimeoutExecuteHandler? = null) {

    /**
     * Serialises the response to JSON and passes it on to the string overload.
     */
    fun sendEvent(webView: WebView,response: KDJsSdkResponse){
        val toJson = KDGsonUtils.toJson(response)
        sendEvent(webView,toJson)
    }

    /**
     * Does nothing when the request has no "callback" parameter or it is empty. The response
     * string is inserted into the script as it is, so it must already be valid JavaScript, such as
     * JSON.
     */
    fun sendEvent(webView: WebView,response: String){
        val callbackName = KDJsonUtils.getString(this.request.paramsObject, "callback")
        if (!callbackName.isNullOrEmpty()) {
            // The script splits a dotted name such as "a.b.fn" and walks from window down to fn.
            // It then calls fn with `this` set to a.b and the response as its only argument.
            val strReturn = "(function(n,r){var p=n.split('.'),o=window,t=window;" +
                    "for(var i=0;i<p.length;i++){t=o;o=o[p[i]];}" +
                    "return o.call(t,r);})(" + quoteJs(callbackName) + "," + response + ")"
            logD("IKDJsSdkEvent","sendEvent : $strReturn")
            var executeHandler:Job? = null
            // The timer starts only when a handler exists, its delay is positive and a lifecycle
            // scope was given. Once the delay ends, the handler runs with the parsed response.
            if (eventTimeoutExecuteHandler != null && eventTimeoutExecuteHandler.getDelayTime() > 0){
                executeHandler = lifecycleScope?.launchWhenCreated {
                    delay(eventTimeoutExecuteHandler.getDelayTime())
                    logD("IKDJsSdkEvent","launchWhenCreated : execute timeout")
                    eventTimeoutExecuteHandler.execute(eventName, request, KDGsonUtils.fromJson(response, KDJsSdkResponse::class.java))
                }
            }
            // The result callback cancels the pending timer, so the handler fires from the timer
            // only if the page never reports back.
            webView.evaluateJavascript(strReturn) {
                logD("IKDJsSdkEvent","result : $it")
                executeHandler?.also {
                    if (it.isActive){
                        it.cancel()
                    }
                }
                // If the callback returned nothing usable, the handler runs at once instead of
                // waiting.
                if (it == "null" || it == "undefined" || it.isNullOrEmpty() ){
                    eventTimeoutExecuteHandler?.execute(eventName, request, KDGsonUtils.fromJson(response, KDJsSdkResponse::class.java))
                }
            }
        }
    }

    private fun quoteJs(value: String): String {
        val sb = StringBuilder("\"")
        for (c in value) {
            when {
                c == '"' || c == '\\' -> sb.append('\\').append(c)
                c < ' ' || c == '\u2028' || c == '\u2029' || c == '<' || c == '>' ->
                    sb.append(String.format("\\u%04x", c.code))
                else -> sb.append(c)
            }
        }
        return sb.append('"').toString()
    }

}
