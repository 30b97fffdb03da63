/*
 * Retry handler for error pages: when the network is available, a tap reruns the fragment's data
 * fetch. For the folder list it calls fetchData. For text search it switches the page to loading,
 * asks the view model again for results using the stored search filter, and passes the result to
 * refreshDataList.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import com.norvavio.woa.lib.utils.WNetworkUtil

import com.velberia.kim.sdk.docs.util.RxLifecycleConvert

import androidx.lifecycle.Lifecycle

import java.util.ArrayList

internal class RetryClickListener private constructor(private val retry: () -> Unit) : (View) -> Unit {

    constructor(fragment: DocsNativeCategoryDocumentFragment) : this({ fragment.fetchData() })

    constructor(fragment: DocsNativeSearchContentTextFragment) : this({
        // The page switches to the status keyed "Loading" before the request starts.
        fragment.mPageStatusManager?.transformPage("Loading")
        // When the search filter wrapper is null, defaults are sent: an empty word and drive id,
        // -1 for the parent id, 0 for the group id and an empty filter list. The request is bound
        // to the view lifecycle up to ON_DESTROY before it is subscribed to.
        RxLifecycleConvert.bindLifecycle(
            fragment.mSearchContentItemViewModel.fetchSearchItemList(
                fragment.mSearchContentFilterWrapper?.searchWord ?: "",
                2,
                fragment.mSearchContentFilterWrapper?.parentId ?: -1L,
                fragment.mSearchContentFilterWrapper?.groupId ?: 0L,
                fragment.mSearchContentFilterWrapper?.driveId ?: "",
                fragment.mSearchContentFilterWrapper?.filterDataList ?: ArrayList(),
            ),
            fragment.viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe { wrapperBean ->
            fragment.refreshDataList(wrapperBean)
        }
    })

    override fun invoke(view: View) {
        // Data is fetched again only when the network is available; otherwise the tap is ignored,
        // so the error page stays shown.
        if (WNetworkUtil.isNetworkAvailable()) {
            retry()
        }
    }
}
