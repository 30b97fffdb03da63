/*
 * Returns a new no-result status on every call. noResultPage only invokes this factory and returns
 * what it gives.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object GroupTeamNoResultStatusFactory : () -> PageBaseStatus {

    override fun invoke(): PageBaseStatus =
        GroupTeamNoResultReplaceStatus()

}

/**
 * 文件夹列表无结果页
 */
internal fun noResultPage(): PageBaseStatus = GroupTeamNoResultStatusFactory()
