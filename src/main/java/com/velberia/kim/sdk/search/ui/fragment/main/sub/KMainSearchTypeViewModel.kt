/*
 * Runs the searches for one result tab and exposes their outcome as KSearchState through LiveData.
 * startSearch stores the keyword and filters. It then publishes NoKeyword, a network Error or
 * Loading, and passes a callback stamped with a version to the tab's searcher, or to the tab
 * itself when there is no searcher. A callback publishes only if its version is not older than
 * latestVersion and its keyword is still lastSearchKey. searchMore appends later pages onto the
 * current Result.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.velberia.kim.sdk.search.util.DocsAccelerateUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog

internal class KMainSearchTypeViewModel<T : KIMBaseSearchResultItem> (
    private val tab: KIMExpSearchTab<T>
) : ViewModel() {
    private val _state: MutableLiveData<KSearchState>? = MutableLiveData()
    val state: LiveData<KSearchState>? = _state

    /**
     * Gets the same outcomes as state, but only for searches started by research or retry, never
     * by filerSearch.
     */
    private val _researchStateEvent: SingleLiveEvent<KSearchState>? = SingleLiveEvent()
    val researchStateEvent: LiveData<KSearchState>? = _researchStateEvent

    /**
     * Created once per ViewModel; if the tab returns null, both first and next-page searches fall
     * back to tab.search with KIMSearchParams.
     */
    private val searcher: KIMSearcher<T>? = tab.newSearcher()

    /**
     * Uptime stamp of the newest search that published a result or was settled without a request.
     * Callbacks stamped earlier are ignored.
     */
    @Volatile
    private var latestVersion: Long = 0
    private var lastSearchKey: String? = null
    private var lastFilterItems: List<KIMSearchFilterItem>? = null

    /**
     * True while a first-page or next-page request is pending; searchMore starts nothing while it
     * is set.
     */
    @Volatile
    var isSearching: Boolean = false

    /**
     * setValue is only allowed on the main thread, so the ViewModel must be built there.
     */
    init {
        searcher?.assumerId = tab.assumerId
        _state?.value = KSearchState.NoKeyword
    }

    /**
     * Runs the last keyword and filters again as a research, so researchStateEvent fires as well;
     * does nothing before any search.
     */
    fun retry() {
        lastSearchKey?.let {
            research(it, lastFilterItems)
        }
    }

    fun research(keyword: String, filterItems: List<KIMSearchFilterItem>?) {
        startSearch(keyword, filterItems,false)
    }

    /**
     * The version is taken right after startSearch stored lastSearchKey. Example: same keyword
     * searched at uptime 1000, then 1200. The 1200 reply arrives first and sets latestVersion to
     * 1200. The late 1000 reply fails 1000 >= 1200 and is dropped.
     */
    private fun getCallback(keyword: String, pageInnerSearch: Boolean): KIMSearchCallback<T> {
        val version = generateSearchVersion()
        return object : KIMSearchCallback<T> {
            override fun onSuccess(result: KIMSearchResult<T>) {
                isSearching = false
                if (version >= latestVersion && keyword == lastSearchKey) {
                    latestVersion = version
                    if (result.items.isEmpty()) {
                        _state?.postValue(KSearchState.Empty)
                        if (!pageInnerSearch) {
                            _researchStateEvent?.postValue(KSearchState.Empty)
                        }
                        return
                    }
                    // The prefetch is keyed by this ViewModel's hashCode, the same key that
                    // onCleared unregisters.
                    DocsAccelerateUtil.prefetchDocsData(this@KMainSearchTypeViewModel.hashCode(), result.items)
                    _state?.postValue(KSearchState.Result(result))
                    if (!pageInnerSearch) {
                        _researchStateEvent?.postValue(KSearchState.Result(result))
                    }
                } else {
                    WLog.debugLog("KMainSearchTypeViewModel", "search type key:$keyword data callback version:${version} expired, ignore")
                }
            }

            override fun onFailed(code: String, msg: String?) {
                isSearching = false

                if (version >= latestVersion && keyword == lastSearchKey) {
                    latestVersion = version
                    _state?.postValue(KSearchState.Error(code))
                    if (!pageInnerSearch) {
                        _researchStateEvent?.postValue(KSearchState.Error(code))
                    }
                } else {
                    WLog.debugLog("KMainSearchTypeViewModel", "search type key:$keyword error callback version:${version} expired, ignore")
                }
            }
        }
    }

    /**
     * pageInnerSearch is true only for filerSearch, and it suppresses the researchStateEvent
     * posts.
     */
    private fun startSearch(
        keyword: String,
        filterItems: List<KIMSearchFilterItem>?,
        pageInnerSearch: Boolean
    ) {
        lastSearchKey = keyword
        lastFilterItems = filterItems
        when {
            // Moving latestVersion forward makes any pending reply stale. This branch uses
            // setValue, so an empty keyword must be passed on the main thread.
            keyword.isEmpty() -> {
                latestVersion = generateSearchVersion()
                _state?.value = KSearchState.NoKeyword
            }

            // No request is made here, but the version still moves forward so earlier replies are
            // dropped.
            !WNetworkUtil.isNetworkAvailable() -> {
                latestVersion = generateSearchVersion()
                _state?.postValue(KSearchState.Error("network"))
                if (!pageInnerSearch) {
                    _researchStateEvent?.postValue(KSearchState.Error("network"))
                }
            }

            else -> {
                isSearching = true
                _state?.postValue(KSearchState.Loading)
                // params is read only by the tab.search fallback; the searcher gets a null page
                // and the filters directly.
                val params = KIMSearchParams(filteredItems = lastFilterItems)
                val callback = getCallback(keyword, pageInnerSearch)

                searcher?.apply {
                    assumerId = tab.assumerId
                    searchKey(keyword, null, lastFilterItems, callback)
                } ?: tab.search(keyword, params, callback)
            }
        }
    }

    private fun generateSearchVersion(): Long {
        return SystemClock.uptimeMillis()
    }

    /**
     * Loads the next page only when no search is running, a keyword exists and the state is a
     * Result with pageInfo; otherwise it does nothing.
     */
    fun searchMore() {
        if (isSearching) {
            return
        }
        val keyword = lastSearchKey ?: return
        val currentState = _state?.value as? KSearchState.Result
        currentState?.data?.pageInfo?.let { pageInfo ->
            isSearching = true
            val params = KIMSearchParams(pageInfo, filteredItems = lastFilterItems)
            // This reply never advances latestVersion. It is dropped if a newer search has
            // published since or the keyword has changed.
            val version = generateSearchVersion()
            val callback = object : KIMSearchCallback<T>{
                override fun onSuccess(result: KIMSearchResult<T>) {
                    isSearching = false
                    if (version < latestVersion || keyword != lastSearchKey) {
                        WLog.debugLog("KMainSearchTypeViewModel", "search type key:$keyword more callback version:${version} expired, ignore")
                        return
                    }
                    // State is read again when the reply arrives. New items go after the existing
                    // ones, and pageInfo and hasMore come from the new page: 20 shown plus 20
                    // fetched posts a Result of 40.
                    if (_state?.value is KSearchState.Result) {
                        @Suppress("UNCHECKED_CAST")
                        val currentList = (_state?.value as KSearchState.Result).data.items.toMutableList() as MutableList<T>
                        DocsAccelerateUtil.prefetchDocsData(this@KMainSearchTypeViewModel.hashCode(), result.items)
                        currentList.addAll(result.items)
                        _state?.postValue(
                            KSearchState.Result(
                                result.copy(
                                    pageInfo = result.pageInfo,
                                    hasMore = result.hasMore,
                                    items = currentList.toList()
                                )
                            )
                        )
                    } else {
                        _state?.postValue(KSearchState.Result(result))
                    }
                }

                override fun onFailed(code: String, msg: String?) {
                    isSearching = false
                }

            }
            searcher?.apply {
                assumerId = tab.assumerId
                searchKey(keyword, pageInfo, lastFilterItems, callback)
            } ?: tab.search(keyword, params, callback)
        }
    }

    /**
     * Only a Result can report no more pages; any other state, or no state, counts as true.
     */
    fun hasMore(): Boolean {
        return state?.value?.run {
            when (this) {
                is KSearchState.Result -> {
                    data.hasMore
                }

                else -> {
                    true
                }
            }
        } ?: true
    }

    /**
     * Runs the last non-empty keyword again with new filters as an in-page search.
     */
    fun filerSearch(filterItems: List<KIMSearchFilterItem>?) {
        lastSearchKey?.takeIf { it.isNotEmpty() }?.let {
            startSearch(it, filterItems, true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        DocsAccelerateUtil.unRegisterPrefetchDataByKSDocsLib(hashCode())
    }

    /**
     * Builds only KMainSearchTypeViewModel; any other class makes create throw
     * IllegalArgumentException listing the supported class names.
     */
    internal class Factory(
        private val tab: KIMExpSearchTab<out KIMBaseSearchResultItem>,
    ) : ViewModelProvider.Factory {
        private val factories = mapOf<Class<*>, () -> ViewModel?>(
            KMainSearchTypeViewModel::class.java to { KMainSearchTypeViewModel(tab) },
        )

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (factories[modelClass]?.invoke() as? T)
                ?: throw IllegalArgumentException("${javaClass.name} can only create instance of the following classes: ${factories.keys.joinToString { it.simpleName }}")
        }
    }
}
