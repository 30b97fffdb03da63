/*
 * Compares URL hosts and splits a raw query string into a key-to-value map.
 */
package com.velberia.kim.sdk.webapp.util

import android.net.Uri

/**
 * URI
 * 统一资源标识符，用来唯一的标识一个资源。
 */
object KUrlUtil {
    fun isSameHost(src: String, url: String): Boolean {
        try {
            var isSame = false
            val uri = Uri.parse(src)
            val destUri = Uri.parse(url)
            // Two strings without a host, such as relative paths, both yield null and so count as
            // the same host.
            isSame = uri.host == destUri.host
            return isSame
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * 获取查询参数
     */
    fun getUrlQueryParams(query: String): Map<String, String> {
        val result: MutableMap<String, String> = LinkedHashMap()
        val params = query.split("&").toTypedArray()
        for (param in params) {
            // Only pieces with exactly one "=" are kept and the first key wins: "a=1&b&a=2&c=x=y"
            // gives {a=1}; values are not decoded.
            val kv = param.split("=").toTypedArray()
            if (kv.size == 2) {
                val k = kv[0]
                if (!result.containsKey(k)) {
                    result[k] = kv[1]
                }
            }
        }
        return result
    }

}
