/*
 * Turns a selected filter value into an analytics label and sends it as the "filter" parameter of
 * one search-click event.
 */
package com.velberia.kim.sdk.webapp.email.search

import com.norvavio.stat.StatManager

object SearchStat {

    private const val SEARCH_MAIN_CLICK = "search_mainsearch_click"

    fun dwFilterSelected(filterData: String) {
        // Any value outside these five yields null, so no event is sent.
        val filter = when (filterData) {
            "from" -> "by_mailsender"
            "to" -> "by_mailrecipient"
            "subject" -> "by_mailsubject"
            "body" -> "by_mailtext"
            "" -> "by_mailall"
            else -> null
        } ?: return

        StatManager.instance().event(SEARCH_MAIN_CLICK, mutableMapOf<String, String>().apply {
            put("filter", filter)
        })
    }

}
