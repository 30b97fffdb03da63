/*
 * Relays search events between holders of this view model: keywords, per-tab results and retry
 * requests go out on shared flows launched in viewModelScope, and tab switches go through a
 * single-event LiveData. It also marks one clicked result item, keyed by its class simple name and
 * stableId, until resets balance the clicks.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.api.search.config.KIMCfgSearchConfig
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.velberia.kim.sdk.search.ui.fragment.main.fill
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class KSearchShareViewModel : ViewModel() {
    companion object {
        /**
         * Runs once, when the class is first initialized, so the search config is filled before
         * any instance is used.
         */
        init {
            with (KIM) {
                getService()
                // Use the registered search config, or create one if the class can be instantiated
                val registeredConfig = kFun.configMaps[KIMCfgSearchConfig::class.java] as? KIMCfgSearchConfig
                val searchConfig = registeredConfig
                    ?: if (!KIMCfgSearchConfig::class.isAbstract) KIMCfgSearchConfig::class.java.newInstance() else null
                searchConfig?.fill()
            }
        }
    }

    private var clickedItemIdentifier: String? = null
    /**
     * Two clicks followed by one reset keep the item marked. The second reset clears it.
     */
    private var clickedItemIdentifierRefCount = 0

    /**
     * There is no replay or buffer, so emit suspends until every current collector takes the
     * value. A keyword emitted when no collectors exist is lost.
     */
    private val _searchKeyState = MutableSharedFlow<String>()
    val searchKeyState: Flow<String>
        = _searchKeyState

    /**
     * Up to three results can wait for slow collectors before emit suspends. Nothing is replayed
     * to late collectors.
     */
    private val _researchResultEvent = MutableSharedFlow<KTabResearchResult>(extraBufferCapacity = 3)
    val researchResultEvent: Flow<KTabResearchResult>
        = _researchResultEvent

    private val _allRetryEvent = MutableSharedFlow<Boolean>()
    val allRetryEvent: Flow<Boolean>
        = _allRetryEvent

    private val _singleRetryEvent = MutableSharedFlow<Boolean>()
    val singleRetryEvent: Flow<Boolean>
        = _singleRetryEvent

    private val _switchTabEvent = SingleLiveEvent<String>()
    val switchTabEvent: LiveData<String>
        = _switchTabEvent

    var currentTab: String = "kim-all"

    fun startSearch(keyword: String) {
        viewModelScope.launch {
            _searchKeyState.emit(keyword)
        }
    }

    fun onTabResearchResult(result: KTabResearchResult) {
        viewModelScope.launch {
            _researchResultEvent.emit(result)
        }
    }

    fun allRetry() {
        viewModelScope.launch {
            _allRetryEvent.emit(true)
        }
    }

    fun tabRetry() {
        viewModelScope.launch {
            _singleRetryEvent.emit(true)
        }
    }

    fun switchToTab(type: String) {
        _switchTabEvent.postValue(type)
    }

    fun isItemTargetShowing(item: KIMBaseSearchResultItem): Boolean {
        // An item of class UserItem with stableId 42 gives "UserItem_42". The class prefix keeps
        // equal stableIds of different types apart.
        val identifier = "${item::class.java.simpleName}_${item.stableId}"
        return clickedItemIdentifier == identifier
    }

    fun onSearchItemClick(item: KIMBaseSearchResultItem) {
        clickedItemIdentifier = "${item::class.java.simpleName}_${item.stableId}"
        clickedItemIdentifierRefCount ++
    }

    fun changeCurrentTab(type: String) {
        currentTab = type
    }

    fun resetSearchClickedItem() {
        clickedItemIdentifierRefCount --
        if (clickedItemIdentifierRefCount <= 0) {
            clickedItemIdentifier = null
        }
    }
}
