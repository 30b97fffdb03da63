/*
 * Searches cloud documents page by page using an offset held in CloudDocPageInfo.
 * SearchCloudFileData supplies a single LiveData result for each request. Files already returned
 * during the current search are skipped by checking their ids against fieldIs, a list that
 * persists across pages.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import androidx.lifecycle.Observer
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchCloudDocItem
import com.velberia.kim.sdk.search.ui.model.data.SearchCloudFileData
import com.norvavio.woa.lib.utils.LiveDataResult

/**
 * 云文档中文件
 */
class KCloudDocSearcher : KIMSearcher<KSearchCloudDocItem>() {
    private val searchCloudFileData = SearchCloudFileData()
    /**
     * Holds the ids already returned during the current search. It is cleared only when a request
     * arrives with null page info.
     */
    val fieldIs = mutableListOf<Long>()

    override fun searchKey(
        keyword: String,
        lastPageInfo: Any?,
        filteredItems: List<KIMSearchFilterItem>?,
        callback: KIMSearchCallback<KSearchCloudDocItem>
    ) {
        val offSet = if (lastPageInfo is CloudDocPageInfo) lastPageInfo.offset else 0L
        //是否搜索文件内容
        val searchContent = filteredItems?.firstOrNull { item -> item.data == 2 } != null;
        val fileSearchData =
            searchCloudFileData.getPageSearchData(keyword, offSet, searchContent)
        fileSearchData.observeForever(object :
            Observer<LiveDataResult<SearchCloudFileResult>> {
            override fun onChanged(t: LiveDataResult<SearchCloudFileResult>) {
                fileSearchData.removeObserver(this)
                t.handle(object : LiveDataResult.ResultHandler<SearchCloudFileResult> {
                    override fun onSuccess(data: SearchCloudFileResult?) {
                        val files = data?.files
                        if (files == null) {
                            callback.onFailed("data_error")
                            return
                        }
                        // lastPageInfo为null时说明是发起新的搜索，先清空fieldIs
                        if (lastPageInfo == null) {
                            fieldIs.clear()
                        }
                        val list = mutableListOf<KSearchCloudDocItem>()
                        // Duplicate ids are dropped from the list, but they are still counted
                        // toward the next offset.
                        files.forEach { file ->
                            if (file.id !in fieldIs) {
                                fieldIs.add(file.id)
                                list.add(KSearchCloudDocItem(file, searchContent))
                            }
                        }
                        val offSet = if (lastPageInfo is CloudDocPageInfo) lastPageInfo.offset else 0L
                        // Paging stops only after a page comes back with no files. Example: offset
                        // 20 and 10 files, 2 of them duplicates, yields 8 items, a next offset of
                        // 30, and hasMore true.
                        val hasMore = files.isNotEmpty()
                        val lastPageInfo = CloudDocPageInfo(offSet + files.size)
                        callback.onSuccess(KIMSearchResult(lastPageInfo, hasMore, list))
                    }

                    override fun onError(error: Throwable?) {
                        callback.onFailed("throwable", error?.message)
                    }
                })
            }
        })
    }
}
