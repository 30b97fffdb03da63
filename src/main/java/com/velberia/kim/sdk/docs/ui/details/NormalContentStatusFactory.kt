/*
 * Wraps the builder's content view in a normal page status, so the regular content becomes one of
 * the page states.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

private class NormalContentStatusFactory(
    private val builder: PageStatusManager.ReplacePageStatusBuilder
) : () -> PageBaseStatus {

    /**
     * builder.contentView is read on each invoke, not when the factory is created.
     */
    override fun invoke(): PageBaseStatus =
            NormalPageStatus(builder.contentView)

}
