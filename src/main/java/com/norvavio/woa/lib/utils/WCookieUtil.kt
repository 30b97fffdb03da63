/*
 * Parses a cookie string into a map from name to value.
 */
package com.norvavio.woa.lib.utils

/**
 * @description cookie处理工具
 */
object WCookieUtil {
    /**
     * 解析cookie
     * @param cookies cookie字符串
     */
    @JvmStatic
    fun parseCookies(cookies: String): Map<String, String> {
        val cookieMap = HashMap<String, String>()
        // Pairs are split on ";" and each is cut at its first "=" only, so "a=1; b=x=y; c" yields
        // a=1 and b=x=y and drops c. Empty names are skipped, and a repeated name keeps its last
        // value.
        cookies.split(";").map { it.trim() }.filter { it.contains("=") }
                .forEach {
                    val index = it.indexOf("=")
                    val name = it.subSequence(0, index).trim().toString()
                    val value = it.subSequence(index + 1, it.length).trim().toString()
                    if (name.isNotEmpty()) {
                        cookieMap[name] = value
                    }
                }
        return cookieMap
    }

}
