/*
 * Sends a KdcosReq as an HTTP request on the IO dispatcher and packs the response into one
 * JSONObject. The request carries a wps_sids cookie read from KDAccount and is sent through
 * KDHttpClient. The status, flattened headers, message and body are then copied into the result. A
 * timeout or any thrown exception yields null instead, so callers must treat null as failure.
 */
package cn.norvavio.sdklib.basicability.network

import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.network.KDKdocsNetworkService.KdcosReq
import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * timeout limits the whole call here and is also passed as each of the three values of the request
 * option below.
 */
internal suspend fun KdcosReq.realReq() = withTimeoutOrNull(timeout) {
    withContext(Dispatchers.IO) {
        try {
            // Without a caller cookie only wps_sids is sent; with one, wps_sids from accountInfo
            // is appended after a semicolon, and it becomes the text null when accountInfo is
            // null.
            val absoluteCookie = if (cookie.isNullOrEmpty()) {
                "wps_sids=${KDAccount.instance.wpsSid}"
            } else {
                "$cookie;wps_sids=${KDAccount.instance.accountInfo?.wpsIds}"
            }
            // Host is empty and url is used as the path; only non-GET requests get a body, which
            // is an empty JSONObject when none is given.
            val httpReq = KDHttpRequestBuilder().setHost("")
                .setPath(url ?: "")
                .setRequestType(requestType)
                .setHeaders(headers ?: HashMap())
                .addCookieWithWpsSid(absoluteCookie)
                .setReqSource(IKDHttpConfig.KDRequestSource.webSouce)
                .setRequestOption(
                    IKDHttpConfig.KDRequestOption(
                        timeout,
                        timeout,
                        timeout
                    )
                )
                .apply { if (requestType != IKDHttpConfig.KDRequestType.get) setBody((this@realReq.body ?: JSONObject())) }
                .build()
            val resp = KDHttpClient.execute(httpReq)
            val sb = JSONObject().apply {
                val respHeaders = resp.headers()
                // A header with several values is joined with commas into one string per name.
                respHeaders.keys.forEach { put(it, respHeaders[it]?.joinToString() ?: "") }
            }

            // Fall back to the raw text when the body is not a JSON object
            val rsp = resp.bodyString()?.run {
                try {
                    JSONObject(this)
                } catch (e: Exception) {
                    this
                }
            }
            logD("KDKdocsNetworkService", "req success = ${resp.code()} url = $url")
            // A null body leaves out the body key, since org.json put with a null value removes
            // the key.
            JSONObject().apply {
                put("status", resp.code())
                put("headers", sb)
                put("responseText", resp.msg())
                put("body", rsp)
                put("hashResult", true)
            }
        } catch (e: Exception) {
            logW("KDKdocsNetworkService", "req error = url = $url $e") ;null
        }
    }
}
