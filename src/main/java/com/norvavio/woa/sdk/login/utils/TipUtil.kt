/*
 * Resolves user-facing strings: it fills a format pattern with the app name, and looks up a
 * resource named "logout_reason_<code>". If that lookup gives null or empty text, it falls back to
 * the common logout message. A null code gives the name "logout_reason_null".
 */
package com.norvavio.woa.sdk.login.utils

import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.login.R

object TipUtil {

    @JvmStatic
    fun getFormatStringWithAppName(resFormat: String): String {
        return String.format(resFormat, WResourcesUtil.getString(R.string.app_name))
    }

    @JvmStatic
    fun getDisplayTextWithLogoutReasonCode(logoutReasonCode: String?): String {
        return WResourcesUtil.getString("logout_reason_$logoutReasonCode").takeIf { !it.isNullOrEmpty() } ?: WResourcesUtil.getString(R.string.logout_reason_common)
    }

}
