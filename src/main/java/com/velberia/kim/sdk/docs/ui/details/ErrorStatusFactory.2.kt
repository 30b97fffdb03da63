package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class ErrorStatusFactory(
        private val fragment: DocsNativeSearchContentTitleFragment,
        private val builder: PageStatusManager.ReplacePageStatusBuilder
) : () -> PageBaseStatus {
    /**
     * Each status gets a new retry listener and icon adjuster.
     */
    override fun invoke(): PageBaseStatus {
        return DocsNativeErrorPageStatus(
            ErrorRetryClickListener(
                fragment
            ), ErrorIconLayoutAdjuster(builder)
        )
    }
}
