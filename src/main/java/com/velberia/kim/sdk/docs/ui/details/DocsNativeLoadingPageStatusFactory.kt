/*
 * A singleton factory that returns a new loading page status on each invoke.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object DocsNativeLoadingPageStatusFactory : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNativeLoadingPageStatus()
    }
}
