/*
 * Function object that creates a new LoadingPageStatus on each invocation.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object LoadingPageStatusFactory : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return LoadingPageStatus()
    }
}
