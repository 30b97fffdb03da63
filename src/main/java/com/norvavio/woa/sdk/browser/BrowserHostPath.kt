/*
 * Holds calendar URL templates built on an entry placeholder token, and decides whether a URL
 * belongs to the document service by asking the document service entry.
 */
package com.norvavio.woa.sdk.browser

import com.norvavio.woa.sdk.entry.ServiceNotFoundException
import com.norvavio.woa.sdk.entry.WpsServiceEntry

object BrowserHostPath {
    /**
     * 日历主掌域名
     */
    const val RILI_HOST = "\$entry(rili)\$"

    /**
     * 日历创建事项Host
     */
    const val NEW_RILI_HOST = "\$entry(rili)\$/m/add/event"

    /**
     * 日历创建待办Url
     */
    const val NEW_TODO_URL = "\$entry(rili)\$/m/add/event?mp=woa&type=todo"

    /**
     * 判断当前的url是否为文档服务的host
     */

    @JvmStatic
    fun isKdocHost(url: String?): Boolean {
        // A null url, or a ServiceNotFoundException when the document service entry is
        // unavailable, both give false instead of throwing.
        return try {
            url != null && WpsServiceEntry.kdocs().isUrlAttributed(url)
        } catch (e: ServiceNotFoundException) {
            false
        }
    }
}
