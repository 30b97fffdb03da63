/*
 * Checks whether a URL's host is on an allow-list and, if it is, writes the login headers from
 * LoginCoreYunApiProxy into the WebView CookieManager for that host. In the public environment the
 * list is read from shared preferences that updateInjectDeviceInfoWhiteList fills, with a built-in
 * default until a non-empty set is stored. In the private environment it comes from
 * WpsServiceEntry. All callers share one lazily created instance.
 */
package com.velberia.kim.kit.message.ext.cache

import android.net.Uri
import android.webkit.CookieManager
import com.velberia.kim.kit.message.ext.api.MsgService
import com.velberia.kim.kit.message.ext.api.response.WhiteListResponse
import com.velberia.kim.kit.utils.PrivateUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.api.LoginCoreYunApiProxy
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class KH5WhiteListManager {
    companion object {
        private const val H5_WHITE_LIST_NAME = "h5_white_list_name"
        private const val H5_WHITE_LIST_KEY = "h5_white_list_key"

        /**
         * Used whenever the stored set reads back null or empty.
         */
        private val DEFAULT_WHITE_HOST_LIST =
            setOf(".norvavio.cn", ".kdocs.cn", "docer.cn", ".qwps.cn", "wpsplus.com")

        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: KH5WhiteListManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KH5WhiteListManager()
        }
    }

    /**
     * Only the public environment fetches the list; a failure leaves the previously stored set in
     * place.
     */
    fun updateInjectDeviceInfoWhiteList() {
        if (!PrivateUtil.isPublic) {
            return
        }
        WWebServiceManager.getService(MsgService::class.java).whiteList()
            .subscribe(object : WResult.Callback<WhiteListResponse> {
                override fun onSuccess(result: WhiteListResponse) {
                    // Overwrites the whole stored set; the reader falls back to the defaults if
                    // what it reads back is null or empty.
                    WSharedPreferences.get(H5_WHITE_LIST_NAME).edit()
                        .putStringSet(H5_WHITE_LIST_KEY, result.domainList?.toSet()).apply()
                }

                override fun onFailure(error: WCommonError) {

                }
            })
    }

    fun checkAndInjectDeviceInfo(url: String) {
        if (LoginDataProvider.getUserId() == -1L) {
            return
        }
        //校验拦截加cookie
        val whiteList: Set<String>?
        var tmpUrl=url
        if (PrivateUtil.isPublic) {
            whiteList = getPublicEnvWhiteList()
        } else {
            // Placeholders are substituted before parsing so that the real host is compared.
            tmpUrl = WpsUrlUtil.replacePlaceholder(tmpUrl)
            whiteList = getPrivateEnvWhiteList()
        }
        // A null private list means no cookies are injected.
        if (whiteList == null) {
            return
        }
        var strHost = ""
        var inHostList = false
        // authority keeps any port and is what is passed to CookieManager; the lowercased hostName
        // is used only for matching.
        val uri = Uri.parse(tmpUrl)
        val host = uri.authority
        val hostName = uri.host?.lowercase()
        for (strUrl in whiteList) {
            //过滤前面的*
            strHost = strUrl
            // Wildcards are stripped, so "*.norvavio.cn" becomes ".norvavio.cn".
            strHost =
                if (strHost.startsWith("*")) strHost.substring(1) else strHost
            //过滤后面的*
            if (strHost.endsWith("*")) {
                strHost = strHost.substring(0, strHost.length - 1)
            }
            //是否包含在白名单里面
            inHostList = hostName?.let { matchesHost(it, strHost) } ?: false
            // strHost keeps the matched entry after the loop and becomes the cookie domain.
            if (inHostList) {
                break
            }
        }
        if (inHostList) {
            for ((key, value) in LoginCoreYunApiProxy.Companion.getKsoSpecHeaders()) {
                // Each header becomes an HttpOnly cookie on the root path.
                val cookieStr = "$key=$value;domain=${strHost};path=/;httponly;"
                CookieManager.getInstance().setCookie(
                    host, cookieStr
                )
            }
        }
    }

    private fun getPublicEnvWhiteList(): Set<String> {
        val list =
            WSharedPreferences.get(H5_WHITE_LIST_NAME)
                .getStringSet(H5_WHITE_LIST_KEY, emptySet())
        if (list.isNullOrEmpty()) {
            return DEFAULT_WHITE_HOST_LIST
        }
        return list
    }

    private fun matchesHost(hostName: String, pattern: String): Boolean {
        // Leading dots are ignored, so ".norvavio.cn" matches "norvavio.cn" and "a.norvavio.cn" but not
        // "xwps.cn".
        val domain = pattern.lowercase().trimStart('.')
        // An entry that is empty or made only of dots, such as a lone "*" after stripping, matches
        // nothing.
        if (domain.isEmpty()) {
            return false
        }
        return hostName == domain || hostName.endsWith(".$domain")
    }

    private fun getPrivateEnvWhiteList(): Set<String>? {
        return WpsServiceEntry.getWhiteListHosts()
    }
}
