/*
 * Searches cloud files on the network IO executor, paging the API in fixed batches until the
 * requested count is reached, and inserts a cloud file section into the combined search list. Both
 * public search methods go through one private worker, which merges each batch into a single
 * result and posts it once through LiveData. onHandleMainAllSearchData places its section just
 * before the chat-record or file title if one exists, and otherwise appends it.
 */
package com.velberia.kim.sdk.search.ui.model.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchMoreViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchTitleViewBinder
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe

class SearchCloudFileData : BaseSearchData<SearchCloudFileResult>() {

    companion object {
        /**
         * This is the batch size for every API call, whatever limit the caller asks for.
         */
        private const val MAX_COUNT = 50
    }

    fun searchCloudFile(
        keyWord: String,
        offset: Long,
        limit: Int,
    ): LiveData<LiveDataResult<SearchCloudFileResult>> {
        // This public entry searches without content matching.
        return searchCloudFile(keyWord, offset, limit, false)
    }

    private fun searchCloudFile(
        keyWord: String,
        offset: Long,
        limit: Int,
        isContent: Boolean,
    ): LiveData<LiveDataResult<SearchCloudFileResult>> {
        val data: MutableLiveData<LiveDataResult<SearchCloudFileResult>> = MutableLiveData()
        ThreadManager.getInstance().networkIO()
            .execute {
                try {
                    var searchCloudFileResult: SearchCloudFileResult? = null
                    var currentOffset = offset
                    // temp counts files gathered so far, and currentOffset advances by the same
                    // amount, so each batch continues where the last ended.
                    var temp = 0
                    // Example: with limit 20, a first batch of 50 files gives fetched 50 and temp
                    // 50, and the loop ends, so the result can hold more files than limit.
                    while (temp < limit) {
                        searchCloudFileResult = merge(
                            searchCloudFileResult,
                            getCloudFileData(
                                keyWord, 32, currentOffset, MAX_COUNT, isContent
                            )
                        )
                        // Null here means nothing was accumulated and the latest batch failed.
                        if (searchCloudFileResult == null) {
                            break
                        }
                        if (searchCloudFileResult.files.isNullOrEmpty()) {
                            break
                        }
                        // fetched is how much the merged list grew. A value of zero means the last
                        // batch added nothing, and the loop stops instead of requesting the same
                        // offset again.
                        val fetched = searchCloudFileResult.files!!.size - temp
                        if (fetched <= 0) {
                            break
                        }
                        currentOffset += fetched
                        temp += fetched
                    }
                    // A result whose file list is empty still posts SUCCESS; only null becomes an
                    // error.
                    if (searchCloudFileResult == null) {
                        data.postValue(
                            LiveDataResult.error(
                                null
                            )
                        )
                    } else {
                        data.postValue(
                            LiveDataResult(LiveDataResult.SUCCESS, searchCloudFileResult, null)
                        )
                    }
                } catch (e: Exception) {
                    data.postValue(
                        LiveDataResult.error(
                            e
                        )
                    )
                }
            }
        return data
    }

    fun getPageSearchData(
        keyWord: String,
        offsetParams: Long,
        searchContent: Boolean,
    ): LiveData<LiveDataResult<SearchCloudFileResult>> {
        // Pages target SEARCH_PAGE_NUM_LIMIT (20) files, and the caller chooses whether content is
        // searched.
        return searchCloudFile(keyWord, offsetParams, SEARCH_PAGE_NUM_LIMIT, searchContent)
    }

    private fun merge(
        total: SearchCloudFileResult?,
        data: SearchCloudFileResult?,
    ): SearchCloudFileResult? {
        // While total has no files, the new batch replaces it, even when that batch is null.
        // Otherwise the batch's files are appended to total's own list, mutating it in place.
        if (total?.files.isNullOrEmpty()) {
            return data
        }
        if (data == null) {
            return total
        }
        data.files?.forEach { searchMsgCloudFile ->
            total!!.files!!.add(searchMsgCloudFile)
        }
        return total
    }

    private fun getCloudFileData(
        keyWord: String,
        autoHighLightTimes: Int,
        offset: Long,
        limit: Int,
        isContent: Boolean,
    ): SearchCloudFileResult? {
        return try {
            // autoHighLightTimes is multiplied by 8 here, so the 32 passed by the loop becomes
            // 256.
            val searchCloudFileV2: SearchCloudFileResult? = SearchApiUtil.searchCloudFileInMainInThread(
                autoHighLightTimes *8,
                keyWord,
                offset,
                limit,
                true,
                false,
                isContent,
                "desc",
                "mtime",
                true,
                true
            )
            searchCloudFileV2
        } catch (e: Exception) {
            // Failures are printed and turned into null. The paging loop then treats the failed
            // batch as adding nothing, rather than seeing an exception.
            e.printStackTrace()
            null
        }
    }

    override fun onHandleMainAllSearchData(
        result: SearchCloudFileResult,
        itemsSafe: ItemsSafe
    ) {
        // The insertion point is taken from the list before anything is inserted.
        val msgOrFileIndex = findMsgOrFileIndex(itemsSafe)
        val items = Items()
        val files = result.files
        if (!files.isNullOrEmpty()) {
            // The section is a divider, then a title, then at most three files.
            items.add(SearchDivViewBinder.Obj())
            items.add(
                SearchTitleViewBinder.Obj(
                    WResourcesUtil.getString(
                        R.string.search_main_tag_cloud_file
                    )
                )
            )
            for (i in files.indices) {
                if (i >= SEARCH_ALL_NUM_LIMIT) {
                    break
                }
                items.add(files[i])
            }
            // Uses the size of the returned list. For example, 4 files show 3 rows plus a "more"
            // entry of type 5.
            if (files.size > SEARCH_ALL_NUM_LIMIT) {
                items.add(
                    SearchMoreViewBinder.Obj(
                        5,
                        WResourcesUtil.getString(
                            R.string.search_more_chat_cloud_file_record
                        )
                    )
                )
            }
        }
        // With no matching title the section is appended. Otherwise each item goes in at
        // consecutive positions from the index, pushing the existing entries down.
        if (msgOrFileIndex < 0) {
            itemsSafe.addAll(items)
        } else {
            for (i in items.indices) {
                itemsSafe.add(msgOrFileIndex + i, items[i])
            }
        }
    }

    private fun findMsgOrFileIndex(searchCollect: ItemsSafe): Int {
        searchCollect.forEachIndexed { i, obj ->
            if (obj is SearchTitleViewBinder.Obj
                && (WResourcesUtil.getString(R.string.search_chat_msg_record) == obj.title
                        || WResourcesUtil.getString(R.string.search_main_tag_file) == obj.title)
            ) {
                // Returns the position just before the first matching title, or 0 if that title is
                // first. For example, a title at 4 gives 3, so the new section lands ahead of the
                // entry at 3. The method returns -1 when no such title exists.
                return when {
                    i > 0 -> i - 1
                    else -> 0
                }
            }
        }
        return -1
    }
}
