/*
 * Builds the empty folder-list status, whose click listener opens the new-file screen for the held
 * fragment. Each invoke makes a fresh status bound to that same fragment.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamEmptyPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

private class GroupTeamEmptyStatusFactory(
    private val fragment: DocsNativeCategoryDocumentFragment
) : () -> PageBaseStatus {

    override fun invoke(): PageBaseStatus =
        DocsNativeCategoryGroupTeamEmptyPageStatus(NewFileClickListener(fragment))

}

/**
 * 文件夹列表空页，点击新建文件
 */
internal fun DocsNativeCategoryDocumentFragment.emptyPage(): PageBaseStatus = GroupTeamEmptyStatusFactory(this)()
