/*
 * Builds the star list's error status, whose retry action refetches the star items through the
 * given fragment's view model.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.norvavio.woa.lib.utils.WNetworkUtil

class DocsNativeStarErrorPageStatusFactory(
    private val fragment: DocsNativeStarContentFragment
) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNativeErrorPageStatus({
            // Retry is ignored while the network is unavailable.
            if (!WNetworkUtil.isNetworkAvailable()) {
                return@DocsNativeErrorPageStatus
            }
            fragment.mDocsNativeStarContentViewModel.fetchStarItemList()
        })
    }
}
