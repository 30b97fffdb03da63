/*
 * Builds the error page status for the folder list screen and the search title screen, and wires a
 * retry click listener to the given fragment. Each public constructor captures its fragment in a
 * lambda, so every invoke creates a new status instead of reusing one.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class ErrorStatusFactory private constructor(
    private val createStatus: () -> PageBaseStatus
) : () -> PageBaseStatus {

    /**
     * Tapping retry on this page calls fetchData on the folder list fragment.
     */
    constructor(fragment: DocsNativeCategoryDocumentFragment) : this({
        DocsNativeErrorPageStatus(RetryClickListener(fragment))
    })

    constructor(
        fragment: DocsNativeSearchContentTitleFragment,
        builder: PageStatusManager.ReplacePageStatusBuilder
    ) : this({
        DocsNativeErrorPageStatus(
            ErrorRetryClickListener(
                fragment
            ), ErrorIconLayoutAdjuster(builder)
        )
    })

    override fun invoke(): PageBaseStatus = createStatus()

}

/**
 * 文件夹列表错误页，点击重试
 */
internal fun DocsNativeCategoryDocumentFragment.errorPage(): PageBaseStatus = ErrorStatusFactory(this)()
