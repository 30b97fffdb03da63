/*
 * Builds the shared service URLs once, when the object is first used, from the base URLs of two
 * service entries. One trailing slash is trimmed from each base, so appending a path that starts
 * with a slash leaves exactly one slash between them.
 */
package com.velberia.kim.kit.utils

import com.norvavio.woa.sdk.entry.WpsServiceEntry

/**
 * 存放通⽤的 Host 地址
 */
object HostPath {

    //1. 团队广场 url
    private val WOA_BASE_URL: String
    val TEAM_SQUARE_PERSONAL: String
    val TEAM_SQUARE_URL: String
    val TEAM_SQUARE_DETAILS: String

    //2. 文档
    const val MEETING_KDOCS_HOST = "meeting.kdocs.cn"

    private val K_DOCS_BASE_URL: String
    val KING_SOFT_CLOUD_DOC_WEB_URL: String

    /**
     * Only one trailing slash is removed, so a base ending in two slashes still ends in one.
     */
    init {
        var woaBaseUrl = WpsServiceEntry.woa().baseUrl()
        if (woaBaseUrl.endsWith("/")) {
            woaBaseUrl = woaBaseUrl.substring(0, woaBaseUrl.length - 1)
        }
        this.WOA_BASE_URL = woaBaseUrl

        var kdocsBaseUrl = WpsServiceEntry.kdocs().baseUrl()
        if (kdocsBaseUrl.endsWith("/")) {
            kdocsBaseUrl = kdocsBaseUrl.substring(0, kdocsBaseUrl.length - 1)
        }
        this.K_DOCS_BASE_URL = kdocsBaseUrl

        TEAM_SQUARE_PERSONAL = "$WOA_BASE_URL/team-square/personal"
        TEAM_SQUARE_URL = "$WOA_BASE_URL/team-square"
        TEAM_SQUARE_DETAILS = "$WOA_BASE_URL/team-square/message"
        // Holds a %s placeholder, so callers fill it with String.format.
        KING_SOFT_CLOUD_DOC_WEB_URL = K_DOCS_BASE_URL + "/p/%s?from=koa"
    }
}
