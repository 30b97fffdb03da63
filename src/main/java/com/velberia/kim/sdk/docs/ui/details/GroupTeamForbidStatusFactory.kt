/*
 * Creates a fresh access-denied folder status on each call, without passing in any fragment or
 * listener; accessControlDeniedPage returns it.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamForbidStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

private object GroupTeamForbidStatusFactory : () -> PageBaseStatus {

    override fun invoke(): PageBaseStatus =
            DocsNativeCategoryGroupTeamForbidStatus()

}

/**
 * 无权访问文件夹页
 */
internal fun accessControlDeniedPage(): PageBaseStatus = GroupTeamForbidStatusFactory()
