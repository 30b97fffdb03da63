/*
 * Lets HTTPS clients skip certificate and hostname checks when the entry config's allowUnsafeHttps
 * flag is set. A single dynamic proxy implements both HostnameVerifier and X509TrustManager. An
 * SSLContext built on that proxy supplies the socket factory installed on an HttpsURLConnection or
 * OkHttpClient.Builder, and when the flag is off both trustIfNeed overloads leave their target
 * unchanged.
 */
package com.norvavio.woa.sdk.entry

import java.lang.reflect.Proxy
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object WTrustCertUtil {
    /**
     * Read again on each access, so a changed flag takes effect at the next trustIfNeed call.
     */
    val allowUnsafeHttps: Boolean
        get() = WpsServiceEntry.entryConfig.allowUnsafeHttps

    private val trustInstance = Proxy.newProxyInstance(
        HostnameVerifier::class.java.classLoader,
        arrayOf(HostnameVerifier::class.java, X509TrustManager::class.java),
    ) { _, method, args ->
        return@newProxyInstance when (method.declaringClass) {
            // Object methods such as equals and hashCode run on this object itself; verify accepts
            // every host, getAcceptedIssuers returns an empty array and the other trust-manager
            // calls return null, so no certificate is rejected.
            Object::class.java -> args?.let {
                method.invoke(this, *it)
            } ?: method.invoke(this)
            else -> when (method.name) {
                "verify" -> true
                "getAcceptedIssuers" -> emptyArray<X509Certificate>()
                else -> null
            }
        }
    }

    /**
     * Built once when the object loads; the null key-manager argument means no client certificate
     * is offered.
     */
    private val trustSslSocketFactory = SSLContext.getInstance("SSL").run {
        init(null, arrayOf<TrustManager>(trustInstance as TrustManager), SecureRandom())
        socketFactory
    }

    @JvmStatic
    val trustAllManager: TrustManager
        get() = trustInstance as TrustManager

    @JvmStatic
    fun trustIfNeed(conn: HttpsURLConnection) {
        if (allowUnsafeHttps) {
            with(conn) {
                hostnameVerifier = trustInstance as HostnameVerifier
                sslSocketFactory = trustSslSocketFactory
            }
        }
    }

    @JvmStatic
    fun trust(conn: HttpsURLConnection) {
        // Delegates to trustIfNeed, so it also does nothing while the flag is off.
        trustIfNeed(conn)
    }

    @JvmStatic
    fun trustIfNeed(builder: OkHttpClient.Builder) {
        if (allowUnsafeHttps) {
            with(builder) {
                hostnameVerifier(trustInstance as HostnameVerifier)
                // OkHttp needs the trust manager along with the socket factory, so the same proxy
                // is passed again as X509TrustManager.
                sslSocketFactory(trustSslSocketFactory, trustInstance as X509TrustManager)
            }
        }
    }

}
