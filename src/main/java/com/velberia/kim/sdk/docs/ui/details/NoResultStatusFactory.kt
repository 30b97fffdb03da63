package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

/**
 * 创建没有结果的状态类
 */
internal object NoResultStatusFactory : () -> PageBaseStatus {
    /**
     * Each call builds a fresh NoResultPageStatus, so no view is reused between pages.
     */
    override fun invoke(): PageBaseStatus {
        return NoResultPageStatus()
    }
}
