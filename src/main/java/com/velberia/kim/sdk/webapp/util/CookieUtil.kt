/*
 * Copies the logged-in session from the login cookie string into the WebView CookieManager, for
 * the account and kdocs services' web pages. setLoginCookie picks out the wps_sid and wpsua pairs.
 * For each service it writes those pairs plus a wps_sids pair, a lang pair and an _app_dg pair,
 * and finally flushes. The cookies go either on a fixed domain, when the service host matches a
 * known name, or on the service's own host and its parent domain. Extra cached cookies are written
 * only when the account host matches. The sid and wpsUa getters parse the same cookie string and
 * return only the values.
 */
package com.velberia.kim.sdk.webapp.util

import android.text.TextUtils
import android.webkit.CookieManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.language.currentLanguage
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginDataCache

object CookieUtil {
    const val COOKIE_WPS_SIDS = "wps_sids"

    /**
     * Nothing is written when the cookie string is empty or contains no wps_sid pair.
     */
    fun setLoginCookie() {
        val cookies = LoginDataProvider.getCookies()
        if (!TextUtils.isEmpty(cookies)) {
            val array = cookies.split(";")
            var wpsSid: String? = null
            var wpsUa: String? = null
            // Pairs are matched by prefix right after each ';' with no trimming, so a pair written
            // as '; wps_sid=' is not found; when a key appears more than once, the last match
            // wins.
            for (ck in array) {
                if (ck.startsWith("wps_sid=")) {
                    wpsSid = ck
                } else if (ck.startsWith("wpsua=")) {
                    wpsUa = ck
                }
            }
            if (TextUtils.isEmpty(wpsSid)) {
                return
            }
            if (!TextUtils.isEmpty(wpsUa)) {
                // wpsSid becomes "wps_sid=...;wpsua=..." and each pair is written in its own
                // setCookie call.
                wpsSid += ";$wpsUa"
            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val account = WpsServiceEntry.account()
            val host = account.baseUri()?.host
            // The host comparison ignores case. It is false when baseUri or its host is null,
            // which sends that case to the else branch.
            if ("account.office.example".equals(host, true)) {
                for (pair in wpsSid!!.split(";")) {
                    // In this branch the URL given to setCookie comes from a string resource
                    // rather than from the account's baseUrl, and the domain attribute is fixed.
                    cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_account_wps),
                        "$pair;domain=.office.example;path=/;httponly;"
                    )
                }
                val sids = wpsSids
                cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_account_wps),
                    "$sids;domain=.office.example;path=/;httponly;"
                )
                // Each cached extra entry becomes its own key=value cookie on the same domain.
                val extraCookies = LoginDataCache.getExtraCookies()
                if (extraCookies != null) {
                    for ((key, value) in extraCookies) {
                        cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_account_wps),
                            "$key=$value;domain=.office.example;path=/;httponly;"
                        )
                    }
                }
                // lang holds the current language as a BCP 47 tag such as en-US. Unlike the other
                // cookies it is not httponly, so page scripts can read it.
                val language = KIM.getControl().currentLanguage(WAppRuntime.getApplication()).toLocale().toLanguageTag()
                cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_account_wps),
                    "lang=$language;domain=.office.example;path=/;"
                )
                cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_account_wps),
                    "_app_dg=1;domain=.office.example;path=/;httponly;"
                )
            } else {
                // Here cookies are scoped to the account's exact host, then repeated on its parent
                // domain below.
                for (pair in wpsSid!!.split(";")) {
                    cookieManager.setCookie(account.baseUrl(),
                        pair + ";domain=" + account.baseUri()!!.host + ";path=/;httponly;"
                    )
                }
                cookieManager.setCookie(account.baseUrl(),
                    wpsSids + ";domain=" + account.baseUri()!!.host + ";path=/;httponly;"
                )
                // Only this parent-domain step is guarded: an exception here is logged, and the
                // lang and _app_dg cookies below are still written.
                try {
                    var rootHost = account.baseUri()!!.host
                    // The parent domain is the host from its first dot onward: a host x.y.z gives
                    // .y.z, and a host with no dot gets no parent-domain cookies.
                    val firstPointIndex = rootHost.indexOf(".")
                    if (firstPointIndex >= 0) {
                        rootHost = rootHost.substring(firstPointIndex)
                        WLog.debugLog("account rootHost=$rootHost")
                        for (pair in wpsSid!!.split(";")) {
                            cookieManager.setCookie(account.baseUrl(),
                                "$pair;domain=$rootHost;path=/;httponly;"
                            )
                        }
                        val sids = wpsSids
                        cookieManager.setCookie(account.baseUrl(),
                            "$sids;domain=$rootHost;path=/;httponly;"
                        )
                    }
                } catch (e: Exception) {
                    WLog.log("setLoginCookie exception=" + e.message)
                }
                val language = KIM.getControl().currentLanguage(WAppRuntime.getApplication()).toLocale().toLanguageTag()
                cookieManager.setCookie(
                    account.baseUrl(),
                    "lang=$language;domain=" + account.baseUri()!!.host + ";path=/;"
                )
                cookieManager.setCookie(
                    account.baseUrl(),
                    "_app_dg=1;domain=" + account.baseUri()!!.host + ";path=/;httponly;"
                )
            }

            // Any exception in the kdocs block, such as from a null baseUri, is logged and skips
            // the remaining kdocs cookies, but flush still runs.
            try {
                val kdocs = WpsServiceEntry.kdocs()
                if ("www.docs.example".equals(kdocs.baseUri()!!.host, true)) {
                    for (pair in wpsSid!!.split(";")) {
                        cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_kdocs),
                            "$pair;domain=.docs.example;path=/;httponly;"
                        )
                    }
                    val sids = wpsSids
                    cookieManager.setCookie(WAppRuntime.getApplication().getString(R.string.general_kdocs),
                        "$sids;domain=.docs.example;path=/;httponly;"
                    )
                    val language = KIM.getControl().currentLanguage(WAppRuntime.getApplication()).toLocale().toLanguageTag()
                    cookieManager.setCookie(kdocs.baseUrl(),
                        "lang=$language;domain=.docs.example;path=/;"
                    )
                    cookieManager.setCookie(
                        kdocs.baseUrl(),
                        "_app_dg=1;domain=.docs.example;path=/;httponly;"
                    )
                } else {
                    val kdocsHost = kdocs.baseUri()!!.host
                    for (pair in wpsSid!!.split(";")) {
                        cookieManager.setCookie(
                            kdocs.baseUrl(),
                            "$pair;domain=$kdocsHost;path=/;httponly;"
                        )
                    }
                    val sids = wpsSids
                    cookieManager.setCookie(
                        kdocs.baseUrl(),
                        "$sids;domain=$kdocsHost;path=/;httponly;"
                    )
                    // Unlike the account branch, the kdocs lang and _app_dg cookies here go only
                    // on the parent domain, and only when the host has a dot.
                    val firstPointIndex = kdocsHost.indexOf(".")
                    if (firstPointIndex >= 0) {
                        val rootHost = kdocsHost.substring(firstPointIndex)
                        WLog.debugLog("kdocs rootHost=$rootHost")
                        for (pair in wpsSid!!.split(";")) {
                            cookieManager.setCookie(
                                kdocs.baseUrl(),
                                "$pair;domain=$rootHost;path=/;httponly;"
                            )
                        }
                        val sids2 = wpsSids
                        cookieManager.setCookie(
                            kdocs.baseUrl(),
                            "$sids2;domain=$rootHost;path=/;httponly;"
                        )
                        val language = KIM.getControl().currentLanguage(WAppRuntime.getApplication()).toLocale().toLanguageTag()
                        cookieManager.setCookie(
                            kdocs.baseUrl(),
                            "lang=$language;domain=$rootHost;path=/;"
                        )
                        cookieManager.setCookie(
                            kdocs.baseUrl(),
                            "_app_dg=1;domain=$rootHost;path=/;httponly;"
                        )
                    }
                }
            } catch (e: Exception) {
                WLog.log(e.message)
            }
            // flush persists the cookies set above to storage.
            cookieManager.flush()
        }
    }

    /**
     * Returns the value after 'wps_sid=' from the last matching pair. When the cookie string or
     * the pair is missing, it returns an empty string, never null.
     */
    val sid: String?
        get() {
            val cookies = LoginDataProvider.getCookies()
            if (!TextUtils.isEmpty(cookies)) {
                val array = cookies.split(";")
                var wpsSid: String? = null
                for (ck in array) {
                    if (ck.startsWith("wps_sid=")) {
                        wpsSid = ck
                    }
                }
                if (!TextUtils.isEmpty(wpsSid)) {
                    return wpsSid!!.substring("wps_sid=".length)
                }
            }
            return ""
        }

    /**
     * Same parsing as sid, but for the wpsua pair, returning its value or an empty string.
     */
    val wpsUa: String?
        get() {
            val cookies = LoginDataProvider.getCookies()
            if (!TextUtils.isEmpty(cookies)) {
                val array = cookies.split(";")
                var wpsSid: String? = null
                for (ck in array) {
                    if (ck.startsWith("wpsua=")) {
                        wpsSid = ck
                    }
                }
                if (!TextUtils.isEmpty(wpsSid)) {
                    return wpsSid!!.substring("wpsua=".length)
                }
            }
            return ""
        }
    /**
     * Built fresh on each read from the cached sids, as a wps_sids=... pair ready for setCookie.
     */
    private val wpsSids: String
        get() = COOKIE_WPS_SIDS + "=" + LoginDataCache.getSids()
}
