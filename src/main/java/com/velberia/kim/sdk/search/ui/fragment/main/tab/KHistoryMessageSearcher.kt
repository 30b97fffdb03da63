package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.api.search.resp.SearchMsgResult
import com.velberia.kim.sdk.search.ui.model.data.SearchMessageData
import com.norvavio.woa.lib.utils.LiveDataResult

/**
 * 聊天记录
 */
class KHistoryMessageSearcher: KIMSearcher<KIMSearchCommonItem>() {

    private var searcherKeyword: String? = null

    private val searchMessageData = SearchMessageData()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KIMSearchCommonItem>
    ) {
        searcherKeyword = keyword
        // A KMsgPageInfo from the previous page gives the chat id to continue from, and anything
        // else starts at -1 for the first page.
        val offset = if (lastPageInfo is KMsgPageInfo) {
            lastPageInfo.nextChatId
        } else -1L
        // Requests up to 20 chats per page, starting at the cursor above.
        val liveData = searchMessageData.getSearchMsgDataInMain(
            assumerId,
            keyword,
            offset,
            20,
            false
        )
        liveData.observeForever(object : Observer<LiveDataResult<SearchMsgResult>> {
            override fun onChanged(t: LiveDataResult<SearchMsgResult>) {
                // The observer detaches on its first value, so each request gives exactly one
                // callback and no observer stays attached to the LiveData.
                liveData.removeObserver(this)
                t.handle(object : LiveDataResult.ResultHandler<SearchMsgResult> {
                    override fun onSuccess(data: SearchMsgResult?) {
                        if (data == null) {
                            callback.onFailed("data_error")
                            return
                        }
                        val offset = data.nextChatID
                        // Only a positive nextChatID means more pages, so 0 or -1 ends paging, and
                        // that same value is carried forward as the next cursor.
                        val hasMore = offset > 0
                        // Each chat is paired with the search keyword and tagged
                        // "kim-message-history", and a null chat list becomes an empty page.
                        val items = data.chats?.map {
                            KIMSearchCommonItem(
                                KSearchHistoryResultData(it, keyword),
                                "kim-message-history"
                            )
                        } ?: emptyList()
                        val result = KIMSearchResult(
                            pageInfo = KMsgPageInfo(offset),
                            hasMore = hasMore,
                            items = items
                        )
                        callback.onSuccess(result)
                    }

                    override fun onError(error: Throwable?) {
                        callback.onFailed("throwable", error?.message)
                    }
                })
            }
        })
    }

}
