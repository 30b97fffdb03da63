/*
 * Turns a replace page status builder into the normal status that shows the builder's content
 * view, which is the state used once data arrives.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal class NormalPageStatusFactory(
    private val builder: PageStatusManager.ReplacePageStatusBuilder
) : () -> PageBaseStatus {
    override fun invoke(): PageBaseStatus {
        // contentView is read at invoke time, so the status gets whatever content view the builder
        // holds at that moment.
        return NormalPageStatus(builder.contentView)
    }
}

/**
 * 数据到达后显示列表本身
 */
internal fun dataArrivePage(builder: PageStatusManager.ReplacePageStatusBuilder): PageBaseStatus =
    NormalPageStatusFactory(builder)()
