/*
 * Singleton factory; every invoke creates a separate loading-page status instance.
 */
package com.velberia.kim.sdk.docs.ui

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object DocsNativeLoadingPageStatusFactory : Function0<PageBaseStatus> {
    override fun invoke(): PageBaseStatus {
        return DocsNativeLoadingPageStatus()
    }
}
