/*
 * Runs a paged group-chat search for one keyword and reports each page to a KIMSearchCallback.
 * searchKey takes the page token from the previous result's GroupPageInfoV3 and requests one page
 * from SearchChatData. It then waits for one LiveData value and maps the group list into result
 * items. The token returned by the server goes back to the caller inside a new GroupPageInfoV3,
 * and the caller hands that back as lastPageInfo to fetch the next page.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchGroupResultItem
import com.velberia.kim.sdk.search.ui.model.data.SearchChatData
import com.norvavio.woa.lib.utils.LiveDataResult

class KGroupSearcher: KIMSearcher<KSearchGroupResultItem>() {

    private val searchChatData = SearchChatData()

    private val existIds = mutableSetOf<Long>()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchGroupResultItem>
    ) {
        val offset = if (lastPageInfo is GroupPageInfo) {
            lastPageInfo.offset
        } else 0
        // Only a GroupPageInfoV3 from the previous page carries a token, so the first page and any
        // other page-info type send an empty string.
        var nextPageToken: String? = if (lastPageInfo is GroupPageInfoV3) {
            lastPageInfo.pageToken
        } else ""
        // A null lastPageInfo marks the first page of a new search, so the ids kept from the
        // previous search are dropped.
        if (lastPageInfo == null) {
            existIds.clear()
        }
        val searcherKeyword = nextPageToken
        // The page token goes into the fourth SearchParams argument, so the server continues from
        // where the previous page ended.
        val liveData = searchChatData.searchChatV3(SearchParams(
            keyword,
            assumerId,
            2,
            searcherKeyword,
            100,
            listOf("5", "6"),
            null,
            null,
            null
        ))
        liveData.observeForever(object : Observer<LiveDataResult<SearchChatResult>> {
            override fun onChanged(t: LiveDataResult<SearchChatResult>) {
                // observeForever has no lifecycle owner, so the observer removes itself on the
                // first value; otherwise later emissions would call the callback again and the
                // observer would never be released.
                liveData.removeObserver(this)
                t.handle(object : LiveDataResult.ResultHandler<SearchChatResult> {
                    override fun onSuccess(data: SearchChatResult?) {
                        if (data == null) {
                            callback.onFailed("data_error")
                            return
                        }
                        // A missing group or list gives an empty page rather than a failure.
                        val items = data.group?.list?.map { KSearchGroupResultItem(it) } ?: emptyList()
                        val nextOffset = data.group?.nextOffset
                        nextPageToken = data.group?.nextPageToken
                        // For example, a token of "abc" gives hasMore true, while null or "" ends
                        // paging.
                        val hasMore = nextPageToken.isNullOrEmpty().not()
                        val result = KIMSearchResult(
                            pageInfo = GroupPageInfoV3(nextPageToken),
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
