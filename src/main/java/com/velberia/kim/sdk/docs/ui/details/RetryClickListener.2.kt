package com.velberia.kim.sdk.docs.ui.details

import android.view.View

import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WNetworkUtil

import androidx.lifecycle.Lifecycle

import java.util.ArrayList

internal class RetryClickListener(private val fragment: DocsNativeSearchContentTextFragment) :
    (View) -> Unit {

    override fun invoke(it: View) {
        // With no network the click does nothing, so the error page stays shown.
        if (WNetworkUtil.isNetworkAvailable()) {
            // Switches to Loading before the fetch starts, so loading stays visible while the
            // request runs.
            fragment.mPageStatusManager?.transformPage("Loading")
            // Missing filter fields fall back to an empty word, parent -1, group 0, an empty drive
            // and no filters. The subscription ends at ON_DESTROY of the view lifecycle.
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
        }
    }
}
