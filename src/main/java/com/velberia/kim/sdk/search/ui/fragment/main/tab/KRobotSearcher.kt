package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.sdk.search.api.result.SearchRobotResult
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchRobotItem
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.ui.model.data.SearchRobotData
import com.norvavio.woa.lib.utils.LiveDataResult

class KRobotSearcher: KIMSearcher<KSearchRobotItem>() {

    private val searchRobotData = SearchRobotData()

    /**
     * Holds the app ids already sent in the current search, across pages and both phases, and is
     * used to skip repeats; contains scans the whole list.
     */
    private val appIds = mutableListOf<String>()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchRobotItem>
    ) {

        // A null lastPageInfo starts a new search, so the previous search's ids must not hide
        // these results.
        if (lastPageInfo == null) {
            appIds.clear()
        }

        // search type 0 is the P2P robot search, anything else searches all robots
        if (lastPageInfo is RobotPageInfo
            && lastPageInfo.searchType != 0) {
            // No cached items are passed here because the P2P items were already sent on earlier
            // pages.
            searchRobotAll(keyword, lastPageInfo, null, callback)
        } else {
            searchRobotP2P(keyword, lastPageInfo, callback)
        }

    }

    private fun searchRobotP2P(
        keyword: String,
        lastPageInfo: Any?,
        callback: KIMSearchCallback<KSearchRobotItem>
    ) {
        // The offset comes from the previous RobotPageInfo; the first page starts at 0.
        val pageIndex = if (lastPageInfo is RobotPageInfo) {
            lastPageInfo.offset
        } else 0L
        // Phase-0 query through this instance's SearchRobotData, whereas searchRobotAll goes
        // through the SearchDataHelper singleton.
        val liveData = searchRobotData.getPageData(assumerId, 0, keyword, pageIndex)
        liveData.observeForever(object : Observer<LiveDataResult<SearchRobotResult>> {
            override fun onChanged(value: LiveDataResult<SearchRobotResult>) {
                liveData.removeObserver(this)
                value.handle(object : LiveDataResult.ResultHandler<SearchRobotResult> {
                    override fun onSuccess(data: SearchRobotResult?) {
                        if (data == null) {
                            callback.onFailed("data_error")
                            return
                        }

                        val robots = data.robots
                        // A null robot list counts as a failure, while an empty list continues
                        // normally.
                        if (robots == null) {
                            callback.onFailed("data_error")
                            return
                        }

                        val items = mutableListOf<KSearchRobotItem>()
                        robots.forEach {
                            // Robots without an appId are dropped, and so are robots already shown
                            // earlier in this search.
                            if (it.appId != null && !appIds.contains(it.appId)) {
                                items.add(KSearchRobotItem(robot = it))
                                appIds.add(it.appId!!)
                            }
                        }

                        // While the P2P query has more pages, the result stays in phase 0 with the
                        // server's next offset.
                        if (data.hasNext) {
                            val pageInfo = RobotPageInfo(
                                searchType = 0,
                                offset = data.nextOffset
                            )
                            val result = KIMSearchResult(
                                items = items,
                                hasMore = true,
                                pageInfo = pageInfo
                            )
                            callback.onSuccess(result)
                        } else {
                            val pageInfo = RobotPageInfo(
                                searchType = 1,
                                offset = 0
                            )
                            // With P2P finished, the all-robot search starts at offset 0 in the
                            // same call and carries this page's items. For example, 3 new P2P
                            // robots plus 5 all-robot robots, one sharing an appId with them, give
                            // a single result of 7.
                            searchRobotAll(keyword, pageInfo, items, callback)
                        }
                    }

                    override fun onError(error: Throwable?) {
                        callback.onFailed("throwable", error?.message)
                    }

                })
            }

        })
    }

    /**
     * cacheItems are placed ahead of this page's robots, so a phase change still produces one
     * combined result.
     */
    fun searchRobotAll(
        keyword: String,
        lastPageInfo: Any?,
        cacheItems: List<KSearchRobotItem>? = null,
        callback: KIMSearchCallback<KSearchRobotItem>
    ) {
        val pageIndex = if (lastPageInfo is RobotPageInfo) {
            lastPageInfo.offset
        } else 0L
        // Uses search type 1, the all-robot query, with the offset taken from the page info.
        val liveData = SearchDataHelper.getInstance()
            .searchRobotData
            .getPageData(assumerId, 1, keyword, pageIndex)
        liveData.observeForever(object : Observer<LiveDataResult<SearchRobotResult>> {
            override fun onChanged(value: LiveDataResult<SearchRobotResult>) {
                liveData.removeObserver(this)
                value.handle(object : LiveDataResult.ResultHandler<SearchRobotResult> {
                    override fun onSuccess(data: SearchRobotResult?) {
                        if (data == null) {
                            callback.onFailed("data_error")
                            return
                        }

                        val robots = data.robots
                        if (robots == null) {
                            callback.onFailed("data_error")
                            return
                        }

                        // The list is copied, so the items passed in are not modified.
                        val items = cacheItems?.toMutableList() ?: mutableListOf()
                        robots.forEach {
                            if (it.appId != null && !appIds.contains(it.appId)) {
                                items.add(KSearchRobotItem(robot = it))
                                appIds.add(it.appId!!)
                            }
                        }

                        // Page info stays at searchType 1, so later calls keep paging the
                        // all-robot query.
                        val pageInfo = RobotPageInfo(
                            searchType = 1,
                            offset = data.nextOffset
                        )
                        val result = KIMSearchResult(
                            items = items,
                            hasMore = data.hasNext,
                            pageInfo = pageInfo
                        )
                        callback.onSuccess(result)
                    }

                    // On error, any cached P2P items are dropped along with the failed page.
                    override fun onError(error: Throwable?) {
                        callback.onFailed("throwable", error?.message)
                    }

                })
            }

        })
    }

}
