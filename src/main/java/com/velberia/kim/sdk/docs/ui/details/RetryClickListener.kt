package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import com.norvavio.woa.lib.utils.WNetworkUtil

internal class RetryClickListener(private val fragment: DocsNativeCategoryDocumentFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // Data is fetched again only when the network is available; otherwise the tap is ignored.
        if (WNetworkUtil.isNetworkAvailable()) {
            fragment.fetchData()
        }
    }
}
