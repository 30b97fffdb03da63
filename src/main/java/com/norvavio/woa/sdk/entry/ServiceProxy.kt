/*
 * Maps URLs between a service's real base URL and its "$entry(name)$" placeholder form, and tests
 * whether a URL belongs to a service.
 */
package com.norvavio.woa.sdk.entry

import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class ServiceProxy {
    /**
     * 替换域名到占位符
     *
     * @param url     请求地址
     * @param service 对应服务
     * @return 结果
     */
    fun urlWithHolder(url: String?, service: Entries.Service): String? {
        if (!url.isNullOrEmpty()) {
            val baseUrl = service.baseUrl()
            if (url.startsWith(baseUrl)) {
                val holder = String.format("\$entry(%s)\$", service.name)
                return url.replace(baseUrl, holder)
            }
        }
        return url
    }

    fun isUrlAttributed(url: String?, service: Entries.Service): Boolean {
        if (!url.isNullOrEmpty()) {
            val holder = String.format("\$entry(%s)\$", service.name)
            if (url.startsWith(holder)) {
                return true
            }
            // A URL not in placeholder form is checked against the real base URL by WpsUrlUtil.
            return WpsUrlUtil.isUrlAttributed(url, service.baseUrl())
        }
        return false
    }
}
