/*
 * Tab whose page comes from createCustomPage. It seals the base hooks as final. search has an
 * empty body, and newSearcher returns a searcher that ignores every request. The page config,
 * content view and filter hooks keep the base defaults. showInMerge returns false unless a
 * subclass overrides it.
 */
package com.velberia.kim.api.search.ex

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * 自定义
 */
abstract class KIMSearchCustomTab : KIMExpSearchTab<KIMBaseSearchResultItem>() {

    abstract fun createCustomPage(): IKIMSearchCustomPage

    /**
     * searchKey has an empty body and never invokes the callback.
     */
    private class KEmptySearcher : KIMSearcher<KIMBaseSearchResultItem>() {
        override fun searchKey(
            keyword: String,
            lastPageInfo: Any?,
            filteredItems: List<KIMSearchFilterItem>?,
            callback: KIMSearchCallback<KIMBaseSearchResultItem>
        ) {
        }
    }

    /**
     * Each call builds a new searcher that carries this tab's current assumerId.
     */
    final override fun newSearcher(): KIMSearcher<KIMBaseSearchResultItem> {
        return KEmptySearcher().also {
            it.assumerId = assumerId
        }
    }

    final override fun pageConfig(): KIMSearchPageConfig? {
        return null
    }

    /**
     * These final overrides only delegate to super, which keeps the base behaviour and stops
     * subclasses from changing it.
     */
    final override fun onPageConfigViewInflated(status: Int, view: View) {
        super.onPageConfigViewInflated(status, view)
    }

    final override fun contentView(context: Context): KIMSearchContentView? {
        return super.contentView(context)
    }

    final override val filterData: LiveData<List<KIMSearchFilterGroup>>?
        get() = super.filterData

    final override fun onFilterGroupClicked(
        hostFragment: Fragment,
        group: KIMSearchFilterGroup,
        callback: KIMFilterItemSelectedCallback
    ): Boolean {
        return super.onFilterGroupClicked(hostFragment, group, callback)
    }

    /**
     * Empty and final, so no subclass can return results through search.
     */
    final override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KIMBaseSearchResultItem>
    ) {
    }

    override fun showInMerge(): Boolean {
        return false
    }
}
