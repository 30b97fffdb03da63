/*
 * Each invoke wraps the builder's contentView, read at call time and not at construction, in a new
 * NormalPageStatus.
 */
package com.velberia.kim.sdk.docs.ui

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class NormalPageStatusFactory(private val builder: PageStatusManager.ReplacePageStatusBuilder): Function0<PageBaseStatus> {
    override fun invoke(): PageBaseStatus {
        return NormalPageStatus(builder.contentView)
    }
}
