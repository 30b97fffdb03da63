/*
 * Builds the empty-page status for a category document fragment, with its click handler set to a
 * NewFileClickAction bound to that same fragment.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamEmptyPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal class DocsNativeEmptyPageStatusFactory(
    private val fragment: DocsNativeCategoryDocumentFragment
) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        // Each call creates a new status and a new action, so no instance is shared between pages.
        return DocsNativeCategoryGroupTeamEmptyPageStatus(NewFileClickAction(fragment))
    }
}
