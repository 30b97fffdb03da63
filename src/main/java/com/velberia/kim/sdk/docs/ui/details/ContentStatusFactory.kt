/*
 * Supplies the page's normal status on demand: each call builds a new NormalPageStatus around the
 * builder's content view.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class ContentStatusFactory(private val builder: PageStatusManager.ReplacePageStatusBuilder) :
        () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        // The builder's content view is read at each call rather than stored at construction.
        return NormalPageStatus(builder.contentView)
    }
}
