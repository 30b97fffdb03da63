/*
 * Adapts a group chat search hit for display. It derives a title, a JSON avatar string and a
 * "contains member" summary from the chat's highlight data once at construction, and compares
 * items by the whole chat object.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KSearchGroupResultItem(
    val chat : SearchChatResult.Chat
) : KIMBaseSearchResultItem(){

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchGroupResultItem) return false
        return this.chat == other.chat
    }

    override val stableId: String get() = chat.id.toString()

    /**
     * Takes the first highlighted chat name. A missing highlight or an empty list falls back to
     * the plain name, and then to "".
     */
    val title: String = chat.highlight?.chatName
        ?.let { highlightName ->
            highlightName.firstOrNull()
        } ?: chat.name.orEmpty()

    /**
     * A missing avatar is serialized as an empty list rather than left null.
     */
    val avatar: String = WJsonUtil.toJson(chat.avatar?.list ?: listOf<String>())

    val summary: String = initSummary()

    var departmentID: String? = chat.departmentId

    var isAllStaff: Boolean? = chat.isAllStaff

    /**
     * A highlighted member user name wins over a remark name, and empty strings are skipped. For
     * example, userName [""] with remarkName ["Bob"] gives the member prefix plus "Bob". If
     * neither has a value, the summary is "".
     */
    private fun initSummary(): String {
        val highlightName = chat.highlight?.userName?.firstOrNull()
        val highlightRemarkName = chat.highlight?.remarkName?.firstOrNull()
        if (!highlightName.isNullOrEmpty())
            return WResourcesUtil.getString(R.string.search_contain_group_member) + highlightName
        else if (!highlightRemarkName.isNullOrEmpty())
            return WResourcesUtil.getString(R.string.search_contain_group_member) + highlightRemarkName
        return ""
    }
}
