/*
 * A singleton factory that creates a new group-team no-result status on every call.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object DocsNoResultGroupTeamPageStatusFactory :
    () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNoResultGroupTeamPageStatus()
    }
}
