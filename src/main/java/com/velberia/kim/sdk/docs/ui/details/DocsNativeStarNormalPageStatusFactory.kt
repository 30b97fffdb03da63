/*
 * Supplies the normal status that shows the builder's content view; the view is read from the
 * builder each time invoke runs.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

class DocsNativeStarNormalPageStatusFactory(
    private val builder: PageStatusManager.ReplacePageStatusBuilder
) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        return NormalPageStatus(builder.contentView)
    }
}
