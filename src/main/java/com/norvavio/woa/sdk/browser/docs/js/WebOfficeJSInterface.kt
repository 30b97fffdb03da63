/*
 * Receives JSON messages from the WebOffice page through the JavaScript bridge and moves each one
 * onto the main thread before handling it. Each message is dispatched by its methodName to a
 * WOJsCallback. On the ready handshake, the page's callback is wrapped into a JavaScript call that
 * carries the event names the native side wants. Later open.result and render.end messages arrive
 * with JSON params, which are decoded into CallbackInfo and passed on.
 */
package com.norvavio.woa.sdk.browser.docs.js

import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

import org.json.JSONArray
import org.json.JSONObject

/**
 * 描述：提供 WebOffice 网页需要用到的原生能力
 */
class WebOfficeJSInterface(private val mJsCallbackImpl: WOJsCallback?) {
    /**
     * Main-looper handler that all bridge calls are posted to, so the callback runs on the UI
     * thread.
     */
    private val mMainHandler = WHandler(Looper.getMainLooper())

    companion object {
        const val METHOD_NAME = "methodName"
        const val CALLBACK_NAME = "callbackName"
        const val PARAMS = "params"

        const val WO_EVENT_LISTENERS_READY = "WOEventListenersReady"
        const val CALLBACK_OPEN_RESULT = "open.result"
        const val CALLBACK_RENDER_END = "render.end"
    }

    /**
     * WebView JS 交互在子线程执行，所以在此处切回主线程
     */
    @JavascriptInterface
    fun invoke(jsonParams: String?) {
        mMainHandler.post {
            invokeMethodSync(jsonParams)
        }
    }

    private fun invokeMethodSync(jsonParams: String?) {
        try {
            WLog.debugLog("browser-webOfficeNativeCallback", jsonParams)
            // Malformed JSON throws here and is caught below, so nothing is dispatched for that
            // message.
            val paramsObject = JSONObject(jsonParams)
            val methodName = paramsObject.optString(METHOD_NAME)
            val callbackName = paramsObject.optString(CALLBACK_NAME)
            val params = paramsObject.optString(PARAMS)
            // optString returns an empty string when a key is missing, so this check only takes
            // effect on the callback; an unknown or empty method name matches no branch and is
            // ignored.
            if (null != mJsCallbackImpl && null != methodName) {
                when (methodName) {
                    // NOTE: WebOffice 创建时调用
                    WO_EVENT_LISTENERS_READY -> if (!TextUtils.isEmpty(callbackName)) {
                        // The event names listed here are the same strings handled by the two
                        // branches below, so the page reports exactly those events.
                        val eventName = arrayOf(
                            CALLBACK_OPEN_RESULT,
                            CALLBACK_RENDER_END
                        )
                        // With callbackName "cb" this builds cb('["open.result","render.end"]'),
                        // which the callback implementation receives as a script string.
                        val callbackJS = String.format("%s('%s')", callbackName, JSONArray(eventName).toString())
                        mJsCallbackImpl.insertEventListReady(callbackJS)
                    }
                    //NOTE: 网页加载成功
                    CALLBACK_OPEN_RESULT -> if (!TextUtils.isEmpty(params)) {
                        // params is itself a JSON string, decoded separately from the outer
                        // message into CallbackInfo.
                        val callbackInfo = WJsonUtil.fromJson(params, CallbackInfo::class.java)
                        mJsCallbackImpl.callbackOpenResult(callbackInfo)
                    }
                    //NOTE: 网页加载渲染完成
                    CALLBACK_RENDER_END -> if (!TextUtils.isEmpty(params)) {
                        val callbackInfo = WJsonUtil.fromJson(params, CallbackInfo::class.java)
                        mJsCallbackImpl.callbackRenderEnd(callbackInfo)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, and the JavaScript side gets no error reply.
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the host that owns the WebOffice WebView; every method is called on the main
     * thread.
     */
    interface WOJsCallback {
        // WebOffice 创建时调用
        fun insertEventListReady(callbackJS: String?)

        //网页加载成功
        fun callbackOpenResult(callbackInfo: CallbackInfo?)

        //网页渲染成功
        fun callbackRenderEnd(callbackInfo: CallbackInfo?)
    }

    /**
     * Payload of the open.result and render.end events: a success flag, the opened file's details
     * and the ts value from the page.
     */
    inner class CallbackInfo {
        @SerializedName("success")
        var success = false

        @SerializedName("fileInfo")
        var fileInfo: FileInfo? = null

        @JvmField
        @SerializedName("ts")
        var ts: Long = 0
    }

    /**
     * File details in the event payload: the file id and its officeType string.
     */
    inner class FileInfo {
        @SerializedName("id")
        var id: String? = null

        @JvmField
        @SerializedName("officeType")
        var officeType: String? = null
    }
}
