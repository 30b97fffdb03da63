/*
 * Stateless singleton factory returning a new LoadingPageStatus on every invocation.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object InitLoadingStatus : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return LoadingPageStatus()
    }
}
