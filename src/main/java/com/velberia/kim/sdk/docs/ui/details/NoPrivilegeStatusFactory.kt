/*
 * Singleton factory that builds a fresh NoPrivilegePageStatus on each invocation.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object NoPrivilegeStatusFactory : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return NoPrivilegePageStatus()
    }
}
