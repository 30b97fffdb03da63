/*
 * Combines the per-tab and per-sub-item search replies into one merged list for the overall
 * results page. init counts the sources expected to reply, and each reply goes through
 * onNewResearchResult. Failures and empty replies are tallied against that total, while data
 * becomes a titled group that replaces any earlier group of the same type. Groups are sorted
 * against orderList, which the repository listener can replace at any time, and the flattened
 * groups are republished as a Result. Sub-items with a nonzero show condition wait in
 * additionCache until enough tabs have succeeded.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.api.search.ex.ISearchItemExcludeInMerge
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchAddition
import com.velberia.kim.api.search.ex.KIMExpSearchMergeSubItem
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.api.search.ex.KIMSearchTab
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.repositity.KSearchRepository
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchDivMoreItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchDivTitleItem
import com.velberia.kim.sdk.search.util.DocsAccelerateUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 搜索综合结果数据逻辑处理
 */
class KMainSearchMergeViewModel : ViewModel() {

    private val _state = MutableLiveData<KSearchState>()

    val state: LiveData<KSearchState> = _state

    /**
     * Tallies for the current round; reset by research and onRetry, and compared against
     * totalCount by handleState.
     */
    private var errorCount = 0
    private var emptyCount = 0
    private var tabSuccessCount = 0
    private val tabInMergeCount: Int
    private val additionCount: Int
    /**
     * Number of replies expected per round: merge tabs plus additions and sub-items whose
     * showCondition is 0.
     */
    private val totalCount: Int

    private val groups = mutableListOf<KSearchInMergeGroup>()

    private val orderList = mutableListOf<KIMSearchTab>()
    private val additionCache = mutableListOf<KMergeSubResearchResult>()

    private val inMergeOrderChangedListener =
        object : KSearchRepository.OnSearchTabOrderChangedListener {
            override fun onNewTabOrder(tabs: List<KIMSearchTab>) {
                //ignore
            }

            override fun onNewInMergeOrder(list: List<KIMSearchTab>) {
                updateCurrentOrder(list)
            }
        }

    init {
        var tabInMergeCount = 0
        KIM.service.getMeatsOnBone(KIMExpSearchTab::class.java).forEach { tab ->

            val enable = tab.enable()
            if (enable) {
                val tabConfig =
                        KIM.getSearchModule().searchConfig.searchTabConfigs?.find { it.tabType == tab.type() }

                // Elvis binds tighter than &&, so a missing config, or a null enable or
                // showInMerge flag, counts as true; for example enable=true with showInMerge=false
                // leaves the tab out.
                if (tabConfig == null || (tabConfig.enable ?: true && (tabConfig.showInMerge
                                ?: true))) {
                    if (tab.showInMerge()) {
                        tabInMergeCount++
                    }
                }
            }
        }
        this.tabInMergeCount = tabInMergeCount

        var additionCount = 0
        // Only unconditional entries count here, matching onNewResearchResult, where conditional
        // sub-items never reach handleState.
        KIM.service.getMeatsOnBone(KIMExpSearchAddition::class.java).forEach {
            if (it.showCondition() == 0) {
                additionCount++
            }
        }
        KIM.service.getMeatsOnBone(KIMExpSearchMergeSubItem::class.java).forEach {
            if (it.showCondition() == 0) {
                additionCount++
            }
        }
        this.additionCount = additionCount
        this.totalCount = this.tabInMergeCount + this.additionCount

        _state.value = KSearchState.NoKeyword
        orderList.addAll(KSearchRepository.instance.getCacheInMergeOrder())
        // Registered here and removed in onCleared so the repository stops calling a discarded
        // view model.
        KSearchRepository.instance.addOnSearchTabOrderChangedListener(inMergeOrderChangedListener)
    }

    fun research(keyword: String) {
        if (keyword.isEmpty()) {
            _state.value = KSearchState.NoKeyword
        } else {
            _state.value = KSearchState.Loading
        }
        // Counters and groups are cleared so replies from the previous keyword do not count toward
        // the new round.
        errorCount = 0
        emptyCount = 0
        tabSuccessCount = 0
        groups.clear()
        additionCache.clear()
    }

    /**
     * Same reset as research, but it leaves state unchanged.
     */
    fun onRetry() {
        errorCount = 0
        emptyCount = 0
        tabSuccessCount = 0
        groups.clear()
        additionCache.clear()
    }

    fun onNewResearchResult(result: KTabResearchResult) {
        // Error and Empty replies stop here after being counted; every other state continues.
        if (handleState(result.state)) {
            return
        }
        // Counting the success before checkAdditionCache lets a cached conditional sub-item appear
        // on this very reply.
        tabSuccessCount++
        checkAdditionCache()
        val list = toTabGroupList(result)
        if (list.isEmpty()) {
            return
        }
        insertNewData(result.tabInfo.type, list, result.tabInfo.orderInMerge)
    }

    private fun insertNewData(
        type: String,
        groupList: List<KIMBaseSearchResultItem>,
        order: Int,
    ) {
        val group = KSearchInMergeGroup(type, list = groupList, orderInMerge = order)
        // A repeated reply for the same type replaces the old group instead of duplicating it.
        val removed = groups.removeAll {
            it.type == type
        }
        if (removed) {
            WLog.debugLog("KMainSearchMergeViewModel insertNewData type:$type found exist data and removed!")
        }
        groups += group

        // setValue must run on the main thread, so every reply handler that reaches here has to
        // run there too.
        _state.value =
                KSearchState.Result(
                        KIMSearchResult(
                                pageInfo = "",
                                hasMore = false,
                                items = groups.sortedBy(orderList).flatMap {
                                    it.list
                                }
                        )
                )
    }

    private fun handleState(state: KSearchState): Boolean {
        when (state) {
            is KSearchState.Error -> {
                errorCount++
            }
            is KSearchState.Empty -> {
                emptyCount++
            }
            else -> {
            }
        }
        // With totalCount 4: four errors give Error(""), four empties give Empty, and two errors
        // plus two empties also give Empty; until the sum reaches the total, state is left as it
        // was.
        if (state is KSearchState.Empty || state is KSearchState.Error) {
            if (errorCount == totalCount) {
                _state.value = KSearchState.Error("")
            } else if (emptyCount == totalCount) {
                _state.value = KSearchState.Empty
            } else if (emptyCount + errorCount == totalCount) {
                _state.value = KSearchState.Empty
            }
            return true
        }
        return false
    }

    private fun toTabGroupList(result: KTabResearchResult): List<KIMBaseSearchResultItem> {
        var data = getStateItems(result.state)
        if (data.isEmpty()) {
            return data
        }

        val list = mutableListOf<KIMBaseSearchResultItem>()

        val title = result.tabInfo.title
        list += KSearchDivTitleItem(
                type = result.tabInfo.type,
                title = title,
        )

        // Example: maxCount 3 with 5 items gives a title, the first 3 items and a more item, 5
        // cells in all; exactly 3 items gives no more item.
        val maxCount = result.tabInfo.tab.maxCountForMerge()
        val newData = data.size > maxCount

        if (newData) {
            data = data.subList(0, maxCount)
        }

        // Prefetch is keyed by this view model's hash code, which onCleared uses to unregister it.
        DocsAccelerateUtil.prefetchDocsData(this.hashCode(), data)

        list.addAll(data)
        if (newData) {
            var moreTitle = result.tabInfo.tab.moreTextInMerge()
            // Falls back to the localized show-more text followed by the tab title.
            if (moreTitle.isNullOrEmpty()) {
                moreTitle =
                        WResourcesUtil.getString(R.string.search_show_more) + title
            }
            list += KSearchDivMoreItem(
                    type = result.tabInfo.type,
                    moreText = moreTitle
            )
        }
        return list
    }

    private fun getStateItems(data: KSearchState): List<KIMBaseSearchResultItem> {
        // Non-Result states and lists that hold only ISearchItemExcludeInMerge items both yield an
        // empty list, which callers treat as nothing to insert.
        val state = data as? KSearchState.Result ?: return emptyList()
        return state.data.items.filter {
            it !is ISearchItemExcludeInMerge
        }.takeIf { lu -> lu.isNotEmpty() } ?: emptyList()
    }


    fun onNewResearchResult(result: KMergeSubResearchResult) {
        // Conditional sub-items bypass handleState, so their errors and empty replies never move
        // the counters; any that are not yet eligible are cached.
        if (result.mergeSub.showCondition() != 0) {
            if (!handleShowCondition(result)) {
                additionCache += result
            }
            return
        }
        if (handleState(result.state)) {
            return
        }
        handleResearchResult(result)
    }

    private fun handleResearchResult(result: KMergeSubResearchResult) {
        val group = toMergeSubGroup(result, result.titleRes)
        if (group.isEmpty()) {
            return
        }
        insertNewData(result.mergeSub.itemType(), groupList = group, order = result.orderInMerge)
    }

    private fun toMergeSubGroup(
            result: KMergeSubResearchResult,
            titleRes: Int?,
    ): List<KIMBaseSearchResultItem> {
        val data = getStateItems(result.state)
        if (data.isEmpty()) {
            return data
        }
        val list = mutableListOf<KIMBaseSearchResultItem>()
        // Without a title resource, the group holds only the items and no title cell.
        if (titleRes != null) {
            val title = WResourcesUtil.getString(titleRes)
            list += KSearchDivTitleItem(
                    type = result.mergeSub.itemType(),
                    title = title,
            )
        }
        list.addAll(data)
        return list
    }

    // Condition 1: shown once any tab succeeded; condition 2: shown once all merge tabs succeeded
    private fun handleShowCondition(result: KMergeSubResearchResult): Boolean {
        return if (tabSuccessCount > 0 && result.showCondition == 1) {
            handleResearchResult(result)
            true
        } else if (tabSuccessCount == tabInMergeCount && result.showCondition == 2) {
            handleResearchResult(result)
            true
        } else {
            false
        }
    }

    private fun checkAdditionCache() {
        // An explicit iterator lets eligible entries be removed while walking the list.
        val iterator = additionCache.iterator()
        while (iterator.hasNext()) {
            val result = iterator.next()
            if (handleShowCondition(result)) {
                iterator.remove()
            }
        }
    }

    private fun updateCurrentOrder(newOrderList: List<KIMSearchTab>) {
        orderList.clear()
        orderList.addAll(newOrderList)
        // Republishes only when groups exist; otherwise the new order takes effect on the next
        // insert.
        if (groups.isNotEmpty()) {
            _state.value =
                    KSearchState.Result(
                            KIMSearchResult(
                                    pageInfo = "",
                                    hasMore = false,
                                    items = groups.sortedBy(newOrderList).flatMap {
                                        it.list
                                    }
                            )
                    )
        }
    }

    override fun onCleared() {
        DocsAccelerateUtil.unRegisterPrefetchDataByKSDocsLib(this.hashCode())
        KSearchRepository.instance.removeOnSearchTabOrderChangedListener(
            inMergeOrderChangedListener
        )
    }

    fun singleTabRetry() {
        // Removes one counted error, so the retried tab's next reply is tallied again without
        // pushing the sum past totalCount.
        errorCount--
    }
}
