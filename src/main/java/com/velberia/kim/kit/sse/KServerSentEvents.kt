/*
 * Wraps OkHttp's RealEventSource to run a server-sent events stream for one request and forwards
 * its open, event, close and failure callbacks to a KSSEListener, logging each one. The
 * constructor builds a client from the shared HTTP builder with long timeouts and creates the
 * event source, but nothing is sent until connect is called; cancel stops the stream. Each failure
 * becomes one CommonResult. It comes from the JSON error body when that is present, becomes a
 * CANCEL result when the error message reports a CANCEL stream reset, and is an unknown error
 * otherwise.
 */
package com.velberia.kim.kit.sse

import android.util.Log
import android.text.TextUtils
import com.google.gson.Gson
import com.velberia.kim.core.service.http.KIMCoreHttpService
import com.velberia.kim.kit.connect.CommonResult
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * 基于OkHttp的SSE连接封装
 *
 * @param request 请求
 */
class KServerSentEvents(val request: Request, eventListener: KSSEListener) {
    private val okHttpClient: OkHttpClient

    companion object {
        private const val TAG = "KServerSentEvents"
        /**
         * Used as both code and message of the CommonResult sent when the stream reset message is
         * seen.
         */
        const val ERROR_CANCEL = "CANCEL"
    }

    interface KSSEListener {
        fun onOpen()
        fun onEvent(id: String?, type: String?, data: String)
        fun onClosed()
        /**
         * errorData is the raw response body when it was parsed into t, and null for the cancel
         * and unknown cases.
         */
        fun onFailure(t: CommonResult, errorData: String? = null)
    }
    internal val gson: Gson
    /**
     * Stays null if building the source throws in init, and then connect and cancel do nothing.
     */
    private var realEventSource: RealEventSource? = null

    /**
     * 连接和读取超时均为1天
     */
    init {
        val httpClientBuilder = KIMCoreHttpService.instance().getHttpClientBuilder()

        // The long timeouts keep a stream that may sit idle between events from being dropped by
        // the client.
        httpClientBuilder.connectTimeout(1L, TimeUnit.DAYS)
        httpClientBuilder.readTimeout(1L, TimeUnit.DAYS)
        okHttpClient = httpClientBuilder.build()
        gson = Gson()
        try {
            val url = request.url.toUrl()
            WLog.log(TAG, "ini url:$url")
            // The source is only created here, and the HTTP call starts in connect.
            realEventSource =
                RealEventSource(request, object : EventSourceListener() {
                    override fun onOpen(eventSource: EventSource, response: Response) {
                        super.onOpen(eventSource, response)
                        WLog.log(TAG, "url: $url onOpen")
                        eventListener.onOpen()
                    }

                    override fun onEvent(
                        eventSource: EventSource,
                        id: String?,
                        type: String?,
                        data: String
                    ) {
                        super.onEvent(eventSource, id, type, data)
                        WLog.log(TAG, "url: $url onEvent type:$type")
                        eventListener.onEvent(id, type, data)
                    }

                    override fun onClosed(eventSource: EventSource) {
                        super.onClosed(eventSource)
                        WLog.log(TAG, "url: $url onClosed")
                        eventListener.onClosed()
                    }

                    override fun onFailure(
                        eventSource: EventSource,
                        t: Throwable?,
                        response: Response?
                    ) {
                        super.onFailure(eventSource, t, response)
                        WLog.logError(
                            TAG,
                            "url: $url onFailure Throwable: ${
                                Log.getStackTraceString(
                                    t
                                )
                            }"
                        )
                        // The body is read once with string(), and any read or parse error is
                        // caught and logged before the checks below.
                        val body = response?.body
                        try {
                            body?.string()?.let { errorData ->
                                if (!TextUtils.isEmpty(errorData)) {
                                    // If the body is not valid CommonResult JSON, fromJson throws,
                                    // and the listener then gets the cancel or unknown result
                                    // instead.
                                    val commonResult =
                                        this@KServerSentEvents.gson.fromJson(
                                            errorData,
                                            CommonResult::class.java
                                        )
                                    WLog.logError(
                                        TAG,
                                        "response error:$commonResult"
                                    )
                                    eventListener.onFailure(commonResult, errorData)
                                    // Returning here makes the listener get exactly one onFailure
                                    // for this failure.
                                    return@onFailure
                                }
                            }
                        } catch (e: Throwable) {
                            WLog.logError(TAG, "responseBody error:${Log.getStackTraceString(e)}")
                        }
                        // Reached only when there was no usable body, and matched on the
                        // throwable's message text.
                        if (t?.message?.contains("stream was reset: CANCEL") == true) {
                            eventListener.onFailure(CommonResult(ERROR_CANCEL, ERROR_CANCEL))
                            return
                        }
                        // Also reached when a body existed but could not be read or parsed.
                        WLog.logError(TAG, "onFailure responseBody is null")
                        eventListener.onFailure(CommonResult.unknownError())
                    }

                })
        } catch (e: Exception) {
            WLog.logError(TAG, "ini fail:${Log.getStackTraceString(e)}")
        }
    }

    fun connect() {
        // Uses the client built in init with the one-day timeouts.
        realEventSource?.connect(okHttpClient)
    }

    fun cancel() {
        realEventSource?.cancel()
    }
}
