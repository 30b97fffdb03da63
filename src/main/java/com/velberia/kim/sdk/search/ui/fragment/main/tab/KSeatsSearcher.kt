/*
 * Runs one page of a seats search. It asks SearchSeatsData for a LiveData, watches it for a single
 * emission, and merges the p2p and seats sections into one list of result items. The offset
 * travels between calls inside SeatsPageInfo. existIds remembers the ids already returned, so
 * later pages do not repeat them. A call with no previous page info starts a fresh search and
 * forgets those ids, and results or failures reach the caller only through the callback.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.api.search.resp.SearchSeatsResp
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchSeatsResultItem
import com.velberia.kim.sdk.search.ui.model.data.SearchSeatsData
import com.norvavio.woa.lib.utils.LiveDataResult

class KSeatsSearcher : KIMSearcher<KSearchSeatsResultItem>() {
    private val searchSeatsData = SearchSeatsData()
    /**
     * Ids already delivered during the current search, shared across pages and across both
     * sections.
     */
    private val existIds = mutableSetOf<String>()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchSeatsResultItem>
    ) {
        // Starts at 0 unless the previous page left a SeatsPageInfo; page info of any other type
        // also gives offset 0 but keeps existIds.
        var offset = 0
        if (lastPageInfo is SeatsPageInfo) {
            offset = lastPageInfo.offset
        }
        if (lastPageInfo == null) {
            existIds.clear()
        }
        val liveData = searchSeatsData.fetchSearchSeats(
            assumerId,
            keyword,
            50,
            offset
        )
        val observe = object : Observer<LiveDataResult<SearchSeatsResp>> {
            override fun onChanged(result: LiveDataResult<SearchSeatsResp>) {
                // Detaches on the first emission, so this call reports to the callback once and
                // the forever observer does not stay registered.
                liveData.removeObserver(this)
                result.handle(object : LiveDataResult.ResultHandler<SearchSeatsResp> {
                    override fun onSuccess(data: SearchSeatsResp?) {
                        if (data == null) {
                            // A successful result without a body is reported as a failure with
                            // code data_error.
                            callback.onFailed("data_error", null)
                            return
                        }
                        val items = mutableListOf<KSearchSeatsResultItem>()
                        var hasMorePage = false
                        val p2p = data.p2p
                        if (p2p?.list?.isNotEmpty() == true) {
                            for (info in p2p.list) {
                                // Rows without an id are dropped, and an id already seen in this
                                // or an earlier page is skipped, so a p2p row wins over a seats
                                // row with the same id.
                                val id = info.id ?: continue
                                if (existIds.contains(id)) {
                                    continue
                                }
                                existIds.add(id)
                                items.add(KSearchSeatsResultItem(info))
                            }
                        }
                        // a missing section counts as having more pages
                        hasMorePage = if (p2p != null) {
                            (p2p.total ?: 0L) > offset + SearchSeatsData.PAGE_LIMIT
                        } else {
                            true
                        }
                        val customers = data.seats
                        if (customers?.list?.isNotEmpty() == true) {
                            for (info in customers.list) {
                                val id = info.id ?: continue
                                if (existIds.contains(id)) {
                                    continue
                                }
                                existIds.add(id)
                                items.add(KSearchSeatsResultItem(info))
                            }
                        }
                        // There are more pages if either section still has rows past this page.
                        // For example, with offset 0, p2p total 30 and seats total 80, this is
                        // true.
                        val seatsHasMore = if (customers != null) {
                            (customers.total ?: 0L) > offset + SearchSeatsData.PAGE_LIMIT
                        } else {
                            true
                        }
                        hasMorePage = hasMorePage || seatsHasMore
                        // A negative offset marks the end: with offset 0 and both totals at most
                        // PAGE_LIMIT, offset becomes -1 and the result reports no more pages.
                        offset = if (hasMorePage) {
                            offset + SearchSeatsData.PAGE_LIMIT
                        } else {
                            -1
                        }
                        callback.onSuccess(
                            KIMSearchResult(
                                SeatsPageInfo(offset),
                                offset >= 0,
                                items
                            )
                        )
                    }

                    override fun onError(error: Throwable?) {
                        // Any error is reported with code throwable and the exception's message,
                        // which may be null.
                        callback.onFailed("throwable", error?.message)
                    }
                })
            }
        }
        // Observing forever needs no lifecycle owner, and the observer removes itself in
        // onChanged.
        liveData.observeForever(observe)
    }
}
