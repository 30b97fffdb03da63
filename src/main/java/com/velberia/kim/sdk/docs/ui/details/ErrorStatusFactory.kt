package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

private class ErrorStatusFactory(
    private val fragment: DocsNativeCategoryDocumentFragment
) : () -> PageBaseStatus {

    /**
     * The retry action on the error page reloads data through the captured fragment.
     */
    override fun invoke(): PageBaseStatus =
        DocsNativeErrorPageStatus(RetryClickListener(fragment))

}

/**
 * 文件夹列表错误页，点击重试
 */
internal fun DocsNativeCategoryDocumentFragment.errorPage(): PageBaseStatus = ErrorStatusFactory(this)()
