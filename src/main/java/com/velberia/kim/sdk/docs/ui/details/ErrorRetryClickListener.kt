/*
 * Retries a failed search when the error view is tapped. With a network, it shows the loading
 * status and refetches page 1 using the fragment's current filter, then passes the list to
 * refreshDataList. Without a network the tap does nothing.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View

import androidx.lifecycle.Lifecycle

import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WNetworkUtil

internal class ErrorRetryClickListener(private val fragment: DocsNativeSearchContentTitleFragment) :
        (View) -> Unit {

    override fun invoke(view: View) {
        if (WNetworkUtil.isNetworkAvailable()) {
            fragment.mPageStatusManager?.transformPage("Loading")
            // If there is no filter, the fetch uses an empty word, -1 ids, an empty drive id and
            // an empty list, and runs until the view's ON_DESTROY.
            RxLifecycleConvert.bindLifecycle(
                fragment.mSearchContentItemViewModel.fetchSearchItemList(
                    fragment.mSearchContentFilterWrapper?.searchWord ?: "",
                    1,
                    fragment.mSearchContentFilterWrapper?.parentId ?: -1L,
                    fragment.mSearchContentFilterWrapper?.groupId ?: -1L,
                    fragment.mSearchContentFilterWrapper?.driveId ?: "",
                    fragment.mSearchContentFilterWrapper?.filterDataList ?: ArrayList()
                ),
                fragment.viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            ).subscribe { list ->
                fragment.refreshDataList(list)
            }
        }
    }
}
