/*
 * Supplies the normal content status on demand; each invocation wraps the builder's contentView,
 * read at call time, in a new NormalPageStatus.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class ContentPageStatusFactory(private val builder: PageStatusManager.ReplacePageStatusBuilder) :
    () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return NormalPageStatus(builder.contentView)
    }
}
