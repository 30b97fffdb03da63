package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

/**
 * Each call builds a fresh LoadingPageStatus, so no instance is shared.
 */
internal object LoadingStatusFactory: () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return LoadingPageStatus()
    }
}
