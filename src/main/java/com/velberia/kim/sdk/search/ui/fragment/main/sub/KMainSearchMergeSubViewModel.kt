/*
 * Runs the search for one merge sub-item and exposes its progress as LiveData. research records
 * the keyword, stamps a version from the clock, posts Loading and hands the query to the sub-item.
 * The callback compares its captured version with latestVersion, so only the newest query may
 * publish. Outcomes go both to state, which keeps the current value, and to researchStateEvent,
 * which carries only Empty, Result or Error. retry replays the last keyword, and Factory builds
 * the view model around a given sub-item.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchMergeSubItem
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.kit.common.internal.SingleLiveEvent

class KMainSearchMergeSubViewModel(private val mergeSub: KIMExpSearchMergeSubItem) : ViewModel() {
    private val _state = MutableLiveData<KSearchState>()
    val state: LiveData<KSearchState> = _state

    /**
     * Receives only finished outcomes, never Loading or NoKeyword, so observers can react once per
     * completed search.
     */
    private val _researchStateEvent = SingleLiveEvent<KSearchState?>()
    val researchStateEvent: LiveData<KSearchState?> = _researchStateEvent

    private var lastSearchKey: String? = null

    /**
     * Token of the newest request; volatile because the search callbacks may read it from another
     * thread.
     */
    @Volatile
    private var latestVersion: Long = 0

    @Volatile
    var isSearching: Boolean = false

    /**
     * Does nothing before the first research call; a stored empty keyword leads back to NoKeyword.
     */
    fun retry() {
        lastSearchKey?.also {
            research(it)
        }
    }

    fun research(keyword: String) {
        this.lastSearchKey = keyword
        if (keyword.isEmpty()) {
            // Bumping the version also makes any search still in flight stale, so its late reply
            // cannot overwrite NoKeyword.
            latestVersion = System.currentTimeMillis()
            _state.postValue(KSearchState.NoKeyword)
            return
        }
        isSearching = true
        latestVersion = System.currentTimeMillis()
        val version = latestVersion
        // postValue rather than setValue lets this method and the callback bodies run off the main
        // thread.
        _state.postValue(KSearchState.Loading)
        mergeSub.search(keyword, KIMSearchParams(), object : KIMSearchCallback<KIMBaseSearchResultItem> {
            override fun onSuccess(result: KIMSearchResult<KIMBaseSearchResultItem>) {
                // Cleared before the version check, so a stale reply also resets the searching
                // flag.
                isSearching = false
                // Ignore results of an outdated search
                if (version != this@KMainSearchMergeSubViewModel.latestVersion) {
                    return
                }
                if (result.items.isEmpty()) {
                    _state.postValue(KSearchState.Empty)
                    _researchStateEvent.postValue(KSearchState.Empty)
                } else {
                    _state.postValue(KSearchState.Result(result))
                    _researchStateEvent.postValue(KSearchState.Result(result))
                }
            }

            override fun onFailed(code: String, msg: String?) {
                isSearching = false
                // Ignore errors of an outdated search
                if (version != this@KMainSearchMergeSubViewModel.latestVersion) {
                    return
                }
                _state.postValue(KSearchState.Error(code))
                _researchStateEvent.postValue(KSearchState.Error(code))
            }
        })
    }

    class Factory(private val mergeSub: KIMExpSearchMergeSubItem) : ViewModelProvider.Factory {

        /**
         * Maps each supported class to a builder; create rejects any other class with an
         * IllegalArgumentException that lists the simple names of these keys.
         */
        private val factories = mapOf<Class<*>, () -> ViewModel>(
                KMainSearchMergeSubViewModel::class.java to {
                    KMainSearchMergeSubViewModel(mergeSub)
                }
        )

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            for ((resultClass, creator) in factories) {
                if (resultClass == modelClass) {
                    return creator() as T
                }
            }
            throw IllegalArgumentException(
                    javaClass.name +
                            " can only create instance of the following classes: " +
                            factories.keys.joinToString { it.simpleName })
        }
    }
}
