/*
 * Encodes a string's UTF-8 bytes as URL-safe Base64 on a single line, returning an empty string
 * for null, empty or failed input and logging any exception.
 */
package com.norvavio.woa.sdk.login.utils

import android.util.Base64

import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog

import java.nio.charset.Charset

object Base64Utils {
    const val TAG = "Base64Utils"

    /**
     * 对加密内容进行一次BASE64加密
     * @param plainStr 明文字符串
     * @return BASE64字符串
     */
    @JvmStatic
    fun encodeToString(plainStr: String?): String {
        if (plainStr.isNullOrEmpty()) {
            return ""
        }
        try {
            val encodeStr =
                Base64.encodeToString(plainStr.toByteArray(Charset.forName("UTF-8")), Base64.URL_SAFE)
            if (encodeStr.isNullOrEmpty()) {
                return ""
            }
            // Android's encoder inserts line breaks unless NO_WRAP is set, so all newlines are
            // stripped here while the padding stays; e.g. "ab" becomes "YWI=".
            return encodeStr.replace("\\n+".toRegex(), "").replace("\\+".toRegex(), "-")
                .replace("\\/".toRegex(), "_")
        } catch (throwable: Throwable) {
            WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(throwable))
            return ""
        }
    }


}
