/*
 * Fetches the gateway config and then the gateway router from the entry origin, each with a new
 * OkHttp client using 3-second timeouts. Both requests carry a fresh CSRF token and go through
 * WTrustCertUtil.trustIfNeed. The router call needs a config first, because it builds an encryptor
 * from it.
 */
package com.norvavio.woa.sdk.entry

import android.content.Context
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The request is blocking. Any thrown error, including a bad URL or a parse failure, is logged and
 * turns into null.
 */
fun downloadGatewayConfig(context: Context): GatewayConfig? = try {

    val downloadUrl = WpsServiceEntry.entryConfig.origin + "/gateway/config"
    WLog.log("sdkEntry", "start download $downloadUrl")


    val builder = OkHttpClient.Builder()
        .connectTimeout(3000, TimeUnit.MILLISECONDS)
        .writeTimeout(3000, TimeUnit.MILLISECONDS)
        .readTimeout(3000, TimeUnit.MILLISECONDS)
        .addInterceptor(CsrfInterceptor())

    WTrustCertUtil.trustIfNeed(builder)

    // Only this request is signed, with the full URL as the signature input.
    val response = builder
        .build()
        .newCall(
            Request.Builder().url(downloadUrl)
                .header("sign", calculateSignature(downloadUrl)).build()
        )
        .execute()

    // A non-2xx reply is logged with its body and yields null, and a 2xx reply may still parse to
    // null.
    if (response.isSuccessful) {
        WJsonUtil.fromJson(response.body?.string(), GatewayConfig::class.java)
    } else {
        WLog.logError("sdkEntry", "download $downloadUrl failed " + response.body?.string())
        null
    }

} catch (ignore: Throwable) {
    WLog.log("sdkEntry", ignore.stackTraceToString())
    null
}

private fun calculateSignature(url: String): String {
    var signatureUrlEncode = "${url}1024"
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(signatureUrlEncode.toByteArray())
    return hashBytes.joinToString("") { "%02x".format(it) }
}

fun downloadGatewayRouter(config: GatewayConfig): GatewayRouter? = try {

    val origin = "${WpsServiceEntry.entryConfig.origin}/gateway"
    val downloadUrl = "$origin/router"
    // A null encryptor leaves the router request without the extra interceptor.
    val encrypt = PrivatizationEncrypt.create(config)
    WLog.log("sdkEntry", "start download $downloadUrl, with encrypt: ${encrypt != null}")
    val builder = OkHttpClient.Builder()
        .connectTimeout(3000, TimeUnit.MILLISECONDS)
        .writeTimeout(3000, TimeUnit.MILLISECONDS)
        .readTimeout(3000, TimeUnit.MILLISECONDS)
        .addInterceptor(CsrfInterceptor())
        .apply {
            if (encrypt != null) {
                // This interceptor is added after CsrfInterceptor, so it runs later and sees the
                // CSRF headers.
                this.addInterceptor(PrivatizationInterceptor(origin, encrypt))
            }
        }

    WTrustCertUtil.trustIfNeed(builder)

    // This request sends no sign header.
    val response = builder
        .build()
        .newCall(
            Request.Builder().url(downloadUrl).build()
        )
        .execute()

    if (response.isSuccessful) {
        WJsonUtil.fromJson(response.body?.string(), GatewayRouter::class.java)
    } else {
        WLog.logError("sdkEntry", "download $downloadUrl failed " + response.body?.string())
        null
    }

} catch (ignore: Throwable) {
    WLog.log("sdkEntry", ignore.stackTraceToString())
    null
}
