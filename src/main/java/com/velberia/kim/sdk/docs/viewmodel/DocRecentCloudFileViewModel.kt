/*
 * Drives a screen that shows recent roaming documents or cloud-file search results, with further
 * search pages loaded through loadNextPage. Each operation reports its state through
 * uiStatusLiveData as a code plus an optional message: 1 while loading, 0 with results, 2 when
 * empty and 3 on failure. The first search page arrives through searchDocLiveData and later pages
 * through searchMoreLiveData. searchOffset, isRequesting and hasMore carry the paging state
 * between search, loadNextPage and their callbacks. Lists can end with the PICK_FROM_LIB string,
 * which is not a document entry.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.api.search.resp.data.SearchMsgCloudFile
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.model.DocRoamingResp
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class DocRecentCloudFileViewModel(application: Application) : AndroidViewModel(application),
    PaginationScrollListener.ICallback {

    /**
     * Starts true, and only the search callbacks clear it; fetchRoamingDoc leaves it as it is.
     */
    override var isRequesting = true
    override var hasMore = false

    private val _roamingDocListLiveData = MediatorLiveData<List<Any>>()
    val roamingDocListLiveData : LiveData<List<Any>> = _roamingDocListLiveData

    private val _uiStatusLiveData = SingleLiveEvent<Pair<Int,String?>>()
    val uiStatusLiveData : LiveData<Pair<Int,String?>> = _uiStatusLiveData

    private val _searchDocLiveData = MediatorLiveData<List<Any>>()
    val searchDocLiveData : LiveData<List<Any>>  = _searchDocLiveData

    private val _searchMoreLiveData = MediatorLiveData<List<Any>>()
    val searchMoreLiveData : LiveData<List<Any>>  = _searchMoreLiveData

    var searchKey:String? = null

    /**
     * Kept so that a new search can detach the previous source, which keeps a late reply for an
     * old keyword out of searchDocLiveData.
     */
    var lastSearchResultLivaData: LiveData<LiveDataResult<SearchCloudFileResult>>? = null

    /**
     * Number of search results received so far, used as the offset of the next page request.
     */
    private var searchOffset = 0L


    companion object {
        const val PICK_FROM_LIB = "pick"
    }



    /**
     * Clears searchKey, so searchMore does nothing until a new search starts; requests up to 20
     * roaming docs from offset 0 and drops null entries.
     */
    fun fetchRoamingDoc() {
        searchKey = null
        hasMore = false
        _uiStatusLiveData.postValue(Pair(1, null))
        WWebServiceManager
            .getService(WoaWebService::class.java)
            .getRoamingDoc(20, 0, true)?.subscribe(object : WResult.Callback<MutableList<DocRoamingResp?>?> {
                override fun onSuccess(result: MutableList<DocRoamingResp?>?) {
                    if (result.isNullOrEmpty()) {
                        _uiStatusLiveData.postValue(Pair(2 , null))
                    } else {
                        _uiStatusLiveData.postValue(Pair(0, null))
                        _roamingDocListLiveData.postValue(appendPickItem(result.filterNotNull()))
                    }
                }

                override fun onFailure(error: WCommonError) {
                    _uiStatusLiveData.postValue(Pair(3 ,error.localString))
                }
            })
    }

    fun search(keyword: String)  {
        this.searchKey = keyword
        isRequesting = true
        hasMore = true
        _uiStatusLiveData.postValue(Pair(1, null))
        val searchLiveData = searchMainCloudFile(searchKey!!, 0 , 20) ?: return
        if (lastSearchResultLivaData != null) {
            _searchDocLiveData.removeSource(lastSearchResultLivaData!!)
        }
        lastSearchResultLivaData = searchLiveData
        _searchDocLiveData.addSource(searchLiveData) { it.handle(object : LiveDataResult.ResultHandler<SearchCloudFileResult>{
            override fun onSuccess(data: SearchCloudFileResult?) {
                val cloudFileList = data?.files
                if (!cloudFileList.isNullOrEmpty()) {
                    _uiStatusLiveData.postValue(Pair(0 ,null))
                    _searchDocLiveData.postValue(cloudFileList)
                    // Resets the offset to the size of the first page, so 20 files give offset 20
                    // for the next request.
                    searchOffset = cloudFileList.size.toLong()
                } else {
                    _uiStatusLiveData.postValue(
                        Pair(
                            2,
                            null
                        )
                    )
                }
                isRequesting = false
            }

            override fun onError(error: Throwable?) {
                _uiStatusLiveData.postValue(Pair(3, null))
                isRequesting = false
            }
        })
        }
    }

    override fun loadNextPage() {
        searchMore()
    }

    private fun searchMore() {
        // Requires an active keyword and a first page that ends in a cloud file; before the first
        // page arrives the value is null and nothing is requested.
        if (searchKey != null && _searchDocLiveData.value?.last() is SearchMsgCloudFile) {
            isRequesting = true
            // The offset is the number of files loaded so far. For example, 40 files give offset 40
            // with count 20.
            val searchLiveData = searchMainCloudFile(searchKey!!, searchOffset , 20) ?: return
            _searchMoreLiveData.addSource(searchLiveData) {
                it.handle(object : LiveDataResult.ResultHandler<SearchCloudFileResult>{
                    override fun onSuccess(data: SearchCloudFileResult?) {
                        val cloudFileList = data?.files
                        if (!cloudFileList.isNullOrEmpty()) {
                            _searchMoreLiveData.postValue(cloudFileList)
                            searchOffset += cloudFileList.size
                        } else {
                            // An empty page posts PICK_FROM_LIB as the final item and sets hasMore
                            // to false, which ends pagination for this keyword.
                            _searchMoreLiveData.postValue(listOf(PICK_FROM_LIB))
                            hasMore = false
                        }
                        isRequesting = false
                    }

                    // A failed page only releases isRequesting; the offset is unchanged, so a
                    // later loadNextPage asks for the same page.
                    override fun onError(error: Throwable?) {
                        isRequesting = false
                    }
                })
            }
        }
    }

    private fun searchMainCloudFile(
        keyWord: String,
        offset: Long,
        count: Int
    ): LiveData<LiveDataResult<SearchCloudFileResult>>? {
       // Null when no search service is registered; search and searchMore then return without
       // making a request.
       return KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)?.searchCloudFile(keyWord, offset, count)
    }

    /**
     * 在漫游文档列表末尾追加 PICK_FROM_LIB 项
     * */
    private fun appendPickItem(source:List<DocRoamingResp>):List<Any> {
        // Builds a new list so the source is left unchanged; three docs give four items, with
        // PICK_FROM_LIB last.
        val newList = mutableListOf<Any>().apply {
            addAll(source)
            add(PICK_FROM_LIB)
        }
        return newList
    }
}
