/*
 * A singleton factory that builds a new forbidden-access status on each call; unlike the empty and
 * error factories, it needs no fragment.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamForbidStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object DocsNativeForbidPageStatusFactory : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return DocsNativeCategoryGroupTeamForbidStatus()
    }
}
