/*
 * Builds OkHttp clients that all share one dispatcher and thread pool. Each client also gets a
 * proxy selector that falls back to a direct connection when the system selector throws, and
 * ten-second connect, write and read timeouts.
 */
package com.norvavio.woa.sdk.net

import com.norvavio.woa.sdk.entry.WTrustCertUtil
import com.norvavio.woa.lib.wlog.WLog
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.internal.threadFactory
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object Http {
    private const val defaultTimeout = 10L
    private val defaultHandler = ThreadPoolExecutor.DiscardPolicy()
    /**
     * With no core threads and a SynchronousQueue, each call is handed straight to an idle or new
     * thread. The pool therefore grows without a fixed limit under load, and threads that stay
     * idle for 60 seconds exit. A rejected task is dropped silently by DiscardPolicy.
     */
    private val executor: ThreadPoolExecutor =
        ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60, TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory("woa-net", false),
            defaultHandler
        )
    /**
     * Every client from newClient shares this dispatcher, so they all share one pool and the
     * dispatcher's limits on concurrent requests.
     */
    private val dispatcher = Dispatcher(executor)

    fun newClient(debug: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .dispatcher(dispatcher)

            .proxySelector(object : ProxySelector() {
                // Delegates to the system default selector. If that throws, the error is logged
                // and the request goes out with no proxy instead of failing.
                override fun select(uri: URI?): MutableList<Proxy> {
                    return try {
                        ProxySelector.getDefault()
                            .select(uri)
                    } catch (e: Throwable) {
                        WLog.logError(NET, e.stackTraceToString());
                        mutableListOf(Proxy.NO_PROXY)
                    }
                }

                // Only reports the failure to the default selector; any error while doing so is
                // logged and swallowed.
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
                    try {
                        ProxySelector.getDefault()
                            .connectFailed(uri, sa, ioe)
                    } catch (e: Throwable) {
                        WLog.logError(NET, e.stackTraceToString());
                    }
                }
            })

            .connectTimeout(defaultTimeout, TimeUnit.SECONDS)
            .writeTimeout(defaultTimeout, TimeUnit.SECONDS)
            .readTimeout(defaultTimeout, TimeUnit.SECONDS)


        // Runs before build, so whatever it sets on the builder applies to the returned client.
        WTrustCertUtil.trustIfNeed(builder)

        return builder.build()
    }
}
