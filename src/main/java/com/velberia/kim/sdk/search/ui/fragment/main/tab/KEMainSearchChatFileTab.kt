/*
 * Defines the chat-file search tab, typed "kim-message-file" with order 60 both alone and in the
 * merged view. It passes every search to one KChatFileSearcher that is created on first use and
 * then reused, so that searcher's state persists across calls for this tab. Before each search the
 * tab copies its current assumerId to the searcher. It then forwards the keyword, last page info
 * and filters; null params forward null for both.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchChatFileResultItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 聊天文件
 */
class KEMainSearchChatFileTab : KIMExpSearchTab<KSearchChatFileResultItem>() {

    /**
     * Created on the first search and kept for the tab's lifetime, so later pages reach the same
     * searcher instance.
     */
    private var searcher: KChatFileSearcher? = null

    override fun order(): Int {
        return 60
    }

    override fun orderInMerge(): Int {
        return 60
    }

    override fun titleRes(): Int {
        return R.string.search_main_tag_file
    }

    override fun type(): String {
        return "kim-message-file"
    }

    override fun moreTextInMerge(): String? {
        return WResourcesUtil.getString(R.string.search_more_chat_file_record)
    }

    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchChatFileResultItem>
    ) {
        if (searcher == null) {
            searcher = KChatFileSearcher()
        }
        // Copied on every call, not only at creation, so a later change to the tab's assumerId
        // reaches the reused searcher.
        searcher?.assumerId = assumerId
        searcher?.searchKey(keyword, params?.lastPageInfo, params?.filteredItems, callback)
    }

}
