/*
 * Loads robot search results in the background and merges a robot section into the combined search
 * list. getPageData runs the request on the network executor and reports the outcome through
 * LiveData. onHandleMainAllSearchData builds a divider, a title, at most three robots and an
 * optional more entry. It then splices them in ahead of the cloud file, chat record or file
 * section when one is present, and otherwise appends them at the end.
 */
package com.velberia.kim.sdk.search.ui.model.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.velberia.kim.sdk.search.api.result.SearchRobotResult
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchMoreViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchTitleViewBinder
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe

class SearchRobotData : BaseSearchData<SearchRobotResult>() {

    companion object {
        private const val MAX_SEARCH_COUNT = 50
    }

    fun getPageData(
        assumerId: String,
        searchType: Int,
        keyWord: String,
        offset: Long
    ): LiveData<LiveDataResult<SearchRobotResult>> {
        // The LiveData is returned at once and stays empty until the background request finishes,
        // so callers must observe it rather than read it.
        val liveData = MutableLiveData<LiveDataResult<SearchRobotResult>>()
        ThreadManager.getInstance().networkIO().execute {
            // The last argument is fixed at 100 and is not taken from any parameter.
            val result = SearchApiUtil.searchRobotInMainInThread(
                assumerId,
                searchType,
                keyWord,
                offset,
                100
            )
            // A null result becomes an error with no payload. postValue is needed because this
            // block runs off the main thread.
            if (result == null) {
                liveData.postValue(LiveDataResult.error(null))
            } else {
                liveData.postValue(LiveDataResult(LiveDataResult.SUCCESS, result, null))
            }
        }
        return liveData
    }

    override fun onHandleMainAllSearchData(
        result: SearchRobotResult,
        itemsSafe: ItemsSafe
    ) {
        var index = findCouldOrMsgOrFileIndex(itemsSafe)
        val insertItems = Items()
        if (!result.robots.isNullOrEmpty()) {
            insertItems.add(SearchDivViewBinder.Obj())
            insertItems.add(
                SearchTitleViewBinder.Obj(
                    WResourcesUtil.getString(
                        R.string.search_main_tag_robot
                    )
                )
            )
            // Only the first three robots are added. For example, five robots give a divider, a
            // title, three robots and a more entry, six items in all.
            var count = 0
            for (contact in result.robots!!) {
                insertItems.add(contact)
                count++
                if (count >= 3){
                    break
                }
            }
            //显示更多
            if (result.robots!!.size > 3){
                insertItems.add(
                    SearchMoreViewBinder.Obj(
                        6,
                        WResourcesUtil.getString(R.string.search_more_chat_robot)
                    )
                )
            }
        }
        // Inserting each item at index + i keeps the block in order and pushes the matched section
        // down. With no robots, insertItems is empty and the list is left unchanged.
        if (index < 0) {
            itemsSafe.addAll(insertItems)
        } else {
            for (i in 0 until insertItems.size) {
                itemsSafe.add(index + i, insertItems[i])
            }
        }
    }

    /**
     * Returns the slot one before the first title matching the cloud file, chat record or file
     * strings, so the block lands ahead of the element just above that title. A match at position
     * 0 yields 0, and no match yields -1. Titles are compared against the current localized
     * strings.
     */
    private fun findCouldOrMsgOrFileIndex(items: ItemsSafe): Int {
        for (i in 0 until items.size) {
            val data = items[i]
            if (data is SearchTitleViewBinder.Obj && (
                        WResourcesUtil.getString(R.string.search_in_chat_tag_cloud_file) == data.title
                                || WResourcesUtil.getString(R.string.search_chat_msg_record) == data.title
                                || WResourcesUtil.getString(R.string.search_main_tag_file) == data.title)
            ) {
                return if (i > 0) i - 1 else i
            }
        }
        return -1
    }
}
