/*
 * Declares the email tab of the main search. It is turned on only when KEmailAbilityManager
 * reports email as enabled. It is also shown in the merged results page and has its own
 * empty-state layout. It offers one filter group of five search ranges. Their data values "",
 * "from", "to", "subject" and "body" are the keys SearchStat maps to analytics labels. search()
 * leaves its callback untouched, so results for this tab come from the KEmailSearcher that
 * newSearcher builds.
 */
package com.velberia.kim.sdk.webapp.email.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMFilterItemSelectedCallback
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchFilterGroup
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.api.search.ex.KIMSearchParams
import com.velberia.kim.api.search.ex.KIMSearcher
import com.velberia.kim.sdk.webapp.email.KEmailAbilityManager
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil

class KMainSearchEmailTab : KIMExpSearchTab<KSearchEmailResultItem>() {

    override fun type(): String = "kim-email"
    /**
     * A new KEmailAbilityManager is made on every call, so the answer reflects the state at that
     * moment.
     */
    override fun enable(): Boolean = KEmailAbilityManager().isEmailEnable()

    override fun order(): Int = 35

    override fun titleRes(): Int = R.string.email_name

    override fun showInMerge(): Boolean = true

    override fun pageConfig(): KIMSearchPageConfig {
        return KIMSearchPageConfig(
            R.layout.search_item_layout_email_empty
        )
    }

    override fun moreTextInMerge(): String? {
        return WResourcesUtil.getString(R.string.search_main_more_email)
    }

    /**
     * The getter builds a new item list and a new MutableLiveData on each access, so each read
     * returns a separate object whose labels are read from resources at that time.
     */
    override val filterData: LiveData<List<KIMSearchFilterGroup>> get() {
        val result = mutableListOf<KIMSearchFilterItem>()

        // 搜索范围
        result.add(
            KIMSearchFilterItem(
                WResourcesUtil.getString(R.string.search_email_range_all),
                "",
                WResourcesUtil.getString(R.string.search_email_all)
            )
        )
        result.add(
            KIMSearchFilterItem(
                WResourcesUtil.getString(R.string.search_email_range_sender),
                "from",
                WResourcesUtil.getString(R.string.search_email_sender)
            )
        )
        result.add(
            KIMSearchFilterItem(
                WResourcesUtil.getString(R.string.search_email_range_receiver),
                "to",
                WResourcesUtil.getString(R.string.search_email_receiver)
            )
        )
        result.add(
            KIMSearchFilterItem(
                WResourcesUtil.getString(R.string.search_email_range_subject),
                "subject",
                WResourcesUtil.getString(R.string.search_email_subject)
            )
        )
        result.add(
            KIMSearchFilterItem(
                WResourcesUtil.getString(R.string.search_email_range_content),
                "body",
                WResourcesUtil.getString(R.string.search_email_content)
            )
        )

        // The first item, "all" with empty data, is the group's default selection.
        val group1 = KIMSearchFilterGroup(result, result.first())

        return MutableLiveData<List<KIMSearchFilterGroup>>(listOf(group1))
    }

    override fun onFilterGroupClicked(
        hostFragment: Fragment,
        group: KIMSearchFilterGroup,
        callback: KIMFilterItemSelectedCallback
    ): Boolean {
        // Each click on the group replaces the callback's interceptor, so every item picked
        // afterwards is reported to SearchStat by the string form of its data.
        callback.interceptor = {
            SearchStat.dwFilterSelected(it.data.toString())
        }
        return false
    }

    override fun newSearcher(): KIMSearcher<KSearchEmailResultItem> {
        return KEmailSearcher().apply {
            // The qualified this is needed because inside apply a bare assumerId would refer to
            // the searcher's own property.
            assumerId = this@KMainSearchEmailTab.assumerId
        }
    }

    override fun search(
        keyword: String,
        params: KIMSearchParams?,
        callback: KIMSearchCallback<KSearchEmailResultItem>
    ) {
        // Intentionally does nothing.
    }

}
