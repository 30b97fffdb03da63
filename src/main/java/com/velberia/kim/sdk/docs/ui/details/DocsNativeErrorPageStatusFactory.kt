/*
 * Builds the error-page status, whose click reruns the fragment's fetch through RetryFetchAction;
 * each invoke returns a fresh status.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal class DocsNativeErrorPageStatusFactory(
    private val fragment: DocsNativeCategoryDocumentFragment
) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNativeErrorPageStatus(RetryFetchAction(fragment))
    }
}
