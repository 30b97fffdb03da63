/*
 * Click handler for the error page that refetches the fragment's data, and does nothing when no
 * network is available.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import com.norvavio.woa.lib.utils.WNetworkUtil

internal class RetryFetchAction(
    private val fragment: DocsNativeCategoryDocumentFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (WNetworkUtil.isNetworkAvailable()) {
            fragment.fetchData()
        }
    }
}
