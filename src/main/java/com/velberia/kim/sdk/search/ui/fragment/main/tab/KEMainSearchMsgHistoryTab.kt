/*
 * Runs chat message history searches and opens a result's chat history page when the result is
 * clicked. Searches go to a KHistoryMessageSearcher that is created once and given the tab's
 * assumerId, keyword, page info and filters. A click builds arguments from the clicked result's
 * chat and keyword and navigates through KIM's page service to KIMSearchMsgHistoryFragment.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import android.app.Activity
import android.view.View
import com.velberia.kim.api.search.ex.KIMExpSearchCommonTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.detail.KIMSearchMsgHistoryFragment
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @des 聊天记录
 */
class KEMainSearchMsgHistoryTab : KIMExpSearchCommonTab() {

    override fun type(): String = "kim-message-history"

    override fun order(): Int = 10

    override fun titleRes(): Int = R.string.search_main_tag_msg

    override fun orderInMerge(): Int = 50

    /**
     * Filled in on the first search and reused afterwards.
     */
    private var searcher: KHistoryMessageSearcher? = null

    /**
     * Each call builds a new KHistoryMessageSearcher, separate from the instance cached in
     * searcher.
     */
    override fun newSearcher(): KIMSearcher<KIMSearchCommonItem> = KHistoryMessageSearcher()

    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KIMSearchCommonItem>
    ) {
        if (searcher == null) {
            searcher = KHistoryMessageSearcher()
        }
        searcher?.assumerId = assumerId
        searcher?.searchKey(
            keyword,
            params?.lastPageInfo,
            params?.filteredItems,
            callback
        )
    }

    override fun moreTextInMerge(): String? = WResourcesUtil.getString(R.string.search_more_chat_msg_record)

    override fun onItemClicked(itemView: View, item: KIMSearchCommonItem) {
        // Clicks are ignored when the view's context is not an Activity or the result is not
        // KSearchHistoryResultData.
        val activity = itemView.context as? Activity ?: return
        val result = item.result
        val realResult = result as? KSearchHistoryResultData ?: return
        // The arguments carry the same assumerId plus the chat id, chat name and the keyword that
        // matched; the last argument is passed as false.
        val args = KIMSearchMsgHistoryFragment.defaultArguments(
            assumerId,
            realResult.chat.id,
            realResult.chat.name,
            realResult.keyword, false
        )
        KIM.getService().goPage(
            KIMSearchMsgHistoryFragment::class.java.getPageName(),
            activity,
            args
        )
    }
}
