/*
 * Parses a cookie header string into a name-to-value map, splitting on semicolons and keeping only
 * pieces that contain '='.
 */
package com.velberia.kim.core.utils

/**
 * 解析cookies
 */
object KCookieUtil {
    /**
     * 解析Cookies
     */
    @JvmStatic
    fun parseCookies(cookies: String): Map<String, String> {
        val map = HashMap<String, String>()
        val split = cookies.split(";")
        val splitList = split.map { it.trim() }.filter { it.contains("=") }
        splitList.forEach {
            // Splits at the first '=', so "a=b=c" gives key a and value b=c. A later duplicate key
            // overwrites the earlier one.
            val index = it.indexOf("=")
            val key = it.substring(0, index).trim()
            val value = it.substring(index + 1).trim()
            if (key.isNotEmpty()) {
                map[key] = value
            }
        }
        return map
    }
}
