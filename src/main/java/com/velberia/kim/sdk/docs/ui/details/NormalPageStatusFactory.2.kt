package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

/**
 * contentView is read on each invoke, not at construction, so it must be set on the builder before
 * the status is created.
 */
internal class NormalPageStatusFactory(private val builder: PageStatusManager.ReplacePageStatusBuilder) :
    () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return NormalPageStatus(builder.contentView)
    }
}
