/*
 * Runs cloud-document searches for the search screen and adds an optional AI search header and a
 * search-range filter. The tab creates one KCloudDocSearcher on its first search and reuses it.
 * Before each call it copies the tab's assumerId onto the searcher, then forwards the keyword, the
 * last page info and the selected filter items. When cached full-text search is enabled, it offers
 * one filter group that chooses between matching titles and matching content. Picking an item in
 * that group reports the chosen range through SearchStatUtil.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMFilterItemSelectedCallback
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterGroup
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.singletonList
import com.velberia.kim.kit.ui.ai.KAISearchEntryView
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchCloudDocItem
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KEMainSearchCloudDocTab : KIMExpSearchTab<KSearchCloudDocItem>() {
    /**
     * These are the data values of the two filter items; onFilterGroupClicked compares the
     * selected item's data against them to pick the statistic label.
     */
    internal companion object {
        const val SEARCH_TITLE = 1
        const val SEARCH_CONTENT = 2
    }

    /**
     * Null until the first search; after that, every search and page request goes to the same
     * instance.
     */
    private var searcher: KCloudDocSearcher? = null

    override fun type(): String = "kim-cloud-doc"

    override fun order(): Int = 20

    override fun titleRes(): Int = R.string.search_main_tag_cloud_file

    override fun orderInMerge(): Int = 40

    @Suppress("UNCHECKED_CAST")
    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchCloudDocItem>
    ) {
        if (searcher == null) {
            searcher = KCloudDocSearcher()
        }
        // Set again before every search, so the searcher always uses the tab's current assumerId.
        searcher?.assumerId = assumerId
        searcher?.searchKey(
            keyword,
            params?.lastPageInfo,
            params?.filteredItems,
            callback
        )
    }

    override fun moreTextInMerge(): String? {
        return WResourcesUtil.getString(R.string.search_more_chat_cloud_file_record)
    }

    /**
     * Kept only so that onSearchKeyChange can reach the header; it is null whenever the last
     * header configuration found AI search off.
     */
    private var mAISearchEntryView: KAISearchEntryView? = null
    override fun configureHeaderView(context: Context): View? {
        val isAiSearchEnable =
            KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)?.isAiSearchEnable()
                ?: false
        // If the service is missing or reports false, any earlier header is hidden and dropped and
        // no header view is returned.
        return if (isAiSearchEnable) {
            KAISearchEntryView(context).also {
                it.visibility = View.VISIBLE
                mAISearchEntryView = it
            }
        } else {
            mAISearchEntryView?.visibility = View.GONE
            mAISearchEntryView = null
            null
        }
    }

    override fun onSearchKeyChange(key: String?) {
        // This does nothing when no AI header exists.
        mAISearchEntryView?.setKey(key)
    }

    override val filterData: LiveData<List<KIMSearchFilterGroup>>? get() {
        // Each read of this property builds new items and a new LiveData. The first item, title
        // search, is passed as the group's default selection. When the feature is off, the base
        // class's value is used.
        return if (KDocsAbilityManager().cacheFullTextSearchEnable()) {
            val itemList: List<KIMSearchFilterItem> = mutableListOf<KIMSearchFilterItem>().apply {
                add(
                    KIMSearchFilterItem(
                        WResourcesUtil.getString(R.string.main_search_docs_search_range_name),
                        SEARCH_TITLE,
                        WResourcesUtil.getString(R.string.main_search_docs_range_name)
                    )
                )
                add(
                    KIMSearchFilterItem(
                        WResourcesUtil.getString(R.string.main_search_docs_search_range_content),
                        SEARCH_CONTENT,
                        WResourcesUtil.getString(R.string.main_search_docs_range_content)
                    )
                )
            }
            val filterGroup = KIMSearchFilterGroup(itemList, itemList.first())
            MutableLiveData<List<KIMSearchFilterGroup>>(filterGroup.singletonList())
        } else {
            super.filterData
        }

    }

    override fun onFilterGroupClicked(
        hostFragment: Fragment,
        group: KIMSearchFilterGroup,
        callback: KIMFilterItemSelectedCallback
    ): Boolean {
        // Report which search range was selected
        callback.interceptor = {
            when (it.data) {
                // An item whose data is neither value reports nothing.
                SEARCH_TITLE -> {
                    SearchStatUtil.dwFilterSelected("by_filename")
                }
                SEARCH_CONTENT -> {
                    SearchStatUtil.dwFilterSelected("by_filetext")
                }
            }
        }
        return false
    }
}
