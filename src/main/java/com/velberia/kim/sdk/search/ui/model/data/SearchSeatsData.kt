/*
 * Fetches customer service seat search results in the background and exposes them through
 * LiveData. The class adds nothing to the combined all-results list.
 */
package com.velberia.kim.sdk.search.ui.model.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.resp.SearchSeatsResp
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe

class SearchSeatsData : BaseSearchData<SearchSeatsResp>() {

    companion object {
        const val PAGE_LIMIT = 50
    }

    fun fetchSearchSeats(
        assumerId: String,
        keyWord: String,
        count: Int = PAGE_LIMIT,
        offset: Int
    ):LiveData<LiveDataResult<SearchSeatsResp>> {
        val liveData = MutableLiveData<LiveDataResult<SearchSeatsResp>>()
        // Because of the safe call, a null executor means the request never runs and the returned
        // LiveData never receives a value.
        ThreadManager.getInstance().networkIO()?.execute {
            // Arguments are passed as offset, count, keyword, which differs from this method's
            // parameter order.
            val searchSeatsResult = SearchApiUtil.searchContactSeatsInThread(assumerId, offset, count, keyWord)
            if (searchSeatsResult == null) {
                liveData.postValue(LiveDataResult.error(null))
            } else {
                liveData.postValue(LiveDataResult(LiveDataResult.SUCCESS, searchSeatsResult, null))
            }
        }
        return liveData
    }

    override fun onHandleMainAllSearchData(result: SearchSeatsResp, itemsSafe: ItemsSafe) {
        //直接进入全部的时候，不展示客服信息
    }
}
