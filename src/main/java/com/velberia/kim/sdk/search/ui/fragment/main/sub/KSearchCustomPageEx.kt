/*
 * Feeds every search key from the shared view model into a Fragment-based custom search page and
 * turns its callbacks into per-tab results for the merged view. A new collector starts for each
 * view lifecycle of the fragment, so the page is searched only while its view is started, and
 * collection stops when that view is destroyed. Pages that are not Fragments are never bound.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.api.search.ex.IKIMSearchCustomPage
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.sdk.search.model.KSearchTabInfo
import com.norvavio.woa.lib.wlog.WLog
import kotlinx.coroutines.flow.collect

internal fun KSearchShareViewModel.bindCustomPage(
    customPage: IKIMSearchCustomPage,
    tabInfo: KSearchTabInfo
) {
    if (customPage is Fragment) {
        customPage.viewLifecycleOwnerLiveData.observe(customPage) { viewLifeCycleOwner ->
            WLog.debugLog("KSearchShareViewModel search custom page new viewLifeCycleOwner:$viewLifeCycleOwner")
            viewLifeCycleOwner.lifecycleScope.launchWhenStarted {
                // Results of requests older than the latest delivered one are dropped
                var preTime = 0L
                searchKeyState.collect {
                    val reqTime = SystemClock.uptimeMillis()
                    customPage.searchKey(it, object : KIMSearchCallback<KIMBaseSearchResultItem> {
                        override fun onSuccess(result: KIMSearchResult<KIMBaseSearchResultItem>) {
                            // Tabs not shown in the merged view ignore the answer without updating
                            // preTime.
                            if (!tabInfo.showInMerge) return
                            if (reqTime < preTime) return
                            preTime = reqTime
                            val itemList = result.items
                            if (itemList.isEmpty()) {
                                onTabResearchResult(KTabResearchResult(tabInfo, KSearchState.Empty))
                            } else {
                                onTabResearchResult(
                                    KTabResearchResult(
                                        tabInfo,
                                        KSearchState.Result(KIMSearchResult(0, true, itemList))
                                    )
                                )
                            }
                        }

                        override fun onFailed(code: String, msg: String?) {
                            if (!tabInfo.showInMerge) return
                            if (reqTime < preTime) return
                            preTime = reqTime
                            onTabResearchResult(KTabResearchResult(tabInfo, KSearchState.Error(code)))
                        }
                    })
                }
            }
        }
    }
}
