/*
 * Sets up the WebViews used by the login pages and manages the cookies they send. initWebView and
 * addAppUa configure a view's settings and user agent, and the two clean methods reset its state
 * and load a blank page. The cookie methods write wpsua, devicechannel and caller-supplied pairs
 * for the scheme and host of a URL. Both cookie methods use the wpsua value, which getWPSUACookie
 * builds once and keeps in WPSUA_COOKIE; getWPSUACookie is synchronized so that concurrent first
 * calls don't both write it.
 */
package com.norvavio.woa.sdk.login.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.BuildParams
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale

object WebViewUtil {
    const val TAG = "WebViewUtil"
    const val BLANK_URL = "data:text/html;charset=utf-8"
    /**
     * Holds the cached Base64 user-agent string. It is null until getWPSUACookie succeeds, and the
     * same value is reused after that.
     */
    private var WPSUA_COOKIE: String? = null

    @JvmStatic
    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webview: WebView?) {
        if (webview == null) {
            return
        }
        webview.isHorizontalScrollBarEnabled = false
        webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Takes focus on both press and release, then returns false so the WebView still receives
        // and handles the event itself.
        webview.setOnTouchListener { view, event ->
            val action = event.action
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_UP
            ) {
                if (!view.hasFocus()) {
                    view.requestFocus()
                }
            }
            false
        }
        val settings = webview.settings
        settings.domStorageEnabled = true
        settings.savePassword = false
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.saveFormData = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        val cookieManager = CookieManager.getInstance()
        cookieManager.flush()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webview, true)
        settings.textZoom = 100
        settings.databaseEnabled = true
        // Blocks http subresources on https pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }

    @JvmStatic
    fun addAppUa(webView: WebView, appUa: String) {
        val settings = webView.settings
        val ua = settings.userAgentString
        // Adds a Mobile token only when the default agent has none, so a tablet agent ending in
        // Safari/537.36 becomes "... Safari/537.36 Mobile <appUa>". Each call appends again, so a
        // second call repeats appUa.
        if (!ua.contains(" Mobile ")) {
            settings.userAgentString = settings.userAgentString + " Mobile " + appUa
        } else {
            settings.userAgentString = settings.userAgentString + " " + appUa
        }
    }

    @JvmStatic
    fun cleanCache(webview: WebView?) {
        if (webview == null) {
            return
        }
        webview.stopLoading()
        webview.clearCache(false)
        webview.clearFormData()
        webview.clearHistory()
        webview.clearSslPreferences()
        webview.clearMatches()
        // After the clears, an empty page with a null base URL replaces the current one.
        // clearCache(false) drops the in-memory cache but keeps the files on disk.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun cleanCacheAndCookie(webview: WebView?) {
        if (webview == null) {
            return
        }
        webview.stopLoading()
        webview.clearCache(false)
        webview.clearFormData()
        webview.clearHistory()
        webview.clearSslPreferences()
        webview.clearMatches()
        // Cookies are removed between setAcceptCookie(true), which keeps new cookies accepted
        // after the wipe, and sync(), which writes the cleared state out.
        val syncManager = CookieSyncManager.createInstance(webview.context.applicationContext)
        val cookieManager = CookieManager.getInstance()
        if (cookieManager != null) {
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            syncManager.sync()
        }
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
    }

    @JvmStatic
    fun addWPSUACookie(url: String?) {
        addWPSUACookie(url, null)
    }

    /**
     * 添加wpsua, 和其他的用于登录的kv数据
     */
    @JvmStatic
    fun addWPSUACookie(url: String?, data: MutableMap<String, String>?) {
        val wpsUaCookie = getWPSUACookie()
        val appPlatform = BuildParams.getAppPlatform()
        try {
            //域名级别 cookie
            val uri = Uri.parse(url)
            val uriBuilder = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
            val finalUri = uriBuilder.build()
            val cookieManager = CookieManager.getInstance()
            // The extra pairs are written, and cached in LoginDataCache, only when a wpsua value
            // exists; with an empty wpsua, data is ignored.
            if (!TextUtils.isEmpty(wpsUaCookie)) {
                cookieManager.setCookie(finalUri.toString(), "wpsua=$wpsUaCookie")

                data?.entries?.forEach { (key, value) ->
                    cookieManager.setCookie(finalUri.toString(), "$key=$value")
                }
                LoginDataCache.setExtraCookies(data)
            }
            if (!TextUtils.isEmpty(appPlatform)) {
                cookieManager.setCookie(
                    finalUri.toString(),
                    "devicechannel=" + Base64Utils.encodeToString(appPlatform)
                )
            }
            // This cookie is set on every call that gets this far, whatever the other cookies are.
            cookieManager.setCookie(finalUri.toString(), "_app_dg=1")
        } catch (e: Exception) {
            WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
        }
    }

    /**
     * 为委联登录的H5页面设置cookie, 携带一般登录cookie
     */
    @JvmStatic
    fun addPrivateLoginCookie(url: String?) {
        addPrivateLoginCookie(url, null)
    }

    @JvmStatic
    fun addPrivateLoginCookie(url: String?, data: MutableMap<String, String>?) {
        val wpsUaCookie = getWPSUACookie()
        val appPlatform = BuildParams.getAppPlatform()
        try {
            //域名级别设置私有cookie
            val uri = Uri.parse(url).buildUpon().clearQuery().path("").build()
            val cookieManager = CookieManager.getInstance()
            if (!TextUtils.isEmpty(wpsUaCookie)) {
                cookieManager.setCookie(uri.toString(), "wpsua=$wpsUaCookie")
                data?.entries?.forEach { (key, value) ->
                    cookieManager.setCookie(uri.toString(), "$key=$value")
                }
            }
            if (!TextUtils.isEmpty(appPlatform)) {
                cookieManager.setCookie(
                    uri.toString(),
                    "devicechannel=" + Base64Utils.encodeToString(appPlatform)
                )
            }
        } catch (e: Exception) {
            WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
        }

    }

    /**
     * 获取WPSUA的Cookie
     *
     */
    @Synchronized
    @JvmStatic
    fun getWPSUACookie(): String? {
        // Once a value is cached, it is returned. A null or empty value falls through and is built
        // again.
        if (!TextUtils.isEmpty(WPSUA_COOKIE)) return WPSUA_COOKIE

        try {
            val versionName = WAppRuntime.getVersionName()
            val os = Build.VERSION.RELEASE.let {
                if (TextUtils.isEmpty(it)) {
                    "unknow"
                } else {
                    it
                }
            }
            val encodedDeviceName = deviceName().let {
                if (TextUtils.isEmpty(it)) {
                    "unknow"
                } else {
                    val charset = Charset.forName("UTF-8")
                    Base64.encodeToString(it.toByteArray(charset), Base64.URL_SAFE)
                        .replace("\n+".toRegex(), "")
                }
            }
            // For example, version 5.2 on Android 13 gives WPSUA/1.0
            // (android-woa:5.2;android:13;<deviceId>:<base64 name>)<brand>/<model>, and the whole
            // string is then encoded again.
            val uaStr = String.format(
                Locale.US,
                "WPSUA/1.0 (%s:%s;android:%s;%s:%s)%s/%s",
                "android-woa", versionName, os, WDeviceUtil.getDeviceId(), encodedDeviceName,
                Build.BRAND, Build.MODEL
            )
            val charset = Charset.forName("UTF-8")
            // URL_SAFE uses - and _ in place of + and /. The encoder also wraps its output with
            // line breaks, and these are stripped so that the value fits in one cookie.
            WPSUA_COOKIE = Base64.encodeToString(uaStr.toByteArray(charset), Base64.URL_SAFE)
                .replace("\n+".toRegex(), "")
        } catch (e: UnsupportedEncodingException) {
            WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
        }

        return WPSUA_COOKIE
    }

    private fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val modelLowCase = model.lowercase(Locale.getDefault())
        val manufacturerLowCase = manufacturer.lowercase(Locale.getDefault())
        // The check ignores case, so Samsung with model SM-G991 gives "Samsung SM-G991", while
        // Google with model "Google Pixel" gives just the model.
        return if (modelLowCase.startsWith(manufacturerLowCase)) {
            model
        } else {
            "${manufacturer} ${model}"
        }
    }
}
