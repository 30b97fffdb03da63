/*
 * A singleton factory that returns a new file-not-exist page status on every call.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object DocsNativeFileNotExistPageStatusFactory :
    () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNativeFileNotExistPageStatus()
    }
}
