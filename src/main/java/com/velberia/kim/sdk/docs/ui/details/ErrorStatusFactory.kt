package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

private class ErrorStatusFactory(
    private val fragment: DocsNativeCategoryDocumentFragment
) : () -> PageBaseStatus {

    /**
     * The retry action on the error page reloads data through the captured fragment.
     */
    override fun invoke(): PageBaseStatus =
        DocsNativeErrorPageStatus(RetryClickListener(fragment))

}
