/*
 * Wraps a contact chat hit and copies its display values when the item is built: names, flags, the
 * avatar list serialised to JSON and the department as summary. Identity is the chat id and
 * content equality compares the whole chat. The var fields can change later without affecting
 * either comparison.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell

import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.resp.SearchChatResult
import com.norvavio.woa.lib.utils.WJsonUtil

class KSearchContactResultItem(val chat: SearchChatResult.Chat) : KIMBaseSearchResultItem() {
    val chatName = chat.getChatName()
    val userName = chat.getChatItemUserName()
    val isSystemField = chat.isChatNameWithSystemField()

    val name = chat.name
    val dept = chat.dept
    /**
     * A missing avatar still yields valid JSON, because an empty list is serialised instead.
     */
    val avatar: String = WJsonUtil.toJson(chat.avatar?.list ?: listOf<String>())
    val isEmailHighlightStyle = chat.isChatNameWithEmail()

    val summary = dept.orEmpty()
    var hitEmail = chat.isChatNameWithEmail()
    var hitRemarkName = chat.isChatNameWithRemarkName()
    var isExternal: Boolean? = chat.isExternal
    var relation: String? = chat.relation?.relationType
    override val stableId: String get() {
        return chat.id.toString()
    }

    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KSearchContactResultItem) return false
        return chat == other.chat
    }
}
