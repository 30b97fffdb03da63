package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

/**
 * 创建没有结果的状态类
 */
internal class NoResultStatusFactory(private val fragment: DocsNativeSearchContentTitleFragment? = null) :
    () -> PageBaseStatus {
    /**
     * Each call builds a fresh NoResultPageStatus, so no view is reused between pages; with a
     * fragment, the status is tied to it.
     */
    override fun invoke(): PageBaseStatus {
        return NoResultPageStatus(fragment)
    }
}
