/*
 * Maps the "Data arrive" status to a NormalPageStatus over the builder's contentView. The fragment
 * passes that builder as the receiver of its status configuration block.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class NormalStatusProvider(private val builder: PageStatusManager.ReplacePageStatusBuilder) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return NormalPageStatus(builder.contentView)
    }

}
