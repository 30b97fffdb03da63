/*
 * Extension properties that classify WCommonError results: an "exceedLimited" prefix, an
 * "UserAuthorityFiltered" error, and the integer inside the last braces.
 */
package com.velberia.kim.kit.contacts.extension

import com.norvavio.woa.sdk.net.WCommonError

val WCommonError.isExceedLimited: Boolean
    get() {
        return !this.result.isNullOrEmpty() && this.result.trim().startsWith("exceedLimited")
    }

val WCommonError.isUserAuthorityFiltered: Boolean
    get() {
        return this.isError("UserAuthorityFiltered")
    }

/**
 * For "exceedLimited{50}", the start index is 14 and the end index is 16, which gives 50.
 */
val WCommonError.limitedNum: Int
    get() {
        if (!isExceedLimited) return 0
        val result = this.result.trim()
        val startIndex = result.lastIndexOf("{") + 1
        val endIndex = result.lastIndexOf("}")
        // With no "{", the start index is 0, and with no "}", the end index is -1; either way the
        // product is at most 0, so the result is 0.
        if (startIndex * endIndex <= 0) return 0
        // A non-numeric value, or a "}" that comes before the "{", throws; the exception is caught
        // and the result is 0.
        try {
            val str = result.substring(startIndex, endIndex)
            return str.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
