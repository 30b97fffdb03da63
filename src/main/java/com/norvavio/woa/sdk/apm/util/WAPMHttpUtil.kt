/*
 * Posts JSON bodies to a GraphQL endpoint whose URL is set at runtime through setGraphqlUrl();
 * until then postToGraphql() drops the data without sending it. Requests run asynchronously on the
 * shared OkHttp client, and failures are only logged.
 */
package com.norvavio.woa.sdk.apm.util

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * @description 上报到 APM 的 graphql 接口
 */
object WAPMHttpUtil {
    private const val TAG = "WAPM-WAPMHttpUtil"

    /**
     * Volatile because setGraphqlUrl() writes the URL and postToGraphql() reads it, possibly on
     * different threads.
     */
    @Volatile
    private var graphqlUrl: String? = null

    @JvmStatic
    fun setGraphqlUrl(url: String) {
        graphqlUrl = url
    }

    /**
     * 异步提交 json，成功（2xx）后在网络线程回调 onSuccess；未设置地址时不提交
     */
    @JvmStatic
    fun postToGraphql(json: String, onSuccess: () -> Unit) {
        val url = graphqlUrl ?: return
        val request = Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        WWebServiceManager.getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                WLog.logError(TAG, "postToGraphql failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both branches, even if onSuccess throws.
                response.use {
                    if (it.isSuccessful) onSuccess() else WLog.logError(TAG, "postToGraphql failed: ${it.code}")
                }
            }
        })
    }
}
