/*
 * Shared display data for one search result: a title and a summary, an icon string, optional
 * keywords to highlight, and a stable id.
 */
package com.velberia.kim.api.search.ex

interface ISearchResultCommonData {
    val title: CharSequence

    val icon: String

    /**
     * 需要高亮的关键词
     */
    val titleHighlightKeys: List<String>? get() = null

    val summary: CharSequence

    /**
     * 需要高亮的关键词
     */
    val summaryHighlightKeys: List<String>? get() = null

    /**
     * 唯一标识
     */
    val stableId: String
}
