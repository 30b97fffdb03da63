/*
 * Contract for a view that renders a message's quick replies. It is bound to reply items plus
 * assumer, chat and message ids, and styled through padding, visibility and light or dark themes.
 */
package com.velberia.kim.kit.ui.message.quickreply

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.KIMCoreMessageQuickReply

interface KQuickReplyRenderer {

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner)

    fun bindData(
        data: List<KIMCoreMessageQuickReply.Item>,
        assumerId: String,
        chatId: String,
        msgId: String
    )

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)

    fun setVisibility(visibility: Int)

    fun notifyUpdate()

    /**
     * Both click setters take nullable listeners, so passing null is allowed.
     */
    fun setOnQuickReplyItemClickListener(listener: OnQuickReplyItemClickListener?)

    fun setOnQuickReplyLongClickListener(listener: View.OnLongClickListener?)

    /**
     * Toggles an expanded display used when items exceed a maximum count.
     */
    fun setShowExpandedWhenOverLimitMaxCount(show: Boolean)

    fun applyLight()

    fun applyDark()
}
