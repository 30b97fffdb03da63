/*
 * Turns a chat found in search history into the common search-result shape: a stable id prefixed
 * with kim-history, the avatar list as JSON (an empty list when absent), the chat name or empty
 * text, and a count line built from a format resource.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.ISearchResultCommonData
import com.velberia.kim.api.search.resp.data.SearchMsgChat
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KSearchHistoryResultData(val chat: SearchMsgChat, val keyword: String) : ISearchResultCommonData {
    override val stableId: String get() {
        return "kim-history-${chat.id}"
    }

    override val icon: String get() {
        return WJsonUtil.toJson(chat.avatarCus?.list ?: listOf<String>())
    }

    override val title: CharSequence get() {
        return chat.name ?: ""
    }

    override val summary: CharSequence get() {
        val total = chat.total.toString()
        return String.format(WResourcesUtil.getString(R.string.search_hint_count_msg_record_with_regex), total)
    }
}
