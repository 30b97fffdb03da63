/*
 * Holds the ordered list of search tabs for the main search screen. On creation it posts the
 * locally stored order, records the tab count for statistics and subscribes to repository order
 * changes. A new order re-sorts the current list and posts it again, and the subscription is
 * dropped when the ViewModel is cleared.
 */
package com.velberia.kim.sdk.search.ui.fragment.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velberia.kim.api.search.ex.KIMSearchTab
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.velberia.kim.sdk.search.model.KSearchTabInfo
import com.velberia.kim.sdk.search.repositity.KSearchRepository
import com.velberia.kim.sdk.search.repositity.sortedBy
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil

class KMainSearchViewModel: ViewModel() {

    private val _tabState = SingleLiveEvent<List<KSearchTabInfo>>()

    val tabState: LiveData<List<KSearchTabInfo>>
        get() = _tabState

    private val tabOrderChangedListener = object :
        KSearchRepository.OnSearchTabOrderChangedListener {
        override fun onNewTabOrder(tabs: List<KIMSearchTab>) {
            updateNewOrder(tabs)
        }

        // Merge order changes are received but ignored by this ViewModel.
        override fun onNewInMergeOrder(list: List<KIMSearchTab>) {
        }
    }

    init {
        // Tabs are loaded before the listener is registered, so there is a list for later reorders
        // to sort.
        initTabs()
        KSearchRepository.instance.addOnSearchTabOrderChangedListener(tabOrderChangedListener)
    }

    private fun initTabs() {
        val localTabs = KSearchRepository.instance.getSearchTabOrderList()
        _tabState.postValue(localTabs)
        SearchStatUtil.initAllTabNum(localTabs.size)
    }

    private fun updateNewOrder(tabs: List<KIMSearchTab>) {
        // postValue applies asynchronously, so an order change arriving before the first posted
        // list is set finds no value and is dropped.
        val currentOrder = _tabState.value ?: return
        val newOrder = currentOrder.sortedBy(tabs)
        _tabState.postValue(newOrder)
    }

    /**
     * Unregistering keeps the repository singleton from holding the listener, and through it this
     * ViewModel, after it is cleared.
     */
    override fun onCleared() {
        KSearchRepository.instance.removeOnSearchTabOrderChangedListener(tabOrderChangedListener)
    }
}
