/*
 * Builds a new error status on every call, pairing a retry listener bound to the fragment with a
 * margin adjuster made from the same builder.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class ErrorPageStatusFactory(
    private val fragment: DocsNativeSearchContentTextFragment,
    private val builder: PageStatusManager.ReplacePageStatusBuilder
) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNativeErrorPageStatus(
            RetryClickListener(fragment),
            ErrorIconMarginAdjuster(builder)
        )
    }
}
