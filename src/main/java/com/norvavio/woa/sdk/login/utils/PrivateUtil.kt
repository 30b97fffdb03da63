/*
 * Reports the privatized setup whenever WpsServiceEntry.privatizationConfigUrl is non-null and
 * non-empty.
 */
package com.norvavio.woa.sdk.login.utils

import android.text.TextUtils
import com.norvavio.woa.sdk.entry.WpsServiceEntry

/**
 * 私有化
 *
 */
object PrivateUtil {
    @JvmStatic
    val isPrivate: Boolean
        /**
         * 是否是私有化版本
         */
        get() = !TextUtils.isEmpty(WpsServiceEntry.privatizationConfigUrl)
}
