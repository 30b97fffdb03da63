/*
 * OkHttp interceptor that, for a logged-in user, copies a lazily fetched set of kso headers onto
 * every request. The first request that finds the map null fetches it through LoginCoreYunApiProxy
 * and then notifies waiting listeners. Requests that arrive during that fetch register a one-shot
 * listener and block on a latch until they are notified. After the first fetch, the cached map is
 * reused for the rest of the interceptor's lifetime, and requests from logged-out users pass
 * through untouched.
 */
package com.norvavio.woa.sdk.login.internal

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.api.LoginCoreYunApiProxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 设备标识拦截器，为已登录用户的请求添加 kso 设备信息请求头
 */
class RequestDeviceInfoInterceptor : Interceptor {

    /**
     * Null until the first fetch; if the proxy has no implementation, it becomes an empty map
     * rather than staying null.
     */
    @Volatile
    private var ksoSpecHeaders: Map<String, String>? = null

    /**
     * 是否正在刷新 taken
     */
    @Volatile
    private var isRefreshing = false

    /**
     * 等待刷新完成的监听列表
     */
    private val mRefreshListenerList = CopyOnWriteArrayList<OnRefreshListener>()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (isLogin()) {
            if (ksoSpecHeaders == null) {
                // 刷新 taken
                if (!isRefreshing) {
                    try {
                        isRefreshing = true
                        ksoSpecHeaders = LoginCoreYunApiProxy.getKsoSpecHeaders()
                    } finally {
                        isRefreshing = false
                        // Notifying in finally wakes waiters even when the fetch throws; true is
                        // passed in both cases.
                        triggerRefreshListener(true)
                    }
                } else {
                    // 等待刷新完成
                    waitRefreshToken()
                }
            }
            request = configRequest(request).build()
        }
        return chain.proceed(request)
    }

    private fun triggerRefreshListener(isSuccess: Boolean) {
        for (onRefreshListener in mRefreshListenerList) {
            onRefreshListener.onRefresh(isSuccess)
        }
    }

    private fun isLogin(): Boolean {
        // A user id of -1 is treated as logged out.
        return LoginDataProvider.getUserId() != -1L
    }

    /**
     * Works on a copy of the request and adds every cached header; addHeader keeps any existing
     * header with the same name.
     */
    private fun configRequest(request: Request): Request.Builder {
        val builder = request.newBuilder()
        ksoSpecHeaders?.let {
            for ((key, value) in it) {
                builder.addHeader(key, value)
            }
        }
        return builder
    }

    private fun waitRefreshToken() {
        val countDownLatch = CountDownLatch(1)
        mRefreshListenerList.add(object : OnRefreshListener {
            override fun onRefresh(isSuccess: Boolean) {
                // The listener removes itself on the first notification. Removing it during the
                // loop in triggerRefreshListener is allowed because CopyOnWriteArrayList iterates
                // over a snapshot.
                mRefreshListenerList.remove(this)
                if (isSuccess) {
                    countDownLatch.countDown()
                }
            }
        })
        try {
            // 刷新可能在监听加入前已完成（已通知过），此时不再等待
            if (ksoSpecHeaders == null && isRefreshing) countDownLatch.await()
        } catch (e: Exception) {
            // An interrupted wait is only logged, and the request then proceeds with whatever
            // headers are cached.
            WLog.log("RequestDeviceInfoInterceptor", "countDownLatch InterruptedException:$e")
        }
    }

    fun interface OnRefreshListener {
        fun onRefresh(isSuccess: Boolean)
    }
}
