package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

/**
 * Each call builds a new no-result status tied to this fragment.
 */
internal class NoResultStatusFactory(private val fragment: DocsNativeSearchContentTitleFragment) :
        () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return NoResultPageStatus(fragment)
    }
}
